/*
 * Lists the products of an order being placed, one row each with image, packing, name, formatted
 * price and amount. Each ViewHolder fills its @BindView fields through ButterKnife.bind, which
 * uses the matching binding class. The product list is kept by reference, so later changes to it
 * show once the adapter is notified.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;

import java.util.List;

/**
 * 下单商品列表适配器
 */

public class OrderDrugsAdapter extends RecyclerView.Adapter<OrderDrugsAdapter.ViewHolder> {


    private Activity activity;
    /**
     * Kept as passed and read on every bind and count, so it must not be null.
     */
    private List<InitOrderBean.ProductListBean> products;

    public OrderDrugsAdapter(Activity activity, List<InitOrderBean.ProductListBean> products) {
        this.products = products;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mi_item_order_drugs, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InitOrderBean.ProductListBean bean = products.get(position);
        // Shows the same default icon while the image loads and when loading fails.
        Glide.with(activity).load(bean.getImg320()).placeholder(R.mipmap.abc_default_icon).error(R.mipmap.abc_default_icon).into(holder.mImg);
        holder.mTvDes.setText(bean.getPacking());
        holder.mTvName.setText(bean.getProductName());
        holder.mTvPrice.setText(StringUtils.formatPrice(bean.getOurPrice()));
        // Prefixes the amount with "x", so an amount of 3 shows "x3".
        holder.mTvNum.setText("x" + String.valueOf(bean.getAmount()));

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_num)
        TextView mTvNum;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated view fields from itemView before any bind uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
