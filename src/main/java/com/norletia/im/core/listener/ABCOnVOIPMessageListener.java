/*
 * Call signalling listener. initCall hands over the IM token, onRecMsg gets live control signals,
 * and push messages arrive singly or as a synced list.
 */
package com.norletia.im.core.listener;

import com.norletia.im.core.message.system.ABCVOIPControlMessage;
import com.norletia.im.mo.ABCPushMessage;

import java.util.List;

/**
 * 音视频通话信令监听
 */
public interface ABCOnVOIPMessageListener {
    /**
     * 登录成功后回调，token 为当前 IM token
     */
    void initCall(String token);

    void onRecMsg(ABCVOIPControlMessage message);

    void onRecPushMsg(ABCPushMessage message);

    void onSyncPushMsg(List<ABCPushMessage> messages);
}
