/*
 * Another activity that adds nothing to the callback behaviour it inherits from
 * WXCallbackActivity.
 */
package com.ralvonia.diabete.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity_copy extends WXCallbackActivity {

}
