/*
 * Reports this app's push tokens to the server and hands media uploads to a helper, all against
 * one base URL picked when the single instance is built. The constructor reads
 * ABCIMClient.eventMode to choose that URL and passes it to an UploadHelper, so the event mode has
 * to be set before the first getInstance call. postDeviceToken and removeDeviceToken go out on the
 * shared RequestQueue without waiting for a result. hasPostedDeviceToken instead runs its request
 * on the calling thread through HttpFacade.execute. Each token request carries a bearer header
 * read from ABCPreferencesUtil at send time.
 */
package com.norletia.im.http;

import android.text.TextUtils;

import com.norletia.im.control.PushUploadController;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.im.ABCPushType;
import com.norletia.im.core.im.MessageContentManager;
import com.norletia.im.core.listener.ABCOnPushTokenListener;
import com.norletia.im.core.listener.ABCResultUploadCallback;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.http.rest.RequestQueue;
import com.norletia.im.http.rest.Response2;
import com.norletia.im.http.rest.SimpleResponseListener;
import com.norletia.im.http.rest.StringRequest;
import com.norletia.im.mo.ABCPostDeviceToken;
import com.norletia.im.util.ABCPreferencesUtil;
import com.norletia.im.util.ALog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceHttpClient implements PushUploadController {
    //生产
    public static final String PRODUCTION_BASE_URL = "https://prod.example/";
    //开发
    public static final String DEV_BASE_URL = "https://dev.example/";

    /**
     * Used for any event mode other than DEV and PRD.
     */
    public static final String LOCAL_BASE_URL = "http://192.168.2.102:5000/";
    /**
     * Only one listener is kept: a later addPushTokenListener call replaces it, and while it is
     * null the token methods skip their notifications.
     */
    private ABCOnPushTokenListener pushTokenListener;


    /**
     * Backed by SingletonHolder, so the JVM builds the instance once, on the first call.
     */
    public static DeviceHttpClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Set once in the constructor. UploadHelper keeps its own copy, so reassigning this field
     * later redirects only the device token requests, not media uploads.
     */
    public String baseUrl = "";

    private static final String TAG = "ABCHttpClient";

    private DeviceHttpClient() {
        if (ABCIMClient.eventMode == ABCIMClient.EventMode.DEV) {
            baseUrl = DEV_BASE_URL;
        } else if (ABCIMClient.eventMode == ABCIMClient.EventMode.PRD) {
            baseUrl = PRODUCTION_BASE_URL;
        } else {
            baseUrl =LOCAL_BASE_URL;
        }

        // Media uploads share the base URL chosen above.
        uploadHelper = new UploadHelper(baseUrl);
    }


    @Override
    public void addPushTokenListener(ABCOnPushTokenListener listener) {
        pushTokenListener = listener;
    }

    //设备token
    @Override
    public void postDeviceToken(ABCPostDeviceToken postDeviceToken) {
        // The request object is built even for a null argument, but it is only sent inside the
        // null check below.
        StringRequest request = new StringRequest(baseUrl + "device/bind", HttpMethod.POST);
        if (postDeviceToken != null) {
            // Each push type with a non-empty token is announced to the listener before the
            // request is sent, whether or not the request later succeeds.
            if (!TextUtils.isEmpty(postDeviceToken.hwDeviceToken)) {
                if (pushTokenListener != null) {
                    pushTokenListener.onBindToken(ABCPushType.HUWEI, postDeviceToken.hwDeviceToken);
                }
            }
            if (!TextUtils.isEmpty(postDeviceToken.xmDeviceToken)) {
                if (pushTokenListener != null) {
                    pushTokenListener.onBindToken(ABCPushType.XIAOMI, postDeviceToken.xmDeviceToken);
                }
            }

            // Writes the app's package name into the caller's object before serialising, so it
            // goes into the JSON body and stays set on that object afterwards.
            postDeviceToken.packageName = ABCIMClient.getInstance().getContext().getPackageName();
            String content = MessageContentManager.getInstance().getGson().toJson(postDeviceToken);
            ALog.d("bind", content);
            request.setRequestBody(content, "application/json");
            addAuthHeader(request);

            // Queued with what value 0 and a listener that adds nothing to the default callbacks,
            // so the caller learns nothing of the outcome.
            RequestQueue.INSTANCE.add(0,request, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response2<String> response) {
                    super.onSucceed(what, response);
                }

                @Override
                public void onFailed(int what, Response2<String> response) {
                    super.onFailed(what, response);
                }
            });

        }

    }

    /**
     * Blocks the calling thread until the unbind request finishes and returns the server's success
     * flag. For example, a body of {"success":true} yields true. A null argument, a null or empty
     * result, a body without success, or unparsable JSON all yield false. Unlike postDeviceToken
     * it does not set packageName, and the listener hears onUnBindToken for each non-empty token
     * before the request goes out.
     */
    @Override
    public boolean hasPostedDeviceToken(ABCPostDeviceToken postDeviceToken) {
        boolean isPost = false;
        StringRequest request = new StringRequest(baseUrl + "device/unbind", HttpMethod.POST);
        if (postDeviceToken != null) {
            if(pushTokenListener!= null){
                if (!TextUtils.isEmpty(postDeviceToken.hwDeviceToken)) {
                    pushTokenListener.onUnBindToken(ABCPushType.HUWEI, postDeviceToken.hwDeviceToken);
                }
                if (!TextUtils.isEmpty(postDeviceToken.xmDeviceToken)) {
                    pushTokenListener.onUnBindToken(ABCPushType.XIAOMI, postDeviceToken.xmDeviceToken);
                }
            }
            String content = MessageContentManager.getInstance().getGson().toJson(postDeviceToken);
            request.setRequestBody(content, "application/json");
            addAuthHeader(request);


            Response2<String> response = HttpFacade.execute(request);
            if (response != null && !TextUtils.isEmpty(response.getResult())) {
                String responseResult = response.getResult();
                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    if (jsonObject.has("success")) {
                        isPost = jsonObject.getBoolean("success");
                    }
                } catch (JSONException e1) {
                }
            }

        }

        return isPost;
    }

    /**
     * Add the auth header.
     */
    private static void addAuthHeader(StringRequest request) {
        // Read on every call, so a token changed in preferences applies to the next request
        // without rebuilding this client.
        String token = ABCPreferencesUtil.getInstance().getABCToken();
        request.addHeader("Authorization", "Bearer " + token);
    }

    /**
     * The three media methods pass straight through to the shared UploadHelper, which tracks each
     * upload and reports back through the given callback.
     */
    @Override
    public void uploadImageMessage(ABCMessage message, ABCImageMessage imageContent, final ABCResultUploadCallback<ABCMessage> callback) {
        uploadHelper.uploadImage(message, imageContent, callback);
    }

    @Override
    public void uploadAudioMessage(ABCMessage message, ABCAudioMessage imageContent, final ABCResultUploadCallback<ABCMessage> callback) {
        uploadHelper.uploadAudio(message, imageContent, callback);
    }

    @Override
    public void uploadVideoMessage(ABCMessage message, ABCVideoMessage videoContent, final ABCResultUploadCallback<ABCMessage> callback) {
        uploadHelper.uploadVideo(message, videoContent, callback);
    }

    private UploadHelper uploadHelper;

    /**
     * Sends the unbind request asynchronously with no result handling and, unlike
     * hasPostedDeviceToken, without notifying the push-token listener.
     */
    @Override
    public void removeDeviceToken(ABCPostDeviceToken postDeviceToken) {
        StringRequest request = new StringRequest(baseUrl + "device/unbind", HttpMethod.POST);
        String content = MessageContentManager.getInstance().getGson().toJson(postDeviceToken);
        request.setRequestBody(content, "application/json");
        addAuthHeader(request);
        RequestQueue.INSTANCE.add(0,request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response2<String> response) {
                super.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response2<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    /**
     * Nested holder class defers creating the client until getInstance first touches it.
     */
    static class SingletonHolder {
        static final DeviceHttpClient instance = new DeviceHttpClient();
    }
}
