/*
 * Maps a pay response to its info the same way as ModelTransfer, but also treats a successful
 * response without info as a failure.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseModel;

import rx.functions.Func1;

/**
 * 用途:    支付接口的结果转换，成功且带有支付参数时返回支付参数
 */
public class ModelTransferPay<R> implements Func1<MallBaseModel<R>, R> {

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
        // 没有支付参数无法拉起支付
        if (ret.getInfo() == null) {
            // This runs even when the result succeeded, so subscribers never receive a null info;
            // the exception carries msg.
            throw new ResponseException(ret.getMsg());
        }
        return ret.getInfo();
    }
}
