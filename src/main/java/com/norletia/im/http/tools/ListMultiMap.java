/*
 * Declares a map from each key to a list of values, pairing per-key list operations (indexed read,
 * append, whole-list replace or removal, single-value removal, pop) with Map-style queries; as an
 * interface it carries no behaviour of its own.
 */
package com.norletia.im.http.tools;

import java.util.List;
import java.util.Map;
import java.util.Set;

// 可请求方法并存储的列表类 使用方式与HashMap类似
public interface ListMultiMap<K, V> {

    /*
     * 返回的是keyIndex 出的数据
     * **/
    V getValue(K key, int keyIndex);

    /*
     * 根据KEY值返回List
     * **/
    java.util.List<V> getList(K key);

    /*
     * 添加元素
     * **/
    void add(K key, V value);

    /*
     * 替换一个列表
     * **/
    void putList(K key, java.util.List<V> list);

    /*
     * 删除一个列表
     * **/
    java.util.List<V> removeAll(K key);

    /**
     * Takes a whole list for a key, like putList, and is declared separately from it.
     */
    void replaceList(K key, java.util.List<V> list);

    /*
     * 删除一个元素
     * **/
    void removeValue(K key, V value);

    /*
     * 将元素从队列中移除
     * **/
    V pop(K key);

    // --------------以下代码为一致接口实现

    boolean containsKey(K key);

    void clear();

    Set<K> keySet();

    /**
     * Returns a single flat List<V>, whereas entrySet exposes one list per key.
     */
    java.util.List<V> values();

    Set<Map.Entry<K, java.util.List<V>>> entrySet();

    int size();

    boolean isEmpty();
}
