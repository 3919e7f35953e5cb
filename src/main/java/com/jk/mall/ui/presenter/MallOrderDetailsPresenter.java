/*
 * Drives the order-detail screen: loading an order, reminding the seller to ship, re-adding the
 * goods to the cart, confirming receipt, cancelling and starting payment. Most calls share one
 * pattern: sign a sorted map of loginName, timestamp, versionCode "10", deviceType "5", orderId
 * and any extra fields with the access token, send the same values through MallAddressService,
 * unwrap the response with a ModelTransfer variant and report to the view. User actions show a
 * loading dialog first and dismiss it in both callbacks. Cancelling and paying "Bj" orders instead
 * use session headers on MallAddressService.getOrderBJApi(). Requests are collected in a
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import android.text.TextUtils;

import com.jk.mall.model.BaseResponse;
import com.jk.mall.model.MallOrderDetail;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.core.ModelTransferInfoEmpty;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallOrderDetailsContract;
import com.jk.mall.utils.CallBack;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.MallSessionUtils;
import com.jk.mall.utils.PayUtils;
import com.jk.mall.utils.SignUtils;

import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MallOrderDetailsPresenter implements MallOrderDetailsContract.Presenter {

    private MallOrderDetailsContract.IView view;
    private CompositeSubscription subscriptions;

    public MallOrderDetailsPresenter(MallOrderDetailsContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Loads the order without a loading dialog. The signed keys are exactly the five query values
     * sent, and the caller's accessToken is the signing key.
     */
    @Override
    public void getOrderDetials(String loginName, String accessToken, String orderId) {

        String timestamp = MallDateUtils.getTimeStamp();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("loginName", loginName);
        map.put("timestamp", timestamp);
        map.put("versionCode", "10");
        map.put("deviceType", "5");
        map.put("orderId", orderId);
        String sign = SignUtils.getSign(map, accessToken);
        subscriptions.add(MallAddressService.getMallApi().getOrderDetials(loginName, "5", timestamp, "10", orderId, sign)
                .map(new ModelTransfer<MallOrderDetail>())
                .subscribe(new Action1<MallOrderDetail>() {
                    @Override
                    public void call(MallOrderDetail mallOrderDetail) {
                        view.viewGetOrderDetialsSuccess(mallOrderDetail);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.viewGetOrderDetialsFailure(msg);
                    }
                }));
    }

    /**
     * Follows the same signing pattern with clientId added to the signed keys. Unlike
     * getOrderDetials, the response is unwrapped by ModelTransferInfoEmpty, and the resulting
     * String goes to the view.
     */
    @Override
    public void remindSendGoods(String loginName, String accessToken, String orderId, String clientId) {
        view.showDialog("正在加载");
        String timestamp = MallDateUtils.getTimeStamp();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("loginName", loginName);
        map.put("timestamp", timestamp);
        map.put("versionCode", "10");
        map.put("deviceType", "5");
        map.put("clientId", clientId);
        map.put("orderId", orderId);
        String sign = SignUtils.getSign(map, accessToken);
        subscriptions.add(MallAddressService.getMallApi().remindSendGoods(loginName, "5", timestamp, "10", orderId, clientId, sign)
                .map(new ModelTransferInfoEmpty<String>())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        view.dismissDialog();
                        view.viewRemindSendGoodsSuccess(str);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.dismissDialog();
                        view.viewRemindSendGoodsFailure(msg);
                    }
                }));
    }

    /**
     * The server's returned string is ignored: on success the view always receives a fixed
     * added-to-cart message.
     */
    @Override
    public void buyAgain(String loginName, String accessToken, String orderId) {
        view.showDialog("正在加载");
        String timestamp = MallDateUtils.getTimeStamp();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("loginName", loginName);
        map.put("timestamp", timestamp);
        map.put("versionCode", "10");
        map.put("deviceType", "5");
        map.put("orderId", orderId);
        String sign = SignUtils.getSign(map, accessToken);
        subscriptions.add(MallAddressService.getMallApi().buyAgain(loginName, "5", timestamp, "10", orderId, sign)
                .map(new ModelTransfer<String>())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        view.dismissDialog();
                        view.viewBuyAgainSuccess("成功加入购物车，请前往查看");
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.dismissDialog();
                        view.viewBuyAgainFailure(msg);
                    }
                }));
    }

    /**
     * Confirms receipt using the same five signed keys; the unwrapped string goes to the view
     * unchanged.
     */
    @Override
    public void sureReceiverOrder(String loginName, String accessToken, String orderId) {
        view.showDialog("正在加载");
        String timestamp = MallDateUtils.getTimeStamp();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("loginName", loginName);
        map.put("timestamp", timestamp);
        map.put("versionCode", "10");
        map.put("deviceType", "5");
        map.put("orderId", orderId);
        String sign = SignUtils.getSign(map, accessToken);
        subscriptions.add(MallAddressService.getMallApi().sureReceiverOrder(loginName, "5", timestamp, "10", orderId, sign)
                .map(new ModelTransfer<String>())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        view.dismissDialog();
                        view.viewSureReceiverOrderSuccess(str);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.dismissDialog();
                        view.viewSureReceiverOrderFailure(msg);
                    }
                }));
    }

    /**
     * Routes by order kind. Bj orders cancel through the session-header API with only the order
     * id; others go through the signed cancel request, which needs loginName and accessToken. Both
     * paths report to the same success and failure callbacks.
     */
    @Override
    public void cancleOrderById(boolean isBjOrder, String loginName, String accessToken, String orderId) {
        if (isBjOrder) {
            cancelOrderBj(orderId);
        } else {
            cancleOrder(loginName, accessToken, orderId);
        }
    }

    /**
     * Public, and also the non-Bj branch of cancleOrderById. It signs and sends the same five keys
     * as the other order actions.
     */
    public void cancleOrder(String loginName, String accessToken, String orderId) {
        view.showDialog("正在加载");
        String timestamp = MallDateUtils.getTimeStamp();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("loginName", loginName);
        map.put("timestamp", timestamp);
        map.put("versionCode", "10");
        map.put("deviceType", "5");
        map.put("orderId", orderId);
        String sign = SignUtils.getSign(map, accessToken);
        subscriptions.add(MallAddressService.getMallApi().cancleOrderById(loginName, "5", timestamp, "10", orderId, sign)
                .map(new ModelTransferInfoEmpty<String>())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        view.dismissDialog();
                        view.viewCancleOrderByIdSuccess(str);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.dismissDialog();
                        view.viewCancleOrderByIdFailure(msg);
                    }
                }));
    }

    /**
     * No signature is built here; the request carries the session headers supplied by
     * MallSessionUtils instead.
     */
    private void cancelOrderBj(String orderId) {
        view.showDialog("正在加载");
        Map<String, String> iHeader = MallSessionUtils.getInstance().getIHeader();
        subscriptions.add(MallAddressService.getOrderBJApi().cancelOrder(iHeader, orderId)
                .subscribe(response -> {
                    if (response.getMsg().isSuccess()) {
                        view.viewCancleOrderByIdSuccess("取消成功");
                    } else {
                        view.viewCancleOrderByIdFailure(response.getMsg().getInfo());
                    }
                    view.dismissDialog();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.dismissDialog();
                        view.viewCancleOrderByIdFailure(msg);
                    }
                }));
    }

    /**
     * Resolves a product code asynchronously before paying. An empty result or an error falls back
     * to the DIABETE_ORDER type, so payment proceeds with a code in every case.
     */
    @Override
    public void getOrderPayDetail(String orderId, String payType) {
        // The fallback code is read up front so that both the empty-result branch and onError can
        // use it.
        String tbProductCode = PayUtils.ProductCode.DIABETE_ORDER.getType();
        PayUtils.getProductCode(PayUtils.ProductCode.DIABETE_ORDER).subscribe(new CallBack<String>() {
            @Override
            public void onNext(String productCode) {
                if (!TextUtils.isEmpty(productCode)) {
                    payOrderBj(productCode, orderId, payType);
                } else {
                    payOrderBj(tbProductCode, orderId, payType);
                }
            }

            @Override
            public void onError(Throwable e) {
                payOrderBj(tbProductCode, orderId, payType);
            }
        });
    }

    /**
     * Converts the payType string to a PayUtils.PayType and then to the order API's pay-type
     * value. It then requests payment data using the session headers and the static access token.
     */
    private void payOrderBj(String product_code, String orderId, String payType) {
        String accessToken = MallLoginUtils.accessToken;
        PayUtils.PayType type = PayUtils.PayType.valueFor(payType);
        String orderPayType = PayUtils.payType2OrderPayType(type);
        Map<String, String> iHeader = MallSessionUtils.getInstance().getIHeader();
        MallAddressService.getOrderBJApi().orderPay(iHeader, accessToken, orderId, "示例网", "", "", orderPayType, product_code)
                .map(new Func1<BaseResponse<String>, String>() {
                    @Override
                    public String call(BaseResponse<String> stringBaseResponse) {
                        return stringBaseResponse.getData();
                    }
                }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                view.viewToPayBj(s, type);
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(String msg) {
                // On failure the view is still called, with null data and the same type, so it
                // must treat a null value as a failed payment request.
                view.viewToPayBj(null, type);
            }
        });
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes the tracked requests and leaves the composite reusable.
        this.subscriptions.clear();
    }

}
