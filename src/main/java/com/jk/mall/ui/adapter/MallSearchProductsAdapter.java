/*
 * Shows MallProduct search results in a RecyclerView. Each row shows the name, size, manufacturer,
 * a formatted price and a picture loaded with Glide, and the picture falls back to a default image
 * while loading or on failure. Clicks come from two places, the add-to-cart icon and the whole
 * row. Both go to one OnItemClickListener with the product as payload, and the listener tells them
 * apart by the view argument. setDatas replaces the list and redraws all rows.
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

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.jk.mall.R;
import com.jk.mall.model.MallProduct;

import java.util.List;

/**
 * 搜索 商品
 */

public class MallSearchProductsAdapter extends RecyclerView.Adapter<MallSearchProductsAdapter.VH> {

    /**
     * The list is used exactly as passed in, and null means no rows.
     */
    private List<MallProduct> products;
    private OnItemClickListener itemClickListener;

    public MallSearchProductsAdapter(List<MallProduct> products, OnItemClickListener itemClickListener) {
        this.products = products;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps in the caller's list and refreshes every row; there are no partial change
     * notifications.
     */
    public void setDatas(List<MallProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_search_products, parent, false);
        // The holder keeps the parent RecyclerView so that callbacks can pass it on.
        VH vh = new VH(view, parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The product and position are captured here for both click handlers below, and each
        // handler is replaced whenever the row is rebound.
        final MallProduct product = products.get(position);

        holder.mallProductNameTV.setText(product.getProductName());
        // Size and manufacturer carry fixed Chinese label prefixes in front of the raw values.
        holder.mallProductSizeTV.setText("规格：" + product.getProductSize());
        holder.mallManufacturerTV.setText("厂商：" + product.getManufacturer());
        // Formatting of the price, including the currency sign, is left to
        // StringUtils.formatPrice.
        holder.mallOurPriceTV.setText(StringUtils.formatPrice("¥", product.getOurPrice()));

        // The add-to-cart click passes mallAddCarIV as the clicked view, and the row click passes
        // itemView, so one listener can handle the two actions separately.
        holder.mallAddCarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener turns both click targets into no-ops.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.parent, holder.mallAddCarIV, holder, position, product);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.parent, holder.itemView, holder, position, product);
                }
            }
        });

        // 商品图片
        Glide.with(holder.itemView.getContext())
                .load(product.getProductPic())
                .placeholder(R.mipmap.mall_product_default)
                .error(R.mipmap.mall_product_default)
                .into(holder.mallProductPicIV);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of a NullPointerException.
        return products != null ? products.size() : 0;
    }

    /**
     * Holds the row views plus the parent RecyclerView, which is reported back in click callbacks.
     */
    public static class VH extends RecyclerView.ViewHolder {
        View parent;

        @BindView(R.id.mallProductPicIV)
        ImageView mallProductPicIV;
        @BindView(R.id.mallProductNameTV)
        TextView mallProductNameTV;
        @BindView(R.id.mallProductSizeTV)
        TextView mallProductSizeTV;
        @BindView(R.id.mallManufacturerTV)
        TextView mallManufacturerTV;
        @BindView(R.id.mallOurPriceTV)
        TextView mallOurPriceTV;
        @BindView(R.id.mallAddCarIV)
        ImageView mallAddCarIV;

        public VH(View itemView, View parent) {
            super(itemView);
            this.parent = parent;
            // Assigns the six annotated fields from the inflated row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
