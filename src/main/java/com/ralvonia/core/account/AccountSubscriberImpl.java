/*
 * Empty bodies for all AccountSubscriber callbacks, so a subclass overrides only the events it
 * needs.
 */
package com.ralvonia.core.account;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;

public class AccountSubscriberImpl implements AccountSubscriber {

    @Override
    public void update(JkObservable o, UserInfo data) {

    }

    @Override
    public void login(UserInfo userInfo) {

    }

    @Override
    public void logout(UserInfo userInfo) {

    }


}
