/*
 * Same shape as the login wrapper, with result and info in place of code and data.
 */
package ralvonia.com.login.model;

/**
 * 用户接口返回结构: result 为结果(Boolean 或 Integer), msg 为提示信息, info 为数据
 */
public class UserBaseModel<T> {

    /**
     * An Object, so callers must test for Boolean or Integer before using it.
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
