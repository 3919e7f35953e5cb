/*
 * Base RecyclerView adapter that stores one list of items and leaves three steps to subclasses:
 * building a holder, naming the row layout, and filling a row. onCreateViewHolder captures the
 * parent's context, inflates the layout and asks the subclass for a holder; onBindViewHolder hands
 * the item at that position to bindItem.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<VH extends RecyclerView.ViewHolder, DATA> extends RecyclerView.Adapter<VH> {

    protected List<DATA> items;
    protected Context context;

    public abstract VH getViewHolder(View view);

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(VH viewHolder, DATA item, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here, so subclasses and their holders may use context only after the first holder
        // has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position in that
        // case.
        return items == null ? 0 : items.size();
    }

    public void setData(List<DATA> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addData(List<DATA> addItems) {
        if (addItems == null) {
            return;
        }

        if (this.items == null) {
            // The given list is taken as is, so a later addData appends into the caller's list,
            // which must allow addAll.
            this.items = addItems;
            notifyDataSetChanged();
            return;
        }

        this.items.addAll(addItems);
        notifyDataSetChanged();
    }
}
