/*
 * Base screen for the mall's activities, joining the presenter-driven JkApiBaseActivity with an
 * optional full-screen ProgressBarView and a blocking progress dialog. onCreate copies the
 * session's login name and user id into MallLoginUtils before the parent runs. initContentView
 * then adds the overlay if showProgress is set. loadData checks the network and either starts the
 * overlay and hands off to a FullViewLoadingListener, or switches the overlay to its no-network
 * state.
 */
package com.jk.mall.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.MallSession;

public abstract class BaseActivity<T extends BasePresenter> extends JkApiBaseActivity<T> implements ProgressBarView.RepeatLoadDataListener, IBaseView {

    /**
     * Read only once, during initContentView, so a subclass must set it to true before that runs
     * for progressBar to exist.
     */
    protected boolean showProgress = false;
    /**
     * With the defaults of 45 and 0, the overlay leaves a 45 dp band uncovered at the top and
     * reaches the bottom edge.
     */
    protected int topMarginDp = 45;
    protected int bottomMarginDp = 0;

    protected ProgressBarView progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that any code reached from the parent's onCreate already
        // sees the current session's values.
        MallLoginUtils.loginName = MallSession.getSession().getLoginName();
        MallLoginUtils.accessToken = MallSession.getSession().getUserId();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Runs after super.initContentView so that the overlay is added on top of the content the
        // parent has already set.
        initProgressBar();
    }

    private void initProgressBar() {
        if (showProgress) {
            progressBar = new ProgressBarView(activity);
            progressBar.setRepeatLoadDataListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = DensityUtil.dip2px(this, topMarginDp);
            params.bottomMargin = DensityUtil.dip2px(this, bottomMarginDp);
            addContentView(progressBar, params);
        }
    }

    /**
     * Empty by default; initProgressBar registers this activity as the overlay's listener, so
     * subclasses override this to reload.
     */
    @Override
    public void repeatLoadData() {

    }

    /**
     * Dereferences progressBar on both paths, so it needs showProgress to have been true. When
     * offline, the listener is not called.
     */
    protected void loadData(boolean chooseNet, FullViewLoadingListener listener) {
        if (NetUtils.isNetAvailable(activity)) {
            if (chooseNet) {
                progressBar.startLoading();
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
}
