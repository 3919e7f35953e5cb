/*
 * Adapts UMShareAPI authorization callbacks to ThirdLoginCallBack. It turns the platform's
 * user-info map into an UmengThirdLoginModel and passes platform names as SHARE_MEDIA strings.
 */
package com.jk.umeng;

import com.jk.umeng.model.UmengThirdLoginModel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 授权listener
 */
class ThirdLoginAuthListener implements UMAuthListener {

    private ThirdLoginCallBack callBack;

    public ThirdLoginAuthListener(ThirdLoginCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (callBack != null) {
            callBack.onStart(share_media.toString());
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // A null map ends the login without any callback to the caller.
        if (map != null) {
            String uid = null;
            String nickName = null;
            String gender = null;
            String iconurl = null;

            if (map != null) {
                gender = map.get("gender");
                // Only the value "男" becomes "0"; any other value, including a missing gender,
                // becomes "1".
                gender = "男".equals(gender) ? "0" : "1";
                nickName = map.get("name");
                iconurl = map.get("iconurl");
                uid = map.get("uid");
                // For WEIXIN the id comes from the "openid" key, replacing the "uid" value.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    uid = map.get("openid");
                }
            }
            if (callBack != null) {
                UmengThirdLoginModel model = new UmengThirdLoginModel();
                model.setNickName(nickName);
                model.setOpenId(uid);
                model.setSex(gender);
                model.setHeadImg(iconurl);
                callBack.onComplete(model);
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // ThirdLoginHelper also calls this directly with an UmengException when the platform app
        // is missing, so that message reaches onError.
        throwable.printStackTrace();
        if (callBack != null) {
            callBack.onError(share_media.toString(), throwable.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if (callBack != null) {
            callBack.onCancel(share_media.toString());
        }
    }
}
