/*
 * Contract for uploading image, video and audio message content and for managing the device push
 * token. Each upload takes the ABCMessage together with its typed media content and reports
 * through an ABCResultUploadCallback typed with ABCMessage. Device tokens can be posted, removed
 * and checked with hasPostedDeviceToken.
 */
package com.norletia.im.control;

import com.norletia.im.core.listener.ABCOnPushTokenListener;
import com.norletia.im.core.listener.ABCResultUploadCallback;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.mo.ABCPostDeviceToken;

public interface PushUploadController {
    void uploadImageMessage(ABCMessage message, ABCImageMessage imageMessage, ABCResultUploadCallback<ABCMessage> callback);

    void uploadVideoMessage(ABCMessage message, ABCVideoMessage videoMessage, ABCResultUploadCallback<ABCMessage> callback);

    void uploadAudioMessage(ABCMessage message, ABCAudioMessage audioMessage, ABCResultUploadCallback<ABCMessage> callback);

    void addPushTokenListener(ABCOnPushTokenListener listener);
    /**
     * 上传设备token
     */
    void postDeviceToken(ABCPostDeviceToken deviceToken);

    void removeDeviceToken(ABCPostDeviceToken deviceToken);

    /**
     * Answers synchronously, unlike the upload methods.
     */
    boolean hasPostedDeviceToken(ABCPostDeviceToken deviceToken);
}
