// Stand-in for the Alipay SDK, which is not served: which Alipay environment payments go to.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        ONLINE,
        SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum env) {
        // The value is only stored; with no real payment, choosing the sandbox changes nothing.
        EnvUtils.env = env;
    }
}
