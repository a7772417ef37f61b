/*
 * Stand-in for the MiPush SDK's PushMessageReceiver (stubs/, see README): takes what the push
 * service broadcasts to the app and hands it to the matching callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /** A MiPushMessage, under the key that a clicked notification's activity reads too. */
    public static final String KEY_MESSAGE = "key_message";

    /** A MiPushCommandMessage. */
    public static final String KEY_COMMAND = "key_command";

    /** How a message came: one of the TYPE_ values. */
    public static final String KEY_TYPE = "key_type";

    public static final int TYPE_PASS_THROUGH = 0;

    public static final int TYPE_ARRIVED = 1;

    public static final int TYPE_CLICKED = 2;

    @Override
    public final void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
        if (command != null) {
            Logger.log("command result: " + command.getCommand());
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
            return;
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
        int type = intent.getIntExtra(KEY_TYPE, TYPE_PASS_THROUGH);
        Logger.log("message of type " + type);
        switch (type) {
            case TYPE_ARRIVED:
                onNotificationMessageArrived(context, message);
                break;
            case TYPE_CLICKED:
                onNotificationMessageClicked(context, message);
                break;
            default:
                onReceivePassThroughMessage(context, message);
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
