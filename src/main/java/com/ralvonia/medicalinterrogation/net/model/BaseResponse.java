/*
 * Generic envelope of the bj endpoints: msg holds the Status block with a code, an info text and a
 * success flag, and data holds the payload of type DATA. Both fields are protected, so subclasses
 * can read them directly.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * bj接口的统一返回结构：msg 为状态，data 为数据
 */
public class BaseResponse<DATA> {

    protected Status msg;
    protected DATA data;

    public DATA getData() {
        return data;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    public Status getMsg() {
        return msg;
    }

    public void setMsg(Status msg) {
        this.msg = msg;
    }

    public static class Status {

        private int code;
        private String info;
        /**
         * success is a separate flag from code; nothing here ties the two together.
         */
        private boolean success;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
