package com.ralvonia.diabete;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jk.mall.utils.MallLoginUtils;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.UserInfoStorage;
import com.ralvonia.core.context.ContextManager;

/**
 * 应用入口：初始化全局 Context、路由、账户服务及商城的登录信息
 */
public class DiabeteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextManager.init(this);
        ARouter.init(this);
        AccountService.init(new UserInfoStorage(this)).addObserver(MallLoginUtils.getObserver());
        MallLoginUtils.init();
    }
}
