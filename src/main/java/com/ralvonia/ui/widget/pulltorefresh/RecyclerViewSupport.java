/*
 * Extends RecyclerView so that, whenever scrolling settles and the list cannot move further down,
 * the registered load-more listener is called. Auto load-more is on by default and can be switched
 * off.
 */
package com.ralvonia.ui.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

/**
 * RecyclerView that, with auto load-more on, asks for more once it comes to rest at the bottom
 */
public class RecyclerViewSupport extends RecyclerView {

    private boolean autoLoadMore = true;
    private OnLoadMoreListener onLoadMoreListener;

    public RecyclerViewSupport(Context context) {
        super(context);
    }

    public RecyclerViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewSupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnloadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // canScrollVertically(1) is false only when no more content lies below, so this fires each
        // time a scroll ends at the bottom. A repeated settle there calls the listener again, so
        // the listener has to skip requests while one is already running.
        if (state == SCROLL_STATE_IDLE && autoLoadMore && onLoadMoreListener != null
                && !canScrollVertically(1)) {
            onLoadMoreListener.onLoadMore();
        }
    }
}
