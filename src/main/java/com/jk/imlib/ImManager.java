/*
 * Abstract entry point to the IM layer. It combines the SDK's conversation, notify, receive and
 * send listener interfaces with the calls an app needs: init, login and logout, user info and
 * role, context, and cache clearing. The static accessor always returns the ImManagerEx singleton,
 * so every caller shares one state.
 */
package com.jk.imlib;

import android.app.Application;
import android.content.Context;

import com.norletia.im.core.listener.ABCOnConversationListener;
import com.norletia.im.core.listener.ABCOnMessageNotifyListener;
import com.norletia.im.core.listener.ABCOnReceiveMessageListener;
import com.norletia.im.core.listener.ABCOnSendMessageListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.mo.ABCUserInfo;
import com.jk.imlib.bean.PushInfo;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.bean.UserRoleType;

public abstract class ImManager implements ABCOnConversationListener, ABCOnMessageNotifyListener,
        ABCOnReceiveMessageListener, ABCOnSendMessageListener {
    /**
     * Returns the subclass singleton, so code typed against ImManager still reaches the concrete
     * state kept in ImManagerEx.
     */
    public static ImManagerEx getInstance() {
        return ImManagerEx.getInstance();
    }

    /**
     * 初始化
     *
     * @param application
     * @param isDebug     测试环境or正式环境
     */
    public abstract void init(Application application, boolean isDebug);

    /**
     * 登录
     */
    public abstract void login(String uid, String imToken, UserMo UserMo, PushInfo pushInfo);

    /**
     * 登出
     */
    public abstract void loginOut(ABCResultCallback abcResultCallback);

    /**
     * Sets the SDK-level user directly. The UserMo overload below also persists the user and
     * derives the role.
     */
    public abstract void setUserInfo(ABCUserInfo userInfo);

    public abstract void setUserInfo(UserMo UserMo);

    /**
     * May return null when no user has been set or stored.
     */
    public abstract UserMo getUserInfo();

    public abstract UserRoleType getUserRole();

    public abstract Context getContext();

    public abstract void clearCacheData();
}
