/*
 * Generic envelope for the older Dongguan endpoints, with a text status, a message and a payload
 * of type T; unlike AddressBaseResponse the status is a string, not an int.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 东莞旧接口的返回结构
 */
public class DongGuanResponse<T> {
    private String status;
    private String msg;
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
