/*
 * Base for ListView adapters that inflate one layout per row, bind a holder object to it with
 * ButterKnife, and let subclasses fill it in. E is the holder type and T is the item type.
 * Subclasses supply the layout, a fresh holder and bindItem. Changes go through setDatas,
 * addDatas, remove and clear, and each asks for a refresh on the UI thread.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseListViewAdapter<E, T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;

    public BaseListViewAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataChangedOnUiThread();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void addDatas(List<T> newDatas) {
        // A null or empty batch is ignored and no refresh is sent.
        if (newDatas == null || newDatas.size() < 1) {
            return;
        }
        if (datas == null) {
            // With no list yet, the passed list itself becomes the backing list, so later
            // additions and removals also change the caller's list.
            datas = newDatas;
        } else {
            datas.addAll(newDatas);
        }
        notifyDataChangedOnUiThread();
    }

    public void remove(int position) {
        if (position >= datas.size() ||
                position < 0) {
            return;
        }
        datas.remove(position);
        notifyDataChangedOnUiThread();
    }

    public void clear() {
        // Sets the list to null rather than empty; getCount then reports 0.
        datas = null;
        notifyDataChangedOnUiThread();
    }

    protected void notifyDataChangedOnUiThread() {
        // A refresh is posted only when the context is an Activity; with any other context no
        // notification is sent.
        if (Activity.class.isAssignableFrom(context.getClass())) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public T getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        E viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), null);
            viewHolder = createViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows reuse the holder stored in the tag, so the ButterKnife binding runs
            // once per inflated view.
            viewHolder = (E) convertView.getTag();
        }
        bindItem(viewHolder, datas.get(position), position);
        return convertView;
    }

    @LayoutRes
    protected abstract int getItemLayoutId();

    protected abstract E createViewHolder();

    protected abstract void bindItem(E viewHolder, T t, int i);
}
