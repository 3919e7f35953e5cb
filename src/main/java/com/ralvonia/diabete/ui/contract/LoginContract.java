package com.ralvonia.diabete.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 登录注册对应的MVP接口
 */
public interface LoginContract {

    /**
     * 登录MVP界面接口
     */
    public interface IView {
    }

    /**
     * 登录MVP逻辑接口
     */
    public interface Presenter extends BasePresenter {
    }
}
