/*
 * Builds payment requests for the MIND and INTERROGATION products and for prescriptions, each by
 * WeChat or Alipay, and also loads and applies coupons for an order. Each public pay method
 * branches on roleType. DIABETES goes to the record API and reads the data field of its
 * DongGuanResponse directly, PATIENT goes to payByProduct on the pay API, and any other role does
 * nothing. WeChat results become an OrderPayBean passed to wxPayResult, and Alipay results reach
 * aliPayResult as strings. Every request is added to subscriptions, so onUnSubscribe cancels all
 * pending ones.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DongGuanResponse;
import com.ralvonia.medicalinterrogation.net.model.PayWeixinBean;
import com.ralvonia.medicalinterrogation.pay.PayUtils;
import com.ralvonia.medicalinterrogation.ui.contract.PayContract;
import com.jk.imlib.bean.UserRoleType;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PayPresenter implements PayContract.Presenter {

    public PayContract.IView mIView;
    /**
     * The role is set once from the string "diabetes" and decides which backend every payment
     * method uses.
     */
    private UserRoleType roleType = UserRoleType.valueOfEnum("diabetes");
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Passed as the type argument on both prescription payment calls.
     */
    private static final String PRESCRIPTION_TYPE = "2";
    /**
     * This field initializer reads the account when the presenter is constructed, not when a
     * request is made.
     */
    String userId = AccountService.getInstance().getUserInfo().getUserid();

    public PayPresenter(PayContract.IView iView) {
        mIView = iView;
    }


    @Override
    public void getWxPayInfoGivingTip(JSONObject object) {
        // For DIABETES the whole JSON object is forwarded. For PATIENT only its questionsId is
        // used, and optString yields "" when that key is absent.
        if (roleType == UserRoleType.DIABETES) { //diabetes
            payMindWeixin(object);
        } else if (roleType == UserRoleType.PATIENT) { //patient
            PayUtils.PayType payType = PayUtils.PayType.PAY_WECHAT;
            PayUtils.ProductCode productCode = PayUtils.ProductCode.MIND;
            payByProduct(productCode, payType, object.optString("questionsId"));
        }
    }

    @Override
    public void getAliPayInfoGivingTip(JSONObject object) {
        // Uses the same routing as the WeChat variant, with Alipay as the pay type for PATIENT.
        if (roleType == UserRoleType.DIABETES) { //diabetes
            payMindAlipay(object);
        } else if (roleType == UserRoleType.PATIENT) { //patient
            PayUtils.PayType payType = PayUtils.PayType.PAY_ALI;
            PayUtils.ProductCode productCode = PayUtils.ProductCode.MIND;
            payByProduct(productCode, payType, object.optString("questionsId"));
        }
    }

    @Override
    public void getWxPayInfoAsk(String questionId, String url) {
        // For DIABETES, questionId and url become payPrescriptionWeixin's serial number and second
        // argument. PATIENT pays for the INTERROGATION product by WeChat.
        if (roleType == UserRoleType.DIABETES) { //diabetes
            payPrescriptionWeixin(questionId, url);
        } else if (roleType == UserRoleType.PATIENT) { //patient
            PayUtils.PayType payType = PayUtils.PayType.PAY_WECHAT;
            PayUtils.ProductCode productCode = PayUtils.ProductCode.INTERROGATION;
            payByProduct(productCode, payType, questionId);
        }
    }

    @Override
    public void getAliPayInfoAsk(String questionId, String url) {
        // Alipay counterpart of getWxPayInfoAsk, with the same argument mapping.
        if (roleType == UserRoleType.DIABETES) { //diabetes
            payPrescriptionAlipay(questionId, url);
        } else if (roleType == UserRoleType.PATIENT) { //patient
            PayUtils.PayType payType = PayUtils.PayType.PAY_ALI;
            PayUtils.ProductCode productCode = PayUtils.ProductCode.INTERROGATION;
            payByProduct(productCode, payType, questionId);
        }
    }



    //diabetes使用东莞平台接口
    private void payMindWeixin(JSONObject object) {
        mIView.showProgress(true);

        // The map takes the data field directly, without pretreat, so a null payload reaches
        // onNext and produces a toast instead of a payment result.
        Subscription subscription = ApiClient.getRecordApi()
                .mindPayWeixin(object)
                .map(new Func1<DongGuanResponse<PayWeixinBean>, PayWeixinBean>() {
                    @Override
                    public PayWeixinBean call(DongGuanResponse<PayWeixinBean> payWeixinBeanDongGuanResponse) {
                        return payWeixinBeanDongGuanResponse.getData();
                    }
                })
                .subscribe(new CallBack<PayWeixinBean>() {
                    @Override
                    public void onNext(PayWeixinBean payWeixinBean) {
                        if (payWeixinBean != null) {
                            // Copies the server's field names (nonce_str, mch_id, prepay_id,
                            // packages, timeStamp) into the OrderPayBean shape that wxPayResult
                            // accepts.
                            OrderPayBean orderPayBean = new OrderPayBean();
                            orderPayBean.setAppid(payWeixinBean.appid);
                            orderPayBean.setNoncestr(payWeixinBean.nonce_str);
                            orderPayBean.setPackageX(payWeixinBean.packages);
                            orderPayBean.setPartnerid(payWeixinBean.mch_id);
                            orderPayBean.setPrepayid(payWeixinBean.prepay_id);
                            orderPayBean.setSign(payWeixinBean.sign);
                            orderPayBean.setTimestamp(payWeixinBean.timeStamp);
                            mIView.wxPayResult(orderPayBean);
                        } else {
                            ToastUtil.showLong(ContextManager.getContext(), "支付错误");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    //diabetes使用东莞平台接口
    private void payMindAlipay(JSONObject object) {
        mIView.showProgress(true);
        // The data field is itself a JSON string, and its inner "data" entry is the Alipay order
        // info handed to the view.
        Subscription subscription = ApiClient.getRecordApi()
                .mindPayAlipay(object)
                .map(new Func1<DongGuanResponse<String>, String>() {
                    @Override
                    public String call(DongGuanResponse<String> stringRecordResponse) {
                        return stringRecordResponse.getData();
                    }
                })
                .subscribe(new CallBack<String>() {

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject != null) {
                                String ailpayInfo = jsonObject.optString("data");
                                mIView.aliPayResult(ailpayInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * 支付宝支付处方
     */
    private void payPrescriptionAlipay(String serialNo, String phone) {
        mIView.showProgress(true);
        // Unwraps the reply the same way as payMindAlipay, with PRESCRIPTION_TYPE as the type
        // argument.
        Subscription subscription = ApiClient.getRecordApi()
                .prescriptionAlipay(serialNo, phone, PRESCRIPTION_TYPE)
                .map(new Func1<DongGuanResponse<String>, String>() {
                    @Override
                    public String call(DongGuanResponse<String> stringDongGuanResponse) {
                        return stringDongGuanResponse.getData();
                    }
                })
                .subscribe(new CallBack<String>() {

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject != null) {
                                String ailpayInfo = jsonObject.optString("data");
                                mIView.aliPayResult(ailpayInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * 微信支付处方
     */
    private void payPrescriptionWeixin(String serialNo, String phone) {
        mIView.showProgress(true);

        // Sends a fixed string argument and PRESCRIPTION_TYPE, then converts the result exactly as
        // payMindWeixin does.
        Subscription subscription = ApiClient.getRecordApi()
                .prescriptionWeixin(serialNo, phone, "shoujitangbao", PRESCRIPTION_TYPE)
                .map(new Func1<DongGuanResponse<PayWeixinBean>, PayWeixinBean>() {
                    @Override
                    public PayWeixinBean call(DongGuanResponse<PayWeixinBean> payWeixinBeanDongGuanResponse) {
                        return payWeixinBeanDongGuanResponse.getData();
                    }
                })
                .subscribe(new CallBack<PayWeixinBean>() {

                    @Override
                    public void onNext(PayWeixinBean payWeixinBean) {
                        if (payWeixinBean != null) {
                            OrderPayBean orderPayBean = new OrderPayBean();
                            orderPayBean.setAppid(payWeixinBean.appid);
                            orderPayBean.setNoncestr(payWeixinBean.nonce_str);
                            orderPayBean.setPackageX(payWeixinBean.packages);
                            orderPayBean.setPartnerid(payWeixinBean.mch_id);
                            orderPayBean.setPrepayid(payWeixinBean.prepay_id);
                            orderPayBean.setSign(payWeixinBean.sign);
                            orderPayBean.setTimestamp(payWeixinBean.timeStamp);
                            mIView.wxPayResult(orderPayBean);
                        } else {
                            ToastUtil.showLong(ContextManager.getContext(), "支付错误");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * 指定产品去支付
     *
     * @param productCode:产品编号
     * @param payType;       支付类型
     * @param questionId;    问诊单编号
     */
    private void payByProduct(PayUtils.ProductCode productCode,
                              PayUtils.PayType payType,
                              String questionId) {
        // The MIND product selects the mindPay endpoint and its subject, and any other product
        // code uses askPay. PayUtils converts the pay type to the string form the request sends.
        boolean isMind = productCode == PayUtils.ProductCode.MIND;
        String subject = isMind ? "心意支付" : "问诊支付";
        String payTypeStr = PayUtils.payType2OrderPayType(payType);

        Observable<BaseResponse<String>> observable =
                isMind ?
                        ApiClient.getPayApi().mindPay(questionId, subject, payTypeStr,
                                productCode.getType()) :
                        ApiClient.getPayApi().askPay(questionId, subject, payTypeStr,
                                productCode.getType());
        // pretreat unwraps the BaseResponse to its String payload before onNext sees it.
        Subscription subscription = observable.map(ApiClient::pretreat)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onNext(String o) {
                        // Alipay receives the payload string unchanged. For WeChat the payload is
                        // URL-decoded with the platform default charset and parsed by fastjson
                        // into an OrderPayBean. Any other pay type only hides progress.
                        if (PayUtils.PayType.PAY_ALI == payType) {
                            mIView.aliPayResult(o);
                        } else if (PayUtils.PayType.PAY_WECHAT == payType) {
                            OrderPayBean payBean = JSON
                                    .parseObject(URLDecoder.decode(o), OrderPayBean.class);
                            mIView.wxPayResult(payBean);
                        }
                        // Progress is hidden as soon as a result arrives, before the stream
                        // completes.
                        mIView.showProgress(false);
                    }

                    @Override
                    public void onCompleted() {
                        // CallBack's own completion handling runs first, then progress is hidden.
                        super.onCompleted();
                        mIView.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Cancels the requests held in subscriptions; later requests can still be added.
     */
    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void initCouponInfo(String orderId, String userId, String productId) {
        // Sends the userId parameter, not the field, with the order and product ids. Success goes
        // to vInitSelectSuccess, and progress is only hidden here, never shown.
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .initCouponInfo(orderId, userId, productId)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<CouponSelectUse>() {
                    @Override
                    public void onNext(CouponSelectUse couponSelectUse) {
                        mIView.vInitSelectSuccess(couponSelectUse);
                    }

                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void initSelect(String orderId, String couponId) {
        // Applies a coupon choice to the order. A failure passes through CallBack's onError first
        // and then reaches vInitSelectError with the exception's localized message, which can be
        // null.
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .initSelect(orderId, couponId)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<CouponSelectUse>() {
                    @Override
                    public void onNext(CouponSelectUse couponSelectUse) {
                        mIView.vInitSelectSuccess(couponSelectUse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mIView.vInitSelectError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void selectUse(String orderId, String couponId) {
        // Works like initSelect but reports success to vSelectUseSuccess; errors still go to
        // vInitSelectError.
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .selectUse(orderId, couponId)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<CouponSelectUse>() {
                    @Override
                    public void onNext(CouponSelectUse couponSelectUse) {
                        mIView.vSelectUseSuccess(couponSelectUse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mIView.vInitSelectError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
