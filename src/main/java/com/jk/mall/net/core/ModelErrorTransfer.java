/*
 * Unwraps MallBaseErrorModel into its info payload for an Rx chain. It throws ResponseException
 * carrying errormsg whenever errorcode signals failure.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseErrorModel;

import rx.functions.Func1;

/**
 * 用途:    M层将实体类结果（errorcode, errormsg, info），转换成具体接收的类型
 */
public class ModelErrorTransfer<R> implements Func1<MallBaseErrorModel<R>, R> {

    @Override
    public R call(MallBaseErrorModel<R> ret) {
        LogUtils.i("-----------------" + ret);
        // Success is boolean true, Integer 0, text "0" or null. A Boolean false, Integer 5 or
        // string "1" all throw with errormsg.
        Object errorcode = ret.getErrorcode();
        if (errorcode instanceof Boolean) {
            if (!(boolean) errorcode) {
                throw new ResponseException(ret.getErrormsg());
            }
        } else if (errorcode instanceof Integer) {
            if ((int) errorcode != 0) {
                throw new ResponseException(ret.getErrormsg());
            }
        } else if (errorcode != null && !"0".equals(errorcode.toString())) {
            throw new ResponseException(ret.getErrormsg());
        }
        // Reached only on success. A null info is returned as is.
        return ret.getInfo();
    }
}
