/*
 * Receives WeChat's payment result and forwards it inside the app as a local broadcast. On
 * creation the activity builds an IWXAPI from the app id held in ConstantValues and hands its
 * intent to it. The SDK then calls onResp, which rebroadcasts the error code and message under
 * WxPayEx.ACTION_WX_PAY and closes the activity.
 */
package com.ralvonia.diabete.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralvonia.jkpay.config.ConstantValues;
import com.ralvonia.jkpay.pay.WxPayEx;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the app id that WxPayEx.registerWxApp stored in ConstantValues when it started the
        // payment.
        wxApi = WXAPIFactory.createWXAPI(this, ConstantValues.WX_APP_ID);
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when this activity instance is
        // reused.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are forwarded, and only they finish the activity; for other response
        // types it stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            intent.setAction(WxPayEx.ACTION_WX_PAY);
            // The extra keys "code" and "errStr" must match the ones read by the receivers in
            // WxPayEx.
            intent.putExtra("code",baseResp.errCode);
            intent.putExtra("errStr",baseResp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }
}
