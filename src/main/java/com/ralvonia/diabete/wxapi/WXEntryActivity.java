/*
 * Declares an activity that inherits all of its WeChat callback handling from WXCallbackActivity
 * and adds nothing.
 */
package com.ralvonia.diabete.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
