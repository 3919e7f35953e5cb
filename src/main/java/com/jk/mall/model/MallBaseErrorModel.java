/*
 * Generic error envelope holding a message, an untyped error code and a payload of type T.
 * errorcode is an Object, so callers must check its runtime type before treating it as a number or
 * a string.
 */
package com.jk.mall.model;

public class MallBaseErrorModel<T> {

    /**
     * errormsg : 系统异常
     * errorcode : 2002
     * info : null
     */

    private String errormsg;
    private Object errorcode;
    private T info;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
