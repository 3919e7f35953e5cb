/*
 * Lists orders in a RecyclerView, one row per order, showing state, id, total price, item count
 * and product picture. Binding decides from the order state text whether to show the pay button.
 * It then attaches the same click listener to the details area and the pay button. setDatas
 * replaces the list and rebinds every row.
 */
package com.jk.mall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallOrderList;

import java.util.List;

public class MallMyOrderListAdapter extends RecyclerView.Adapter<MallMyOrderListAdapter.VH> {
    /**
     * Phrase looked for inside an order's state text to decide whether the pay button appears.
     */
    public static final String PAY_ONLINE="在线支付";
    private List<MallOrderList> orders;
    private OnItemClickListener itemClickListener;

    public MallMyOrderListAdapter(List<MallOrderList> orders, OnItemClickListener itemClickListener) {
        this.orders = orders;
        this.itemClickListener = itemClickListener;
    }

    public void setDatas(List<MallOrderList> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_order_item, parent, false);
        return new VH(itemView, parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final int pos = position;
        final MallOrderList orderList=orders.get(position);

        // The button shows only for a non-empty state that contains PAY_ONLINE but not the paid
        // phrase, which itself begins with PAY_ONLINE. So a state equal to PAY_ONLINE shows it,
        // while a paid online order or a state without PAY_ONLINE hides it. Both branches set
        // visibility so recycled holders are reset.
        if (!TextUtils.isEmpty(orderList.getOrderState()) && orderList.getOrderState().contains(PAY_ONLINE)
            && !orderList.getOrderState().contains("在线支付已付款")) {
          holder.mallPayNotBT.setVisibility(View.VISIBLE);
        }else {
          holder.mallPayNotBT.setVisibility(View.GONE);
        }

        holder.mallOrderStateTV.setText(orderList.getOrderState());
        holder.mallOrderIdTV.setText("订单号："+orderList.getOrderId());
        // The price is turned into a string before formatting, with the currency sign passed
        // separately.
        holder.mallOrderPriceTV.setText("订单总价："+StringUtils.formatPrice("¥",""+orderList.getOrderPrice()));
        holder.mallTotalNumberTV.setText("商品数量："+orderList.getTotalNumber());

        // The order's picture path is appended to a fixed host prefix to form the address Glide
        // loads into the row image.
        Glide.with(holder.itemView.getContext()).load("https://img.mall.example"+orderList.getProductPic()).into(holder.mallProductPicIV);
        holder.mallDetailsRL.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (itemClickListener != null) {
              itemClickListener.onItemClick(holder.parent, v, holder, pos, orderList);
            }
          }
        });
        // Reports to the same listener as the details area with the same parent, holder, position
        // and order. Only the clicked view v differs, so that view is the one way to tell a pay
        // tap from a details tap.
        holder.mallPayNotBT.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (itemClickListener != null) {
              itemClickListener.onItemClick(holder.parent, v, holder, pos, orderList);
            }
          }
        });
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.mallOrderStateTV) TextView mallOrderStateTV;
        @BindView(R2.id.mallPayNotBT) Button mallPayNotBT;
        @BindView(R2.id.mallProductPicIV) ImageView mallProductPicIV;
        @BindView(R2.id.mallDetailsRL) View mallDetailsRL;
        @BindView(R2.id.mallOrderIdTV) TextView mallOrderIdTV;
        @BindView(R2.id.mallOrderPriceTV) TextView mallOrderPriceTV;
        @BindView(R2.id.mallTotalNumberTV) TextView mallTotalNumberTV;
        View parent;

        public VH(View itemView, View parent) {
            super(itemView);
            this.parent = parent;
            ButterKnife.bind(this, itemView);
        }
    }
}
