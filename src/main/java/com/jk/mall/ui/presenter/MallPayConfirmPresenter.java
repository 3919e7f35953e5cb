/*
 * Fetches payment parameters for a committed batch of orders from two back ends, WeChat and
 * Alipay, and passes each result to the view. The WeChat request sends a JSON body holding login
 * data, a timestamp and the order ids joined with commas. The Alipay request sends the order ids
 * as a JSON array, along with a signature computed over the parameters in sorted key order. Both
 * requests join one CompositeSubscription, which onUnSubscribe clears, and any failure reaches the
 * view as a null result.
 */
package com.jk.mall.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.core.context.ContextManager;
import com.jk.mall.model.MallAliPayBean;
import com.jk.mall.model.MallOrder;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.model.MallWeixinBean;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.core.ModelTransferPay;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.net.service.MallWxPayService;
import com.jk.mall.ui.contract.MallPayConfirmContract;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.SignUtils;
import com.jk.mall.utils.UniquedidUtils;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MallPayConfirmPresenter implements MallPayConfirmContract.Presenter {

    /**
     * Holds every request still in flight, so that onUnSubscribe can cancel them all at once.
     */
    private CompositeSubscription subscriptions;

    private MallPayConfirmContract.IView view;

    public MallPayConfirmPresenter(MallPayConfirmContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void getWxPayInfo(MallOrderCommit mallOrderCommit) {

        // For a null or empty commit this is "", and the request is still sent with an empty
        // orderId.
        String orderIds = joinOrderIds(mallOrderCommit);

        String loginName = MallLoginUtils.loginName;
        String timestamp = MallDateUtils.getTimeStamp();

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged, so the body goes out with whatever fields were put
        // before it.
        try {
            jsonObject.put("accesstoken", MallLoginUtils.accessToken);
            jsonObject.put("loginName", loginName);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("orderId", orderIds);
            jsonObject.put("paySource", "shoujitangbao");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = jsonObject.toString();
        subscriptions.add(MallWxPayService
                .getApi().
                        getWxInfo(body).
                        map(new ModelTransferPay<MallWeixinBean>())
                .subscribe(new Action1<MallWeixinBean>() {
                    @Override
                    public void call(MallWeixinBean weixinBean) {
                        view.wxPayResult(weixinBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are passed on as null, so the view must treat a null bean as a
                        // failed request.
                        view.wxPayResult(null);
                    }
                }));

    }

    @Override
    public void getAliPayInfo(MallOrderCommit mallOrderCommit) {
        String orderIds = buildOrderIdsJson(mallOrderCommit);
        String uniquedidStr = UniquedidUtils.getUniqueId(ContextManager.getContext());
        String loginName = MallLoginUtils.loginName;
        // TreeMap passes the parameters to SignUtils in key order rather than in insertion order.
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("uniquedid", uniquedidStr);
        map.put("loginName", loginName);
        // These literals are repeated as arguments to getAlipayInfo below, and both must change
        // together, or the sign will cover values other than the ones sent.
        map.put("versionCode", "10");
        map.put("deviceType", "5");
        map.put("orderIds", orderIds);
        String sign = SignUtils.getSign(map, MallLoginUtils.accessToken);
        subscriptions.add(MallAddressService.getMallApi().getAlipayInfo(uniquedidStr, loginName, "10", "5", orderIds, sign)
                .map(new ModelTransfer<MallAliPayBean>())
                .subscribe(new Action1<MallAliPayBean>() {
                    @Override
                    public void call(MallAliPayBean mallAliPayBean) {
                        view.aliPayResult(mallAliPayBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.aliPayResult(null);
                    }
                }));
    }

    /**
     * Returns null for a null or empty commit, otherwise a JSON array of id strings: orders 12 and
     * 34 give ["12","34"]. Each order must have a non-null id, since toString is called on it.
     */
    private String buildOrderIdsJson(MallOrderCommit mallOrderCommit) {
        String orderIds = null;
        if (mallOrderCommit == null || mallOrderCommit.getOrderLists() == null
                || mallOrderCommit.getOrderLists().size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        List<MallOrder> orderList = mallOrderCommit.getOrderLists();
        for (MallOrder mallOrder : orderList) {
            jsonArray.put(mallOrder.getOrderId().toString());
        }
        orderIds = jsonArray.toString();
        return orderIds;
    }

    /**
     * Returns "" for a null or empty commit. Orders 12 and 34 build "12,34," first, and the
     * trailing comma is then cut to give "12,34".
     */
    private String joinOrderIds(MallOrderCommit mallOrderCommit) {
        String orderIds = "";
        if (mallOrderCommit == null || mallOrderCommit.getOrderLists() == null
                || mallOrderCommit.getOrderLists().size() == 0) {
            return orderIds;
        }
        List<MallOrder> orderList = mallOrderCommit.getOrderLists();
        for (MallOrder mallOrder : orderList) {
            orderIds += mallOrder.getOrderId().toString() + ",";
        }
        // Each order in the loop appends a comma, so a non-empty string always ends with one to
        // remove.
        if (!TextUtils.isEmpty(orderIds)) {
            orderIds = orderIds.substring(0, orderIds.length() - 1);
        }
        return orderIds;
    }


    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every request but keeps the container usable, so the presenter can
        // start new requests afterwards.
        this.subscriptions.clear();
    }
}
