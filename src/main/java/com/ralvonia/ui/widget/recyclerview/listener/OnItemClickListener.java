/*
 * Click callback invoked by MultiItemTypeAdapter with the position read at click time and the
 * row's data typed as Object, so callers cast it.
 */
package com.ralvonia.ui.widget.recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目点击：parent 为列表，view 为被点击的控件，item 为该位置的数据
 */
public interface OnItemClickListener {

    void onItemClick(View parent, View view, RecyclerView.ViewHolder holder, int position, Object item);
}
