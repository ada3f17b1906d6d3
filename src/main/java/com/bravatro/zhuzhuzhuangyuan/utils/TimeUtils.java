package com.bravatro.zhuzhuzhuangyuan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a time in milliseconds with a SimpleDateFormat pattern, e.g. "MM/dd".
     */
    public static String getDateStringByStamp(long stamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(stamp));
    }
}
