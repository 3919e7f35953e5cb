/*
 * Generic response wrapper with a code, a message text and a payload of type T.
 */
package ralvonia.com.login.model;

/**
 * 登录接口返回结构: code 为结果(Boolean 或 Integer), msg 为提示信息, data 为数据
 */
public class UserBaseLoginModel<T> {

    /**
     * Typed as Object, so readers must test it with instanceof before casting; a cast to the wrong
     * wrapper type throws ClassCastException.
     */
    private Object code;
    private String msg;
    private T data;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
