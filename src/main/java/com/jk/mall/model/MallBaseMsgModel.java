/*
 * Same shape as BaseResponse. It reuses BaseResponse.Status for msg, so success and info are read
 * the same way, with a generic data payload.
 */
package com.jk.mall.model;

/**
 * 糖尿病平台接口的返回包装：msg 为状态（success、info），data 为数据
 */
public class MallBaseMsgModel<T> {

    private BaseResponse.Status msg;
    private T data;

    public BaseResponse.Status getMsg() {
        return msg;
    }

    public void setMsg(BaseResponse.Status msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
