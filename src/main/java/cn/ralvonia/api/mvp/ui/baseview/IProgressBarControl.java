/*
 * Lets callers toggle a progress indicator with a single boolean call.
 */
package cn.ralvonia.api.mvp.ui.baseview;

/**
 * 进度显示控制：true 显示，false 隐藏
 */
public interface IProgressBarControl {

    void showProgress(boolean show);
}
