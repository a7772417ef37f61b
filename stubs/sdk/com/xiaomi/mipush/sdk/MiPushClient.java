/*
 * Stand-in for the MiPush SDK's MiPushClient (stubs/, see README). The push service behind it is
 * not rebuilt: each command is answered at once with its result, delivered as the SDK delivers
 * it, by a broadcast to the app's own PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    public static final String COMMAND_SET_ACCOUNT = "set-account";

    public static void registerPush(Context context, String appID, String appToken) {
        answer(context, COMMAND_REGISTER);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        answer(context, COMMAND_SET_ACCOUNT);
    }

    private static void answer(Context context, String command) {
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_COMMAND, new MiPushCommandMessage(command)));
    }
}
