/*
 * Supplies one list row per MallGood for an order-details product list. getView inflates a row
 * only when no recycled view is offered and keeps its VH in the view tag. It then hands the good
 * to VH.updateUi, which fills the image, name, size, price and quantity and rebuilds the gift
 * rows. The goods list is the only shared state and is replaced through setData; a null list shows
 * as an empty list.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.jk.mall.R;
import com.jk.mall.model.MallGift;
import com.jk.mall.model.MallGood;
import com.jk.mall.net.Urls;

import java.util.List;

public class MallOrderDetailsAdapter extends BaseAdapter {
    private List<MallGood> goods;

    public MallOrderDetailsAdapter(List<MallGood> goods) {
        this.goods = goods;
    }

    /**
     * Replaces the list reference itself, not a copy, and asks the host list view to redraw every
     * row.
     */
    public void setData(List<MallGood> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public MallGood getItem(int position) {
        // Unlike getCount there is no null check here, so callers must only ask for positions
        // below getCount.
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        // A null convertView means there is no row to recycle. The new row is inflated against
        // parent for its layout params but not attached, and its holder is stored as the tag so
        // later reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_order_details_product, parent, false);
            vh = new VH(convertView);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        MallGood good = goods.get(position);
        vh.updateUi(parent.getContext(), goods.get(position));
        return convertView;
    }

    static class VH {
        @BindView(R.id.mallProductPicIV)
        ImageView mallProductPicIV;
        @BindView(R.id.mallProductNameTV)
        TextView mallProductNameTV;
        @BindView(R.id.mallProductSizeTV)
        TextView mallProductSizeTV;
        @BindView(R.id.mallProductNumTV)
        TextView mallProductNumTV;
        @BindView(R.id.mallProductPriceTV)
        TextView mallProductPriceTV;
        @BindView(R.id.mallGiftsLL)
        LinearLayout mallGiftsLL;//赠品

        public VH(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void updateUi(Context context, MallGood good) {
            if (good == null) {
                return;
            }
            // A non-empty picture path is appended to the mall image host's base URL; for example,
            // the path a.jpg becomes that base URL followed by a.jpg.
            if (!TextUtils.isEmpty(good.getProductPic())) {
                String picSrc = Urls.HOST_MALL_DONGGUAN_IMG.getBaseUrl() + good.getProductPic();
                Glide.with(context).load(picSrc).into(mallProductPicIV);
            } else {
                // Clearing any pending Glide load first keeps a recycled row from later showing
                // the previous good's picture over the default image.
                Glide.clear(mallProductPicIV);
                mallProductPicIV.setImageResource(R.mipmap.mall_product_default);
            }
            if (!TextUtils.isEmpty(good.getProductName())) {
                mallProductNameTV.setText(good.getProductName());
            } else {
                // Text is reset to empty rather than left alone, because a recycled row would
                // otherwise keep the previous good's name; the size line below follows the same
                // rule.
                mallProductNameTV.setText("");
            }
            if (!TextUtils.isEmpty(good.getProductSize())) {
                mallProductSizeTV.setText("规格：" + good.getProductSize());
            } else {
                mallProductSizeTV.setText("");
            }
            // Price formatting is delegated to StringUtils.formatPrice with the ¥ symbol. Quantity
            // shows as x plus the number, so 3 becomes x3.
            mallProductPriceTV.setText(StringUtils.formatPrice("¥", good.getProductPrice()));
            mallProductNumTV.setText("x" + good.getProductNum());

            //赠品信息
            List<MallGift> mallGifts = good.getGifts();
            // A null gift list and an empty one both hide the container, and GONE also removes its
            // space from the row.
            if (mallGifts != null && mallGifts.size() != 0) {
                mallGiftsLL.setVisibility(View.VISIBLE);
                // Old gift rows are removed first, because the container may come from a recycled
                // row and would otherwise stack the gifts of several goods.
                mallGiftsLL.removeAllViews();
                for (int i = 0; i < mallGifts.size(); i++) {
                    // Each gift gets a fresh view inflated without a parent, so the root's XML
                    // layout params are dropped and the container's defaults apply when it is
                    // added.
                    View view = LayoutInflater.from(context).inflate(R.layout.mall_item_gift, null);
                    TextView giftNameTV = view.findViewById(R.id.mallGiftNameTV);
                    TextView giftNumTV = view.findViewById(R.id.mallGiftNumTV);


                    // A blank gift name or count leaves that text as the freshly inflated layout
                    // provides it.
                    if (!TextUtils.isEmpty(mallGifts.get(i).getProductName())) {
                        giftNameTV.setText(mallGifts.get(i).getProductName());
                    }
                    if (!TextUtils.isEmpty(mallGifts.get(i).getNumber())) {
                        giftNumTV.setText("x" + mallGifts.get(i).getNumber());
                    }
                    mallGiftsLL.addView(view);
                }
            } else {
                mallGiftsLL.setVisibility(View.GONE);
            }
        }
    }
}
