/*
 * Push receiver that handles no arrivals or clicks itself, returning false from both, and supplies
 * the current user from stored preferences.
 */
package com.jk.imlib.receiver;

import android.content.Context;

import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.receiver.ABCPushMessageReceiver;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.utils.PreferencesUtil;

public class JkPushReceiver  extends ABCPushMessageReceiver {
    /**
     * Set only when a notification is clicked, so getUserInfo reads preferences with the context
     * of the last click, and with null before any click.
     */
    private Context context;


    @Override
    public boolean onNotificationMessageArrived(Context context, ABCPushMessage abcPushMessage, String s) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, ABCPushMessage abcPushMessage, String from) {
        this.context=context;


        return false;
    }

    @Override
    public ABCUserInfo getUserInfo() {
        UserMo userMo= PreferencesUtil.getInstance(context).getUserInfo();
        return new ABCUserInfo(userMo.getUid(), userMo.getName(), userMo.getPortraitUri());
    }
}
