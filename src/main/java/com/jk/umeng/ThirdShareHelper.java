/*
 * Shares web links or images from an Activity to QQ, QZone, Weibo, WeChat or WeChat Moments
 * through the Umeng ShareAction SDK. Each public overload fixes a SHARE_MEDIA value and delegates
 * to one of the private shareWeb or shareImage methods. Both first map the media to a
 * SharePlatform and check that its package is installed. If it is, they build and start a
 * ShareAction whose results reach the caller through a ThirdShareListener. If it is not, or there
 * is no image content, the callback's onError is invoked at once and the SDK is never called.
 */
package com.jk.umeng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jk.umeng.exception.UmengException;
import com.jk.umeng.model.ShareImage;
import com.jk.umeng.model.SharePlatform;
import com.jk.umeng.model.UmengShareImageEntity;
import com.jk.umeng.model.UmengShareWebEntity;
import com.jk.umeng.utils.UmengPackageUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Description：umeng 第三方分享
 */
public class ThirdShareHelper {



    /**
     * The five platform methods each come in three overloads: raw strings and an entity both go to
     * shareWeb, while an image entity goes to shareImage.
     */
    public static void shareToQQ(Activity activity, String title, String text, String webUrl, String imageUrl, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.QQ, title, text, webUrl, imageUrl, callback);
    }

    public static void shareToQQ(Activity activity, UmengShareWebEntity webEntity, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.QQ, webEntity, callback);
    }

    public static void shareToQQ(Activity activity, UmengShareImageEntity shareEntity, ThirdShareCallback callback) {
        shareImage(activity, SHARE_MEDIA.QQ, shareEntity, callback);
    }

    public static void shareToQzone(Activity activity, String title, String text, String webUrl, String imageUrl, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.QZONE, title, text, webUrl, imageUrl, callback);
    }

    public static void shareToQzone(Activity activity, UmengShareWebEntity webEntity, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.QZONE, webEntity, callback);
    }

    public static void shareToQzone(Activity activity, UmengShareImageEntity shareEntity, ThirdShareCallback callback) {
        shareImage(activity, SHARE_MEDIA.QZONE, shareEntity, callback);
    }

    public static void shareToWeibo(Activity activity, String title, String text, String webUrl, String imageUrl, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.SINA, title, text, webUrl, imageUrl, callback);
    }

    public static void shareToWeibo(Activity activity, UmengShareWebEntity webEntity, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.SINA, webEntity, callback);
    }

    public static void shareToWeibo(Activity activity, UmengShareImageEntity shareEntity, ThirdShareCallback callback) {
        shareImage(activity, SHARE_MEDIA.SINA, shareEntity, callback);
    }

    public static void shareToWexin(Activity activity, String title, String text, String webUrl, String imageUrl, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, title, text, webUrl, imageUrl, callback);
    }

    public static void shareToWexin(Activity activity, UmengShareWebEntity webEntity, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, webEntity, callback);
    }

    public static void shareToWexin(Activity activity, UmengShareImageEntity shareEntity, ThirdShareCallback callback) {
        shareImage(activity, SHARE_MEDIA.WEIXIN, shareEntity, callback);
    }

    public static void shareToWeixinCircle(Activity activity, String title, String text, String webUrl, String imageUrl, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, text, webUrl, imageUrl, callback);
    }

    public static void shareToWeixinCircle(Activity activity, UmengShareWebEntity webEntity, ThirdShareCallback callback) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, webEntity, callback);
    }

    public static void shareToWeixinCircle(Activity activity, UmengShareImageEntity shareEntity, ThirdShareCallback callback) {
        shareImage(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareEntity, callback);
    }

    /**
     * 分享web
     */
    private static void shareWeb(Activity activity, SHARE_MEDIA shareMedia, String title, String text, String webUrl, String imageUrl, ThirdShareCallback callback) {
        // The image URL becomes the web thumbnail; if it is empty, createWeb later throws
        // IllegalArgumentException, because this ShareImage has no other source.
        UmengShareWebEntity webEntity = new UmengShareWebEntity(title, text, webUrl, new ShareImage(activity, imageUrl));
        shareWeb(activity, shareMedia, webEntity, callback);
    }

    /**
     * 分享web
     */
    private static void shareWeb(Activity activity, SHARE_MEDIA shareMedia, UmengShareWebEntity webEntity, ThirdShareCallback callback) {
        // The install check uses the SharePlatform that create returns for this media, so both the
        // package that is checked and the application name in the error come from that enum
        // constant.
        SharePlatform sharePlatform = SharePlatform.create(shareMedia);
        boolean isInstall = UmengPackageUtils.checkPackageInstalled(activity, sharePlatform.getPackageName());
        if (isInstall) {
            new ShareAction(activity)
                    .setCallback(new ThirdShareListener(callback))
                    .setPlatform(shareMedia)
                    .withMedia(webEntity.createWeb())
                    .share();
        } else {
            // Reported straight to the callback rather than through ThirdShareListener, with the
            // localized install prompt formatted with the platform's display name.
            callback.onError(shareMedia.toString(), new UmengException(String.format(activity.getString(R.string.please_install_something), sharePlatform.getApplicationName())));
        }
    }

    /**
     * 分享图片
     */
    private static void shareImage(Activity activity, SHARE_MEDIA shareMedia, UmengShareImageEntity shareEntity, ThirdShareCallback callback) {
        SharePlatform sharePlatform = SharePlatform.create(shareMedia);
        boolean isInstall = UmengPackageUtils.checkPackageInstalled(activity, sharePlatform.getPackageName());
        if (isInstall) {
            // Requires at least one image source, which guarantees localFileImage is non-null by
            // the time setThumb is called below.
            if (!TextUtils.isEmpty(shareEntity.getLocalFilePath()) || !TextUtils.isEmpty(shareEntity.getImageUrl()) || shareEntity.getBitmap() != null) {
                UMImage localFileImage = null;
                UMImage localFileThumbImage = null;
                // The three blocks run in order and each overwrites the earlier ones, so the
                // bitmap wins over the URL, and the URL wins over the local path. For example, an
                // entity with both a path and a URL shares the URL.
                if (!TextUtils.isEmpty(shareEntity.getLocalFilePath())) {
                    File file = new File(shareEntity.getLocalFilePath());
                    localFileImage = new UMImage(activity, file);

                    // When a local path is set, thumbnailFilePath must also be non-null, since new
                    // File(null) throws NullPointerException.
                    File fileThumb = new File(shareEntity.getThumbnailFilePath());
                    localFileThumbImage = new UMImage(activity, fileThumb);
                }

                if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
                    String imageUrl = shareEntity.getImageUrl();
                    UMImage umImage = new UMImage(activity, imageUrl);
                    localFileImage = umImage;
                    localFileThumbImage = new UMImage(activity, imageUrl);
                }

                if (shareEntity.getBitmap() != null) {
                    localFileImage = new UMImage(activity, shareEntity.getBitmap());
                    localFileThumbImage = new UMImage(activity, shareEntity.getBitmap());
                }

                // The thumbnail is always the one built from the same source as the main image,
                // because each block sets both.
                localFileImage.setThumb(localFileThumbImage);
                // The SDK is told to scale the image and encode it as JPEG before handing it to
                // the platform.
                localFileImage.compressStyle = UMImage.CompressStyle.SCALE;
                localFileImage.compressFormat = Bitmap.CompressFormat.JPEG;

                new ShareAction(activity).
                        setCallback(new ThirdShareListener(callback))
                        .setPlatform(shareMedia)
                        .withMedia(localFileImage)
                        .share();
            } else {
                // No path, URL or bitmap was supplied, so the error is reported without calling
                // the SDK.
                callback.onError(shareMedia.toString(), new UmengException("请添加分享内容"));
            }
        } else {
            callback.onError(shareMedia.toString(), new UmengException(String.format(activity.getString(R.string.please_install_something), sharePlatform.getApplicationName())));
        }
    }
}
