/*
 * Minimal response holder for personal-info calls. Check isSuccess first, and use getErrormsg as
 * the message to show when it is false.
 */
package com.ralvonia.diabete.model;

/**
 * 个人信息接口只带成功标记和错误提示的返回结构。
 */
public class PersonalInfoBaseResponse {

    private boolean success;
    private String errormsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
}
