/*
 * Envelope for mall responses. The payload sits in info and a status flag of varying type sits in
 * result.
 */
package com.jk.mall.model;

/**
 * 商城接口的返回包装
 * result : true/false 或 0(成功)
 * msg : 提示信息
 * info : 数据
 */
public class MallBaseModel<T> {

    /**
     * Declared as Object because it can be a boolean or a number. Callers must check the runtime
     * type before deciding success.
     */
    private Object result;
    private String msg;
    private T info;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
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
