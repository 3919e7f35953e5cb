/*
 * Serializable so an instance can be put in an Intent or Bundle; each one pairs one image address
 * with one weekday value.
 */
package com.ralvonia.diabete.model;

import java.io.Serializable;

/**
 * 一级广告：按星期呈现，url 为广告图地址。
 */
public class FirstAdvert implements Serializable {

    private String url; // 广告图地址
    private int week; // 星期几，与 DateUtils.getCurrentDayOfWeek 同一取值

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
