/*
 * Shows logistics tracking steps as a list, one row per MallLogistics, with the row at position 0
 * styled differently from all the others. getView reuses rows through the view tag and calls
 * VH.bindLogistics with the item and its position. That method sets the divider margin and colour,
 * the icon and the text colours for that position, then the action and time text. The list
 * reference, swapped by setData, is the only adapter state.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.DensityUtil;

import com.jk.mall.R;
import com.jk.mall.model.MallLogistics;

import java.util.List;

/**
 * 物流列表适配器
 */
public class MallOrderLogisticsAdapter extends BaseAdapter {

    /**
     * May be null; getCount and getItem then report an empty list.
     */
    private List<MallLogistics> logistics;

    public MallOrderLogisticsAdapter(Context context, List<MallLogistics> logistics) {
        this.logistics = logistics;
    }

    public void setData(List<MallLogistics> logistics) {
        this.logistics = logistics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return logistics != null ? logistics.size() : 0;
    }

    @Override
    public MallLogistics getItem(int position) {
        return logistics != null ? logistics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        VH holder = null;
        // A row is inflated only when none is offered for reuse, and its holder rides in the view
        // tag so the bindings run once per row view.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_item_order_logistics01, viewGroup,false);
            holder = new VH(view);
            view.setTag(holder);
        } else {
            holder = (VH) view.getTag();
        }
        holder.bindLogistics(logistics.get(position), position);
        return view;
    }

    static class VH {

        /**
         * Kept from the row view so colours can be resolved while binding without passing a
         * context in.
         */
        Context context;
        @BindView(R.id.mallLogisticsDividerView)
        View mallLogisticsDividerView;
        @BindView(R.id.mallLogisticsIV)
        ImageView mallLogisticsIV;
        @BindView(R.id.mallLogisticsActionTV)
        TextView mallLogisticsActionTV;
        @BindView(R.id.mallLogisticsTimeTV)
        TextView mallLogisticsTimeTV;

        public VH(View view) {
            context = view.getContext();
            ButterKnife.bind(this, view);
        }

        private void bindLogistics(MallLogistics mallLogistics, int position) {
            if (position == 0) {
                // The divider's layout params are cast to FrameLayout.LayoutParams, so its parent
                // in the row layout must be a FrameLayout or the cast fails.
                FrameLayout.LayoutParams mContentLLParams = (FrameLayout.LayoutParams) mallLogisticsDividerView.getLayoutParams();
                // The first row gets an 18 dp top margin, converted to pixels by
                // DensityUtil.dip2px, along with the blue divider, the first icon and blue text.
                mContentLLParams.topMargin = DensityUtil.dip2px(mallLogisticsDividerView.getContext(), 18);
                mallLogisticsDividerView.setLayoutParams(mContentLLParams);
                mallLogisticsDividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.font_blue02));
                mallLogisticsIV.setImageResource(R.mipmap.mall_order_logistics01);
                mallLogisticsActionTV.setTextColor(ContextCompat.getColor(context, R.color.font_blue02));
                mallLogisticsTimeTV.setTextColor(ContextCompat.getColor(context, R.color.font_blue02));
            } else {
                // Every other position resets the same properties, with the margin back to 0,
                // because a recycled row may earlier have been styled as position 0.
                FrameLayout.LayoutParams mContentLLParams = (FrameLayout.LayoutParams) mallLogisticsDividerView.getLayoutParams();
                mContentLLParams.topMargin = 0;
                mallLogisticsDividerView.setLayoutParams(mContentLLParams);
                mallLogisticsDividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.common_item_divider_color));
                mallLogisticsIV.setImageResource(R.mipmap.mall_order_logistics02);
                mallLogisticsActionTV.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                mallLogisticsTimeTV.setTextColor(ContextCompat.getColor(context, R.color.color_99));
            }
            // Action and time are set for every position after the styling; the item must not be
            // null here.
            mallLogisticsActionTV.setText(mallLogistics.getAction());
            mallLogisticsTimeTV.setText(mallLogistics.getTime());
        }
    }
}
