/*
 * Subclass of SwipeToLoadLayout that only passes its three constructors through, so all
 * pull-to-refresh and load-more behaviour is the library's.
 */
package com.ralvonia.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 下拉刷新/上拉加载容器，内容为 id 为 swipe_target 的 RecyclerViewSupport
 */
public class SwipeToLoadLayoutSupport extends SwipeToLoadLayout {

    public SwipeToLoadLayoutSupport(Context context) {
        super(context);
    }

    public SwipeToLoadLayoutSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The style attribute goes straight to the library constructor, with no default style applied
     * here.
     */
    public SwipeToLoadLayoutSupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
