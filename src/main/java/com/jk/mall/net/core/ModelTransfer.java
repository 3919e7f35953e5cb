/*
 * Maps a MallBaseModel response to its info for an Rx chain, and throws ResponseException with the
 * server msg when the response reports failure.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseModel;

import rx.functions.Func1;

/**
 * 用途:    M层将实体类结果，转换成具体接收的类型
 */
public class ModelTransfer<R> implements Func1<MallBaseModel<R>, R> {

    @Override
    public R call(MallBaseModel<R> ret) {
        LogUtils.i("-----------------" + ret);
        // Only a false Boolean or a nonzero Integer counts as failure; a null result or any other
        // type passes as success.
        Object result = ret.getResult();
        if (result instanceof Boolean) {
            if (!(boolean) result) {
                throw new ResponseException(ret.getMsg());
            }
        } else if (result instanceof Integer) {
            if ((int) result != 0) {
                throw new ResponseException(ret.getMsg());
            }
        }
        return ret.getInfo();
    }
}
