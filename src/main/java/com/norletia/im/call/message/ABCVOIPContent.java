/*
 * Base for call-control message contents: adds a channel id and a conversation type and carries
 * both through a Parcel after the parent's fields.
 */
package com.norletia.im.call.message;

import android.os.Parcel;

import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.util.ABCParcelUtils;

public abstract class ABCVOIPContent extends ABCMessageContent {


  private String channel_id;

  private ConversationType conversationType;


  /**
   * Reads must mirror writeParentParcelable: the parent fields, then the channel id, then an int
   * where -1 means no conversation type and any other value indexes ConversationType.values().
   */
  @Override
  protected void readParentParcelable(Parcel in) {
    super.readParentParcelable(in);
    channel_id = ABCParcelUtils.readFromParcel(in);
    int tmpType = in.readInt();
    this.conversationType = tmpType == -1 ? null : ConversationType.values()[tmpType];
  }

  @Override
  protected void writeParentParcelable(Parcel dest) {
    super.writeParentParcelable(dest);
    dest.writeString(channel_id);
    // The ordinal is written, so both sides must share the same enum declaration order; for
    // example, the third constant is written as 2 and read back through values()[2].
    dest.writeInt(this.conversationType == null ? -1 : this.conversationType.ordinal());
  }


  public String getChannelId() {
    return channel_id;
  }

  public void setChannelId(String channelId) {
    this.channel_id = channelId;
  }

  public ConversationType getConversationType() {
    return conversationType;
  }

  public void setConversationType(ConversationType conversationType) {
    this.conversationType = conversationType;
  }

}
