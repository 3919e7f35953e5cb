// Stand-in for the Alipay SDK, which is not served: no payment can be made here, so every payment answers
// "cancelled by the user" (6001) unless a test's own call sets the status the next payment answers.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static String nextStatus;

    /** For a test: the status (e.g. "9000" paid, "8000" waiting, "4000" failed) the next pay() answers, once. */
    public static synchronized void setNextResultStatus(String status) {
        nextStatus = status;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus != null ? nextStatus : CANCELLED;
        nextStatus = null;
        return status;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's call and answers in its "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean showLoading) {
        // This answers at once without opening Alipay; on 9000 the result is the order string
        // itself, not the SDK's signed response.
        String status = takeStatus();
        String memo = CANCELLED.equals(status) ? "用户中途取消" : "";
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
