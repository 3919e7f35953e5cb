package com.jk.imlib.listener;

/**
 * 医生的操作
 **/

public interface JKDoctorOperationListener
{

    /**
     *
     * 聊天框中发聊天记录
     */
    void onChatMsgClick();


    /**
     *
     * 聊天框中推荐医生
     */
    void onChatRecommendClick();

}
