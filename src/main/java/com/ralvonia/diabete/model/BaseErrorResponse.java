/*
 * Generic envelope whose status is an Object, so readers must test its runtime type before
 * comparing it; INFO is the payload type.
 */
package com.ralvonia.diabete.model;

/**
 * 个人信息接口的返回结构：errorcode 为状态（Boolean、数字或字符串），errormsg 为提示，info 为数据。
 */
public class BaseErrorResponse<INFO> {

    /**
     * Comparisons must respect the type: Boolean.TRUE does not equal the string "true".
     */
    private Object errorcode;
    private String errormsg;
    private INFO info;

    public Object getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public INFO getInfo() {
        return info;
    }

    public void setInfo(INFO info) {
        this.info = info;
    }
}
