/*
 * Callback contract that receives a result code together with a Huawei push TokenResult.
 */
package com.norletia.im.push.platform.huawei.push.handler;

import com.huawei.hms.support.api.push.TokenResult;

public interface GetTokenHandler {
    void onResult(int resultCode, TokenResult tokenResult);
}
