// Stand-in for the Umeng social SDK's WeChat callback screen, which is not served: it takes WeChat's answer and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once without reading WeChat's answer.
        finish();
    }
}
