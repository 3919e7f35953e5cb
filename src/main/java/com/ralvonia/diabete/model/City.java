/*
 * A province with its code, name and CityInfo list; children stays null when never set.
 */
package com.ralvonia.diabete.model;

import java.util.List;

/**
 * 省份及其下的城市
 */
public class City {

    private String code;
    private String name;
    /**
     * Only one level deep: the cities here carry no further children.
     */
    private List<CityInfo> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfo> getChildren() {
        return children;
    }

    public void setChildren(List<CityInfo> children) {
        this.children = children;
    }
}
