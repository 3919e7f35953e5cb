/*
 * Single-layout adapter built on MultiItemTypeAdapter: the constructor registers one delegate that
 * accepts every item and forwards binding to the subclass's convert.
 */
package com.ralvonia.ui.widget.recyclerview;

import android.content.Context;

import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的适配器：每个条目都用 layoutId 的布局，由 convert 绑定数据
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Always true, so this delegate sits at index 0 and handles every row with
                // layoutId; any delegate added later is never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Forwards to the subclass's convert with the same holder, item and position.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
