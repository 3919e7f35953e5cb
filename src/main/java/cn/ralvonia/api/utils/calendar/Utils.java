/*
 * Null-safe emptiness test: true for null and for a collection with no elements.
 */
package cn.ralvonia.api.utils.calendar;

import java.util.Collection;

/**
 * 日历相关的小工具
 */
public class Utils {

    /**
     * null 或没有元素时为 true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
