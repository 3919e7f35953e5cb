/*
 * Maps message type names to ABCMessageContent subclasses and converts message content between
 * objects and its raw string form. Each content class carries an ABCMessageTag whose actionName
 * becomes its registry key and whose serializationMessage picks the serializer; parseContent and
 * serializeContent both read that annotation. fillMessageFields ties these together for an
 * ABCMessage, going from content to raw when content is set and from raw to content otherwise,
 * with SYSTEM conversations using the system message class and serializer configured on
 * ABCIMClient. One shared instance, created on the first getInstance call, holds the registry and
 * a Gson with custom adapters.
 */
package com.norletia.im.core.im;

import android.text.TextUtils;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.content.ABCSystemMsgContent;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCGroupNotification;
import com.norletia.im.core.message.plug.ABCGroupNotificationSerializationMsg;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.plug.ABCTextMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ABCSerializationMsg;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ALog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息内容管理
 */
public class MessageContentManager {
    /**
     * Keyed by ABCMessageTag.actionName; registering another class under the same name replaces
     * the earlier one.
     */
    private Map<String, Class<? extends ABCMessageContent>> contentClasses;
    private ABCGroupNotificationSerializationMsg groupNotificationSerializer;
    private ABCDefaultMsgSerialization defaultSerializer;
    /**
     * Created by parseSystemContent on first use and reused afterwards; stays null as long as
     * creation fails, so each later call tries again.
     */
    private ABCDefaultMsgSerialization systemSerializer;
    private GsonBuilder gsonBuilder = new GsonBuilder();
    private Gson gson;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that happen once even across threads.
     */
    static class SingletonHolder {
        static final MessageContentManager INSTANCE = new MessageContentManager();
    }

