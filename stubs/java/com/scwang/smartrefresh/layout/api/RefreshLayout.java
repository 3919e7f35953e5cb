// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which is not served.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout as handed to refresh and load-more listeners.
 */
public interface RefreshLayout {

    /**
     * The library's RefreshLayout declares many more methods, such as the enable flags and header
     * and footer setters, than these two.
     */
    void finishRefresh();

    void finishLoadmore();
}
