/*
 * Five recording volume levels keyed by the integers 1 to 5.
 */
package com.jk.imlib.bean;

/**
 * 录音音量等级，value 用作 Handler 消息的 what
 */
public enum Volume {
    VOLUME_1(1),
    VOLUME_2(2),
    VOLUME_3(3),
    VOLUME_4(4),
    VOLUME_5(5);

    public final int value;

    Volume(int value) {
        this.value = value;
    }

    /**
     * Out-of-range input, e.g. 0 or 6, falls back to VOLUME_1 instead of failing.
     */
    public static Volume valueOf(int value) {
        for (Volume volume : values()) {
            if (volume.value == value) {
                return volume;
            }
        }
        return VOLUME_1;
    }
}
