/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException from the normal layout pass and
 * logs it. RecyclerView can throw this when the adapter's data changes under it.
 */
package com.jk.imlib.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norletia.im.util.ALog;

/**
 * 数据在布局过程中被替换时 RecyclerView 会抛出 IndexOutOfBoundsException，这里记下并跳过这次布局
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If this throws, the layout pass is abandoned partway and the exception does not
            // reach RecyclerView.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ALog.e("WrapLinearLayoutManager", e.getMessage());
        }
    }
}
