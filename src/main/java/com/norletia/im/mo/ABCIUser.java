/*
 * Id, display name and avatar URL that the message list reads for each user it shows.
 */
package com.norletia.im.mo;

/**
 * 消息列表中显示的用户
 */
public interface ABCIUser {
    String getUid();

    String getDisplayName();

    String getAvatarUrl();
}
