/*
 * Converts a SecondAdvert into a BannerBean by writing it to JSON with Gson and reading that JSON
 * back as a BannerBean. Only fields whose JSON names match carry over; the rest keep their
 * defaults.
 */
package com.ralvonia.diabete.utils;

import com.google.gson.Gson;
import com.ralvonia.diabete.model.SecondAdvert;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;

/**
 * 功能说明：Model转换
 */

public class ModelTransferUtils {

    private ModelTransferUtils(){}

    /**
     * 功能描述：二级广告对象转为Banner对象
     */
    public static BannerBean secondAdvertTransferToBannerBean(SecondAdvert secondAdvert) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(secondAdvert);
        BannerBean bannerBean = gson.fromJson(jsonString, BannerBean.class);
        return bannerBean;
    }

}
