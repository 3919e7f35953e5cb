/*
 * Generic response envelope whose errorcode is kept as Object so a boolean, numeric or string
 * status can be read; ModelErrorTransfer checks that status and unwraps info.
 */
package ralvonia.com.login.model;

/**
 * (代替 {@link UserBaseModel} 带有 errorcode, info 字段)
 */

public class UserBaseErrorModel<T> {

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
