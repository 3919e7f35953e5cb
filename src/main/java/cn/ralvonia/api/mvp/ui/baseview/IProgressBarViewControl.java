/*
 * Whole-page status callbacks: content loaded, network failure, or empty result.
 */
package cn.ralvonia.api.mvp.ui.baseview;

/**
 * 整页加载状态控制：加载成功、无网络、无数据
 */
public interface IProgressBarViewControl {

    void dismissProgressBarView();

    void netError();

    void noData();
}
