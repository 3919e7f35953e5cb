// Stand-in for Huawei Mobile Services (com.huawei.hms), which is not served: called members only.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reports HMS as available only when the HMS core package is installed on the device.
 */
public class HuaweiApiAvailability {

    private static final String HMS_PACKAGE = "com.huawei.hwid";

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            // Installation only; HMS also returns codes for a disabled or outdated HMS Core.
            context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
