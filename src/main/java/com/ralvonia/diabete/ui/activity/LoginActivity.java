/*
 * Bare entry screen with no presenter and empty view setup. Its only logic routes two button
 * clicks to the shared AccountService instance.
 */
package com.ralvonia.diabete.ui.activity;

import android.view.View;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseActivity;

/**
 * 描述：登录入口页(路由 /commom/Login)，登录打开用户登录页，退出清除当前账号
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Public with a View parameter, so it can be bound as a click handler. The sign-in button
     * starts login, the logout button clears the account, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.email_sign_in_button:
                AccountService.getInstance().startLogin();
                break;
            case R.id.logout:
                AccountService.getInstance().logout();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
