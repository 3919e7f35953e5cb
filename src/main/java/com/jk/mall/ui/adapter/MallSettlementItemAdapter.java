/*
 * Lists MallGood items on the order-confirmation screen through a classic ListView BaseAdapter.
 * getView inflates a row only when no convertView is offered, keeps a ViewHolder in the view's
 * tag, and then calls updateUi for the item at that position. updateUi fills the picture, name,
 * size, price and quantity. It rebuilds the gift container from the good's gift list, inflating
 * one small row per gift with the shared inflater. setData replaces the list and asks the ListView
 * to redraw.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jk.mall.R;
import com.jk.mall.model.MallGift;
import com.jk.mall.model.MallGood;
import com.jk.mall.net.Urls;
import com.jk.mall.utils.ShopCarUtils;

import java.util.ArrayList;
import java.util.List;

public class MallSettlementItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MallGood> goods;

    /**
     * The inflater is created once from the context and then shared with every ViewHolder for gift
     * rows.
     */
    public MallSettlementItemAdapter(Context context, List<MallGood> goods) {
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    /**
     * Takes an ArrayList, unlike the constructor's List, and stores it as given before notifying.
     */
    public void setData(ArrayList<MallGood> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null when no list is set. Otherwise a position out of range still throws
        // from List.get.
        return goods != null ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mall_item_order_confirm_info, null);
            // The holder is created once per inflated row and kept in the tag, so later reuses
            // skip the findViewById lookups.
            viewHolder = new ViewHolder(convertView,inflater);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For an empty or null list, or a position beyond the list, the row is returned without
        // being bound.
        if (goods == null || goods.size() == 0 || position >= goods.size()) {
            return convertView;
        }
        //设置数据
        viewHolder.updateUi(parent.getContext(), goods.get(position));
        return convertView;
    }

    /**
     * Caches the row's views and fills them from one MallGood. Gift rows are inflated into
     * premiums on each update.
     */
    static class ViewHolder {
        private ImageView productPic;
        private TextView vender;
        private TextView productName;
        private TextView productSize;
        private TextView price;
        private TextView num;
        private LinearLayout exchangePoints;
        private LinearLayout premiums;

        /**
         * This is the adapter's own inflater, used to create gift rows inside updateUi.
         */
        private LayoutInflater inflater;

        public ViewHolder(View convertView,LayoutInflater inflater) {
            this.inflater = inflater;
            productPic = convertView.findViewById(R.id.iv_product_pic);
            productName = convertView.findViewById(R.id.tv_product_name);
            productSize = convertView.findViewById(R.id.tv_product_size);
            vender = convertView.findViewById(R.id.tv_product_vender);
            exchangePoints = convertView.findViewById(R.id.ly_exchange_points);
            price = convertView.findViewById(R.id.tv_product_price);
            num = convertView.findViewById(R.id.tv_product_num);
            premiums = convertView.findViewById(R.id.ly_premiums);
        }

        public void updateUi(Context context, MallGood good) {
            // A null good leaves the row untouched.
            if (good == null) {
                return;
            }
            //图片
            if (!TextUtils.isEmpty(good.getProductPic())) {
                // The stored picture path is relative and is prefixed with the image host's base
                // URL. For example, base "B" and path "p.jpg" give "Bp.jpg".
                String picUrl = Urls.HOST_MALL_DONGGUAN_IMG.getBaseUrl()+good.getProductPic();
                Glide.with(context).load(picUrl).into(productPic);
            }
            //设置产品名称
            if (!TextUtils.isEmpty(good.getProductName())) {
                productName.setText(good.getProductName());
            }
            //设置规格
            if (!TextUtils.isEmpty(good.getProductSize())) {
                productSize.setText("规格：" + good.getProductSize());
            }
            //售价
            Double price = Double.parseDouble(good.getProductPrice())/100;
            this.price.setText("¥" + ShopCarUtils.doubleTwoDecimal(price));
            // The quantity is shown with an "x" prefix, such as "x3".
            num.setText("x" + good.getProductNum());
            List<MallGift> gifts = good.getGifts();
            if (gifts == null || gifts.size() == 0) {
                // With no gifts the whole gift container is hidden.
                premiums.setVisibility(View.GONE);
            } else {
                premiums.setVisibility(View.VISIBLE);
                // The container belongs to a reused row, so old gift rows must be removed first or
                // they would add up with each bind.
                premiums.removeAllViews();
                for (int i = 0; i < gifts.size(); i++) {
                    // Each gift gets its own inflated row. Its name and count are set only when
                    // non-empty, and the count gets an "x" prefix.
                    View premiumView = inflater.inflate(R.layout.mall_item_gift, null);
                    TextView mallGiftNameTV = premiumView.findViewById(R.id.mallGiftNameTV);
                    TextView mallGiftNumTV = premiumView.findViewById(R.id.mallGiftNumTV);
                    if (!TextUtils.isEmpty(gifts.get(i).getProductName())) {
                        mallGiftNameTV.setText(gifts.get(i).getProductName());
                    }
                    if (!TextUtils.isEmpty(gifts.get(i).getNumber())) {
                        mallGiftNumTV.setText("x" + gifts.get(i).getNumber());
                    }
                    premiums.addView(premiumView);
                }
            }
        }
    }


}
