/*
 * Pairs an empty view interface with a presenter interface that adds nothing to BasePresenter.
 */
package ralvonia.com.login.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 功能：UserAgreementContract用户协议契约
 */
public interface UserAgreementContract {

    interface IView{

    }

    interface Presenter extends BasePresenter{

    }
}
