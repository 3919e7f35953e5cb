/*
 * Plain text message payload: it adds one text field to the common content fields and makes that
 * text the searchable word. It parcels the parent fields first and then the text, the same order
 * its Parcel constructor reads them back.
 */
package com.norletia.im.core.message.plug;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

@ABCMessageTag(actionName = "ABC:Text")
public class ABCTextMessage extends ABCMessageContent {

    public String text;

    public ABCTextMessage(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
        dest.writeString(this.text);
    }

    protected ABCTextMessage(Parcel in) {
        readParentParcelable(in);
        this.text = in.readString();
    }

    public static final Creator<ABCTextMessage> CREATOR = new Creator<ABCTextMessage>() {
        @Override
        public ABCTextMessage createFromParcel(Parcel source) {
            return new ABCTextMessage(source);
        }

        @Override
        public ABCTextMessage[] newArray(int size) {
            return new ABCTextMessage[size];
        }
    };

    //构造文本消息并设置推送标题与内容
    public static ABCTextMessage obtain(String text, String title, String content) {
        ABCTextMessage textMessage = new ABCTextMessage();
        // Push title and content go through the parent before the body text is set; uuid, user
        // info and target stay null.
        textMessage.setPushData(title, content);
        textMessage.text = text;
        return textMessage;
    }

    @Override
    public String getSearchableWord() {
        // Returns null when text was never set, unlike the parent's empty-string default.
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
