/*
 * Base activity that puts each subclass layout under a shared title bar. initContentView builds
 * the combined view tree, then initViews finds the title bar in it, makes its return control close
 * the activity and shows the subclass title.
 */
package com.ralvonia.ui.activity;

import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;

import com.ralvonia.ui.R;
import com.ralvonia.ui.widget.TitleBar;

/**
 * desc:带标题栏的Activity
 */
public abstract class TitleBarActivity<T extends BasePresenter> extends JkApiBaseActivity<T> {

    /**
     * 标题栏
     */
    protected TitleBar titleBar;


    @Override
    protected void initContentView() {
        LinearLayout rootView =
                (LinearLayout) LayoutInflater.from(this).inflate(R.layout.api_activity_root_view, null);
        // Inflating with rootView as parent attaches the subclass layout to it and returns
        // rootView itself, so the whole root becomes the content view.
        View activityView = LayoutInflater.from(this).inflate(getLayoutId(), rootView);
        setContentView(activityView);
    }

    @Override
    protected void initViews() {
        // The lookup needs the content view from initContentView already in place.
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An id of zero leaves the bar's existing title unchanged.
        if (getTitleResId() > 0) {
            titleBar.setTitle(getTitleResId());
        }
    }

    /**
     * 获取标题栏的标题资源ID
     *
     * @return 标题资源
     */
    @StringRes
    protected abstract int getTitleResId();

}
