/*
 * Generic response envelope for the address and cart endpoints, where T is the payload type that
 * info is parsed into and msg carries the server's message text.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 东莞旧接口(收货地址、购物车)的返回结构。result 为 0 表示成功，info 为数据
 */
public class AddressBaseResponse<T> {
    private int result;
    private String msg;
    private T info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
