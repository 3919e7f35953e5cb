/*
 * Fragment counterpart of BaseActivity. It copies the session's user id and login name into
 * MallLoginUtils before the parent builds the view. It adds a full-screen ProgressBarView into the
 * root FrameLayout when showProgress is set, and gates loading on network availability through
 * loadData. Here showProgress defaults to true, so the overlay is created unless a subclass clears
 * the flag before initRootLayout runs.
 */
package com.jk.mall.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.JkApiBaseFragment;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.MallSession;

public abstract class BaseFragment<T extends BasePresenter> extends JkApiBaseFragment<T> implements ProgressBarView.RepeatLoadDataListener, IBaseView {

    /**
     * Read only in initRootLayout, so a subclass must change it before the root layout is built.
     */
    protected boolean showProgress = true;

    protected int topMarginDp = 45;
    protected int bottomMarginDp = 0;

    protected ProgressBarView progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView so the static login fields are current by the time the
        // parent inflates and initialises the view.
        MallLoginUtils.accessToken = MallSession.getSession().getUserId();
        MallLoginUtils.loginName = MallSession.getSession().getLoginName();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initRootLayout(FrameLayout root) {
        if (showProgress) {
            progressBar = new ProgressBarView(activity);
            progressBar.setRepeatLoadDataListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = DensityUtil.dip2px(activity, topMarginDp);
            params.bottomMargin = DensityUtil.dip2px(activity, bottomMarginDp);
            root.addView(progressBar, params);
        }
    }

    /**
     * When online, the steps run in this order: start the overlay if chooseNet, show the fixed
     * loading dialog if isShowDialog, then call the listener. When offline, only progressBar.noNet
     * runs. Both branches need progressBar to be non-null.
     */
    protected void loadData(boolean chooseNet, boolean isShowDialog, FullViewLoadingListener listener) {
        if (NetUtils.isNetAvailable(activity)) {
            if (chooseNet) {
                progressBar.startLoading();
            }
            if (isShowDialog) {
                showDialog("数据正在加载");
            }
            if (listener != null) {
                listener.fullViewLoading();
            }
        } else {
            progressBar.noNet();
        }
    }

    @Override
    public void showDialog(String content) {

        // Null or empty content falls back to IBaseView.title.
        content = TextUtils.isEmpty(content) ? IBaseView.title : content;
        ShowProgressDialog.showProgressOn3s(activity, content, "");

    }

    @Override
    public void dismissDialog() {
        ShowProgressDialog.showProgressOff();
    }

    public void showToast(String content) {
        ShowMessage.showToast(activity, content);
    }

    /**
     * Empty hook; the overlay calls it as the registered listener, and subclasses override it to
     * retry loading.
     */
    @Override
    public void repeatLoadData() {

    }
}
