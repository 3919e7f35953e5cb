// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush), which is not served: called members only.
package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * Result of a MiPush command such as "register": result code 0 is success, the first argument
 * of a register result is the device token.
 */
public class MiPushCommandMessage {

    private String command;
    private List<String> commandArguments;
    private long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command='" + command + "', arguments=" + commandArguments
                + ", resultCode=" + resultCode + "}";
    }
}
