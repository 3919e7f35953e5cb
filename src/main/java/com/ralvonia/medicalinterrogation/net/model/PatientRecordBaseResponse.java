/*
 * Generic envelope for a list response, holding a status, a message and a payload of type T in
 * plain fields with getters and setters and no logic of its own.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 广东病历接口的列表返回。status 为 "0" 表示成功，data 为档案列表的 JSON 文本
 */
public class PatientRecordBaseResponse<T> {
    private String status;
    private String msg;
    /**
     * T is fixed by the caller, and nothing here checks status before data is read.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
