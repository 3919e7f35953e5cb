package com.jk.imlib.bean.ext;

public class MessageExt {

    private int conversationStatus;
    private String askId;
    private long sendTime;
    private String archiveId;
    /**
     * An int that is kept exactly as set, with no range check.
     */
    private int couponReceive;
    private String departmentName;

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

}
