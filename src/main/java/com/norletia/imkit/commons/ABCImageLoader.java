/*
 * Implemented by the host app; ABCMsgListAdapter hands it to each provider to load message images
 * and sender avatars.
 */
package com.norletia.imkit.commons;

import android.widget.ImageView;

import com.norletia.im.mo.ABCIUser;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 消息列表中的图片加载，由接入方实现
 */
public interface ABCImageLoader {
    /**
     * @param ratio 图片宽高比，0 表示未知
     */
    void loadImage(ImageView imageView, String url, float ratio);

    void loadAvatarImage(CircleImageView avatarImage, ABCIUser fromUser);
}
