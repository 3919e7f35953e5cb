/*
 * One friend entry that can be put in a Bundle or Intent as a Parcelable. It keeps the relation
 * id, the friend's name, a confirmation state and a blood-sugar alert switch.
 */
package com.ralvonia.diabete.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友列表的一项
 */
public class FriendListBean implements Parcelable {

    /**
     * A String, unlike the int ids in other models, so compare it with equals.
     */
    private String id; // 好友关系id
    private String myFriendName; // 好友名称
    /**
     * Both state and isRemind are ints, not booleans, so a value other than 0 or 1 passes through
     * unchanged; compare against the exact code.
     */
    private int state; // 0 待确认，1 已通过
    private int isRemind; // 血糖通知，0 关闭 1 开启

    public FriendListBean() {
    }

    /**
     * Reads two strings, then two ints, in the order writeToParcel writes them. A new field must
     * be added at the same position in both methods.
     */
    protected FriendListBean(Parcel in) {
        id = in.readString();
        myFriendName = in.readString();
        state = in.readInt();
        isRemind = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(myFriendName);
        dest.writeInt(state);
        dest.writeInt(isRemind);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendListBean> CREATOR = new Creator<FriendListBean>() {
        @Override
        public FriendListBean createFromParcel(Parcel in) {
            return new FriendListBean(in);
        }

        @Override
        public FriendListBean[] newArray(int size) {
            return new FriendListBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMyFriendName() {
        return myFriendName;
    }

    public void setMyFriendName(String myFriendName) {
        this.myFriendName = myFriendName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }
}
