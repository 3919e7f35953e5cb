/*
 * Converts between VOIP call-control push data and typed ABCVOIPContent objects. The constructor
 * fixes a registry of content classes, each identified by the actionName of its ABCMessageTag
 * annotation. fillContent and toControlMessage both look up a message's object name in that
 * registry. fillContent parses a raw JSON body with the configured Gson, while toControlMessage
 * builds a fresh content from the push fields. serializeContent goes the other way, using the
 * serializer class named on the content's tag.
 */
package com.norletia.im.call.manager;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.call.message.ABCAcceptMsg;
import com.norletia.im.call.message.ABCBusyMsg;
import com.norletia.im.call.message.ABCCancelMsg;
import com.norletia.im.call.message.ABCConnectMsg;
import com.norletia.im.call.message.ABCDialCallMsg;
import com.norletia.im.call.message.ABCHandUpMsg;
import com.norletia.im.call.message.ABCInviteVideoCallMsg;
import com.norletia.im.call.message.ABCNoResponseMsg;
import com.norletia.im.call.message.ABCPingMsg;
import com.norletia.im.call.message.ABCRefusedMsg;
import com.norletia.im.call.message.ABCTalkingMsg;
import com.norletia.im.call.message.ABCVOIPContent;
import com.norletia.im.core.im.ABCDefaultMsgSerialization;
import com.norletia.im.core.im.ABCUserInfoConverter;
import com.norletia.im.core.im.StringNullAdapter;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.system.ABCSerializationMsg;
import com.norletia.im.core.message.system.ABCVOIPControlMessage;
import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ALog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class VoipMessageConverter {

  /**
   * Gson with a custom converter for ABCUserInfo and a String adapter registered for String and
   * its whole type hierarchy.
   */
  private Gson gson;
  private ABCDefaultMsgSerialization serialization;
  /**
   * Every class listed here is expected to carry ABCMessageTag, since the lookups call actionName
   * on it directly. Order matters in fillContent, where the first match wins.
   */
  private List<Class<? extends ABCVOIPContent>> contentClasses;

  public VoipMessageConverter() {
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(ABCUserInfo.class, new ABCUserInfoConverter());
    builder.registerTypeHierarchyAdapter(String.class, new StringNullAdapter());
    gson = builder.create();
    serialization = new ABCDefaultMsgSerialization();
    contentClasses = new ArrayList<>();
    contentClasses.add(ABCAcceptMsg.class);
    contentClasses.add(ABCHandUpMsg.class);
    contentClasses.add(ABCDialCallMsg.class);
    contentClasses.add(ABCInviteVideoCallMsg.class);
    contentClasses.add(ABCPingMsg.class);
    contentClasses.add(ABCRefusedMsg.class);
    contentClasses.add(ABCCancelMsg.class);
    contentClasses.add(ABCTalkingMsg.class);
    contentClasses.add(ABCConnectMsg.class);
    contentClasses.add(ABCBusyMsg.class);
    contentClasses.add(ABCNoResponseMsg.class);


  }

  public Gson getGson() {
    return gson;
  }

  public ABCMessageContent parseContent(String raw, Class<? extends ABCMessageContent> cla) {
    return getGson().fromJson(raw, cla);
  }


  /**
   * Scans the registry in order and stops at the first class whose action name equals objName,
   * parsing raw into that class. With no match, content is left as it was.
   */
  public void fillContent(ABCVOIPControlMessage info) {
    String raw = info.raw;
    String objName = info.objName;
    for (Class<? extends ABCVOIPContent> cla : contentClasses) {
      ABCMessageTag messageTag = cla.getAnnotation(ABCMessageTag.class);
      if (messageTag.actionName().equals(objName)) {
        info.content = parseContent(raw, cla);
        return;
      }
    }
  }

  /**
   * When the tag names ABCDefaultMsgSerialization, the shared instance is reused. Otherwise a new
   * serializer is built through its no-argument constructor on every call, and if that fails an
   * empty string is returned.
   */
  public String serializeContent(ABCMessageContent content) {
    ABCMessageTag tag = content.getClass().getAnnotation(ABCMessageTag.class);
    Class<? extends ABCSerializationMsg> serialization = tag.serializationMessage();
    if (serialization.getName().equals(this.serialization.getClass().getName())) {
      return this.serialization.convertMessage(content);
    } else {
      try {
        return serialization.newInstance().convertMessage(content);
      } catch (InstantiationException | IllegalAccessException e) {
      }
    }
    return "";
  }


  /**
   * Unlike fillContent, this loop does not stop at a match, so if two classes shared an action
   * name the last one would win. The content comes from its no-argument constructor and is filled
   * only with the channel, the conversation type and a sender ABCUserInfo carrying the push extra.
   * Returns null for an unknown object name or a failed instantiation.
   */
  public ABCVOIPControlMessage toControlMessage(ABCPushMessage push) {
    ABCVOIPControlMessage message = new ABCVOIPControlMessage();
    ALog.d("convertControl", push.getChannel_id());
    ABCVOIPContent content = null;
    for (Class<? extends ABCVOIPContent> cla : contentClasses) {
      ABCMessageTag messageTag = cla.getAnnotation(ABCMessageTag.class);
      if (messageTag.actionName().equals(push.getObjectName())) {
        try {
          content = cla.newInstance();
        } catch (InstantiationException e) {

          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }

    if (content == null) {
      return null;
    }
    content.setChannelId(push.getChannel_id());
    content.setConversationType(push.getConversationType());

    ABCUserInfo info = new ABCUserInfo(push.getSenderId(), push.getSenderName(), push.getSenderPortrait());
    info.setExtra(push.getExtra());
    content.setUserInfo(info);
    message.objName = push.getObjectName();
    message.content = content;
    message.sender = push.getSenderId();
    message.receiver = push.getConversationId();
    return message;
  }


}
