/*
 * Holds an empty view interface and a presenter interface that only inherits BasePresenter.
 */
package ralvonia.com.login.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 功能：UserRegisterInfoContract注册详细信息契约
 */
public interface UserRegisterInfoContract {
    interface IView{

    }

    interface Presenter extends BasePresenter{

    }
}
