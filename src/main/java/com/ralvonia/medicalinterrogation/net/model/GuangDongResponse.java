/*
 * Plain holder for the create or update reply of the profile endpoints; status is a String, so
 * success is the text "0", not an int.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 广东病历接口的新建/更新返回。status 为 "0" 表示成功，id 为档案id
 */
public class GuangDongResponse {
    private String status;
    private String msg;
    private String id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
