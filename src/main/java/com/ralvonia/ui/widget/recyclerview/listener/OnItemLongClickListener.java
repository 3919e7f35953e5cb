/*
 * Long-press callback whose result goes back to Android; returning false reports the press as not
 * consumed.
 */
package com.ralvonia.ui.widget.recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目长按，返回true表示已处理
 */
public interface OnItemLongClickListener {

    boolean onItemLongClick(View parent, View view, RecyclerView.ViewHolder holder, int position, Object item);
}
