/*
 * Handles an order for a doctor. The presenter creates an order, with or without a receive-address
 * lookup first, places it with address, remark, coupon and price values, and fetches payment info.
 * The view gets the InitOrderBean, the address, the placed order and a toPay call with a pay type.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;

public interface OrderSubmitContract {

    interface Presenter extends BasePresenter {
        void createOrder(String doctorId, String couponId);

        /**
         * Joins the address lookup with order creation; unlike createOrder, it takes no coupon id.
         */
        void getReceiveAddressAndCreateOrder(String doctorId);

        /**
         * The coupon price and pay price are strings, so this contract does no arithmetic or
         * formatting on them.
         */
        void placeOrder(String addressId, String remark, String couponId, String couponPrice, String payPrice, String doctorId);

        void getPayInfo(String orderId, PlaceOrderBean placeOrderBean);

    }

    interface View extends IProgressBarControl {

        void updateUi(InitOrderBean initOrderBean);

        void toPay(PlaceOrderBean placeOrderBean, String payType);

        void placeOrderSuccess(PlaceOrderBean placeOrderBean);

        void updateAddress(ManagerAddress address);
    }
}
