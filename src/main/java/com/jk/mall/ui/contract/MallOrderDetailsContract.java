/*
 * Order-detail MVP pair. getOrderDetials yields a MallOrderDetail. Cancelling, confirming receipt,
 * reminding to ship and buying again each report through a Success and Failure pair carrying a
 * string. The only view callback outside such a pair is viewToPayBj, which receives a payment info
 * string and a PayUtils.PayType.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallOrderDetail;
import com.jk.mall.ui.base.IBaseView;
import com.jk.mall.utils.PayUtils;

public interface MallOrderDetailsContract {
    interface IView extends IBaseView {

        public void viewGetOrderDetialsSuccess(MallOrderDetail orderDetail);

        public void viewGetOrderDetialsFailure(String message);

        public void viewCancleOrderByIdSuccess(String s);

        public void viewCancleOrderByIdFailure(String message);

        public void viewToPayBj(String paInfo, PayUtils.PayType alPay);

        public void viewSureReceiverOrderSuccess(String s);

        public void viewSureReceiverOrderFailure(String message);

        public void viewRemindSendGoodsSuccess(String s);

        public void viewRemindSendGoodsFailure(String message);

        public void viewBuyAgainSuccess(String s);

        public void viewBuyAgainFailure(String message);
    }

    interface Presenter extends BasePresenter {

        public void getOrderDetials(String orderId, String userId, String accessToken);

        /**
         * isMedToHospital is forwarded as given; results arrive through viewCancleOrderByIdSuccess
         * or viewCancleOrderByIdFailure.
         */
        public void cancleOrderById(boolean isMedToHospital, String orderId, String userId, String accessToken);

        /**
         * Unlike the other requests, this one takes no user id or token, only the amount and order
         * id.
         */
        public void getOrderPayDetail(String orderRealPayMoney, String orderId);

        public void sureReceiverOrder(String orderId, String userId, String token);

        public void remindSendGoods(String orderId, String userId, String token, String loginName);

        public void buyAgain(String orderId, String userId, String token);

    }
}
