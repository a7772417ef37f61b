/*
 * Stand-in for the MiPush SDK's MiPushMessage (stubs/, see README): a message the push service
 * delivers, Serializable so that it travels in an Intent extra.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private final String content;

    private final String userAccount;

    public MiPushMessage(String content, String userAccount) {
        this.content = content;
        this.userAccount = userAccount;
    }

    public String getContent() {
        return content;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
