/*
 * Maps conversation kinds to stable integer codes and converts them for greenDAO storage through
 * the nested PropertyConverter.
 */
package com.norletia.im.core.message.system;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 会话类型，数据库中保存 value
 */
public enum ConversationType {
    PRIVATE(1),
    GROUP(2),
    SYSTEM(3),
    ROOM(4);

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches the four values in order. An unknown code such as 9 falls back to PRIVATE instead
     * of failing, so an unrecognised stored value reads as a private conversation.
     */
    public static ConversationType setValue(int value) {
        for (ConversationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return PRIVATE;
    }

    public static class ABCConversationTypeConvert implements PropertyConverter<ConversationType, Integer> {
        @Override
        public ConversationType convertToEntityProperty(Integer databaseValue) {
            // A null column stays null; only non-null codes go through setValue and its PRIVATE
            // fallback.
            return databaseValue == null ? null : setValue(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(ConversationType entityProperty) {
            return entityProperty == null ? null : entityProperty.getValue();
        }
    }
}
