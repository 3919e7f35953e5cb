/*
 * Holds extension data for one conversation as plain mutable fields with getters and setters: its
 * status, ask and archive ids, sender info, send and last-show times, source type, coupon fields
 * and department name. Nothing is validated. Unset ints and longs read as 0 and unset strings read
 * as null. Sender info is the only exception, because its getter never returns null.
 */
package com.jk.imlib.bean.ext;

public class ConversationExt {

    private int conversationStatus;
    private String askId;
    private UserInfoExt senderExtInfo;
    private long sendTime;
    private String archiveId;
    private int sourceType;
    /**
     * Separate from sendTime and stored as a raw long with no unit conversion, so callers must
     * agree on the unit themselves.
     */
    private long lastShowDateTime;

    private int couponReceive;
    private String departmentName; // 科室名称
    private String couponReceiveAskId; // 未领取优惠卷的问诊ID

    public long getLastShowDateTime() {
        return lastShowDateTime;
    }

    public void setLastShowDateTime(long lastShowDateTime) {
        this.lastShowDateTime = lastShowDateTime;
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public UserInfoExt getSenderExtInfo() {
        // When no sender info was set, each call returns a new empty UserInfoExt that is not
        // stored, so changes made to that returned object are lost on the next call.
        return senderExtInfo == null ? new UserInfoExt() : senderExtInfo;
    }

    public void setSenderExtInfo(UserInfoExt senderExtInfo) {
        this.senderExtInfo = senderExtInfo;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    /**
     * True only when sourceType is exactly 4, so the default 0 and every other value give false.
     */
    public boolean isFromWeiXin() {
        return sourceType == 4;
    }


    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    public int getCouponReceive() {
        return couponReceive;
    }

    public void setCouponReceive(int couponReceive) {
        this.couponReceive = couponReceive;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCouponReceiveAskId() {
        return couponReceiveAskId;
    }

    public void setCouponReceiveAskId(String couponReceiveAskId) {
        this.couponReceiveAskId = couponReceiveAskId;
    }

}
