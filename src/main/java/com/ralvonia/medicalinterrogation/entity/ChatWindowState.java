/*
 * Names which bottom popup the consultation chat screen shows, including none.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * 问诊聊天页底部弹窗的状态
 */
public enum ChatWindowState {
    WINDOW_STATUS_NO_SHOW,              //不显示弹窗
    WINDOW_STATUS_FIND_OTHER_DOCTOR,    //找其他医生
    WINDOW_STATUS_PRAISE,               //评价
    WINDOW_STATUS_SEND_MIND             //送心意
}
