/*
 * Covers submitting a health product order. The presenter fetches a receive address, places the
 * order with product, address, coupon, quantity, prescription and doctor values, and fetches
 * payment info. The view gets the address, the placed order and a toPay call with a pay type.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;

public interface HealthProductsOrderSubmitContract {

    interface Presenter extends BasePresenter {
        /**
         * Pairs an order id with a PlaceOrderBean, the same type that placeOrderSuccess delivers
         * to the view.
         */
        void getPayInfo(String orderId, PlaceOrderBean placeOrderBean);

        void placeOrder(String productId, String addressId, String remark, String couponId, String quantity, String prescriptionId, String doctorId);

        void getReceiveAddress(String defaultAddressId);
    }

    interface View extends IProgressBarControl {

        void toPay(PlaceOrderBean placeOrderBean, String payType);

        void placeOrderSuccess(PlaceOrderBean placeOrderBean);

        void updateAddress(ManagerAddress address);

        void updateUi(InitOrderBean initOrderBean);
    }
}
