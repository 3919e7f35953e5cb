/*
 * Static about page: initViews fills the title, app name and version from package info once, with
 * no request or refresh afterwards.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.widget.TextView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.PackageInfoUtils;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.contract.AboutUsContract;
import com.ralvonia.diabete.ui.mine.presenter.AboutUsPresenter;

/**
 * 关于我们：应用名称与当前版本
 */
public class AboutUsActivity extends BaseActivity implements AboutUsContract.IView {

    @Override
    protected BasePresenter createPresenter() {
        return new AboutUsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.titleTV)).setText(R.string.mine_about_us);
        // The title and back button come from this layout, so they are wired by hand; the version
        // text below needs mine_version_st to hold one placeholder for the version name.
        findViewById(R.id.backRL).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.appNameTV)).setText(PackageInfoUtils.getAppName(activity));
        ((TextView) findViewById(R.id.versionTV)).setText(String.format(getString(R.string.mine_version_st),
                PackageInfoUtils.getVersionsName(activity)));
    }
}
