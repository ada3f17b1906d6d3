/*
 * Builds and posts one notification through a fluent chain. init keeps the application context,
 * the channel id and the notification id; build prepares a NotificationCompat builder; send
 * registers the channel and posts. send reads the builder that build stored, so build must run
 * before send on the same object. A static helper opens the system notification settings for the
 * app.
 */
package com.bravatro.zhuzhuzhuangyuan.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

/**
 * Posts a notification: init(context, channelId, notifyId).build(title, content, intent).send(ongoing).
 */
public class NotificationUtils {
    private final Context context;
    private final String channelId;
    private final int notifyId;
    private NotificationCompat.Builder builder;

    private NotificationUtils(Context context, String channelId, int notifyId) {
        // The application context is kept so that an Activity passed in is not held by this
        // object.
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notifyId = notifyId;
    }

    public static NotificationUtils init(Context context, String channelId, int notifyId) {
        return new NotificationUtils(context, channelId, notifyId);
    }

    public NotificationUtils build(String title, String content, PendingIntent intent) {
        // An icon id of 0 means the app declares no icon, so a platform drawable is used as the
        // small icon instead.
        int icon = context.getApplicationInfo().icon;
        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis());
        return this;
    }

    /**
     * ongoing: a resident notification the user cannot swipe away (kept after a tap); otherwise
     * it is removed when tapped. The channel (named after the app) is created first on API 26+.
     */
    public void send(boolean ongoing) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O), where every notification must name one; ongoing
        // notifications get low importance and others get default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            nm.createNotificationChannel(new NotificationChannel(channelId, name,
                    ongoing ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT));
        }
        builder.setOngoing(ongoing).setAutoCancel(!ongoing);
        // Posting again with the same notifyId replaces the earlier notification of that id rather
        // than adding a second one.
        nm.notify(notifyId, builder.build());
    }

    /**
     * Opens the app's notification settings (its details page below API 26).
     */
    public static void openNotification(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            // Below O there is no per-app notification screen, so the app's details page is opened
            // through a package: uri.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}
