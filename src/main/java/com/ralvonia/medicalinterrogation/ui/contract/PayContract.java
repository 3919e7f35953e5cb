/*
 * Covers paying for an ask or a tip and choosing a coupon. The ask payment calls take an order id
 * and a pay type, while the tip payment calls take a JSONObject. Three coupon steps,
 * initCouponInfo, initSelect and selectUse, each have their own success callback carrying a
 * CouponSelectUse and their own error callback carrying a message.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;

import org.json.JSONObject;

public interface PayContract {
    interface Presenter extends BasePresenter {
        void initCouponInfo(String token, String doctorId, String inquiryType);

        void getWxPayInfoAsk(String orderId, String payType);

        void getAliPayInfoAsk(String orderId, String payType);

        void getWxPayInfoGivingTip(JSONObject jsonObject);

        void getAliPayInfoGivingTip(JSONObject jsonObject);
        /**
         * initSelect and selectUse take the same token and coupon id but report through separate
         * vInitSelect and vSelectUse callbacks.
         */
        void initSelect(String token, String couponId);
        void selectUse(String token, String couponId);

    }

    interface IView extends IProgressBarControl {

        void wxPayResult(OrderPayBean orderPayBean);

        /**
         * The Ali result carries only an order number string, whereas the Wx result carries an
         * OrderPayBean.
         */
        void aliPayResult(String orderNo);

        void vInitCouponInfoSuccess(CouponSelectUse couponSelectUse);

        void vInitCouponInfoError(String msg);

        void vInitSelectSuccess(CouponSelectUse couponSelectUse);

        void vInitSelectError(String msg);

        void vSelectUseSuccess(CouponSelectUse couponSelectUse);

        void vSelectUseError(String msg);
    }
}
