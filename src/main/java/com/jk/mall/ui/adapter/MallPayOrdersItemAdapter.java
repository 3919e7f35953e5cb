/*
 * Lists the items of an order being paid, one row each, showing name, count and total price. Rows
 * are inflated through a LayoutInflater taken from the constructor's context and reused through
 * the view tag. VH.updateUI turns the item's total price text into a yuan amount.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jk.mall.R;
import com.jk.mall.model.MallOrderDetailsItem;
import com.jk.mall.utils.ShopCarUtils;

import java.util.List;

/**
 * 支付订单详情adapter
 */
public class MallPayOrdersItemAdapter extends BaseAdapter {
    private List<MallOrderDetailsItem> items;
    /**
     * Created once in the constructor, so every row is inflated with the context given there.
     */
    private LayoutInflater inflater;

    public MallPayOrdersItemAdapter(Context context, List<MallOrderDetailsItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setData(List<MallOrderDetailsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public MallOrderDetailsItem getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VH vh;
        if (view == null) {
            // Inflated without a parent, so the row's root XML layout params are dropped and the
            // list view's defaults apply.
            view = inflater.inflate(R.layout.mall_item_shopping_car_pay_order, null);
            vh = new VH(view);
            view.setTag(vh);
        }else {
            vh = (VH) view.getTag();
        }
        // No null check on the list here; positions come from getCount, which is 0 for a null
        // list.
        vh.updateUI(items.get(i));
        return view;
    }

    static class VH{
        private TextView productNameTV;
        private TextView productNumTV;
        private TextView productPriceTV;

        public VH(View view) {
            productNameTV = view.findViewById(R.id.tv_product_name);
            productNumTV = view.findViewById(R.id.tv_product_num);
            productPriceTV = view.findViewById(R.id.tv_product_price);
        }

        public void updateUI(MallOrderDetailsItem item) {
            if (item == null) {
                return;
            }
            productNameTV.setText(item.getProductName());
            // Count is shown with a leading asterisk, so 2 becomes *2.
            productNumTV.setText("*" + item.getProcuctNum());
            // The total price text must parse as a number; it is divided by 100 before display.
            // For example, 1999 becomes 19.99, which is formatted by ShopCarUtils.doubleTwoDecimal
            // and prefixed with ¥.
            Double price = Double.parseDouble(item.getProductTotalPrice()) / 100;
            productPriceTV.setText("¥" + ShopCarUtils.doubleTwoDecimal(price));
        }
    }
}
