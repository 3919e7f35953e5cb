/*
 * Generic callback reporting a clicked item's view, position and item.
 */
package com.jk.mall.listener;

import android.view.View;

public interface OnItemClickListener <T>{

    void onItemClick(View view, int position, T item);
}
