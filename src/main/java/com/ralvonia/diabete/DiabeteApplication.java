/*
 * Sets up process-wide services at start and links the account state to the mall and IM modules.
 * ContextManager is initialised first because later code, such as the cache database, reads its
 * context. AccountService is then built from stored user info, observers are added, and only after
 * that is the current login checked, so a user who is already logged in also gets an IM login.
 */
package com.ralvonia.diabete;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.bean.UserRoleType;
import com.jk.imlib.utils.ActivityLifeCycleCallbackImpl;
import com.jk.mall.utils.MallLoginUtils;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriberImpl;
import com.ralvonia.core.account.UserInfoStorage;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.service.PushManagerService;
import com.ralvonia.medicalinterrogation.api.MedicalInterrogation;

/**
 * 应用入口：初始化全局 Context、路由、账户服务、推送，并把登录状态交给商城与 IM
 */
public class DiabeteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextManager.init(this);
        ARouter.init(this);
        MedicalInterrogation.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifeCycleCallbackImpl());
        ImManager.getInstance().init(this, false);
        // Observers added to this instance see logins and logouts from here on; the mall's
        // observer is added before MallLoginUtils.init runs.
        AccountService accountService = AccountService.init(new UserInfoStorage(this));
        accountService.addObserver(MallLoginUtils.getObserver());
        // Login and logout events keep the IM session in step with the account.
        accountService.addObserver(new AccountSubscriberImpl() {
            @Override
            public void login(UserInfo userInfo) {
                loginIm(userInfo);
            }

            @Override
            public void logout(UserInfo userInfo) {
                ImManager.getInstance().loginOut(null);
            }
        });
        MallLoginUtils.init();
        PushManagerService.startActionGetPushType(this);
        // Covers a login already present at start, which happened before the observers above were
        // registered.
        if (accountService.isLogin()) {
            loginIm(accountService.getUserInfo());
        }
    }

    /**
     * IM 以用户 id 登录
     */
    private void loginIm(UserInfo userInfo) {
        // The user id fills both login arguments and the UserMo id; the role is always DIABETES.
        ImManager.getInstance().login(userInfo.getUserid(), userInfo.getUserid(),
                new UserMo(userInfo.getUserid(), userInfo.getNickname(), userInfo.getFace(), UserRoleType.DIABETES), null);
    }
}
