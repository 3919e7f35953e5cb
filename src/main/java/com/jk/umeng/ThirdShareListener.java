/*
 * Adapts Umeng's UMShareListener to ThirdShareCallback by passing each event on with the platform
 * converted to its string form. Every callback is skipped when no callback was given.
 */
package com.jk.umeng;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ThirdShareListener implements UMShareListener {

    /**
     * May be null; each method checks it before forwarding.
     */
    private ThirdShareCallback callback;

    public ThirdShareListener(ThirdShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.onStart(share_media.toString());
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.onResult(share_media.toString());
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (callback != null) {
            callback.onError(share_media.toString(), throwable);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.onCancel(share_media.toString());
        }
    }


}
