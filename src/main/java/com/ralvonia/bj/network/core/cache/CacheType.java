/*
 * Two response shapes a cached entry can be declared as.
 */
package com.ralvonia.bj.network.core.cache;

public enum CacheType {
    OBJECT, LIST
}
