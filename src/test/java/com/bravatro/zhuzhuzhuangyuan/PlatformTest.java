/*
 * Exercises platform-facing helpers under Robolectric: MiitHelper's id lookup and listener,
 * WXEntryActivity's handler list fed by intents built through the WeChat SDK's own channel,
 * HEventBus page openings on MainActivity, and HCalendar's check-in reminder. The reminder is
 * driven by the game page's "openSign" message. Tests needing a running app build an AppRun
 * through launchGame, which tearDown stops. The calendar test registers CalendarProvider under the
 * "com.android.calendar" authority, so HCalendar's inserts, queries and deletes land in its
 * in-memory map and list.
 */
package com.bravatro.zhuzhuzhuangyuan;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.provider.Settings;

import com.android.base.helper.Pref;
import com.bravatro.zhuzhuzhuangyuan.controller.homes.HomeTask;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HCalendar;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HDeepLink;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HEventBus;
import com.bravatro.zhuzhuzhuangyuan.support_tech.oaid.MiitHelper;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OAID, the WeChat entry, the event bus with MainActivity, and the check-in calendar. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private AppRun app;

    @After
    public void tearDown() {
        // Only tests that called launchGame have an AppRun to stop.
        if (app != null) app.stop();
    }

    /**
     * Signs in before launching, so the game page opens with a session.
     */
    private HomeGame launchGame() throws Exception {
        app = new AppRun();
        app.signIn();
        return app.launchGame();
    }

    @Test
    public void oaidIsStoredAndHeard() {
        MiitHelper miit = MiitHelper.getInstance();
        List<String> heard = new ArrayList<>();
        // The listener is reset to null at the end of the test so the singleton no longer points
        // at this list.
        miit.setListener(heard::add);
        // With ANDROID_ID set, init returns 0, stores the value under the "oaid" preference and
        // reports it to the listener once.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals(0, miit.init(ctx));
        assertEquals("a1b2c3d4", Pref.get("oaid", ""));
        assertEquals("[a1b2c3d4]", heard.toString());

        // a device without an id: nothing stored, nobody told
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // An empty id returns -1. The stored value from the first call stays, and the listener is
        // not called again.
        assertEquals(-1, miit.init(ctx));
        assertEquals("a1b2c3d4", Pref.get("oaid", ""));
        assertEquals(1, heard.size());
        miit.setListener(null);
    }

    /** The intent WeChat sends back, made by the SDK's own channel. */
    private Intent fromWeChat(Bundle message) {
        // The message gets the token key entry, then MMessageActV2 sends it to this app's package.
        // Robolectric records the started activity instead of launching it, and that recorded
        // intent is returned.
        message.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = ctx.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = message;
        assertTrue(MMessageActV2.send(ctx, args));
        return shadowOf(ctx).getNextStartedActivity();
    }

    @Test
    public void weChatEntryHandsRequestsAndResponsesToHandlersOnce() {
        List<String> got = new ArrayList<>();
        IWXAPIEventHandler handler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                got.add("req " + req.getType());
            }

            @Override
            public void onResp(BaseResp resp) {
                got.add("resp " + ((SendAuth.Resp) resp).code + " " + ((SendAuth.Resp) resp).state);
            }
        };
        WXEntryActivity.add(null); // a null handler is dropped on the way
        // The same handler is added twice. The expected list further down holds each message once,
        // so a duplicate add must not lead to double delivery.
        WXEntryActivity.add(handler);
        WXEntryActivity.add(handler);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "login";
        Bundle b = new Bundle();
        resp.toBundle(b);
        // Each entry activity must finish after passing the message on.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(b)).setup().get().isFinishing());
        WXEntryActivity.add(null);
        b = new Bundle();
        new LaunchFromWX.Req().toBundle(b);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(b)).setup().get().isFinishing());
        assertEquals("[resp wx-code-1 login, req 6]", got.toString());

        WXEntryActivity.remove(handler);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(b)).setup().get().isFinishing());
        // After remove, a third message reaches nobody and the list stays at two entries.
        assertEquals(2, got.size());
    }

    @Test
    public void eventBusOpensPagesOnMainActivityUntilItEnds() throws Exception {
        HomeGame home = launchGame();
        HEventBus.register(app.activity); // a second register is harmless
        // HDeepLink.jump posts through the bus. The test waits for each page to appear, opening
        // the second jump from whatever page is on top.
        assertTrue(HDeepLink.jump(home, HDeepLink.TAB_TASK, true));
        app.waitFor(HomeTask.class);
        assertTrue(HDeepLink.jump(app.top(), HDeepLink.TAB_ME, true));
        app.waitFor(HomeProfile.class);
        // The page count is recorded here. The two posts that follow have no page, so the count
        // must not change.
        int pages = app.activity.navigator().size();
        HEventBus.postOpenLucky(); // no page for these
        HEventBus.postLoginSuccess();
        AppRun.idle();
        assertEquals(pages, app.activity.navigator().size());

        // Destroying the activity must take it off the EventBus. The explicit unRegister
        // afterwards must not throw, and a later post must open nothing.
        app.controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(app.activity));
        HEventBus.unRegister(app.activity);
        HEventBus.postOpenTaskHall();
        AppRun.idle();
        assertEquals(pages, app.activity.navigator().size());
    }

    /** The device's calendar: events by _ID, and reminders (also for JsBridgeTest). */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Events keyed by their _ID in insertion order; reminders in arrival order.
         */
        final Map<Long, ContentValues> events = new LinkedHashMap<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Ignores projection and selection, returning _ID and TITLE for every stored event.
            MatrixCursor c = new MatrixCursor(new String[]{Events._ID, Events.TITLE});
            for (ContentValues e : events.values()) c.addRow(new Object[]{e.getAsLong(Events._ID), e.get(Events.TITLE)});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // A reminder URI appends to the list and returns its 1-based position, so the first
            // reminder gets id 1. Any other URI stores an event under its own _ID and returns that
            // id, so a missing _ID fails when unboxed for the returned URI.
            if (uri.equals(Reminders.CONTENT_URI)) reminders.add(v);
            else events.put(v.getAsLong(Events._ID), v);
            return ContentUris.withAppendedId(uri, uri.equals(Reminders.CONTENT_URI) ? reminders.size() : v.getAsLong(Events._ID));
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // Only events can be removed, by the id at the end of the URI. It returns 0 when no
            // event has that id.
            return events.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void gamePageTogglesTheCheckInReminder() throws Exception {
        // The provider and both calendar permissions must be in place before the game launches.
        CalendarProvider cal = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        launchGame();
        String openSign = "{\"taskId\":\"7\"}";

        // The first openSign adds the reminder event with the check-in id and shows the "added"
        // toast.
        app.send("openSign", openSign);
        assertEquals("日程通知添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HCalendar.isAddedEvent(HCalendar.ID_CHECK_IN));
        ContentValues e = cal.events.get((long) HCalendar.ID_CHECK_IN);
        assertEquals("猪猪状元温馨提示：签到金币别忘了领哦", e.get(Events.TITLE));
        assertEquals("FREQ=DAILY;WKST=SU", e.get(Events.RRULE));
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTimeInMillis(e.getAsLong(Events.DTSTART));
        assertEquals(9, start.get(java.util.Calendar.HOUR_OF_DAY));
        // The event lasts three hours: 3 * 3600_000 = 10,800,000 ms between DTSTART and DTEND.
        assertEquals(3 * 3600_000L, e.getAsLong(Events.DTEND) - e.getAsLong(Events.DTSTART));
        assertEquals(1, cal.reminders.size());
        ContentValues r = cal.reminders.get(0);
        assertEquals((long) HCalendar.ID_CHECK_IN, (long) r.getAsLong(Reminders.EVENT_ID));
        assertEquals(10, (int) r.getAsInteger(Reminders.MINUTES));
        assertEquals(Reminders.METHOD_ALERT, (int) r.getAsInteger(Reminders.METHOD));

        // A second openSign with the same payload toggles the reminder off: the "deleted" toast
        // shows and the event is removed from the provider.
        app.send("openSign", openSign);
        assertEquals("日程通知删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(HCalendar.isAddedEvent(HCalendar.ID_CHECK_IN));
        assertNull(cal.events.get((long) HCalendar.ID_CHECK_IN));
    }
}
