package com.ralvonia.diabete.listener;

import android.view.View;

/**
 * Callback for a tapped list item; data is untyped, so the receiver casts it to what the list
 * holds.
 */
public interface OnItemClickListener {
    /**
     * 对应的item被点击之后，回调该方法
     * @param view      点击的item
     * @param data      对应的数据
     * @param position  该item对应的position
     */
    void onItemClick(View view, Object data, int position);
}
