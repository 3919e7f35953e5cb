/*
 * Send states with integer codes, stored by greenDAO through the nested converter.
 */
package com.norletia.im.core.message.type;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 消息发送状态，数据库中保存 value
 */
public enum ABCSendStatus {
    READY_ATTACHED(0),
    SENDING(1),
    SENT(2),
    FAILED(3),
    RECEIVED(4);

    private final int value;

    ABCSendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans all five values. An unknown code such as 7 maps to FAILED, so an unreadable stored
     * state shows as a failed send.
     */
    public static ABCSendStatus setValue(int value) {
        for (ABCSendStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return FAILED;
    }

    public static class ABCSendStatusConvert implements PropertyConverter<ABCSendStatus, Integer> {
        @Override
        public ABCSendStatus convertToEntityProperty(Integer databaseValue) {
            // A null column stays null rather than defaulting to FAILED.
            return databaseValue == null ? null : setValue(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(ABCSendStatus entityProperty) {
            return entityProperty == null ? null : entityProperty.getValue();
        }
    }
}
