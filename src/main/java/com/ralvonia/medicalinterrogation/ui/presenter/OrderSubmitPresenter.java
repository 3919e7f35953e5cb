/*
 * Drives the order-submit screen: it fetches the user's delivery addresses, initializes an order,
 * places it, and requests payment data, pushing each result to the contract's View.
 * getReceiveAddressAndCreateOrder chains a signed address lookup into order initialization, while
 * createOrder skips the lookup when an address id is already known. placeOrder delivers a
 * PlaceOrderBean, which getPayInfo later takes to resolve a product code and then call startPay.
 * Progress is shown at the start of each request and hidden in the subscriber's onCompleted. The
 * address-and-init chain is the only request added to subscriptions, so onUnSubscribe cancels only
 * that one.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.MD5Util;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.CallBack;
import com.ralvonia.medicalinterrogation.net.SilentException;
import com.ralvonia.medicalinterrogation.net.model.AddressBaseResponse;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.pay.PayUtils;
import com.ralvonia.medicalinterrogation.ui.contract.OrderSubmitContract;

import java.io.IOException;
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

public class OrderSubmitPresenter implements OrderSubmitContract.Presenter {

    private OrderSubmitContract.View view;
    /**
     * Holds the address-and-init subscription so onUnSubscribe can cancel it; clear() unsubscribes
     * what it holds but leaves the composite open for requests added later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public OrderSubmitPresenter(OrderSubmitContract.View view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void getReceiveAddressAndCreateOrder(String orderCode) {
        view.showProgress(true);

        // Reads the cached account at call time. The login name falls back to the user id when it
        // is empty, and the user id also serves as the signing key appended after the sorted
        // parameters.
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        final String loginName = TextUtils.isEmpty(userInfo.getLoginname()) ? userInfo.getUserid() : userInfo.getLoginname();
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String versionCode = "10";
        String key = userInfo.getUserid();
        // A TreeMap keeps the keys in alphabetical order, which is the order the signature string
        // is built in.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("loginName", loginName);
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("versionCode", versionCode);
        // Example: loginName=a, timestamp=1, versionCode=10, key=u gives the MD5 of
        // "loginName=a&timestamp=1&versionCode=10&key=u", in upper case.
        final String sign = buildSignParams(paramsMap, key);

        // Starts from a single dummy item subscribed on the io scheduler, so the blocking
        // execute() calls inside the maps run off the main thread.
        Subscription subscription = Observable.just(null)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Object, AddressBaseResponse<List<ManagerAddress>>>() {
                    @Override
                    public AddressBaseResponse<List<ManagerAddress>> call(Object o) {
                        try {
                            return ApiClient.getDongGuanApi()
                                    .getRecieverAddress(loginName, timestamp, versionCode, sign)
                                    .execute()
                                    .body();
                        } catch (IOException e) {
                            // A network failure is rethrown unchecked so that RxJava ends the
                            // chain and routes it to the subscriber's onError.
                            throw new IllegalStateException(e);
                        }
                    }
                })
                .map(new Func1<AddressBaseResponse<List<ManagerAddress>>, List<ManagerAddress>>() {
                    @Override
                    public List<ManagerAddress> call(AddressBaseResponse<List<ManagerAddress>> data) {
                        // ApiClient.pretreat turns the wrapped address response into its payload
                        // list.
                        return ApiClient.pretreat(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<ManagerAddress>, ManagerAddress>() {
                    @Override
                    public ManagerAddress call(List<ManagerAddress> addresses) {
                        // Takes the first address flagged as default that also has a non-empty id;
                        // for example, with [non-default A, default B with no id, default C] the
                        // view shows C. If none qualifies, including an empty list, a
                        // SilentException ends the chain before initOrder runs.
                        for (ManagerAddress address : addresses) {
                            if (address.getIsDefaultAddress() && !TextUtils.isEmpty(address.getAddressId())) {
                                OrderSubmitPresenter.this.view.updateAddress(address);
                                return address;
                            }
                        }
                        throw new SilentException("address is null");
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<ManagerAddress, BaseResponse<InitOrderBean>>() {
                    @Override
                    public BaseResponse<InitOrderBean> call(ManagerAddress address) {
                        try {
                            return ApiClient.getMedicalInterrogationApi()
                                    .initOrder(address.getProvinceId(), orderCode)
                                    .execute()
                                    .body();
                        } catch (IOException e) {
                            // As in the address request, an I/O failure becomes unchecked and goes
                            // to onError.
                            throw new IllegalArgumentException(e);
                        }
                    }
                })
                .map(new Func1<BaseResponse<InitOrderBean>, InitOrderBean>() {
                    @Override
                    public InitOrderBean call(BaseResponse<InitOrderBean> initOrderBeanBaseResponse) {
                        return ApiClient.pretreat(initOrderBeanBaseResponse);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<InitOrderBean>() {
                    @Override
                    public void onNext(InitOrderBean orderBean) {
                        view.updateUi(orderBean);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void createOrder(String addressId, String orderCode) {
        view.showProgress(true);
        ApiClient.getMedicalInterrogationApi()
                .initOrderDirectly(addressId, orderCode)
                .map(new Func1<BaseResponse<InitOrderBean>, InitOrderBean>() {
                    @Override
                    public InitOrderBean call(BaseResponse<InitOrderBean> initOrderBeanBaseResponse) {
                        return ApiClient.pretreat(initOrderBeanBaseResponse);
                    }
                })
                .subscribe(new CallBack<InitOrderBean>() {
                    @Override
                    public void onNext(InitOrderBean orderBean) {
                        view.updateUi(orderBean);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
    }

    @Override
    public void placeOrder(String orderCode,
                           String doctorUserId,
                           String doctorTemplateId,
                           String recordUserId,
                           String address,
                           String des) {
        view.showProgress(true);
        ApiClient.getMedicalInterrogationApi()
                .placeOrder(orderCode, doctorUserId, doctorTemplateId, recordUserId, address, des)
                .map(new Func1<BaseResponse<PlaceOrderBean>, PlaceOrderBean>() {
                    @Override
                    public PlaceOrderBean call(BaseResponse<PlaceOrderBean> response) {
                        return ApiClient.pretreat(response);
                    }
                })
                .subscribe(new CallBack<PlaceOrderBean>() {
                    @Override
                    public void onNext(PlaceOrderBean orderBean) {
                        view.placeOrderSuccess(orderBean);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
    }

    @Override
    public void getPayInfo(final String serialNo, final PlaceOrderBean placeOrderBean) {
        final String defaultProductCode = PayUtils.ProductCode.DIABETE_ORDER.getType();
        PayUtils
                .getProductCode(PayUtils.ProductCode.DIABETE_ORDER)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            startPay(s, serialNo, placeOrderBean);
                        } else {
                            startPay(defaultProductCode, serialNo, placeOrderBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        startPay(defaultProductCode, serialNo, placeOrderBean);
                    }
                });
    }

    private void startPay(String payProductCode, String serialNo, PlaceOrderBean orderBean) {
        // Reads the current user's id at call time and takes ordersCode from the placed order. The
        // store name and the two empty strings are fixed arguments, and the unwrapped string reply
        // goes to view.toPay together with the order.
        final String userId = AccountService.getInstance().getUserInfoImmediately().getUserid();
        final String ordersCode = orderBean.getOrdersCode();
        view.showProgress(true);
        ApiClient.getMedicalInterrogationApi()
                .orderPay(userId, ordersCode, "示例商城", "", "", serialNo, payProductCode)
                .map(new Func1<BaseResponse<String>, String>() {
                    @Override
                    public String call(BaseResponse<String> response) {
                        return ApiClient.pretreat(response);
                    }
                })
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onNext(String s) {
                        view.toPay(orderBean, s);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
    }

    private String buildSignParams(Map<String, String> requestParams, String key) {
        // Copies the parameters into a SortedMap so generateSign sees them in key order whatever
        // map type is passed in.
        SortedMap<String, String> sortedParams = new TreeMap<>();
        for (String name : requestParams.keySet()) {
            sortedParams.put(name, requestParams.get(name));
        }
        return generateSign(sortedParams, key);
    }

    /**
     * 根据参数生成签名值
     *
     * @param params 所有需要签名的参数
     * @return signValue 所有参数的签名值
     */
    private String generateSign(SortedMap<String, String> params, String key) {
        //所有参数进行拼接
        StringBuffer sb = new StringBuffer();
        // Appends "k=v&" for each entry whose value is non-null and non-empty, and skips keys
        // named sign or key so neither enters the joined parameters.
        Set es = params.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            if (null != v && !"".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        // With a key, the string ends in "&key=KEY". Without one, the trailing '&' is removed; for
        // example, {a=1, b=""} with no key gives "a=1".
        if (!"".equals(key) && key != null) {
            sb.append("key=" + key);
        } else {
            sb.replace(sb.length() - 1, sb.length(), "");
        }

        // The MD5Util result is upper-cased before it is used as the sign parameter.
        return MD5Util.md5(sb.toString()).toUpperCase();
    }
}
