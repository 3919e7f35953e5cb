/*
 * A settings screen that shows the cache size and offers about-us, feedback, cache clearing,
 * notification settings and logout. initViews fills in the title and cache size. It shows the
 * logout button only when AccountService already holds a user, and it hides the change-password
 * row. Every tap reaches onClick, which switches on the view id. Logout passes through a
 * ConfirmDialog. The notification settings screen opens only from KernelLoginUtils'
 * login-for-result callback.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.contract.SettingContract;
import com.ralvonia.diabete.ui.mine.presenter.SettingPresenter;
import com.ralvonia.diabete.ui.widget.ConfirmDialog;
import com.ralvonia.diabete.utils.ClearCacheUtils;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements SettingContract.IView {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.notifyTV)
    TextView notifyTV;
    @BindView(R.id.cacheTV)
    TextView cacheTV;
    @BindView(R.id.exitBT)
    View exitBT;

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter only builds the SettingPresenter, and that presenter is returned here.
        return newPresenter();
    }

    @Override
    protected void initViews() {
        titleTV.setText("设置");
        // If reading the cache size throws, the label falls back to "0.0M" and screen setup
        // carries on.
        try {
            cacheTV.setText(ClearCacheUtils.getTotalCacheSize());
        } catch (Exception e) {
            cacheTV.setText("0.0M");
            e.printStackTrace();
        }
        // Visibility is decided once here; logging in or out while this screen stays open does not
        // update it from this code.
        if (AccountService.getInstance().getUserInfoImmediately() != null) {
            exitBT.setVisibility(View.VISIBLE);
        } else {
            exitBT.setVisibility(View.GONE);
        }
        //隐藏修改密码按钮
        findViewById(R.id.changePwdTV).setVisibility(View.GONE);
    }

    /**
     * All seven ids route into this method, and each id needs a matching case below; the binding
     * class attaches the click listeners.
     */
    @OnClick({R.id.aboutUsTV, R.id.backRL, R.id.cacheLL, R.id.changePwdTV, R.id.exitBT, R.id.feedbackTV, R.id.notifyLL})
    public void onClick(View v) {
        switch (v.getId()) {
            //关于我们
            case R.id.aboutUsTV:
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.backRL:
                this.finish();
                break;
            //缓存
            case R.id.cacheLL:
                // clearCache is called directly from the click handler. Afterwards the label is
                // set to "0.0M" without reading the size again.
                showLoading("正在清理");
                ClearCacheUtils.clearCache();
                dismissLoading();
                cacheTV.setText("0.0M");
                ShowMessage.showToast(activity, "清理成功");
                break;
            //修改密码
            case R.id.changePwdTV: {
                // The change-password path reads the user from Session, not AccountService. A
                // third-party-login user or a missing user gets a toast instead of the
                // change-password screen.
                UserInfo userInfo = Session.getSession().getUserInfo();
                if (userInfo != null) {
                    if (userInfo.isThirdLogin()) {
                        ShowMessage.showToast(activity, "第三方登录用户不能修改密码");
                    } else {
                        startActivity(new Intent(activity, ChangePwdActivity.class));
                    }
                } else {
                    ShowMessage.showToast(activity, "用户还未登陆");
                }
                break;
            }
            //退出登录
            case R.id.exitBT:
                // deleteItem is the dialog hook overridden here; it logs out through
                // AccountService and then closes this screen.
                new ConfirmDialog(activity, "确定退出登录？", "取消", "退出登录") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        AccountService.getInstance().logout();
                        SettingActivity.this.finish();
                    }
                }.show();
                break;
            //意见反馈
            case R.id.feedbackTV:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            //通知
            case R.id.notifyLL:
                // The notification screen is started inside the login callback, so it opens only
                // after KernelLoginUtils delivers a user.
                KernelLoginUtils.startLoginForResult(userInfo ->
                        startActivity(new Intent(activity,NotificationSettingActivity.class))
                        );
                break;
        }
    }

    /**
     * Factory used by createPresenter; the presenter receives this activity as its view.
     */
    protected SettingPresenter newPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
