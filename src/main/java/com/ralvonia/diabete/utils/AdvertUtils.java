/*
 * Chooses which session-held adverts apply right now and whether a local image for them is ready.
 * getAdvert reads the AllAdvert kept by Session and picks a second-level advert by time window and
 * a first-level advert by weekday. isHasAdvert builds on that result and asks getImageCacheFile,
 * which looks the image URL up in the session's URL-to-path map and accepts it only if that path
 * is an existing regular file.
 */
package com.ralvonia.diabete.utils;

import android.text.TextUtils;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.diabete.model.AllAdvert;
import com.ralvonia.diabete.model.FirstAdvert;
import com.ralvonia.diabete.model.SecondAdvert;
import com.ralvonia.diabete.network.Session;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdvertUtils {

    private AdvertUtils() {
    }

    /**
     * 功能描述：获取当前可呈现的广告对象
     *
     * @return 返回广告数组，数组中第一个元素为可呈现的二级广告，第二个元素为可呈现的一级广告
     */
    public static Object[] getAdvert() {
        // The array always has two slots, index 0 for the second-level advert and index 1 for the
        // first-level one; both stay null when the session holds no AllAdvert.
        Object[] objects = new Object[2];
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        AllAdvert allAdvert = Session.getSession().getAllAdvert();
        if (allAdvert != null) {
            SecondAdvert secondAdvert = null;
            FirstAdvert firstAdvert = null;
            List<SecondAdvert> secondAdverts = allAdvert.getSecondAdvert();
            if (secondAdverts != null && secondAdverts.size() > 0) {
                for (SecondAdvert secondAdvert1 : secondAdverts) {
                    // Both bounds are inclusive millisecond times: with startTime 1000 and endTime
                    // 2000, a time of 2000 still matches. The first entry in list order whose
                    // window covers now wins.
                    if (secondAdvert1.getStartTime() <= time && time <= secondAdvert1.getEndTime()) {
                        secondAdvert = secondAdvert1;
                        break;
                    }
                }
            }
            List<FirstAdvert> firstAdverts = allAdvert.getFirstAdvert();
            if (firstAdverts != null && firstAdverts.size() > 0) {
                for (FirstAdvert firstAdvert1 : firstAdverts) {
                    int currentDayOfWeek = DateUtils.getCurrentDayOfWeek(calendar);
                    // There is no break, so when several entries match today's weekday the last
                    // one in the list is kept.
                    if (firstAdvert1.getWeek() == currentDayOfWeek) {
                        firstAdvert = firstAdvert1;
                    }
                }
            }
            objects[0] = secondAdvert;
            objects[1] = firstAdvert;
        }
        return objects;
    }

    /**
     * 功能描述：判断是否有广告图
     *
     * @return true for 有 false for 无
     */
    public static boolean isHasAdvert() {
        Object[] objects = getAdvert();
        // The second-level advert is checked first, so its cached image alone is enough to return
        // true.
        if (objects.length >= 2) {
            if (objects[0] != null) {
                if (isImageCacheExist(((SecondAdvert) objects[0]).getImageUrl())) {
                    return true;
                }
            }
            if (objects[1] != null) {
                if (isImageCacheExist(((FirstAdvert) objects[1]).getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getImageCacheFile(String url) {
        Map<String, String> componentImgs = Session.getSession().getAdvertImgs();
        // Returns null both when the URL has no entry and when its path no longer points to a
        // file, so callers treat the two cases alike.
        if (componentImgs != null && componentImgs.containsKey(url)) {
            String imgPath = componentImgs.get(url);
            File file = new File(imgPath);
            if (file.isFile() && file.exists()) {
                return imgPath;
            }
        }
        return null;
    }

    public static boolean isImageCacheExist(String url) {
        String imageFile = getImageCacheFile(url);
        return !TextUtils.isEmpty(imageFile);
    }
}
