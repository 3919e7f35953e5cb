// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which is not served.
package com.scwang.smartrefresh.layout.constant;

/**
 * States a SmartRefreshLayout reports to its header and footer.
 */
public enum RefreshState {
    /**
     * The library's enum has further states, such as RefreshFinish and LoadFinish, that this stub
     * never reports.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
