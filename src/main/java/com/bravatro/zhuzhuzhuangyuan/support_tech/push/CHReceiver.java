/*
 * Receives push SDK callbacks. Every override first calls the superclass, and only pass-through
 * messages get extra handling. Such a message carries JSON that is parsed into a PushMsg. If it
 * has a type, a notification with its title and content is posted that opens the launch activity
 * when tapped, and the arrival is reported through HHit. Any exception along the way is caught and
 * printed, and then no notification is shown.
 */
package com.bravatro.zhuzhuzhuangyuan.support_tech.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.android.base.application.BaseApp;
import com.android.base.helper.Json;
import com.android.base.utils.Str;
import com.coohua.pushsdk.core.HPushMessageReceiver;
import com.coohua.pushsdk.core.PushMessage;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.utils.NotificationUtils;

public class CHReceiver extends HPushMessageReceiver {
    @Override
    public void onReceiveClientId(Context context, String clientId, int channelId) {
        super.onReceiveClientId(context, clientId, channelId);
    }

    @Override
    public void onNotificationMessageArrived(Context context, PushMessage message) {
        super.onNotificationMessageArrived(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, PushMessage message) {
        super.onNotificationMessageClicked(context, message);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, PushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        try {
            // Gson returns null for null or empty data, so msg.type then throws and the catch
            // below ends the handling.
            PushMsg msg = Json.gson().fromJson(message.getData(),PushMsg.class);
            if (Str.empty(msg.type)) {
                return;
            }
            Intent intent = BaseApp.instance().getPackageManager().getLaunchIntentForPackage(BaseApp.instance().getPackageName());
            // Puts 5 in the notification extra, where ClientPushManager puts reward types 1 to 4,
            // so the two sources carry different values.
            intent.putExtra("notification",5);
            // Request code 0 with FLAG_UPDATE_CURRENT matches any earlier PendingIntent for the
            // same launch intent. Its extras are then replaced by this one's, including those held
            // by notifications still on screen.
            PendingIntent pendingIntent = PendingIntent.getActivity(BaseApp.instance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationUtils.init(context, "bbd_msg", 20001).build(msg.title, msg.content, pendingIntent).send(false);
            HHit.appPush("到达","远程推送","");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveCustom(Context context, Intent data) {
        super.onReceiveCustom(context, data);
    }

    @Override
    public void onReceivepushAction(Context context, String message) {
        super.onReceivepushAction(context, message);
    }

    @Override
    public void onRegisterSuccess(Context context, String appId, int channelId) {
        super.onRegisterSuccess(context, appId, channelId);
    }

    @Override
    public void onReceiveError(Context context, String message) {
        super.onReceiveError(context, message);
    }


}
