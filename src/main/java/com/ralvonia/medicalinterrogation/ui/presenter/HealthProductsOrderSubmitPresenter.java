/*
 * Presenter for the health-product order submission screen, run as three steps the view drives in
 * order: fetch the default delivery address, place the order, then request payment data for the
 * placed order. The address call is signed locally: the params go into a key-sorted map, are
 * joined as key=value pairs with the user id appended as the key, and are MD5-hashed. Each step
 * shows progress before the request and hides it in onCompleted. Results are unwrapped by
 * ApiClient.pretreat and handed back through the view's callbacks.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.MD5Util;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.model.AddressBaseResponse;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.pay.PayUtils;
import com.ralvonia.medicalinterrogation.ui.contract.HealthProductsOrderSubmitContract;
import com.jk.imlib.bean.UserRoleType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 类描述：健康产品保健品提交订单
 */
public class HealthProductsOrderSubmitPresenter implements HealthProductsOrderSubmitContract.Presenter {
    /**
     * Only getReceiveAddress adds its subscription here; placeOrder and getPayInfo do not, so
     * clear() leaves those two requests running.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    private HealthProductsOrderSubmitContract.View view;

    public HealthProductsOrderSubmitPresenter(HealthProductsOrderSubmitContract.View view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        compositeSubscription.clear();
    }

    /**
     * 获取收货地址
     */
    @Override
    public void getReceiveAddress(String orderAddressIds) {
        view.showProgress(true);
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        // Falls back to the user id when the login name is empty, so the signed loginName
        // parameter is never blank for a logged-in user.
        final String loginName;
        if (TextUtils.isEmpty(userInfo.getLoginname())) {
            loginName = userInfo.getUserid();
        } else {
            loginName = userInfo.getLoginname();
        }
        // The timestamp is in milliseconds and is captured once, so the value that is signed is
        // the same one sent with the request.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String versionCode = "10";
        String userId = userInfo.getUserid();
        // These three entries are exactly what the sign covers, so they must match the query
        // values passed to getRecieverAddress below.
        SortedMap map = new TreeMap();
        map.put("loginName", loginName);
        map.put("timestamp", timestamp);
        map.put("versionCode", versionCode);
        // The user id acts as the secret key in buildSignature; it is appended as key=... but is
        // not itself sent as a request field.
        final String sign = signParams(map, userId);
        Subscription subscription = Observable
                .just(null)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Object, AddressBaseResponse<List<ManagerAddress>>>() {
                    @Override
                    public AddressBaseResponse<List<ManagerAddress>> call(Object obj) {
                        // execute() blocks, which is why this map runs on the io scheduler set
                        // above rather than on the caller's thread.
                        try {
                            return ApiClient.getDongGuanApi().getRecieverAddress(loginName, timestamp, versionCode, sign).execute().body();
                        } catch (IOException e) {
                            // Wrapping the checked IOException lets it leave Func1.call, and
                            // RxJava routes it to the subscriber's onError.
                            throw new IllegalStateException(e);
                        }
                    }
                })
                .map(new Func1<AddressBaseResponse<List<ManagerAddress>>, List<ManagerAddress>>() {
                    @Override
                    public List<ManagerAddress> call(AddressBaseResponse<List<ManagerAddress>> listAddressBaseResponse) {
                        return ApiClient.pretreat(listAddressBaseResponse);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<List<ManagerAddress>>() {
                    @Override
                    public void onNext(List<ManagerAddress> managerAddresses) {
                        // 这里需要情况注意点: 如果后台改代码/或是其它情况设置的数据错误
                        for (ManagerAddress address : managerAddresses) {
                            // Every default address with a non-empty id is pushed to the view in
                            // list order, so if the list holds several, the last one is what stays
                            // shown.
                            if (address.getIsDefaultAddress() && !TextUtils.isEmpty(address.getAddressId())) {
                                view.updateAddress(address);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 自营订单生成
     */
    @Override
    public void placeOrder(String deliveryAddressId, String invoice, String orderNotes,
                           String phamacyId, String paymentType, String tipAud, String cacheKey) {
        view.showProgress(true);
        // paymentType and cacheKey come from the caller; the other entries are the user's order
        // choices. phamacyId and tipAud are not sent.
        Map<String, String> params = new HashMap<>();
        params.put("paymentType", paymentType);
        params.put("cacheKey", cacheKey);//订单标识
        params.put("invoice", invoice);//是否要发票
        params.put("deliveryAddressId", deliveryAddressId);//收货地址ID
        params.put("orderNotes", orderNotes);//订单备注
        ApiClient.getMedicalInterrogationApi().placeOrderForWxPush(params)
                .map(new Func1<BaseResponse<PlaceOrderBean>, PlaceOrderBean>() {
                    @Override
                    public PlaceOrderBean call(BaseResponse<PlaceOrderBean> placeOrderBeanBaseResponse) {
                        return  ApiClient.pretreat(placeOrderBeanBaseResponse);
                    }
                })
                .subscribe(new CallBack<PlaceOrderBean>() {
                    @Override
                    public void onNext(PlaceOrderBean placeOrderBean) {
                            // The placed order goes back to the view, which is expected to pass it
                            // on to getPayInfo.
                            view.placeOrderSuccess(placeOrderBean);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
    }

    /**
     * 移动支付申请
     */
    @Override
    public void getPayInfo(String payMethodId, PlaceOrderBean placeOrderBean) {
        // The order code from the placed order ties the payment request to that order.
        String authorId = AccountService.getInstance().getUserInfoImmediately().getUserid();
        String orderId = placeOrderBean.getOrdersCode();
        String productCode;
        // The role is parsed from the fixed "diabetes" value, and the product code depends on
        // whether that parse yields DIABETES.
        UserRoleType userRoleType = UserRoleType.valueOfEnum("diabetes");
        if (userRoleType == UserRoleType.DIABETES) {
            productCode = PayUtils.ProductCode.DIABETE_HEAPTH_PRODUCTS.getType();
        } else {
            productCode = PayUtils.ProductCode.HEAPTH_PRODUCTS.getType();
        }
        // Sub-order id and order type are always sent as empty strings for this flow.
        String subOrderId = "";
        String orderType = "";
        view.showProgress(true);
        ApiClient.getMedicalInterrogationApi()
                .orderPay(authorId, orderId, "示例网",
                        subOrderId, orderType, payMethodId, productCode)
                .map(new Func1<BaseResponse<String>, String>() {
                    @Override
                    public String call(BaseResponse<String> stringBaseResponse) {
                        return ApiClient.pretreat(stringBaseResponse);
                    }
                })
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onNext(String s) {
                        // The view gets both the original order and the payment string returned by
                        // the server, so it can start payment for that order.
                        view.toPay(placeOrderBean, s);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });

    }

    /**
     * 给接口签名
     */
    private String signParams(Map<String, String> parames, String zhSecretKey) {
        // Copying into a TreeMap orders the keys ascending, so the signature does not depend on
        // the iteration order of the map passed in.
        SortedMap map = new TreeMap();
        Iterator it = parames.keySet().iterator();

        while(it.hasNext()) {
            String key = (String)it.next();
            map.put(key, parames.get(key));
        }

        return this.buildSignature(map,zhSecretKey);
    }

    /**
     * Example: {loginName=u1, timestamp=123, versionCode=10} with key K builds
     * "loginName=u1&timestamp=123&versionCode=10&key=K". Null or empty values and any "sign" or
     * "key" entries are left out before hashing.
     */
    private String buildSignature(SortedMap<String, String> sortedParames, String zhSecretKey) {
        StringBuffer sb = new StringBuffer();
        Set param = sortedParames.entrySet();
        Iterator it = param.iterator();

        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String paramKey = (String)entry.getKey();
            String value = (String)entry.getValue();
            if(value != null && !"".equals(value) && !"sign".equals(paramKey) && !"key".equals(paramKey)) {
                sb.append(paramKey + "=" + value + "&");
            }
        }

        // With a key, the trailing '&' is consumed by "key=..."; without one, the final character
        // is removed so the string does not end in '&'.
        if(!"".equals(zhSecretKey) && zhSecretKey != null) {
            sb.append("key=" + zhSecretKey);
        } else {
            sb.replace(sb.length() - 1, sb.length(), "");
        }

        // The MD5 hex digest is upper-cased, so the server must compare it in the same case.
        return MD5Util.md5(sb.toString()).toUpperCase();
    }

}
