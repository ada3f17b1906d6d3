/*
 * Posts the app's persistent notification through NotificationUtils, with the app label as its
 * title. A single lazily created instance is reached through the Companion object and holds no
 * state of its own.
 */
package com.bravatro.zhuzhuzhuangyuan.views.other;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bravatro.zhuzhuzhuangyuan.utils.NotificationUtils;

/**
 * The resident notification that brings the app back. Kotlin-shaped: BBDNotification.Companion.getInstance().
 */
public class BBDNotification {
    public static final Companion Companion = new Companion();
    private static BBDNotification instance;

    public static final class Companion {
        private Companion() {
        }

        public BBDNotification getInstance() {
            if (instance == null) {
                instance = new BBDNotification();
            }
            return instance;
        }
    }

    /**
     * Posts (or replaces) the ongoing notification notifyId on channelId; a tap opens the app.
     */
    public void init(Context context, String channelId, int notifyId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // notifyId doubles as the request code, so each notification id keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the launch intent of an existing one, and
        // FLAG_IMMUTABLE stops the receiver from changing it.
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        NotificationUtils.init(context, channelId, notifyId)
                .build(appName, "你的小猪正在长大，快来领取金币吧~", pi)
                .send(true);
    }
}
