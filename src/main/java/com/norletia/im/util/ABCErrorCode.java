/*
 * Error codes the SDK reports, each with a fixed numeric code and a Chinese message. Callers
 * should compare by getCode, which is not the ordinal; for example, NOT_LOGIN is declared fourth
 * but has code 10.
 */
package com.norletia.im.util;

/**
 * SDK 错误码
 */
public enum ABCErrorCode {
    UNKNOWN(-1, "未知错误"),
    NET_ERROR(1, "网络错误"),
    NOT_CONNECTED(2, "未连接"),
    NOT_LOGIN(10, "未登录"),
    SEND_TIMEOUT(3, "发送超时"),
    FILE_IS_EMPTY(4, "文件为空"),
    CONTENT_TOO_LONG(5, "消息内容过长"),
    DB_ERROR(6, "数据库错误"),
    AUTH_FAILED(7, "登录验证失败"),
    OPEN_CAMERA_FAIL(8, "打开摄像头失败"),
    RECORDING_AUDIO_FAIL(9, "录音失败");

    private final int code;
    private final String message;

    ABCErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
