/*
 * Loads paged order lists and starts payment of a waiting order for a MallMyOrderListContract
 * view. Both requests read the access token from MallLoginUtils, take the current timestamp and
 * add fixed deviceType and versionCode strings. They sign the sorted parameter map with
 * SignUtils.getSign and send those values plus the signature. ModelTransfer unwraps the results,
 * and ErrorAction turns errors into message strings for the view. Subscriptions sit in a
 * CompositeSubscription that onUnSubscribe clears: running requests are cancelled, but the
 * composite still accepts later ones.
 */
package com.jk.mall.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallAllOrder;
import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallMyOrderListContract;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.SignUtils;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MallMyOrderListPresenter implements MallMyOrderListContract.Presenter {
    private MallMyOrderListContract.IView view;
    private CompositeSubscription subscriptions;

    public MallMyOrderListPresenter(MallMyOrderListContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * 获取订单列表
     *
     * @param orderType   订单类型
     * @param loginName   登录名
     * @param currentPage 当前页
     * @param pageRows    每页条数
     */
    @Override
    public void getOrderList(String orderType, String loginName, String currentPage, String pageRows) {
        String timeStamp = MallDateUtils.getTimeStamp();
        String deviceType = "5";
        String versionCode = "10";
        // The token is read from the static field at call time, so each request signs with
        // whatever token is current when it is made.
        String accessToken = MallLoginUtils.accessToken;
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("deviceType", deviceType);
        treeMap.put("timestamp", timeStamp);
        treeMap.put("versionCode", versionCode);
        // The signed keys are all lowercase ("currentpage", "pagerows"), while the page values are
        // passed to getOrderList in the same positions as the call arguments; orderType is sent
        // with the request but is not one of the six signed entries.
        treeMap.put("currentpage", currentPage);
        treeMap.put("pagerows", pageRows);
        String sign = SignUtils.getSign(treeMap, accessToken);

        Observable<MallBaseModel<MallAllOrder>> observable =
                MallAddressService.getMallApi().getOrderList(orderType, loginName, deviceType, timeStamp, versionCode, currentPage, pageRows, sign);
        subscriptions.add(observable
                .map(new ModelTransfer<>())
                .subscribe(new Action1<MallAllOrder>() {
                    @Override
                    public void call(MallAllOrder mallAllOrder) {
                        view.viewGetOrderListSuccess(mallAllOrder);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        LogUtils.i(errorMsg);
                        view.viewGetOrderListFailure(errorMsg);
                    }
                }));
    }

    /**
     * 付款
     * @param loginName 登录名
     * @param orderId   订单id
     */
    @Override
    public void orderWaitForPayPayRightNow(String loginName, String orderId) {
        view.showDialog("正在加载中");
        String timeStamp = MallDateUtils.getTimeStamp();
        String deviceType = "5";
        String versionCode = "10";
        String accessToken = MallLoginUtils.accessToken;
        // A single id becomes the JSON text of a one-element array, e.g. orderId "123" gives
        // [{"orderId":"123"}]; this exact string is both signed and sent, so the two match byte
        // for byte.
        String orderIds = buildOrderIdArray(orderId).toString();

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("deviceType", deviceType);
        treeMap.put("loginName", loginName);
        treeMap.put("timestamp", timeStamp);
        treeMap.put("versionCode", versionCode);
        treeMap.put("orderIds", orderIds);
        String sign = SignUtils.getSign(treeMap, accessToken);

        Observable<MallBaseModel<MallOrderCommit>> observable =
                MallAddressService.getMallApi().orderWaitForPayPayRightNow(loginName, deviceType, timeStamp, versionCode, orderIds, sign);
        subscriptions.add(
                observable.map(new ModelTransfer<>()).subscribe(new Action1<MallOrderCommit>() {
                    @Override
                    public void call(MallOrderCommit mallOrderCommit) {
                        // The dialog opened at the start of the method is closed on both the
                        // success and error paths before the view is updated.
                        view.dismissDialog();
                        view.viewOrderWaitForPayPayRightNowSuccess(mallOrderCommit);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        view.dismissDialog();
                        view.viewOrderWaitForPayPayRightNowFailure(errorMsg);
                    }
                }));

    }

    /**
     * Wraps one order id in the array-of-objects shape the payment request takes; if put throws
     * JSONException, the trace is printed and an empty array ("[]") is returned instead of
     * failing.
     */
    private JSONArray buildOrderIdArray(String orderId) {
        JSONArray orderArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            orderArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderArray;
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every tracked request but, unlike unsubscribe(), keeps the
        // composite usable, so the same presenter can start new requests after this call.
        subscriptions.clear();
    }
}
