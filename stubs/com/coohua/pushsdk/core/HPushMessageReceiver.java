// Stand-in for the coohua push SDK's receiver (not served by a registry): a plain
// BroadcastReceiver. A broadcast of ACTION_MESSAGE with a "data" extra is a pass-through message;
// any other broadcast goes to onReceiveCustom. The other callbacks have no source here.
package com.coohua.pushsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.coohua.pushsdk.action.MESSAGE";
    public static final String EXTRA_DATA = "data";

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra(EXTRA_DATA);
        if (ACTION_MESSAGE.equals(intent.getAction()) && data != null)
            onReceivePassThroughMessage(context, new PushMessage(data));
        else onReceiveCustom(context, intent);
    }

    public void onReceiveClientId(Context context, String clientId, int channelId) {
    }

    public void onNotificationMessageArrived(Context context, PushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, PushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, PushMessage message) {
    }

    public void onReceiveCustom(Context context, Intent data) {
    }

    public void onReceivepushAction(Context context, String message) {
    }

    public void onRegisterSuccess(Context context, String appId, int channelId) {
    }

    public void onReceiveError(Context context, String message) {
    }
}
