// Stand-in for Huawei Mobile Services (com.huawei.hms), which is not served: called members only.
package com.huawei.hms.support.api.push;

/**
 * Result of an HMS push token request.
 */
public class TokenResult {
}
