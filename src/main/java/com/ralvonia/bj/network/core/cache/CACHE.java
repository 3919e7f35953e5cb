/*
 * Runtime method annotation that CacheUtil finds by reflection to decide whether a Retrofit call's
 * response is cached, how old a cached row may be, and whether rows are tied to the logged-in
 * user.
 */
package com.ralvonia.bj.network.core.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CACHE {
    /**
     * 缓存类型
     */
    CacheType type() default CacheType.OBJECT;

    /**
     * 是否只保存缓存
     */
    boolean justSave() default false;

    /**
     * 缓存存活时间(ms)，-1为长存
     */
    long maxAge() default -1;

    /**
     * 是否关联用户信息
     */
    boolean bindUser() default false;

}
