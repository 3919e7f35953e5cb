/*
 * Chat message content carrying a user's archive details: a content text, an archive id, sex and
 * age. All four are kept as raw strings with no parsing. obtain fills them for sending. The parcel
 * holds the parent's data followed by the four strings, and writeToParcel and the Parcel
 * constructor must keep that order in step.
 */
package com.jk.imlib.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

@ABCMessageTag(actionName = "JK:ARCHIVE")
public class UserInfoMessage extends ABCMessageContent {

    public String content;
    public String archiveId;
    /**
     * Both sex and age are free strings, so an age such as "30" is never checked or turned into a
     * number here.
     */
    public String sex;
    public String age;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first because the Parcel constructor reads it before the four
        // strings.
        writeParentParcelable(dest);
        dest.writeString(this.content);
        dest.writeString(this.archiveId);
        dest.writeString(this.sex);
        dest.writeString(this.age);
    }

    public UserInfoMessage() {
    }

    /**
     * Reads the parent data, then content, archiveId, sex and age, matching the write order.
     * Swapping any two reads would put the values into the wrong fields.
     */
    protected UserInfoMessage(Parcel in) {
        readParentParcelable(in);
        this.content = in.readString();
        this.archiveId = in.readString();
        this.sex = in.readString();
        this.age = in.readString();
    }

    /**
     * Assigns all four strings as given, including nulls, without any checks.
     */
    public static UserInfoMessage obtain(String content, String archiveId, String sex, String age) {

        UserInfoMessage userInfoMessage = new UserInfoMessage();
        userInfoMessage.content = content;
        userInfoMessage.archiveId = archiveId;
        userInfoMessage.sex = sex;
        userInfoMessage.age = age;
        return userInfoMessage;
    }

    public static final Parcelable.Creator<UserInfoMessage> CREATOR = new Parcelable.Creator<UserInfoMessage>() {
        @Override
        public UserInfoMessage createFromParcel(Parcel source) {
            return new UserInfoMessage(source);
        }

        @Override
        public UserInfoMessage[] newArray(int size) {
            return new UserInfoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
