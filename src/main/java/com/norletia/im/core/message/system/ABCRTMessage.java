/*
 * Plain holder for command 17 frames; ABCMessageParse fills only sender, receiver and raw.
 */
package com.norletia.im.core.message.system;

public class ABCRTMessage {
    public long sender;
    public long receiver;
    public int timestamp;
    public String objName;
    public String raw;
}
