package com.jk.umeng;

/**
 * 第三方分享回调接口
 *
 */
public interface ThirdShareCallback {
    /**
     * 调用分享成功回调
     */
    void onResult(String platformName);

    /**
     * 出错时回调
     *
     * @param throwable 错误
     */
    void onError(String platformName, Throwable throwable);

    /**
     * 分享开始
     */
    void onStart(String platformName);

    /**
     * 取消分享
     */
    void onCancel(String platformName);
}
