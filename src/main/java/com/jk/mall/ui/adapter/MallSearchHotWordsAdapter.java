/*
 * Shows a RecyclerView list of Tip search suggestions, one text row per tip showing its search
 * result string. onCreateViewHolder inflates each row and gives the holder the parent
 * RecyclerView. onBindViewHolder fills the text and sets a click handler that sends the parent,
 * the row, the holder, the position and the same string to the shared OnItemClickListener.
 * setDatas swaps the whole list, and a null list shows no rows.
 */
package com.jk.mall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.jk.mall.R;
import com.jk.mall.model.Tip;

import java.util.List;

/**
 * 搜索 热词
 */

public class MallSearchHotWordsAdapter extends RecyclerView.Adapter<MallSearchHotWordsAdapter.VH> {

    private List<Tip> datas;
    private OnItemClickListener itemClickListener;

    public MallSearchHotWordsAdapter(List<Tip> datas, OnItemClickListener itemClickListener) {
        this.datas = datas;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list as given and redraws every row rather than computing changes.
     */
    public void setDatas(List<Tip> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_search_hotwords, parent, false);
        // The parent is kept on the holder so that click callbacks can report which RecyclerView
        // the row belongs to.
        VH vh = new VH(view, parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        final Tip tip = datas.get(position);
        holder.mallHotwordsTV.setText(tip.getSearchResult());

        // Each bind replaces the row's click listener, so a reused row always reports the tip and
        // position of its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes clicks do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.parent, holder.itemView, holder, position, tip.getSearchResult());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return datas != null ? datas.size() : 0;
    }

    public static class VH extends RecyclerView.ViewHolder {
        View parent;

        @BindView(R.id.mallHotwordsTV)
        TextView mallHotwordsTV;

        public VH(View itemView, View parent) {
            super(itemView);
            this.parent = parent;
            // Fills mallHotwordsTV from the row view through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
