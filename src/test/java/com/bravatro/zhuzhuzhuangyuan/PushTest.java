/*
 * Checks notifications from two sources. Remote pushes arrive as an
 * HPushMessageReceiver.ACTION_MESSAGE broadcast with a JSON payload; local pushes come from
 * ClientPushManager. push() broadcasts to this package, idles the looper and returns every
 * notification the shadow NotificationManager holds. The tests check the channel, title and text,
 * the "notification" extra on each tap intent, and ClientPushManager's reward order per time
 * bucket and its stage coin thresholds.
 */
package com.bravatro.zhuzhuzhuangyuan;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.support_tech.push.ClientPushManager;
import com.coohua.pushsdk.core.HPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote pushes (CHReceiver through the push stand-in's broadcast) and local pushes (ClientPushManager). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application ctx = RuntimeEnvironment.getApplication();

    private List<Notification> push(String data) {
        // setPackage keeps the broadcast to this app's own receivers.
        ctx.sendBroadcast(new Intent(HPushMessageReceiver.ACTION_MESSAGE).setPackage(ctx.getPackageName())
                .putExtra(HPushMessageReceiver.EXTRA_DATA, data));
        AppRun.idle();
        return shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void remotePushPostsNotificationWhoseTapOpensTheApp() throws Exception {
        // A payload with type "2" must post exactly one notification, with the title and content
        // shown as given.
        List<Notification> shown = push("{\"type\":\"2\",\"title\":\"猪来了\",\"content\":\"快来领金币\"}");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("bbd_msg", n.getChannelId());
        assertEquals("猪来了", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快来领金币", n.extras.getString(Notification.EXTRA_TEXT));

        // Fires the tap the way the system would, then takes the activity intent it started.
        n.contentIntent.send();
        Intent tap = shadowOf(ctx).getNextStartedActivity();
        // The tap carries notification=5 here, not the payload's type value.
        assertEquals(5, tap.getIntExtra("notification", 0));
        // With no one signed in, MainActivity opened from the tap must reach the Login page. The
        // finally block stops the app even if that wait fails.
        AppRun app = new AppRun();
        try {
            app.activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
            app.waitFor(Login.class);
        } finally {
            app.stop();
        }
    }

    @Test
    public void remotePushWithoutTypeOrBadJsonShowsNothing() {
        // A payload with no type, a non-JSON string and an empty string must each leave no
        // notification at all.
        for (String data : Arrays.asList("{\"title\":\"t\",\"content\":\"c\"}", "not json", ""))
            assertEquals(data, 0, push(data).size());
    }

    @Test
    public void localPushRulesAndNotifications() throws Exception {
        ClientPushManager m = ClientPushManager.getInstance();
        // Each time bucket is paired by index with the reward order expected in rewardRules;
        // "07:00" expects an empty list.
        String[] buckets = {"08:00", "09:50", "12:30", "18:00", "20:30", "07:00"};
        List<?>[] orders = {Arrays.asList(3, 2, 1, 4), Arrays.asList(1, 2, 3, 4), Arrays.asList(3, 2, 1, 4),
                Arrays.asList(2, 1, 3, 4), Arrays.asList(4, 2, 1, 3), Arrays.asList()};
        for (int i = 0; i < buckets.length; i++) {
            m.init(ctx, buckets[i]);
            assertEquals(buckets[i], orders[i], m.rewardRules);
        }
        // stage coin: the highest threshold reached; no steps keeps the last value
        int[][] steps = {{6000, 6000}, {5999, 4500}, {4500, 4500}, {2000, 2000}, {1999, 1500},
                {1500, 1500}, {1499, 1}, {1, 1}, {0, 1}};
        for (int[] s : steps) {
            m.currentStepNum = s[0];
            m.init(ctx, "08:00");
            assertEquals("steps " + s[0], s[1], m.stageCoin);
        }

        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        // Each type reuses notification id 10001, so every round reads the newest one. Its tap
        // must start MainActivity with the type as the "notification" extra.
        for (int type = 1; type <= 4; type++) {
            m.renderNotificationUi("猪猪状元", "奖励" + type, type);
            Notification n = shadowOf(nm).getNotification(10001);
            assertEquals("bbd_msg", n.getChannelId());
            assertEquals("奖励" + type, n.extras.getString(Notification.EXTRA_TEXT));
            n.contentIntent.send();
            Intent tap = shadowOf(ctx).getNextStartedActivity();
            assertEquals(type, tap.getIntExtra("notification", 0));
            assertTrue(tap.getComponent().getClassName().endsWith("MainActivity"));
        }
    }
}
