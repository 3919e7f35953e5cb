/*
 * Maps a MallBaseMsgModel response to its data, and throws ResponseException when the msg block is
 * missing or not successful.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseMsgModel;

import rx.functions.Func1;

/**
 * 用途:    M层将实体类结果（msg, data），转换成具体接收的类型
 */
public class ModelTransferMsg<R> implements Func1<MallBaseMsgModel<R>, R> {

    @Override
    public R call(MallBaseMsgModel<R> ret) {
        LogUtils.i("-----------------" + ret);
        if (ret.getMsg() == null) {
            // A response with no msg block at all gets a fixed network-error text, since there is
            // no server text to use.
            throw new ResponseException("网络异常");
        }
        if (!ret.getMsg().isSuccess()) {
            throw new ResponseException(ret.getMsg().getInfo());
        }
        return ret.getData();
    }
}
