/*
 * Order-list MVP pair. getOrderList filters by orderType and returns a MallAllOrder.
 * orderWaitForPayPayRightNow returns a MallOrderCommit, the same type MallPayConfirmContract's
 * presenter takes to fetch payment info.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallAllOrder;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.ui.base.IBaseView;

public interface MallMyOrderListContract {

    interface IView extends IBaseView {

        void viewGetOrderListSuccess(MallAllOrder allOrder);

        void viewGetOrderListFailure(String message);

        void viewOrderWaitForPayPayRightNowFailure(String message);

        void viewOrderWaitForPayPayRightNowSuccess(MallOrderCommit mallOrderCommit);
    }

    interface Presenter extends BasePresenter {

        void getOrderList(String userId,String token,String loginName,String orderType);

        /**
         * Takes only a user id and a money string, with no token or login name.
         */
        void orderWaitForPayPayRightNow(String userId,String orderRealPayMoney);
    }

}
