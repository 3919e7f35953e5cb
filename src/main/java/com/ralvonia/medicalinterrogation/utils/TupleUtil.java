/*
 * Keeps key-value strings in the Tuple table through GreenDao's TupleDao. Values are written with
 * insertOrReplace, so a later put with the same key replaces the earlier row; the object overloads
 * use the class's full name as key and store the object as fastjson JSON text.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.medicalinterrogation.database.GreenDaoManager;
import com.ralvonia.medicalinterrogation.database.entity.Tuple;
import com.ralvonia.medicalinterrogation.database.entity.TupleDao;

import java.util.List;

/****
 * 使用此工具，key将默认会持久化
 *******/
public class TupleUtil {
    public static void put(@NonNull String key, String value) {
        GreenDaoManager.getInstance().getDaoSession().getTupleDao().insertOrReplace(new Tuple(key, value));
    }

    public static String get(@NonNull String key, String defaultValue) {
        List<Tuple> tupleList = GreenDaoManager.getInstance().getDaoSession().getTupleDao().queryBuilder().where(TupleDao.Properties.Key.eq(key)).build().list();
        // Returns defaultValue when no row, or more than one row, matches the key.
        if (tupleList == null || tupleList.size() != 1) {
            return defaultValue;
        }

        return tupleList.get(0).getValue();
    }

    public static void remove(@NonNull String key) {
        // deleteByKey removes the row whose primary key is this key string.
        GreenDaoManager.getInstance().getDaoSession().getTupleDao().deleteByKey(key);
    }

    public static <T> void put(@NonNull T object) {
        GreenDaoManager.getInstance()
                .getDaoSession()
                .getTupleDao()
                .insertOrReplace(new Tuple(object.getClass().getName(), JSON.toJSONString(object)));
    }

    public static <T> T get(@NonNull Class<T> clazz) {
        String key = clazz.getName();
        List<Tuple> tupleList = GreenDaoManager.getInstance()
                .getDaoSession()
                .getTupleDao()
                .queryBuilder()
                .where(TupleDao.Properties.Key.eq(key))
                .build()
                .list();

        // Missing, duplicate or empty stored values all give null instead of being parsed.
        if (tupleList == null || tupleList.size() != 1) {
            return null;
        }

        if (TextUtils.isEmpty(tupleList.get(0).getValue())) {
            return null;
        } else {
            // JSON written by put(T) is parsed back into the requested class.
            return JSON.parseObject(tupleList.get(0).getValue(), clazz);
        }
    }

    public static void remove(@NonNull Class clazz) {
        GreenDaoManager.getInstance()
                .getDaoSession()
                .getTupleDao()
                .deleteByKey(clazz.getName());
    }
}
