/*
 * Starts an Alipay payment and reports its outcome to a PayListener. toALiPay runs the blocking
 * PayTask.pay call on a new thread, then posts back to the activity's UI thread. There it parses
 * the result string and maps status 9000 to success, 8000 to waiting and anything else to failure.
 * setPayDebug switches the SDK between its sandbox and online environments.
 */
package com.ralvonia.jkpay.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.Result;

public class AlipayEx {

    private static final String successCode = "9000";
    private static final String waitingCode = "8000";

    /**
     * @param isDebug true 测试环境
     *                false 正式环境
     * */
    public static void setPayDebug(boolean isDebug) {
        EnvUtils.setEnv(isDebug ? EnvUtils.EnvEnum.SANDBOX : EnvUtils.EnvEnum.ONLINE);
    }

    public static void toALiPay(final Activity activity, final String sign, final PayListener listener) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow ends, which is why it runs on a
                // separate thread and not the main thread.
                PayTask aliPay = new PayTask(activity);
                String result = aliPay.pay(sign, true);
                // Posting back means every listener callback runs on the UI thread, so a listener
                // may update views directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Result payResult = new Result(result);
                        /**
                         9000	支付成功
                         8000	支付中间状态
                         其它   支付失败
                         */
                        String resultStatus = payResult.resultStatus;

                        if (TextUtils.equals(resultStatus, successCode)) {//支付成功
                            if (listener != null) {
                                listener.onPaySuccess();
                            }
                        } else if (TextUtils.equals(resultStatus, waitingCode)) {//支付中间状态
                            if (listener != null) {
                                listener.onWaiting();
                            }
                        } else {//支付失败
                            if (listener != null) {
                                // On failure the raw status goes out as the code, and the whole
                                // parsed result goes out as its text.
                                listener.onPayFailure(resultStatus, payResult.toString());
                            }
                        }
                    }
                });
            }
        };
        // Each call starts its own thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
