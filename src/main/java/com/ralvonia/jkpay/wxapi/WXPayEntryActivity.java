/*
 * Activity that the WeChat open SDK calls back into with a payment result. onCreate and
 * onNewIntent both pass their intent to the IWXAPI, which then calls onResp. onResp relays the
 * result as a local broadcast and closes the screen.
 */
package com.ralvonia.jkpay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralvonia.jkpay.config.ConstantValues;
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
        wxApi = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, ConstantValues.WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent);
        // wxApi is assigned only in onCreate, so handling is skipped while it is still null.
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5 = pay response
        if (resp.getType() == 5) {
            Intent intent = new Intent();
            intent.setAction("com.ralvonia.jkpay.pay.WxPayEx.PayBroadcastReceiver");
            // Receivers read errCode under the key "code" and the message under "errStr", and they
            // get the intent only if they registered for this exact action.
            intent.putExtra("code", resp.errCode);
            intent.putExtra("errStr", resp.errStr);
            LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
            // Finishes only after a pay response; other response types leave the activity open.
            finish();
        }
    }
}
