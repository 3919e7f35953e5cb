// Stand-in for the Umeng social SDK (share and third-party login), which is not served: sign-in options.
package com.umeng.socialize;

public class UMShareConfig {
    /**
     * Stored but never read by UMShareAPI in this stub.
     */
    boolean needAuthOnGetUserInfo;

    /** true: every getPlatformInfo asks the platform's client for authorisation again. */
    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
        this.needAuthOnGetUserInfo = needAuth;
    }
}
