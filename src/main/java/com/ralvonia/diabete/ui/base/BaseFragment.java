/*
 * Fragment base with the same loading tools as BaseActivity, with a few differences. The progress
 * overlay is enabled by default and is added to the root container that the superclass passes in.
 * showLoading does not check for an already-open dialog, and there is no dialog release on
 * destroy. showFullViewLoading depends on the overlay, which exists only when isProgressEnabled
 * was true at layout time.
 */
package com.ralvonia.diabete.ui.base;

import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;
import cn.ralvonia.api.mvp.ui.JkApiBaseFragment;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

public abstract class BaseFragment<T extends BasePresenter>
        extends JkApiBaseFragment<T> implements IBaseView, ProgressBarView.RepeatLoadDataListener {

    protected ProgressBarView progressBarView;

    /**
     * Subclasses that do not want the overlay must set this to false before initRootLayout runs.
     */
    protected boolean isProgressEnabled = true;        // 是否弹出progressBarView，默认显示
    protected int     topMarginDp       = 45;
    protected int     bottomMarginDp    = 0;

    @Override
    protected void initRootLayout(FrameLayout mRootContainer) {
        // The overlay fills the root container, apart from the converted top and bottom margins.
        if (isProgressEnabled) {
            progressBarView = new ProgressBarView(activity);
            progressBarView.setRepeatLoadDataListener(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                                 FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = DensityUtil.dip2px(activity, topMarginDp);
            layoutParams.bottomMargin = DensityUtil.dip2px(activity, bottomMarginDp);
            mRootContainer.addView(progressBarView, layoutParams);
        }
    }

    protected void showFullViewLoading(boolean isShowProgressBar,
                                       boolean isShowDialog,
                                       FullViewLoadingListener listener) {
        // When offline, only the overlay's no-network state is shown. A subclass that disabled the
        // overlay has a null progressBarView here.
        if (NetUtils.isNetAvailable(activity)) {
            if (isShowProgressBar) {
                progressBarView.startLoading();
            }
            if (isShowDialog) {
                showLoading("数据正在加载");
            }
            if (listener != null) {
                listener.fullViewLoading();
            }
        } else {
            progressBarView.noNet();
        }
    }

    @Override
    public void repeatLoadData() {

    }

    @Override
    public void showLoading(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "数据加载中";
        }
        // Unlike the activity version, a dialog is requested on every call, whether or not one is
        // already showing.
        ShowProgressDialog.showProgressOn3s(activity, message, "");
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.showProgressOff();
    }

    public void showToast(String message) {
        ShowMessage.showToast(activity, message);
    }

}
