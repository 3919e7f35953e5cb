/*
 * Shows delivery addresses in a RecyclerView in one of two layouts fixed at construction. One is a
 * picker with a check box and an edit link; the other is a manager row whose left area sets the
 * default and whose right area edits. Binding reads the address at the position, sets visibility
 * and texts, and marks the default address with an icon and colour. It then attaches handlers that
 * forward the address to the row click listener or to the set-default/edit listener. setDatas
 * swaps the list and rebinds every row.
 */
package com.jk.mall.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallAddress;

import java.util.List;

public class MallAddressManagerAdapter extends RecyclerView.Adapter<MallAddressManagerAdapter.VH> {
    private List<MallAddress> addresses;
    private OnItemClickListener itemClickListener;
    /**
     * Id of the address shown as checked in select mode; null or empty means no row is checked.
     */
    private String selectedAddressId;
    private boolean selectMode;
    /**
     * Optional. It is checked for null at click time, so it may be assigned after rows are bound.
     */
    public SetDefaultAndEditListener defaultAndEditListener;

    public MallAddressManagerAdapter(boolean selectMode, List<MallAddress> addresses, String selectedAddressId, OnItemClickListener itemClickListener) {
        this.selectMode = selectMode;
        this.addresses = addresses;
        this.selectedAddressId = selectedAddressId;
        this.itemClickListener = itemClickListener;
    }

    public void setDatas(List<MallAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_manager_address, parent, false);
        return new VH(itemView, parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final MallAddress address = addresses.get(position);
        if (selectMode) {
            holder.selectAddressCB.setVisibility(View.VISIBLE);
            holder.editTV.setVisibility(View.VISIBLE);
            holder.mallNormalRL.setVisibility(View.GONE);

            // Both outcomes set the check state, because a recycled holder may still be checked
            // from the row it showed before. Example: with selectedAddressId "a1", only the row
            // whose address id is "a1" is checked.
            if (!TextUtils.isEmpty(selectedAddressId) && selectedAddressId.equals(address.getAddressId())) {
                holder.selectAddressCB.setChecked(true);
            } else {
                holder.selectAddressCB.setChecked(false);
            }
        } else {
            holder.selectAddressCB.setVisibility(View.GONE);
            holder.editTV.setVisibility(View.GONE);
            holder.mallNormalRL.setVisibility(View.VISIBLE);
        }

        holder.recieverNameTV.setText(address.getRecieverName());
        holder.contacePhoneTV.setText(address.getContacePhone());
        holder.wholeAddressTV.setText(address.getWholeAddress());
        // Icon and label colour are set in both branches so a recycled holder never keeps the
        // default styling.
        if (address.isDefaultAddress()){//默认地址
          holder.addressSelectedIV.setImageResource(R.mipmap.mall_address_c);
          holder.addressSelectedTV.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.font_blue02));
        }else {
          holder.addressSelectedIV.setImageResource(R.mipmap.mall_address_d);
          holder.addressSelectedTV.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.color_33));
        }
        // Freezes the bound position for the click handler, which reports it together with the
        // address.
        final int pos = position;
        // selectMode is set only in the constructor, so each holder receives handlers for the same
        // set of views on every bind.
        if (selectMode) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.parent, holder.itemView, holder, pos, address);
                    }
                }
            });
            holder.editTV.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (defaultAndEditListener != null) {
                  defaultAndEditListener.edit(address);
                }
              }
            });
        }else {
          holder.addressLeftLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (defaultAndEditListener != null) {
                defaultAndEditListener.setDefault(address);
              }
            }
          });
          holder.addressRightLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (defaultAndEditListener != null) {
                defaultAndEditListener.edit(address);
              }
            }
          });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return addresses != null ? addresses.size() : 0;
    }

    public void setDefaultAndEditListener(SetDefaultAndEditListener defaultAndEditListener) {
      this.defaultAndEditListener = defaultAndEditListener;
    }

    /**
     * Holds one row's views. The RecyclerView parent is kept to pass back to the row click
     * listener, and the other fields are filled by ButterKnife.bind from the row view.
     */
    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.selectAddressCB)
        CheckBox selectAddressCB;
        @BindView(R2.id.recieverNameTV)
        TextView recieverNameTV;
        @BindView(R2.id.contacePhoneTV)
        TextView contacePhoneTV;
        @BindView(R2.id.wholeAddressTV)
        TextView wholeAddressTV;
        @BindView(R2.id.editTV)
        TextView editTV;
        View parent;
        @BindView(R2.id.addressLeftLL)
        View addressLeftLL;
        @BindView(R2.id.mallNormalRL)
        View mallNormalRL;
        @BindView(R2.id.addressSelectedIV)
        ImageView addressSelectedIV;
        @BindView(R2.id.addressSelectedTV)
        TextView addressSelectedTV;
        @BindView(R2.id.addressRightLL)
        View addressRightLL;

        public VH(View itemView, View parent) {
            super(itemView);
            this.parent = parent;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for taps. edit comes from editTV in select mode and from the right area otherwise;
     * setDefault comes only from the left area in manager mode.
     */
    public interface SetDefaultAndEditListener{
       void setDefault(MallAddress address);
       void edit(MallAddress address);
    }
}
