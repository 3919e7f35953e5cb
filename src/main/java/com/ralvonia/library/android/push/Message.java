/*
 * Immutable record of one push message, built by the receiver and tagged with the channel it came
 * from. Only the notification id, the message id and the extra data have getters; title, text and
 * target can be read only through toString.
 */
package com.ralvonia.library.android.push;

import com.ralvonia.library.android.push.utils.Target;

/**
 * 推送消息
 */
public class Message {

  /**
   * JPushReceiver passes 0 here for custom messages, which have no notification.
   */
  private int notifyID;
  private String messageID;
  private String title;
  private String message;
  /**
   * 附加数据(JSON)
   */
  private String extra;
  private Target target;

  public Message(int notifyID, String messageID, String title, String message, String extra, Target target) {
    this.notifyID = notifyID;
    this.messageID = messageID;
    this.title = title;
    this.message = message;
    this.extra = extra;
    this.target = target;
  }

  public int getNotifyID() {
    return notifyID;
  }

  public String getMessageID() {
    return messageID;
  }

  public String getExtra() {
    return extra;
  }

  @Override
  public String toString() {
    return "Message{" +
        "notifyID=" + notifyID +
        ", messageID='" + messageID + '\'' +
        ", title='" + title + '\'' +
        ", message='" + message + '\'' +
        ", extra='" + extra + '\'' +
        ", target=" + target +
        '}';
  }
}
