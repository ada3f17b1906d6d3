/*
 * Holds shared string and int constants: notification keys, the notification channel id, a bundle
 * key for UI status, and the field names grouped in Attrs.
 */
package com.bravatro.zhuzhuzhuangyuan.data;

public class Data {

    public  static final int    VIDEO_PERIOD      = 3;
    public  static final String NOTIFICATION      = "notification";
    public  static final String CHANNEL_ID        = "bbd_msg";
    public  static final String UI_STATUS_FOR_BUNDLE = "status_ui_for_bundle";

    public  static final String RESIDENT_NOTIFICATION_ID = "resident_notification_id";

    public class Attrs {
        public static final String TITLE     = "title";//# 标题
        public static final String CONTENT   = "content";//# 内容
        public static final String TYPE      = "type";//#类型
        public static final String TIMESTAMP = "timestamp";//时间
    }

}
