/*
 * Fetches an order's state and logistics for the tracking screen. It signs a sorted map of the
 * login name, timestamp, fixed version and device type, order id and tracking number with the
 * caller's access token. It then sends those same values through MallAddressService and reports
 * either the unwrapped MallOrderLogistics or the error message to the view. Pending requests live
 * in a CompositeSubscription that onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.model.MallOrderLogistics;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallOrderLogisticsContract;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.SignUtils;

import java.util.TreeMap;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MallOrderLogisticsPresenter implements MallOrderLogisticsContract.Presenter {
    private MallOrderLogisticsContract.IView view;
    private CompositeSubscription subscriptions;

    public MallOrderLogisticsPresenter(MallOrderLogisticsContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * trackingNum is part of the signature, so the value signed and the value sent must be
     * identical, as they are here.
     */
    @Override
    public void getOrderStateAndLogistics(String loginName, String accessToken, String orderId, String trackingNum) {
        String timestamp = MallDateUtils.getTimeStamp();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("loginName", loginName);
        map.put("timestamp", timestamp);
        map.put("versionCode", "10");
        map.put("deviceType", "5");
        map.put("orderId", orderId);
        map.put("trackingNum", trackingNum);
        String sign = SignUtils.getSign(map, accessToken);
        subscriptions.add(MallAddressService.getMallApi().getOrderStateAndLogistics(loginName, "5", timestamp, "10", orderId, trackingNum, sign)
                .map(new ModelTransfer<MallOrderLogistics>())
                .subscribe(new Action1<MallOrderLogistics>() {
                    @Override
                    public void call(MallOrderLogistics mallOrderLogistics) {
                        view.viewGetOrderStateAndLogisticsSuccess(mallOrderLogistics);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.viewGetOrderStateAndLogisticsFailure(msg);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels pending requests but keeps the composite reusable for later calls.
        this.subscriptions.clear();
    }
}
