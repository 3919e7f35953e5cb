// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which is not served.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A view shown below the content while it is pulled up and while loading more.
 */
public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshState newState);

    /**
     * Called when loading ends; returns how long (ms) the footer stays before it slides away.
     */
    int onFinish(boolean success);
}
