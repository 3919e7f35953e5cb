/*
 * Lists analysed food items in a RecyclerView, each row showing a name, a weight in grams and a
 * rounded energy figure with its number in blue. Holders get one click handler when they are
 * created. Binding stores the item as the row tag, and the handler passes that tag with the
 * adapter position to the OnItemClickListener. The items list is shared with whoever passed it to
 * the constructor, and setData, appendData and clearData change it in place before a full redraw.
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
import com.ralvonia.diabete.ui.discover.bean.FoodAnalysisBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FoodAnalysisListAdapter extends RecyclerView.Adapter<FoodAnalysisListAdapter.EvaluateHolder> {
    private OnItemClickListener itemClickListener;
    private List<FoodAnalysisBean> items;

    private Context context;

    public FoodAnalysisListAdapter() {
    }

    /**
     * The list is kept by reference, and the context supplies the color for the energy span.
     */
    public FoodAnalysisListAdapter(List<FoodAnalysisBean> itemList, Context context) {
        this.items = itemList;
        this.context = context;
    }

    @Override
    public EvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_analysis_list, parent, false);
        final EvaluateHolder holder = new EvaluateHolder(view);
        // Position and tag are read only when the click happens, so a recycled holder reports the
        // item it shows now.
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
        FoodAnalysisBean itemBean = items.get(position);
        // Pattern "#" keeps no fraction digits and rounds half-even: 152.6 gives "153" and 2.5
        // gives "2".
        DecimalFormat df = new DecimalFormat("#");
        holder.mTvName.setText(itemBean.getName());
        // Size is shown as given, followed by the gram unit; for example, 100 becomes "100克".
        holder.mTvDes.setText(itemBean.getSize() + "克");
        // Energy is rounded first, so the colored span covers only the whole-number digits.
        holder.mTvValue.setText(formatCalories(df.format(itemBean.getEnergy())));
        holder.getConvertView().setTag(itemBean);
    }

    /**
     * Unlike the calorie formatter in the other list adapters, this one appends a fixed unit and
     * uses the Context only for the color.
     */
    private SpannableString formatCalories(String calorie) {
        if (TextUtils.isEmpty(calorie)) {
            return new SpannableString("");
        }
        // For example, "153" becomes "153大卡", and the span below colors indices 0 to 2, which is
        // the number but not the unit.
        SpannableString result = new SpannableString(calorie + "大卡");
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.font_blue02)),
                0, calorie.length(), 0);
        return result;
    }

    public List<FoodAnalysisBean> getDatas() {
        return items;
    }

    /**
     * 设置数据
     */
    public void setData(List<FoodAnalysisBean> list) {
        // A null list leaves the list untouched; an empty list empties it.
        if (list == null) {
            return;
        }
        // Clears and refills the same list object rather than replacing it.
        if (items != null) {
            items.clear();
            items.addAll(list);
        } else {
            items = new ArrayList<FoodAnalysisBean>();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加尾部数据
     */
    public void appendData(List<FoodAnalysisBean> list) {
        // Only a non-empty list is added, at the end; the redraw runs either way.
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除缓存
     */
    public void clearData() {
        if (items != null) {
            items.clear();

        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Holder fields are filled by ButterKnife.bind, which needs tv_name, tv_des and tv_value in
     * the row layout.
     */
    public class EvaluateHolder extends RecyclerView.ViewHolder {
        private View convertView;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.tv_value)
        TextView mTvValue;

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
         * position may be -1 (NO_POSITION) for a click during a pending layout; data is the
         * FoodAnalysisBean taken from the tag.
         */
        void OnItemClick(int position, Object data);
    }
}
