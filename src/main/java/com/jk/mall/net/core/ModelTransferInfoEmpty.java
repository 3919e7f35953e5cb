/*
 * Maps a MallBaseModel response the same way as ModelTransfer, but when a successful response has
 * a null info it hands back the server msg instead.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseModel;

import rx.functions.Func1;

/**
 * 用途:    info 为空的接口（如删除、设为默认），成功时返回 info，info 为空则返回服务器的提示信息 msg
 */
public class ModelTransferInfoEmpty<R> implements Func1<MallBaseModel<R>, R> {

    @SuppressWarnings("unchecked")
    @Override
    public R call(MallBaseModel<R> ret) {
        LogUtils.i("-----------------" + ret);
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
        if (ret.getInfo() == null) {
            // The String msg goes back as R through the unchecked cast, so the success text
            // reaches the caller when there is no info.
            return (R) ret.getMsg();
        }
        return ret.getInfo();
    }
}
