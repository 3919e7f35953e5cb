// Stand-in for the Umeng social SDK (share and third-party login), which is not served: the platforms the app names.
package com.umeng.socialize.bean;

/**
 * Only five platforms, far fewer than the Umeng enum.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
