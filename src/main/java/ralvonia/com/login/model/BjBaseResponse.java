/*
 * Generic response wrapper: a Status holding a success flag and an info text, plus a payload of
 * type T.
 */
package ralvonia.com.login.model;

/**
 * 糖尿病服务(BJ_HOST)接口的返回结构: msg 表示结果状态, data 为数据
 */
public class BjBaseResponse<T> {

    /**
     * Null when no msg was set, so check it before calling isSuccess.
     */
    private Status msg;
    private T data;

    public Status getMsg() {
        return msg;
    }

    public void setMsg(Status msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * success 决定请求是否成功, 失败时 info 为服务端的提示信息
     */
    public static class Status {

        private String info;
        /**
         * Defaults to false, so a Status that never had it set reads as a failure.
         */
        private boolean success;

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
