/*
 * Shows four fixed shortcut entries, each an icon with a label, and reports taps to the click
 * listener given at construction. Names and icons live in two parallel lists built in the
 * constructor, so index i of one belongs with index i of the other.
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

import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.jk.mall.R;
import com.jk.mall.R2;

import java.util.ArrayList;
import java.util.List;

public class MallFunctionAdapter extends RecyclerView.Adapter<MallFunctionAdapter.VH> {
  private List<String> functionNames;
  /**
   * Must stay the same length as functionNames: getItemCount counts only the names, but binding
   * reads this list at each position too.
   */
  private List<Integer> functionIcons;
  private OnItemClickListener itemClickListener;

  public MallFunctionAdapter(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    functionNames = new ArrayList<>();
    functionNames.add("用药咨询");
    functionNames.add("我的订单");
    functionNames.add("优惠券");
    functionNames.add("地址管理");

    functionIcons = new ArrayList<>();
    functionIcons.add(R.mipmap.store_btn_medicine);
    functionIcons.add(R.mipmap.store_btn_order);
    functionIcons.add(R.mipmap.store_btn_coupon);
    functionIcons.add(R.mipmap.store_btn_address);
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_function, parent, false);
    return new VH(itemView, parent);
  }

  @Override
  public void onBindViewHolder(final VH holder, int position) {
    final int pos = position;
    holder.functionIV.setImageResource(functionIcons.get(position));
    holder.functionNameTV.setText(functionNames.get(position));

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          // The item data passed is the label string, so the listener tells entries apart by that
          // label or by pos.
          itemClickListener.onItemClick(holder.parent, holder.itemView, holder, pos, functionNames.get(pos));
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return functionNames.size();
  }

  public static class VH extends RecyclerView.ViewHolder {
    @BindView(R2.id.functionIV) ImageView functionIV;
    @BindView(R2.id.functionNameTV) TextView functionNameTV;
    /**
     * The RecyclerView the holder was created in, passed back to the click listener. The other two
     * fields are set by ButterKnife.bind.
     */
    View parent;

    public VH(View itemView, View parent) {
      super(itemView);
      this.parent = parent;
      ButterKnife.bind(this, itemView);
    }
  }
}
