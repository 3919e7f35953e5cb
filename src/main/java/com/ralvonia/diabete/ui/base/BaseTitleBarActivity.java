/*
 * Base activity that wraps each subclass layout in a root view holding a title bar. It also offers
 * a progress dialog and an overlay that shows loading, success, no-network and empty states.
 * initContentView builds the view tree; initViews then finds the title bar, makes its return
 * button finish the activity and sets the title. The overlay is not created automatically: a
 * subclass calls addProgressBarView before loadWithFullViewListener. Until then, the three state
 * methods do nothing.
 */
package com.ralvonia.diabete.ui.base;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarViewControl;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.TitleBar;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

/**
 * 描述：带TitleBar的Activity
 */
public abstract class BaseTitleBarActivity<T extends BasePresenter>
        extends JkApiBaseActivity<T> implements IProgressBarControl, IProgressBarViewControl {

    protected TitleBar titleBar;
    protected LinearLayout titleLayoutRoot;

    protected ProgressBarView progressBarView;
    protected int topMarginDp    = 45;
    protected int bottomMarginDp = 0;

    @StringRes
    protected abstract int getTitleRes();

    @Override
    protected void initContentView() {
        // The root is inflated with no parent. The subclass layout is then inflated into it, and
        // because inflate with a root returns that root, the content view holds both the title bar
        // and the page.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.diabetes_activity_root_view, null);
        setContentView(LayoutInflater.from(this).inflate(getLayoutId(), root));
    }

    @Override
    protected void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnReturnClickListener(view -> finish());
        // A title resource of 0 or less means no title is set here.
        if (getTitleRes() > 0) {
            titleBar.setTitle(getTitleRes());
        }
        titleLayoutRoot = findViewById(R.id.ll_title_layout_root);
        titleLayoutRoot.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            ShowProgressDialog.showProgressOn(activity, "数据加载中", "");
        } else {
            ShowProgressDialog.showProgressOff();
        }
    }

    /**
     * This creates a new overlay on every call; the margins are read at call time.
     */
    protected void addProgressBarView(ProgressBarView.RepeatLoadDataListener repeatLoadDataListener) {
        progressBarView = new ProgressBarView(activity);
        progressBarView.setRepeatLoadDataListener(repeatLoadDataListener);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                             FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = DensityUtil.dip2px(this, topMarginDp);
        layoutParams.bottomMargin = DensityUtil.dip2px(this, bottomMarginDp);
        addContentView(progressBarView, layoutParams);
    }

    /**
     * This requires addProgressBarView to have run first. When offline, only the no-network state
     * is shown and the listener is not called.
     */
    protected void loadWithFullViewListener(@NonNull FullViewLoadingListener listener) {
        if (NetUtils.isNetAvailable(activity)) {
            progressBarView.startLoading();
            listener.fullViewLoading();
        } else {
            progressBarView.noNet();
        }
    }

    @Override
    public void dismissProgressBarView() {
        // The null checks make these state methods safe to call before, or without, any overlay.
        if (progressBarView != null) {
            progressBarView.loadSuccess();
        }
    }

    @Override
    public void netError() {
        if (progressBarView != null) {
            progressBarView.noNet();
        }
    }

    @Override
    public void noData() {
        if (progressBarView != null) {
            progressBarView.loadEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        // Release the shared dialog helper before the superclass tears the activity down.
        ShowProgressDialog.release();
        super.onDestroy();
    }

}
