/*
 * Shows a grid or list of medicines for quick purchase in a RecyclerView, each with a picture and
 * a name. setDatas supplies the picture folder and the medicine list together before any binding.
 * onBindViewHolder builds each picture URL from that folder and forwards row clicks to the
 * listener given at construction. Each holder keeps the parent view so a click can report it.
 */
package com.jk.mall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.jk.mall.R;
import com.jk.mall.model.MallSymptomNameBean;
import com.jk.mall.net.Urls;

import java.util.List;

/**
 * 快速购药适配器
 */
public class MallQuickBuyMedicineAdapter extends RecyclerView.Adapter<MallQuickBuyMedicineAdapter.VH> {
    private OnItemClickListener listener;

    /**
     * Shared by every row; it becomes one path segment of each picture URL and should be set
     * together with the list.
     */
    private String picFolder;
    private List<MallSymptomNameBean> medicines;

    public MallQuickBuyMedicineAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(String picFolder, List<MallSymptomNameBean> medicines) {
        this.picFolder = picFolder;
        this.medicines = medicines;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is handed to VH only so that clicks can report it as the parent view.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_quick_buy_medicine, parent, false), parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        final MallSymptomNameBean medicine = medicines.get(position);
        // The URL is the medicine image base URL, the folder, a slash, the bean's picture name and
        // .jpg; for example, folder cold and name p1 give the base URL followed by cold/p1.jpg.
        // The default medicine image shows while loading and when the load fails.
        Glide.with(holder.itemView.getContext())
                .load(Urls.mall_medic_img.getBaseUrl() + picFolder + "/" + medicine.getPicName() + ".jpg")
                .placeholder(R.mipmap.img_medicine_default)
                .error(R.mipmap.img_medicine_default)
                .into(holder.mallMedicineClassIV);
        holder.mallMedicineNameTV.setText(medicine.getItemName());
        // Each bind sets a new click listener on the row, replacing the one from the holder's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A null listener means clicks do nothing; otherwise the parent, row view,
                    // holder, bound position and medicine are passed on.
                    listener.onItemClick(holder.parentView, holder.itemView, holder, position, medicine);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return medicines != null ? medicines.size() : 0;
    }

    public static class VH extends RecyclerView.ViewHolder {
        View parentView;
        @BindView(R.id.mallMedicineClassIV)
        ImageView mallMedicineClassIV;
        @BindView(R.id.mallMedicineNameTV)
        TextView mallMedicineNameTV;

        public VH(View itemView, View parentView) {
            super(itemView);
            this.parentView = parentView;
            ButterKnife.bind(this, itemView);
        }
    }
}
