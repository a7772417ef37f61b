/*
 * Receives MiPush SDK callbacks for pass-through messages and notifications and prints their
 * content and user account to standard output. Each of the three message callbacks overwrites the
 * stored message and also overwrites the stored account when the incoming one is not empty. The
 * two command callbacks print only the command name. Each override calls the superclass method
 * first.
 */
package com.velvitix.leafdairy.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 小米推送消息接收器
 */
public class ClockMessageReceiver extends PushMessageReceiver {

    /**
     * Keeps the previous account when a message arrives with an empty one, so it reflects the last
     * non-empty value.
     */
    private String userAccount;
    private String message;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        // The parameter shadows the field, so the field is reached through this.
        this.message = message.getContent();
        System.out.println("透传消息：" + this.message);
        if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
            System.out.println("透传用户：" + userAccount);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        this.message = message.getContent();
        System.out.println("通知点击消息：" + this.message);
        if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
            System.out.println("通知点击用户：" + userAccount);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        this.message = message.getContent();
        System.out.println("通知到达消息：" + this.message);
        if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
            System.out.println("通知到达用户：" + userAccount);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        System.out.println("操作结果：" + message.getCommand());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        System.out.println("接收注册结果：" + message.getCommand());
    }
}
