/*
 * Callbacks for outgoing messages, screenshots, saved previews, saved whiteboards and a loading
 * indicator.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

public interface ABCWBUIBrigde {
    void sendMsg(String msg, int type);

    void onScreenShot(String path);

    void onPreviewSaved(boolean saved, String path);

    void onWhiteboardSaved(boolean success, String criUrl, String orgUrl, String savePath, String pureViewUrl);

    void showLoading(boolean show);
}
