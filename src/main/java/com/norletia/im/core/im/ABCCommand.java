/*
 * Integer codes for the command field of a packet header, plus the platform code sent in the login
 * packet; other classes compare header values against these constants, so each must stay distinct
 * for those comparisons to tell commands apart.
 */
package com.norletia.im.core.im;

/**
 * 包头中的命令字（ABCMessageParse.cmd）
 */
public class ABCCommand {
    /**
     * The values are header codes and are not contiguous, so a code missing from this list has no
     * named constant.
     */
    public static final int MSG_AUTH_STATUS = 3;
    public static final int MSG_IM = 4;
    public static final int MSG_ACK = 5;
    public static final int MSG_GROUP_NOTIFICATION = 7;
    public static final int MSG_GROUP_IM = 8;
    public static final int MSG_PING = 13;
    public static final int MSG_PONG = 14;
    public static final int MSG_AUTH_TOKEN = 15;
    public static final int MSG_SYSTEM = 21;
    public static final int MSG_SYNC = 26;
    public static final int MSG_SYNC_BEGIN = 27;
    public static final int MSG_SYNC_END = 28;
    public static final int MSG_SYNC_NOTIFY = 29;
    public static final int MSG_SYNC_GROUP = 30;
    public static final int MSG_SYNC_GROUP_BEGIN = 31;
    public static final int MSG_SYNC_GROUP_END = 32;
    public static final int MSG_SYNC_GROUP_NOTIFY = 33;
    public static final int MSG_SYNC_KEY = 34;
    public static final int MSG_GROUP_SYNC_KEY = 35;
    public static final int MSG_VOIP_CONTROL = 64;
    public static final int MSG_GET_AGORA_APP = 65;

    /**
     * 登录包中的平台：Android
     */
    public static final int PLATFORM_ANDROID = 2;
}
