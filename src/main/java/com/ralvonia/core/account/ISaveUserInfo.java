package com.ralvonia.core.account;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * 用户信息本地存储，由 AccountService 在主进程中调用
 */
public interface ISaveUserInfo {

    /**
     * 读取本地保存的用户信息，未登录时返回 null
     */
    UserInfo readFromStaticStorage();

    /**
     * 保存用户信息
     */
    void writeToStaticStorage(UserInfo userInfo);

    /**
     * 删除本地保存的用户信息
     */
    void removeFromStaticStorage();
}
