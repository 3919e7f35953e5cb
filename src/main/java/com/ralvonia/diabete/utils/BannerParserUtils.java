/*
 * Routes banner links either to the in-app product page or to a web view. A link counts as a
 * product link only when its scheme equals SCHEME and its path is exactly PRODUCT_SCHEME. In that
 * case the productID query value is passed to the "/mall/MallMedicineDetails" route through
 * ARouter. jumpActivity wraps this choice between optional before and after callbacks.
 */
package com.ralvonia.diabete.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;

public class BannerParserUtils {

    public static final String SCHEME = "shoujitangbao";
    public static final String PRODUCT_ID = "productID";
    public static final String PRODUCT_SCHEME = "/product";

    public static boolean isProductUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (TextUtils.equals(scheme, SCHEME) && TextUtils.equals(path, PRODUCT_SCHEME)) {
            // A missing productID parameter yields null, which is still passed as the productId
            // extra.
            String productId = uri.getQueryParameter(PRODUCT_ID);
            ARouter.getInstance().build("/mall/MallMedicineDetails")
                    .withString("productId", productId)
                    .navigation();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as isProductUrl but without navigating, for callers that only need to know the
     * link type.
     */
    public static boolean isProductUrl_(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (TextUtils.equals(scheme, SCHEME) && TextUtils.equals(path, PRODUCT_SCHEME)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能描述：解析并跳转页面
     */
    public static void jumpActivity(Activity activity, BannerBean bannerBean,
                                    BannerJumpBeforeListener beforeListener,
                                    BannerJumpAfterListener afterListener) {
        // 跳转前
        if (beforeListener != null) {
            // Called before any navigation, so it runs whichever route the URL then takes.
            beforeListener.jumpBefore(bannerBean);
        }

        // 跳转
        Uri uri = Uri.parse(bannerBean.getUrl());
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (TextUtils.equals(scheme, SCHEME) && TextUtils.equals(path, PRODUCT_SCHEME)) {
            String productId = uri.getQueryParameter(PRODUCT_ID);
            ARouter.getInstance().build("/mall/MallMedicineDetails")
                    .withString("productId", productId)
                    .navigation();
        } else {
            // Any URL that is not a product link, including ordinary web links, opens in
            // WebViewActivity under the banner's title.
            WebViewInfo webViewInfo = WebViewInfo.WebViewInfoBuilder.builder()
                    .setTitle(bannerBean.getTitle())
                    .setUrl(bannerBean.getUrl())
                    .createWebViewInfo();
            WebViewActivity.start(activity, webViewInfo);
        }

        // 跳转后
        if (afterListener != null) {
            // Runs as soon as the navigation call returns, not when the target screen closes.
            afterListener.jumpAfter(bannerBean);
        }
    }

    public interface BannerJumpBeforeListener {

        void jumpBefore(BannerBean bannerBean);

    }

    public interface BannerJumpAfterListener {

        void jumpAfter(BannerBean bannerBean);

    }

}
