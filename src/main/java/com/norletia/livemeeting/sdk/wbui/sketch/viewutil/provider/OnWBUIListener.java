package com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider;

/**
 * 白板管理器通知界面的回调
 */
public interface OnWBUIListener {
    /**
     * 当前页或总页数变化后调用
     *
     * @param currentPage 当前页，从 0 开始
     * @param pageCount   总页数
     */
    void onPageChanged(int currentPage, int pageCount);
}
