/*
 * Base activity that adds itself to the shared activity stack, optionally tints the status bar,
 * then builds its presenter, layout and bound views in a fixed order for subclasses. On destroy it
 * undoes this in turn: the presenter is told to cancel pending work, view bindings are released,
 * and the activity leaves the stack before the framework teardown runs.
 */
package cn.ralvonia.api.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;

/**
 * MVP 基础 Activity。
 * <p>
 * onCreate 中的顺序：createPresenter -> initContentView（setContentView）-> ButterKnife 绑定 -> initData -> initViews。
 * 因此 initData、initViews 中 presenter 与绑定的控件都已可用。
 */
public abstract class JkApiBaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Three references to the same activity, kept for subclasses that use different names.
     */
    protected Activity activity;
    protected Activity context;
    protected Context  mContext;

    protected T presenter;

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        mContext = this;
        ActivityManagerUtils.getInstance().pushActivity(this);
        // A zero colour id skips tinting; Window.setStatusBarColor needs API 21, so older devices
        // keep the default bar.
        if (getStatusBarColor() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        }

        presenter = createPresenter();
        initContentView();
        // Binding must follow initContentView, since ButterKnife looks up views in the layout that
        // was just set.
        unbinder = ButterKnife.bind(this);
        initData();
        initViews();
    }

    /**
     * 状态栏颜色（颜色资源 id），0 为系统默认
     */
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * 设置页面布局，默认 setContentView(getLayoutId())。子类可覆盖以包裹一层根布局。
     */
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    /**
     * 初始化数据（读取 Intent 等），在 initViews 之前调用
     */
    protected void initData() {

    }

    protected abstract T createPresenter();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onDestroy() {
        // presenter is null if createPresenter returned null, so it is checked before cancelling.
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
