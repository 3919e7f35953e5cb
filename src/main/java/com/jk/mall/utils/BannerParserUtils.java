/*
 * Recognises banner links that point at a product and, as a side effect, opens the product detail
 * screen through ARouter, passing the productID query value on as productId.
 */
package com.jk.mall.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class BannerParserUtils {
    public static final String SCHEME = "shoujitangbao";
    public static final String PRODUCT_SCHEME = "/product";
    public static final String PRODUCT_ID = "productID";


    public static boolean isProductUrl(String banner) {
        Uri mUri = Uri.parse(banner);

        boolean isMatch = TextUtils.equals(mUri.getScheme(), SCHEME);
        if (!isMatch) return false;
        String mPath = mUri.getPath();
        isMatch = TextUtils.equals(mPath, PRODUCT_SCHEME);
        if (isMatch) {
            String productId = mUri.getQueryParameter(PRODUCT_ID);
            // 跳到商品页面
            ARouter.getInstance().build("/mall/MallMedicineDetails")
                    .withString("productId", productId)
                    .navigation();

            return true;
        }
        return false;
    }


}
