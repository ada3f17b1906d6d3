/*
 * Writes a daily check-in reminder into the device calendar through the CalendarContract provider,
 * and finds or deletes it again by event id. addEventCheckIn inserts the event with the fixed
 * ID_CHECK_IN as its _ID, then attaches an alert reminder to the id the provider returns.
 * isAddedEvent and removeEvent scan the whole events table for a given id. Every method goes
 * through the application-wide content resolver from BaseApp, so calendar permissions must already
 * be granted; the MissingPermission lint check is suppressed rather than enforced here.
 */
package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.android.base.application.BaseApp;
import com.android.base.application.PkgModifyManager;
import com.android.base.helper.Toast;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 向系统添加日历
 */
public class HCalendar {

    /**
     * Read once from the package strategy when the class loads. It becomes the _ID of the inserted
     * event, the value isAddedEvent and removeEvent compare against when passed ID_CHECK_IN.
     */
    public static final int ID_CHECK_IN = PkgModifyManager.strategy().checkInId();//签到通知ID

    public static void addEventCheckIn() {
        // Starts today (0 days ahead) and repeats every day. WKST=SU only sets Sunday as the week
        // start, which a plain daily rule does not use.
        addEventCheckIn(0, "FREQ=DAILY;WKST=SU");
        // Shown as soon as addEventCheckIn returns; that method reports no result, so the message
        // does not depend on the insert.
        Toast.show("日程通知添加成功");
    }

    @SuppressLint("MissingPermission")
    public static boolean isAddedEvent(int eventId) {
        boolean added = false;
        // Queries every event with all columns and no filter, then compares _ID row by row. A null
        // cursor or an empty table gives false.
        Cursor cursor = BaseApp.instance().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Stops at the first match; the cursor is still closed below.
                if (cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID)) == eventId) {
                    added = true;
                    break;
                }
                cursor.moveToNext();
            } while (!cursor.isAfterLast());
        }

        if (cursor != null) {
            cursor.close();
        }
        return added;
    }

    @SuppressLint("MissingPermission")
    public static void removeEvent(int eventId) {
        // Same unfiltered scan as isAddedEvent, but it keeps going after a match, so every row
        // whose _ID equals eventId is deleted, each with its own toast.
        Cursor cursor = BaseApp.instance().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        try {
            if (cursor == null) {
                return;
            }
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                    if (id == eventId) {
                        // Appends the id to the events uri, so the delete targets that single row.
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                        int rows = BaseApp.instance().getContentResolver().delete(deleteUri, null, null);
                        // A -1 result leaves the method at once; the finally block still closes
                        // the cursor.
                        if (rows == -1) {
                            return;
                        }
                        Toast.show("日程通知删除成功");
                    }
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加签到日历，并设定通知消息和提示时间
     */
    @SuppressLint("MissingPermission")
    public static void addEventCheckIn(int daysAfter, String rrule) {
        Calendar now = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year. For example, daysAfter 1 on 31
        // December gives 1 January of the next year.
        now.add(Calendar.DAY_OF_MONTH, daysAfter);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        // The five-argument set keeps the current seconds and milliseconds. At 14:05:37, the start
        // becomes 09:00:37 local time on that day, even when that moment has already passed.
        now.set(year, month, day, 9, 0);
        long start = now.getTimeInMillis();

        // Same day at 12:00, giving a three-hour event on a day without a clock change.
        now.set(year, month, day, 12, 0);
        long end = now.getTimeInMillis();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.TITLE, PkgModifyManager.strategy().appChiName() + "温馨提示：" + "签到金币别忘了领哦");
        // Hardcoded calendar 1: the event goes into whichever calendar has that id on the device.
        event.put(CalendarContract.Events.CALENDAR_ID, 1);//日历id

        event.put(CalendarContract.Events._ID, ID_CHECK_IN);
        // An empty or null rrule inserts a single, non-repeating event.
        if (!TextUtils.isEmpty(rrule)) {
            event.put(CalendarContract.Events.RRULE, rrule);
        }
        // DTSTART and DTEND are absolute UTC milliseconds; the zone id tells the provider which
        // local time the daily rule repeats in.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());//这个是时区
        Uri newEvent = BaseApp.instance().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // insert returns null when the provider rejects the event, and then no reminder is added.
        if (newEvent != null) {
            ContentValues values = new ContentValues();
            // The reminder is tied to the id parsed from the last segment of the returned uri. It
            // fires 10 minutes before the start, around 8:50, as an alert.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            values.put(CalendarContract.Reminders.MINUTES, 10);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            BaseApp.instance().getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
        }
    }
}
