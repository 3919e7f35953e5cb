package com.ralvonia.database.entity;

import com.ralvonia.bj.network.core.cache.CACHE;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 接口数据缓存，一个请求 key 一行，再次写入时替换旧行
 */
@Entity
public class CacheEntity {

    @Id
    private Long id;

    /**
     * 请求 key：方法:scheme://host/value + 各参数
     */
    @Unique
    private String hashRequest;

    /**
     * 接口返回数据的 JSON
     */
    private String response;

    /**
     * 写入时间(ms)
     */
    private long timestamp;

    /**
     * 关联用户，不关联时为空
     */
    private String userId;

    /**
     * 查询时所用的注解，不入库
     */
    @Transient
    private CACHE cache;

    @Generated
    public CacheEntity(Long id, String hashRequest, String response, long timestamp, String userId) {
        this.id = id;
        this.hashRequest = hashRequest;
        this.response = response;
        this.timestamp = timestamp;
        this.userId = userId;
    }

    @Generated
    public CacheEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHashRequest() {
        return this.hashRequest;
    }

    public void setHashRequest(String hashRequest) {
        this.hashRequest = hashRequest;
    }

    public String getResponse() {
        return this.response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public CACHE getCache() {
        return cache;
    }

    public void setCache(CACHE cache) {
        this.cache = cache;
    }
}
