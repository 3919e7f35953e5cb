/*
 * Drives a RecyclerView of food entries, each row showing the entry's name and a calorie line
 * whose number is drawn in blue. onCreateViewHolder inflates a row, falls back to the parent's
 * Context when none was given, and installs a click handler that passes the row's adapter position
 * and the entry stored in its tag to the OnItemClickListener. onBindViewHolder fills the texts and
 * sets that tag. setData replaces the contents, addData and appendData add to the end, and
 * clearData empties the list, each followed by a full redraw.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;

import java.util.ArrayList;
import java.util.List;

public class FoodListAdapter extends RecyclerView.Adapter<FoodListAdapter.EvaluateHolder> {
    private OnItemClickListener itemClickListener;
    private List<FoodListBean.ListBean> items;

    private Context context;

    public FoodListAdapter() {
    }

    public FoodListAdapter(List<FoodListBean.ListBean> itemList, Context context) {
        this.items = itemList;
        this.context = context;
    }

    @Override
    public EvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the no-argument constructor, the context is taken from the first parent, so
        // formatEnergy has resources to use; a holder is always created before it is bound.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, parent, false);
        final EvaluateHolder holder = new EvaluateHolder(view);
        // Position and tag are read at click time, so the values match whatever entry the holder
        // shows now.
        holder.getConvertView().setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            Object object = holder.getConvertView().getTag();
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(position, object);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EvaluateHolder holder, int position) {
        FoodListBean.ListBean itemBean = items.get(position);
        holder.mTvName.setText(itemBean.getName());
        holder.mTvDes.setText(formatEnergy(itemBean.getCalorie()));
        holder.getConvertView().setTag(itemBean);
    }

    /**
     * A null or empty calorie gives an empty span, leaving the description blank.
     */
    private SpannableString formatEnergy(String calorie) {
        if (TextUtils.isEmpty(calorie)) {
            return new SpannableString("");
        }
        SpannableString result = new SpannableString(String.format(context.getResources().getString(R.string.energy_unit), calorie));
        // Colors the first calorie.length() characters of the formatted line; calorie "85" colors
        // indices 0 and 1.
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.font_blue02)),
                0, calorie.length(), 0);
        return result;
    }

    /**
     * Returns the live list; edits made through it show only after the next notify call.
     */
    public List<FoodListBean.ListBean> getDatas() {
        return items;
    }

    /**
     * 设置数据
     */
    public void setData(List<FoodListBean.ListBean> list) {
        if (list == null) {
            return;
        }
        if (items != null) {
            // Copying first keeps the new entries when list is the very same object as items,
            // which clear() would otherwise empty before addAll read it.
            List<FoodListBean.ListBean> copy = new ArrayList<FoodListBean.ListBean>(list);
            items.clear();
            items.addAll(copy);
        } else {
            items = new ArrayList<FoodListBean.ListBean>();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * 添加数据
     */
    public void addData(List<FoodListBean.ListBean> items) {
        // Null is ignored, without a redraw.
        if (items == null) {
            return;
        }
        if (this.items == null) {
            // With no list yet, the caller's list object is adopted, so later setData, appendData
            // or clearData calls modify it.
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加尾部数据
     */
    public void appendData(List<FoodListBean.ListBean> list) {
        // Null or empty input adds nothing, but the redraw still happens.
        if (list != null && list.size() > 0) {
            // Unlike the other food adapters, this creates a missing list, so appending before any
            // setData works.
            if (items == null) {
                items = new ArrayList<FoodListBean.ListBean>();
            }
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除缓存
     */
    public void clearData() {
        // Empties the list in place, which also empties a list the caller passed in.
        if (items != null) {
            items.clear();

        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No list yet counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * ButterKnife.bind fills mTvName and mTvDes from the row view, and the row view is also kept
     * for the click handler and tag.
     */
    public class EvaluateHolder extends RecyclerView.ViewHolder {
        private View convertView;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_des)
        TextView mTvDes;

        public EvaluateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            convertView = itemView;
        }

        public View getConvertView() {
            return convertView;
        }

    }

    public interface OnItemClickListener {
        /**
         * position may be -1 when a row is clicked while layout is pending; data is the
         * FoodListBean.ListBean from the row tag.
         */
        void OnItemClick(int position, Object data);
    }
}
