/*
 * Stand-in for the MiPush SDK's MiPushCommandMessage (stubs/, see README): the result of a
 * command that MiPushClient sent.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {

    private final String command;

    public MiPushCommandMessage(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
