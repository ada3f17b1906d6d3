package com.android.base.helper;

import java.util.Locale;

public class I18nCalendar {

    /** 毫秒时长 → "HH:mm:ss" */
    public static String timeHMS(long millis) {
        long s = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
