/*
 * Implemented by the host app and handed to each provider by ABCMsgListAdapter.
 */
package com.norletia.imkit.commons;

import com.norletia.im.mo.ABCUserInfo;

/**
 * 显示消息时按用户 id 取用户信息，info 为消息自带的用户信息
 */
public interface ABCUserDataLoader {
    ABCUserInfo getUserInfoData(String id, ABCUserInfo info);
}
