/*
 * Generic envelope pairing a Status with a payload of the caller's DATA type.
 */
package com.ralvonia.diabete.model;

/**
 * 接口统一返回结构：msg 为状态，data 为数据。字段名与 JSON 的 key 一致，FastJson 按名填充。
 */
public class BaseResponse<DATA> {

    private Status msg;
    private DATA data;

    public Status getMsg() {
        return msg;
    }

    public void setMsg(Status msg) {
        this.msg = msg;
    }

    public DATA getData() {
        return data;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    /**
     * success 决定 ApiClient.pretreat 返回数据还是抛出 ResponseException，info 为提示文字。
     */
    public static class Status {

        private String info;
        /**
         * A missing success value stays false, so such a response counts as a failure.
         */
        private boolean success;

        /**
         * The no-argument constructor lets FastJson create the object before filling its fields.
         */
        public Status() {
        }

        /**
         * Builds a status with only a message; success stays false.
         */
        public Status(String info) {
            this.info = info;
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
