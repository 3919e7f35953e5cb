/*
 * Caches Retrofit responses in a greenDAO table for interface methods that carry @CACHE.
 * queryCache finds the annotation and builds a text key from the HTTP verb, the base URL's scheme
 * and host, the path value and each annotated argument. It then returns the first stored row
 * matching that key, the age limit and the user, or a new entity holding only the key. cacheData
 * takes that entity plus a response string and writes a row stamped with the current time. When
 * the annotation binds the user, both methods read the logged-in user id from AccountService.
 */
package com.ralvonia.bj.network.core.cache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.database.GreenDaoManager;
import com.ralvonia.database.entity.CacheEntity;
import com.ralvonia.database.entity.CacheEntityDao;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.QueryName;

/**
 * 基于 @CACHE 注解的接口数据缓存
 */
public class CacheUtil {

    @Nullable
    public static CacheEntity queryCache(Retrofit retrofit, Method method, Object[] args) {
        CACHE cache = findCacheAnnotation(method);
        if (cache == null)
            return null;
        CacheEntity cacheEntity = new CacheEntity();
        cacheEntity.setCache(cache);
        //生成hashRequest的key值，生成规则：方法:scheme://host/value + 各参数
        String hashRequest = buildRequestKey(retrofit, method, args);
        cacheEntity.setHashRequest(hashRequest);
        // The user id stays null when the annotation does not bind the user, or when nobody is
        // logged in.
        String userId = null;
        if (cache.bindUser() && AccountService.getInstance().isLogin()) {
            userId = AccountService.getInstance().getUserInfo().getUserid();
        }
        // With maxAge 60000 and a current time of 1000000, rows stamped 940000 or later match.
        // With -1 the bound is 0, which admits every row whose timestamp is not negative.
        long timestamp = 0;
        if (cache.maxAge() != -1) {
            //只取存活时间以内的缓存
            timestamp = System.currentTimeMillis() - cache.maxAge();
        }
        QueryBuilder<CacheEntity> queryBuilder = GreenDaoManager.getInstance()
                                                                .getDaoSession()
                                                                .getCacheEntityDao()
                                                                .queryBuilder()
                                                                .where(CacheEntityDao.Properties.HashRequest.eq(hashRequest),
                                                                        CacheEntityDao.Properties.Timestamp.ge(timestamp));
        // With no user id, a user-bound query matches only rows saved without a user.
        if (!TextUtils.isEmpty(userId))
            queryBuilder.where(CacheEntityDao.Properties.UserId.eq(userId));
        else if (cache.bindUser())
            queryBuilder.where(CacheEntityDao.Properties.UserId.isNull());
        // No ordering is applied, so when several rows match, whichever one the database lists
        // first is used.
        List<CacheEntity> result = queryBuilder
                .build().list();
        if (result != null && !result.isEmpty())
            cacheEntity = result.get(0);
        // The annotation is set again here so that the returned entity carries it whether the
        // entity was loaded or newly created; cacheData reads it from there.
        cacheEntity.setCache(cache);
        return cacheEntity;
    }

    @Nullable
    private static CACHE findCacheAnnotation(Method method) {
        //查找数据缓存注解
        Annotation[] annotations = method.getDeclaredAnnotations();

        for (Annotation annotation : annotations) {
            if (annotation instanceof CACHE) {
                return (CACHE) annotation;
            }
        }
        return null;
    }

    private static String buildRequestKey(Retrofit retrofit, Method method, Object[] args) {
        StringBuilder stringBuilder = new StringBuilder();
        Annotation[] annotations = method.getDeclaredAnnotations();
        String value = null;
        for (Annotation annotation : annotations) {
            if (annotation instanceof GET) {
                value = ((GET) annotation).value();
                stringBuilder.append("GET:");
            }

            if (annotation instanceof POST) {
                value = ((POST) annotation).value();
                stringBuilder.append("POST:");
            }
        }

        if (retrofit.baseUrl().isHttps()) {
            stringBuilder.append("https://");
        } else {
            stringBuilder.append("http://");
        }
        stringBuilder.append(retrofit.baseUrl().host());
        //检查host最后是否带'/'，没有添加
        if (stringBuilder.charAt(stringBuilder.length() - 1) != '/')
            stringBuilder.append("/");

        //后拼 @GET/@POST 中的接口值
        if (!TextUtils.isEmpty(value)) {
            // The position where the path value begins is saved so that its leading '/' can be
            // removed by index.
            int length = stringBuilder.length();
            stringBuilder.append(value);
            //如果 接口值 的开头是 '/'，需要后删除，避免出现 ...host//value 的形式
            if (value.startsWith("/")) {
                stringBuilder.deleteCharAt(length);
            }
        }

        //后拼 入参的注解信息和参数值
        Annotation[][] parameterAnnotation = method.getParameterAnnotations();
        // Only each parameter's first annotation is checked. Parameters annotated with anything
        // else, such as a path or a body, add nothing to the key.
        for (int i = 0; i < parameterAnnotation.length; i++) {
            if (parameterAnnotation[i][0] instanceof Query) {
                Query q = (Query) parameterAnnotation[i][0];
                stringBuilder.append(q.value());
                // The encoded flag is appended as the text "true" or "false".
                stringBuilder.append(q.encoded());
                stringBuilder.append(args[i]);
            } else if (parameterAnnotation[i][0] instanceof Field) {
                Field f = (Field) parameterAnnotation[i][0];
                stringBuilder.append(f.value());
                stringBuilder.append(f.encoded());
                stringBuilder.append(args[i]);
            } else if (parameterAnnotation[i][0] instanceof QueryName) {
                // For @QueryName only the argument value is appended, with no name or flag.
                stringBuilder.append(args[i]);
            } else if (parameterAnnotation[i][0] instanceof QueryMap) {
                QueryMap f = (QueryMap) parameterAnnotation[i][0];
                // Map arguments contribute whatever their toString gives, so the key depends on
                // the map's iteration order.
                stringBuilder.append(f.encoded());
                stringBuilder.append(args[i]);
            } else if (parameterAnnotation[i][0] instanceof FieldMap) {
                FieldMap f = (FieldMap) parameterAnnotation[i][0];
                stringBuilder.append(f.encoded());
                stringBuilder.append(args[i]);
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Returns the type argument at the index, replacing a wildcard with its first upper bound. For
     * example, index 0 of List<? extends Foo> gives Foo. An index outside the argument range
     * throws.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException(
                    "Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /**
     * Expects the entity returned by queryCache, since it takes the key and the annotation from
     * it. The new row gets the current time, and a user id only when the annotation binds the user
     * and someone is logged in.
     */
    public static void cacheData(CacheEntity cacheEntity, String response) {
        CacheEntity cache = new CacheEntity();
        cache.setHashRequest(cacheEntity.getHashRequest());
        cache.setResponse(response);
        cache.setTimestamp(System.currentTimeMillis());
        if (cacheEntity.getCache() != null && cacheEntity.getCache().bindUser() && AccountService.getInstance().isLogin()) {
            cache.setUserId(AccountService.getInstance().getUserInfo().getUserid());
        }
        // insertOrReplace overwrites a row with the same primary key instead of failing.
        GreenDaoManager.getInstance()
                       .getDaoSession()
                       .getCacheEntityDao()
                       .insertOrReplace(cache);
    }

}
