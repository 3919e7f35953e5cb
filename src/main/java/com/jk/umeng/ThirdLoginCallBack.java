package com.jk.umeng;

import com.jk.umeng.model.UmengThirdLoginModel;

/**
 * 第三方登录回调接口
 */
public interface ThirdLoginCallBack {
    /**
     * 登录成功后回调
     *
     * @param bean
     */
    void onComplete(UmengThirdLoginModel bean);

    /**
     * 加载错误回调
     *
     * @param msg
     */
    void onError(String platformName, String msg);

    /**
     * 加载时回调
     */
    void onStart(String platformName);

    /**
     * 加载取消回调
     */
    void onCancel(String platformName);
}
