package com.jk.mall.listener;

/**
 * 商品详情页上下滑动时切换标题栏
 */
public interface ChangeTitleListener {

    /**
     * 下拉：显示商品详情标题栏
     */
    void changeTitlePullDown();

    /**
     * 上拉：显示商品/详情切换标题栏
     */
    void changeTitlePullUp();
}
