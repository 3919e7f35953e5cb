/*
 * Rx mapping step for UserBaseLoginModel, reading code and data instead of result and info: false
 * or a non-zero Integer throws ResponseException with msg, and otherwise data is returned.
 */
package ralvonia.com.login.net.core;

import cn.ralvonia.api.utils.LogUtils;

import ralvonia.com.login.model.UserBaseLoginModel;

import rx.functions.Func1;

/**
 * 用途:    M层将实体类结果，转换成具体接收的类型
 */

public class ModelUserBaseLoginTransfer<R> implements Func1<UserBaseLoginModel<R>, R> {

    @Override
    public R call(UserBaseLoginModel<R> ret) {
        LogUtils.i("-----------------" + ret);
        Object code = ret.getCode();
        if (code instanceof Boolean) {
            if (!(boolean) code) {
                throw new ResponseException(ret.getMsg());
            }
        } else if (code instanceof Integer) {
            if ((int) code != 0) {
                throw new ResponseException(ret.getMsg());
            }
        }
        return ret.getData();
    }
}
