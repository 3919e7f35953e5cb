/*
 * Callback contract for received messages, each marked offline or live, plus a signal when sync
 * finishes.
 */
package com.norletia.im.core.listener;

import com.norletia.im.core.message.system.ABCMessage;

public interface ABCOnReceiveMessageListener {

    void onReceived(ABCMessage message, boolean isOffline);

    void onSyncEnd();

}
