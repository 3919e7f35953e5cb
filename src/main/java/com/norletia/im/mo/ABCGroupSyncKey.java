/*
 * Plain mutable pair of a group id and its sync key. Until set, syncKey is 0 and groupID is null.
 */
package com.norletia.im.mo;

/**
 * 群消息同步点
 */
public class ABCGroupSyncKey {
    public String groupID;
    public long syncKey;
}