    public static MessageContentManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MessageContentManager() {
        // Adapters must be registered before create(), because the built Gson does not see later
        // changes to the builder.
        gsonBuilder.registerTypeAdapter(ABCUserInfo.class, new ABCUserInfoConverter());
        gsonBuilder.registerTypeHierarchyAdapter(String.class, new StringNullAdapter());
        gson = gsonBuilder.create();

        contentClasses = new HashMap<>();
        defaultSerializer = new ABCDefaultMsgSerialization();

        // Only these six built-in classes are known until callers register more; each needs an
        // ABCMessageTag, or registerContentClass skips it without error.
        registerContentClass(ABCTextMessage.class);
        registerContentClass(ABCAudioMessage.class);
        registerContentClass(ABCGroupNotification.class);
        registerContentClass(ABCImageMessage.class);
        registerContentClass(ABCRecallMessage.class);
        registerContentClass(ABCVideoMessage.class);
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Goes straight through Gson, bypassing whatever serializer the class's ABCMessageTag names.
     */
    public ABCMessageContent deserializeContent(String jsonContent, Class<? extends ABCMessageContent> contentClass) {
        return getGson().fromJson(jsonContent, contentClass);
    }


    /**
     * 注册消息内容类型
     *
     * @param clazz 消息实体
     */
    public void registerContentClass(Class<? extends ABCMessageContent> clazz) {
        if (clazz != null) {
            // A class without ABCMessageTag has no key and is ignored.
            ABCMessageTag msgTag = clazz.getAnnotation(ABCMessageTag.class);
            if (msgTag != null) {
                synchronized (contentClasses) {
                    contentClasses.put(msgTag.actionName(), clazz);
                }
            }
        }
    }

    /**
     * 解析消息内容
     *
     * @param objName 消息名称
     * @param content 消息内容
     */
    public ABCMessageContent parseContent(String objName, String content) {
        if (contentClasses.containsKey(objName)) {
            Class<? extends ABCMessageContent> clazz = contentClasses.get(objName);
            //获取对应消息名称的消息类型注解，ABCMessageTag为加在消息上的注解常量
            ABCMessageTag msgContentTag = clazz.getAnnotation(ABCMessageTag.class);
            // 判断是默认序列化 还是用户自定义的序列化
            Class<? extends ABCSerializationMsg> serialization = msgContentTag.serializationMessage();
            // Classes whose tag names ABCDefaultMsgSerialization share one serializer; any other
            // serializer class is instantiated anew on every call, so it needs an accessible
            // no-argument constructor.
            if (serialization.getName().equals(defaultSerializer.getClass().getName())) {
                return defaultSerializer.unConvertMessage(content, clazz);
            } else {
                try {
                    return serialization.newInstance().unConvertMessage(content, clazz);
                } catch (InstantiationException e) {

                } catch (IllegalAccessException e) {
                }
            }
            // Reached only when the custom serializer cannot be instantiated; the content is then
            // decoded by the default serializer into the base ABCMessageContent type instead of
            // the registered class.
            return defaultSerializer.unConvertMessage(content, ABCMessageContent.class);
        }
        // An unregistered objName yields null, which fillMessageFields then leaves as the message
        // content.
        return null;
    }

    /**
     * 消息内容序列化
     *
     * @param messageContent 消息内容
     */
    public String serializeContent(ABCMessageContent messageContent) {
        Class<? extends ABCMessageContent> clazz = messageContent.getClass();
        ABCMessageTag messageTag = clazz.getAnnotation(ABCMessageTag.class);
        // The content class must carry ABCMessageTag; otherwise messageTag is null and this line
        // throws NullPointerException.
        Class<? extends ABCSerializationMsg> serialization = messageTag.serializationMessage();
        if (serialization.getName().equals(defaultSerializer.getClass().getName())) {
            return defaultSerializer.convertMessage(messageContent);
        } else {
            try {
                return serialization.newInstance().convertMessage(messageContent);
            } catch (InstantiationException e) {

            } catch (IllegalAccessException e) {
            }
        }
        // The empty string is returned when the custom serializer cannot be instantiated.
        return "";
    }

    /**
     * Returns the content class's ABCMessageTag, or null when the message ends up without content.
     */
    public ABCMessageTag fillMessageFields(ABCMessage message) {
        ABCMessageTag messageTag = null;
        // Outgoing direction: existing content fills raw, objName and searchable word, e.g. an
        // ABCTextMessage gets its tag's actionName as objName.
        if (message.getMessageContent() != null) {
            messageTag = message.getMessageContent().getClass().getAnnotation(ABCMessageTag.class);
            message.setRaw(getInstance().serializeContent(message.getMessageContent()));
            message.setObjName(messageTag.actionName());
            message.setSearchableWord(message.getMessageContent().getSearchableWord());
        } else {
            // Incoming direction: objName picks the class registered by registerContentClass to
            // decode raw, and an unknown objName leaves the content null.
            if (!TextUtils.isEmpty(message.getObjName())) {
                message.setMessageContent(getInstance().parseContent(message.getObjName(), message.getRaw()));
                if (message.getMessageContent() != null) {
                    messageTag = message.getMessageContent().getClass().getAnnotation(ABCMessageTag.class);
                    message.setSearchableWord(message.getMessageContent().getSearchableWord());
                }
            }
            else if (!TextUtils.isEmpty(message.getRaw())) {
                // A raw payload without objName is decoded only for SYSTEM conversations; other
                // conversation types keep null content.
                if ( message.getConversationType() == ConversationType.SYSTEM) {
                    message.setMessageContent(parseSystemContent(message.getRaw()));
                }
            }
        }
        return messageTag;
    }


    public ABCMessageContent parseSystemContent(String content) {
        Class clazz = ABCIMClient.getSystemMessage();
        if (clazz != null) {
            // If ABCIMClient.getSystemSerialization is set, it must be an
            // ABCDefaultMsgSerialization with a no-argument constructor, because a failed
            // instantiation and a failed cast both land in the catch and return null.
            if (systemSerializer == null) {
                try {
                    if (ABCIMClient.getSystemSerialization() != null)
                        systemSerializer = (ABCDefaultMsgSerialization) ABCIMClient.getSystemSerialization().newInstance();
                    else
                        systemSerializer = new ABCDefaultMsgSerialization();
                } catch (Exception e) {
                    ALog.d("zc", "systemMessageSerialization 必须需要空的构造方法");
                    return null;
                }
            }


            // A decoded object that is not an ABCSystemMsgContent makes this cast throw
            // ClassCastException.
            return (ABCSystemMsgContent) systemSerializer.unConvertMessage(content, clazz);
        }
        // Without a configured system message class, nothing is decoded and the result is null.
        return null;
    }

}
