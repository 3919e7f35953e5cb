/*
 * Generic server envelope: msg carries the code, text and success flag, data the typed payload.
 * ApiClient.pretreat reads msg.success to decide whether to return data or throw, and
 * ResponseException takes its message from Status.info.
 */
package com.jk.imlib.net.entity;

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
         * Defaults to false, so a Status built without setting it reads as a failure.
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
