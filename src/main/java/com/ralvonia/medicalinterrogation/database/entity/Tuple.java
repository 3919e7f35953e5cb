package com.ralvonia.medicalinterrogation.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 键值对持久化，一个 key 一行
 */
@Entity
public class Tuple {

    @Id
    private String key;

    private String value;

    @Generated(hash = 1447294418)
    public Tuple(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Generated(hash = 1405036470)
    public Tuple() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
