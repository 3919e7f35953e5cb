/*
 * Sets up a title-bar screen with a shared single-list layout, a title string and a text-type item
 * on the right side of the title bar.
 */
package com.ralvonia.diabete.ui.mine.activity;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.mine.contract.HealthInformationContract;
import com.ralvonia.diabete.ui.mine.presenter.HealthInformationPresenter;
import com.ralvonia.ui.activity.TitleBarActivity;
import com.ralvonia.ui.widget.IconTextView;

public class HealthInformationActivity extends TitleBarActivity implements HealthInformationContract.IView {

    @Override
    protected int getLayoutId() {
        return R.layout.diabetes_simple_recycler_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHealthInformationPresenter();
    }

    @Override
    protected int getTitleResId() {
        return R.string.diabetes_control_sugar_goal;
    }

    @Override
    protected void initViews() {
        // The base initViews runs first, so titleBar is expected to be ready before its right item
        // is set.
        super.initViews();
        titleBar.setRightContent(R.string.diabetes_all_read, IconTextView.Type.TEXT);
    }

    protected HealthInformationPresenter createHealthInformationPresenter() {
        return null;
    }

}
