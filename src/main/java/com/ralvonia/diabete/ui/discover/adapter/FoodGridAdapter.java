/*
 * Feeds a RecyclerView grid of food categories, each cell showing a drawable resource and a name
 * taken from a FoodGridData item. A cell's click handler is attached once, when the holder is
 * built. At click time it reads the item bound as the cell's tag plus the holder's adapter
 * position and passes both to the OnItemClickListener. The list methods edit the adapter's items
 * list and then call notifyDataSetChanged.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.discover.bean.FoodGridData;

import java.util.ArrayList;
import java.util.List;

public class FoodGridAdapter extends RecyclerView.Adapter<FoodGridAdapter.EvaluateHolder> {
    private OnItemClickListener itemClickListener;
    private List<FoodGridData> items;

    private Context context;

    public FoodGridAdapter() {
    }

    /**
     * The list is held by reference; the context is stored, but no method here reads it.
     */
    public FoodGridAdapter(List<FoodGridData> itemList,Context context) {
        this.items = itemList;
        this.context=context;
    }

    @Override
    public EvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_grid, parent, false);
        final EvaluateHolder holder = new EvaluateHolder(view);
        // Reads position and tag only when the click happens, so a recycled holder reports its
        // current item.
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
        FoodGridData itemBean = items.get(position);
        holder.mTvName.setText(itemBean.getName());
        // getResIcon is passed to setImageResource as a drawable resource id.
        holder.mIvImg.setImageResource(itemBean.getResIcon());
        // Stored so the click handler can hand the bound FoodGridData to the listener.
        holder.getConvertView().setTag(itemBean);
    }

    public List<FoodGridData> getDatas() {
        return items;
    }

    /**
     * 设置数据
     */
    public void setData(List<FoodGridData> list) {
        // Null input is a no-op, and no redraw happens.
        if (list == null) {
            return;
        }
        // Editing the held list in place keeps any caller holding it, through the constructor or
        // getDatas, in step with the adapter.
        if (items != null) {
            items.clear();
            items.addAll(list);
        } else {
            items = new ArrayList<FoodGridData>();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加尾部数据
     */
    public void appendData(List<FoodGridData> list) {
        // Appends at the end; nothing is added for null or empty input, yet all cells are still
        // redrawn.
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
        // Zero cells until a list is supplied.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Inner holder; ButterKnife.bind in the constructor fills mIvImg and mTvName from the cell
     * view.
     */
    public class EvaluateHolder extends RecyclerView.ViewHolder {
        private View convertView;
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.tv_name)
        TextView mTvName;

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
         * data arrives as Object and is the FoodGridData set as the cell's tag.
         */
        void OnItemClick(int position, Object data);
    }
}
