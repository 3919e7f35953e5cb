package com.norletia.im.core.handler;

/**
 * 保存同步点：isTimedOut 保存全局 syncKey，isTimedOutFor 保存某个群的 syncKey，返回是否保存成功
 */
public interface SyncKeyHandler extends TimeoutChecker {
}
