// Stand-in for the Xiaomi MiPush SDK (com.xiaomi), which is not served: called members only.
package com.xiaomi.channel.commonutils.logger;

/**
 * Log sink the app hands to the SDK.
 */
public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
