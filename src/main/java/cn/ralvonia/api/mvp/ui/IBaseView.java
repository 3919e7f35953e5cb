/*
 * Lets a presenter show a loading indicator with a message, then dismiss it.
 */
package cn.ralvonia.api.mvp.ui;

/**
 * MVP 中 View 的基础接口：加载框的显示与隐藏
 */
public interface IBaseView {

    void showLoading(String message);

    void dismissLoading();
}
