// Stand-in for Huawei Mobile Services (com.huawei.hms), which is not served: called members only.
package com.huawei.hms.api;

/**
 * Result codes of the HMS availability check.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;

    public static final int SERVICE_MISSING = 1;
}
