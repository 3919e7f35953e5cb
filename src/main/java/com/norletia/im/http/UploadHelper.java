/*
 * Uploads the file behind an image, audio or video message over its own RestClient and reports
 * progress and the outcome through each message's callback. Every upload gets an id from
 * nextUploadId, stored with its UploadTask in pendingUploads. That id is passed both as the
 * request's what value and to the file part's progress hook, so the listener methods here can find
 * the task again by it. Images and videos can take two steps under one id, the main file and then
 * the thumbnail, with onSuccess coming only after the second. A task leaves the map once it
 * succeeds or fails.
 */
package com.norletia.im.http;

import android.text.TextUtils;

import com.norletia.im.core.im.MessageContentManager;
import com.norletia.im.core.listener.ABCResultUploadCallback;
import com.norletia.im.core.message.content.ABCMediaContent;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.http.rest.RequestListener2;
import com.norletia.im.http.rest.Response2;
import com.norletia.im.http.rest.RestClient;
import com.norletia.im.http.rest.StringRequest;
import com.norletia.im.mo.ABCMediaMo;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ABCImageMIME;
import com.norletia.im.util.ABCPreferencesUtil;
import com.norletia.im.util.ALog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类描述：上传工具类
 *
 */
public class UploadHelper implements RequestListener2<String>, ProgressListener {
    private static final String TAG ="ABCUploadHelp";

    /**
     * A separate client started for this helper with backOff 1; every upload here goes through it.
     */
    private RestClient restClient = HttpFacade.newRestClient(1);
    /**
     * Keyed by upload id. Entries are added when an upload is queued and removed on success,
     * failure or error. A task whose thumbnail is still pending stays in the map under the same
     * id.
     */
    private final Map<Integer, UploadTask> pendingUploads = new LinkedHashMap<Integer, UploadTask>();
    /**
     * Incremented before use, so the first upload gets id 1.
     */
    private int nextUploadId = 0;

    private String baseUrl = "";

    public UploadHelper(String baseUrl){
        this.baseUrl = baseUrl;
    }

    /**
     * Per-upload state. uploadThumbAfterMain means a thumbnail still has to follow the main file,
     * and isThumbUpload is set while the request under this id is the thumbnail.
     */
    static class UploadTask {
        boolean uploadThumbAfterMain = false;
        boolean isThumbUpload = false;
        int uploadId;
        ABCMessage message;
        ABCMediaContent mediaContent;
        ABCResultUploadCallback<ABCMessage> callback;

        /**
         * uploadId keeps its default 0 here and is only filled in by onSucceed just before a
         * thumbnail request.
         */
        public UploadTask(ABCMessage message, ABCMediaContent mediaContent,boolean uploadThumbAfter, ABCResultUploadCallback<ABCMessage> callback) {
            this.message = message;
            this.mediaContent = mediaContent;
            this.callback = callback;
            this.uploadThumbAfterMain = uploadThumbAfter;
        }
    }



    /**
     * 图片有大图和缩略图需要上传
     * 大图上传成功后，如有缩略图路径，再上传缩略图
     */
    public void uploadImage(final ABCMessage message, final ABCImageMessage imageContent, final ABCResultUploadCallback<ABCMessage> callback) {
        // path stays empty unless a branch below sets it; when a file path is present, every
        // branch that falls through to the upload does set it.
        String path = "";
        //进行了赋值设置，表示缩略图上传
        boolean uploadMainImageOrThumbImage = false;
        // With a local file path, the cases run as follows. If url and thumbUrl are both set,
        // nothing is sent and onSuccess fires at once. If url is set but thumbUrl is not, the main
        // file is sent again with no thumbnail step. If there is no url, the main file is sent and
        // the thumbnail step is queued only when thumbPath is set. Without a file path, an
        // existing url counts as success; otherwise the callback gets FILE_IS_EMPTY.
        if (!TextUtils.isEmpty(imageContent.getFilePath())) {
            if (!TextUtils.isEmpty(imageContent.getUrl())) {
                if (!TextUtils.isEmpty(imageContent.getThumbUrl())) {
                    //大图有 ，缩略图有 两者都有，标示上传成功
                    callback.onSuccess(message);
                    return;
                } else {
                    if (!TextUtils.isEmpty(imageContent.getFilePath())) {
                        //只有大图，并且没有缩略图，把大图赋值给path
                        path = imageContent.getFilePath();
                    } else {
                        callback.onSuccess(message);
                        return;
                    }
                }
            } else {
                //大图还没有上传
                if (!TextUtils.isEmpty(imageContent.getFilePath())) {
                    //有缩略图路径时，大图上传成功后再上传缩略图
                    uploadMainImageOrThumbImage = !TextUtils.isEmpty(imageContent.getThumbPath());
                    path = imageContent.getFilePath();
                }
            }
            //上传添加到异步队列，等待回调
            nextUploadId++;
            pendingUploads.put(nextUploadId, new UploadTask(message, imageContent, uploadMainImageOrThumbImage,callback));
            StringRequest uploadRequest = new StringRequest(baseUrl + "images", HttpMethod.POST);
            addAuthHeader(uploadRequest);
            File uploadFile = new File(path);
            FilePart filePart = new FilePart(uploadFile);
            filePart.attachProgress(nextUploadId, this);  //进度回调
            // The MIME type is derived from the file itself through ABCImageMIME.
            uploadRequest.setFileBody(filePart, ABCImageMIME.getMimeType(uploadFile));
            restClient.add(nextUploadId, uploadRequest, this);
        } else {
            if (!TextUtils.isEmpty(imageContent.getUrl())) {
                callback.onSuccess(message);
            } else {
                callback.onError(ABCErrorCode.FILE_IS_EMPTY, message);
            }
        }

    }

