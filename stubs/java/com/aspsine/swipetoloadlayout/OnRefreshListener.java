// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which is not served.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
