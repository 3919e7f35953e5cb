/*
 * Contract for views that show or dismiss a progress dialog.
 */
package com.jk.mall.ui.base;

public interface IBaseView {
    /**
     * Default dialog text when showDialog receives empty content.
     */
    String title = "数据加载中";

    void showDialog(String content);

    void dismissDialog();
}