    /**
     * Reuses the main upload's id, so the same UploadTask receives the thumbnail result. Setting
     * isThumbUpload first keeps thumbnail progress out of the callback and makes onSucceed store
     * the result as the thumbnail URL.
     */
    private void uploadThumbnail(UploadTask task) {
        task.isThumbUpload = true;
        StringRequest uploadRequest = new StringRequest(baseUrl + "images", HttpMethod.POST);
        addAuthHeader(uploadRequest);
        File uploadFile = new File(task.mediaContent.getThumbPath());
        FilePart filePart = new FilePart(uploadFile);
        filePart.attachProgress(task.uploadId, this);
        uploadRequest.setFileBody(filePart, ABCImageMIME.getMimeType(uploadFile));
        restClient.add(task.uploadId, uploadRequest, this);
    }

    public void uploadAudio(final ABCMessage message, final ABCAudioMessage audioContent, final ABCResultUploadCallback<ABCMessage> callback) {

        // With no file path the method returns without invoking the callback.
        if (!TextUtils.isEmpty(audioContent.getFilePath())) {
            nextUploadId++;
            // Audio has no thumbnail step, so one successful response completes the task.
            pendingUploads.put(nextUploadId, new UploadTask(message, audioContent,false, callback));
            StringRequest uploadRequest = new StringRequest(baseUrl + "audios", HttpMethod.POST);
            addAuthHeader(uploadRequest);
            File uploadFile = new File(audioContent.getFilePath());
            FilePart filePart = new FilePart(uploadFile);
            filePart.attachProgress(nextUploadId, this);
            try {
                // Audio and video both send application/plain as the body type instead of a type
                // derived from the file.
                uploadRequest.setFileBody(filePart, "application/plain");
                restClient.add(nextUploadId, uploadRequest, this);
            } catch (Exception e) {

            }
        }
    }

    public void uploadVideo(final ABCMessage message, final ABCVideoMessage videoContent, final ABCResultUploadCallback<ABCMessage> callback) {

        if (!TextUtils.isEmpty(videoContent.getFilePath())) {
            String path = "";
            //进行了赋值设置，表示缩略图上传
            boolean uploadMainImageOrThumbImage = false;
            // Same decisions as for images, except that a video with no url always gets the
            // thumbnail step, whether or not a thumbnail path is set.
            if (!TextUtils.isEmpty(videoContent.getUrl())) {
                if (!TextUtils.isEmpty(videoContent.getThumbUrl())) {
                    //大图有 ，缩略图有 两者都有，标示上传成功
                    callback.onSuccess(message);
                    return;
                } else {
                    if (!TextUtils.isEmpty(videoContent.getFilePath())) {

                            path = videoContent.getFilePath();

                    } else {
                        callback.onSuccess(message);
                        return;
                    }
                }
            } else {
                //大图还没有上传
                if (!TextUtils.isEmpty(videoContent.getFilePath())) {
                    path = videoContent.getFilePath();
                    uploadMainImageOrThumbImage = true;
                }
            }

            nextUploadId++;
            pendingUploads.put(nextUploadId, new UploadTask(message, videoContent, uploadMainImageOrThumbImage,callback));

            File uploadFile = new File(path);
            FilePart filePart = new FilePart(uploadFile);
            filePart.attachProgress(nextUploadId, this);
            StringRequest uploadRequest = new StringRequest(baseUrl + "videos", HttpMethod.POST);
            addAuthHeader(uploadRequest);
            try {
                uploadRequest.setFileBody(filePart, "application/plain");
            } catch (Exception e) {
            }
            restClient.add(nextUploadId, uploadRequest, this);
        }
    }

    @Override
    public void onStart(int what) {
        ALog.d(TAG, "start", what);
    }

    @Override
    public void onCancel(int what) {
        ALog.d(TAG, "onCancel", what);
    }

