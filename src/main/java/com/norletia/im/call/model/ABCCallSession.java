/*
 * Holds the fields of a call session (a channel, two user-info objects with one kept as the self
 * user, sender and receiver ids, the self uid, a conversation type and a free-form extra string)
 * and passes them between Android components as a Parcelable. Fields are filled through plain
 * setters. writeToParcel and the Parcel constructor handle the same eight fields in the same
 * order, and CREATOR is the hook Android calls to rebuild an instance from a Parcel.
 */
package com.norletia.im.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCUserInfo;

public class ABCCallSession implements Parcelable{
    private String channel;
    private ABCUserInfo userInfo;
    private ABCUserInfo mSelfUserInfo;
    private String sendID;
    private String recId;

    private String mSelfUid;
    private ConversationType type;

    //扩展字段
    private String extra;

    @Override
    public String toString() {
        // Only userInfo, sendID, recId and extra appear in the text; channel, type and the self
        // fields are left out.
        return String.format("userInfo:%s,sendID:%s,recId:%s,extra:%s",userInfo,sendID,recId,extra);
    }

    public ABCCallSession() {
    }

    public ABCUserInfo getUserInfo() {
        return userInfo;
    }

    public ABCUserInfo getSelfUserInfo(){
        return mSelfUserInfo;
    }

    public String getSendID() {
        return sendID;
    }

    public String getRecId() {
        return recId;
    }

    public ConversationType getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public void setUserInfo(ABCUserInfo userInfo) {
        this.userInfo = userInfo;
    }
    public void setSelfUserInfo(ABCUserInfo userInfo){
        this.mSelfUserInfo = userInfo;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSelfUid() {
        return mSelfUid;
    }

    public void setSelfUid(String uid) {
        this.mSelfUid = uid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.mSelfUserInfo,flags);
        dest.writeString(this.sendID);
        dest.writeString(this.recId);
        dest.writeString(this.mSelfUid);
        // -1 marks a null type because ordinals start at 0. A constant with ordinal 2 is written
        // as 2 and read back as values()[2], so the mapping follows the declaration order of
        // ConversationType.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.extra);
    }

    protected ABCCallSession(Parcel in) {
        this.channel = in.readString();
        // Reads must mirror the write order exactly. Both user-info objects are restored with
        // ABCUserInfo's class loader, and a null written earlier comes back as null.
        this.userInfo = in.readParcelable(ABCUserInfo.class.getClassLoader());
        this.mSelfUserInfo = in.readParcelable(ABCUserInfo.class.getClassLoader());
        this.sendID = in.readString();
        this.recId = in.readString();
        this.mSelfUid = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : ConversationType.values()[tmpType];
        this.extra = in.readString();
    }

    public static final Creator<ABCCallSession> CREATOR = new Creator<ABCCallSession>() {
        @Override
        public ABCCallSession createFromParcel(Parcel source) {
            return new ABCCallSession(source);
        }

        @Override
        public ABCCallSession[] newArray(int size) {
            return new ABCCallSession[size];
        }
    };
}
