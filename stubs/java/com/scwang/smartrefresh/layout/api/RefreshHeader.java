// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which is not served.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A view shown above the content while it is pulled down and while refreshing.
 */
public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshState newState);

    /**
     * Called when refreshing ends; returns how long (ms) the header stays before it slides away.
     */
    int onFinish(boolean success);
}