    /**
     * Forwards progress only for the main file; while the thumbnail uploads under the same id,
     * nothing reaches the callback.
     */
    @Override
    public void onProgress(int what, int progress) {
        ALog.d(TAG, "onProgress", what, progress);
        //what 所指的progress 不是大图就是缩略图，只回调大图的进度
        UploadTask task = pendingUploads.get(what);
        if (!task.isThumbUpload){
            task.callback.onProgress(progress,task.message);
        }
    }

    /**
     * An upload counts as done only when the response succeeded with HTTP 200 and its JSON parses
     * to an ABCMediaMo with a non-empty url. Anything else reports NET_ERROR and drops the task.
     */
    @Override
    public void onSucceed(int what, Response2<String> response) {
        ALog.d("zc", response.getResult(),response.isSucceed(),response.responseCode());
        if (response.isSucceed() && response.responseCode() == 200) {
            //上传成功
            ALog.d(TAG, "onSucceed", what);

            UploadTask uploadTask = pendingUploads.get(what);
            ABCMediaContent mediaContent = uploadTask.mediaContent;
            ABCMessage message = uploadTask.message;
            // The body is parsed with the shared Gson into ABCMediaMo, and only its url is used.
            ABCMediaMo mediaMo = MessageContentManager.getInstance().getGson().fromJson(response.getResult(), ABCMediaMo.class);
            if (mediaMo != null && !TextUtils.isEmpty(mediaMo.getUrl())) {
              // Worked case for an image with a thumbnail path. The first 200 response stores the
              // main url, clears uploadThumbAfterMain, sends the thumbnail under the same id and
              // returns without calling back. The second response finds the flag cleared and
              // isThumbUpload set, stores the thumbnail url and only then calls onSuccess.
              if (uploadTask.uploadThumbAfterMain){ //如果正处于第一步大图上传状态，发现需要缩略图，先上传图片，然后再回调
                  uploadTask.uploadThumbAfterMain = false;
                  // Recorded on the task because uploadThumbnail reads the id from there.
                  uploadTask.uploadId = what;
                  mediaContent.setUrl(mediaMo.getUrl());
                  if (mediaContent instanceof ABCImageMessage){
                    uploadThumbnail(uploadTask);
                  }else if (mediaContent instanceof ABCVideoMessage){
                    uploadThumbnail(uploadTask);
                  }
                  return;
              }
                if (uploadTask.isThumbUpload) {
                    mediaContent.setThumbUrl(mediaMo.getUrl());
                } else {
                    ALog.e(TAG,"onSucceed","set url",mediaMo.getUrl());
                    //这个时候缩略图上传还没有设置true的状态
                    mediaContent.setUrl(mediaMo.getUrl());
                    uploadTask.isThumbUpload = false;
                }
                // The updated content is set back on the message before onSuccess, so the callback
                // sees the new URLs.
                message.setMessageContent(mediaContent);
                uploadTask.callback.onSuccess(message);
                pendingUploads.remove(what);
            } else {
                //服务器出现问题 没有检测正确
                ALog.e(TAG, "onFailed", what);
                uploadTask.callback.onError(ABCErrorCode.NET_ERROR, uploadTask.message);
                pendingUploads.remove(what);
            }

        } else {
            //上传失败
            ALog.e(TAG, "onFailed", what);
            // remove returns the task, so lookup and cleanup happen in one step here.
            UploadTask uploadTask = pendingUploads.remove(what);
            uploadTask.callback.onError(ABCErrorCode.NET_ERROR, uploadTask.message);
        }
    }

    /**
     * The task, if still pending, reports NET_ERROR and is dropped; a null callback is skipped,
     * and an unknown id is ignored.
     */
    @Override
    public void onFailed(int what, Response2<String> response) {
        ALog.e(TAG, "onFailed", what);
        UploadTask uploadTask = pendingUploads.get(what);
        if (uploadTask != null) {
            if (uploadTask.callback != null) {
                uploadTask.callback.onError(ABCErrorCode.NET_ERROR, uploadTask.message);
            }
            pendingUploads.remove(what);
        }
    }

    @Override
    public void onFinish(int what) {
        ALog.d(TAG, "onFinish upload", what);
    }

    /**
     * Exceptions during the request report UNKNOWN rather than NET_ERROR; an id with no pending
     * task is ignored.
     */
    @Override
    public void onError(int what, Exception e) {
        ALog.e(TAG, "onError", what, e.getMessage());
        UploadTask uploadTask = pendingUploads.get(what);
        if (uploadTask != null) {
            uploadTask.callback.onError(ABCErrorCode.UNKNOWN, uploadTask.message);
            pendingUploads.remove(what);
        }
    }


    /**
     * Add the auth header.
     */
    private void addAuthHeader(StringRequest request) {
        // The token is read per request, as in DeviceHttpClient, so a refreshed token applies to
        // the next upload.
        String token = ABCPreferencesUtil.getInstance().getABCToken();
        request.addHeader("Authorization", "Bearer " + token);
    }
}
