/*
 * Shows search keywords, either history or results, as a RecyclerView list of text rows. The
 * keyword list may be replaced through setDatas. Each bind sets the text and a click listener that
 * passes the keyword at that position to the listener given at construction.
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

import java.util.List;

/**
 * 搜索历史 搜索结果adapter
 */
public class MallSearchHistoryAdapter extends RecyclerView.Adapter<MallSearchHistoryAdapter.VH> {

    /**
     * May be null, which getItemCount reports as no rows.
     */
    private List<String> keywords;
    private OnItemClickListener listener;

    public MallSearchHistoryAdapter(List<String> keywords, OnItemClickListener listener) {
        this.keywords = keywords;
        this.listener = listener;
    }

    /**
     * Swaps the list reference and redraws all rows; no diffing is done.
     */
    public void setDatas(List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_search_hotwords, parent, false), parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The row simply shows the keyword string at this position.
        holder.mallHotwordsTV.setText(keywords.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The keyword is read again from the current list when the click happens, not
                    // from the text view.
                    listener.onItemClick(holder.parentView, holder.itemView, holder, position, keywords.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords != null ? keywords.size() : 0;
    }

    public static class VH extends RecyclerView.ViewHolder {
        View parentView;
        @BindView(R.id.mallHotwordsTV)
        TextView mallHotwordsTV;

        public VH(View itemView, View parentView) {
            super(itemView);
            this.parentView = parentView;
            ButterKnife.bind(this, itemView);
        }
    }
}
