/*
 * Concrete user record sent along with message content; it implements ABCIUser for the message
 * list and Parcelable for passing between components. extra is an additional free-form string
 * outside the ABCIUser contract. writeToParcel and the Parcel constructor keep the same four-field
 * order.
 */
package com.norletia.im.mo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息，随消息内容一起发送
 */
public class ABCUserInfo implements ABCIUser, Parcelable {
    private String uid;
    private String displayName;
    private String avatarUrl;
    private String extra;

    /**
     * Leaves every field null until a setter fills it.
     */
    public ABCUserInfo() {
    }

    public ABCUserInfo(String uid, String displayName, String avatarUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order uid, displayName, avatarUrl, extra must match the Parcel constructor exactly;
        // writeString and readString carry null strings through.
        dest.writeString(uid);
        dest.writeString(displayName);
        dest.writeString(avatarUrl);
        dest.writeString(extra);
    }

    protected ABCUserInfo(Parcel in) {
        uid = in.readString();
        displayName = in.readString();
        avatarUrl = in.readString();
        extra = in.readString();
    }

    /**
     * Required by Parcelable; it delegates to the protected Parcel constructor.
     */
    public static final Creator<ABCUserInfo> CREATOR = new Creator<ABCUserInfo>() {
        @Override
        public ABCUserInfo createFromParcel(Parcel source) {
            return new ABCUserInfo(source);
        }

        @Override
        public ABCUserInfo[] newArray(int size) {
            return new ABCUserInfo[size];
        }
    };
}
