/*
 * Logistics MVP pair: the presenter asks for an order's state and logistics using the order id and
 * login credentials, and the view receives a MallOrderLogistics or a failure message.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallOrderLogistics;
import com.jk.mall.ui.base.IBaseView;

public interface MallOrderLogisticsContract {
    interface IView extends IBaseView {

        public void viewGetOrderStateAndLogisticsSuccess(MallOrderLogistics orderLogistics);

        public void viewGetOrderStateAndLogisticsFailure(java.lang.String message);

    }

    interface Presenter extends BasePresenter {

        public void getOrderStateAndLogistics(String orderId,String userId,String accessToken,String loginName);

    }
}
