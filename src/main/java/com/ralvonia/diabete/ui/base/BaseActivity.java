/*
 * Base activity that adds an optional full-window progress overlay, a loading dialog, toasts and
 * analytics lifecycle hooks. After the superclass sets the content view, setupProgressBar adds the
 * overlay only when isProgressEnabled is true, which is off by default. showFullViewLoading needs
 * that overlay: it checks the network, then starts the overlay, the dialog and the caller's
 * loading work as requested. The shared dialog is released when the activity is destroyed.
 */
package com.ralvonia.diabete.ui.base;

import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;
import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.core.utils.KernelUMAnalyticsUtils;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

public abstract class BaseActivity<T extends BasePresenter> extends JkApiBaseActivity<T> implements IBaseView, ProgressBarView.RepeatLoadDataListener {

    protected ProgressBarView progressBarView;

    /**
     * This is read once, in setupProgressBar, so a subclass must set it before initContentView
     * runs.
     */
    protected boolean isProgressEnabled = false;//是否弹出progressBarView，默认不显示
    /**
     * These margins are in dp and are converted to px. With 45 and 0, the overlay leaves the top
     * 45 dp of the window uncovered.
     */
    protected int topMarginDp           = 45;
    protected int bottomMarginDp        = 0;

    @Override
    protected void initContentView() {
        super.initContentView();
        setupProgressBar();
    }

    private void setupProgressBar() {
        if (isProgressEnabled) {
            progressBarView = new ProgressBarView(activity);
            progressBarView.setRepeatLoadDataListener(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                                 FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = DensityUtil.dip2px(this, topMarginDp);
            layoutParams.bottomMargin = DensityUtil.dip2px(this, bottomMarginDp);
            addContentView(progressBarView, layoutParams);
        }
    }

    protected void showFullViewLoading(boolean isShowProgressBar,
                                       boolean isShowDialog,
                                       FullViewLoadingListener listener) {
        // progressBarView is used in both branches, so this requires the overlay to have been
        // created. When offline, only the no-network state is shown, and neither the dialog nor
        // the listener runs.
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
        // A null or empty message falls back to the default text.
        if (TextUtils.isEmpty(message)) {
            message = "数据加载中";
        }
        // If a dialog is already showing, the call is skipped, so repeated calls do not open a
        // second one.
        if (!ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.showProgressOn3s(activity, message, "");
        }
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.showProgressOff();
    }

    public void showToast(String message) {
        ShowMessage.showToast(activity, message);
    }

    @Override
    protected void onDestroy() {
        // The dialog helper is released before the superclass tears the activity down.
        ShowProgressDialog.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired with the activity's own lifecycle.
        KernelUMAnalyticsUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KernelUMAnalyticsUtils.onPause(this);
    }

}
