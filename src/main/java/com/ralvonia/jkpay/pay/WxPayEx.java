/*
 * Starts a WeChat payment and routes the result back to the caller's PayListener. sendToWeixin
 * registers a one-shot local receiver for ACTION_WX_PAY, records the app id in ConstantValues,
 * then builds a PayReq from the order and sends it through IWXAPI. WXPayEntryActivity later
 * broadcasts the response code under that action. The receiver reports code 0 as success and any
 * other code as failure, then unregisters itself. The nested PayBroadcastReceiver reads the same
 * extras but reports to the static globalPayListener.
 */
package com.ralvonia.jkpay.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralvonia.jkpay.config.ConstantValues;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付拉起App
 */
public class WxPayEx {

    /**
     * The action string is shared with WXPayEntryActivity, so the sender and the receivers must
     * use this same value.
     */
    public static final String ACTION_WX_PAY = "com.ralvonia.jkpay.pay.WxPayEx.PayBroadcastReceiver";
    /** 静态广播接收使用的支付结果监听 */
    private static PayListener globalPayListener;
    private IWXAPI wxApi;
    private Context context;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver resultReceiver;
    /**
     * The receiver reads this field when the result arrives, so a later sendToWeixin call decides
     * which listener is told.
     */
    private PayListener payListener;

    public WxPayEx(Context context) {
        this.context = context;
    }

    /** 注册微信APPid */
    private void registerWxApp(final String appid) {
        // The receiver is registered before the request is sent, so it is already listening when
        // WXPayEntryActivity broadcasts.
        registerReceiver();

        // The id is stored so WXPayEntryActivity can build its own IWXAPI with it.
        ConstantValues.WX_APP_ID = appid;
        wxApi = WXAPIFactory.createWXAPI(this.context, appid);
        wxApi.registerApp(appid);
    }

    public void sendToWeixin(OrderPayBean bean, PayListener listener) {
        String appid = bean.getAppid();
        payListener = listener;
        this.registerWxApp(appid);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = bean.getPartnerid();
        request.nonceStr = bean.getNoncestr();
        request.sign = bean.getSign();
        request.timeStamp = bean.getTimestamp();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX(); //注意此处是bean.getPackageX()。因为 package也是java中的原生关键字，不能作为变量名

        wxApi.registerApp(appid);
        wxApi.sendReq(request);
    }

    /** 注册广播接收 */
    private void registerReceiver() {
        if (broadcastManager == null) {
            LocalBroadcastManager previous = broadcastManager;
            broadcastManager = LocalBroadcastManager.getInstance(context);
        }

        // Removes any receiver left from an earlier payment, so only the new one is registered.
        unregisterReceiver();
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // With no intent or no listener there is nothing to report, so the receiver only
                // removes itself.
                if (intent == null || payListener == null ) {
                    unregisterReceiver();
                    return;
                }

                // -1 is the fallback when the extra is missing and counts as failure; for example
                // code -2 becomes onPayFailure("-2", errStr).
                int code = intent.getIntExtra("code", -1);
                String errStr = intent.getStringExtra("errStr");
                if (code == 0) {//支付成功
                    payListener.onPaySuccess();
                } else {//支付失败
                    payListener.onPayFailure(String.valueOf(code), errStr);
                }
                // Unregistering after one result makes the receiver one-shot; the next
                // sendToWeixin registers a fresh one.
                unregisterReceiver();
            }
        };

        broadcastManager.registerReceiver(resultReceiver,
                new IntentFilter(WxPayEx.ACTION_WX_PAY));
    }

    /** 注销广播接收 */
    private void unregisterReceiver() {
        // Both fields must be set, because before the first registration there is nothing to
        // remove.
        if (broadcastManager != null && resultReceiver != null) {
            broadcastManager.unregisterReceiver(resultReceiver);
        }
    }

    /**
     * This receiver is not tied to an instance, so it reports to the static globalPayListener
     * rather than to payListener.
     */
    public static class PayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            int code = intent.getIntExtra("code", -1);
            String errStr = intent.getStringExtra("errStr");
            if (code == 0) {//支付成功
                globalPayListener.onPaySuccess();
            } else {//支付失败
                globalPayListener.onPayFailure(String.valueOf(code), errStr);
            }
        }
    }
}
