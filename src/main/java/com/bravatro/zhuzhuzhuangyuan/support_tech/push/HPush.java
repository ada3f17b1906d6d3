/*
 * Turns a push-launched Intent into a PushMsg and, if it has a type, opens MainActivity with
 * Splash.nevv(false). parse reads a JSON string from the data extra, or else builds the message
 * from separate type, title, content and timestamp extras. The type value does not change where
 * open navigates.
 */
package com.bravatro.zhuzhuzhuangyuan.support_tech.push;

import android.content.Intent;

import com.android.base.helper.Json;
import com.android.base.utils.Str;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.controller.splash.Splash;

public class HPush {

    /**
     * 解析推送参数，并触发跳转
     *
     * @param intent
     */
    public static void dealWithPushMsg(Intent intent) {
        PushMsg pushMsg = parse(intent);
        if (pushMsg == null) {
            return;
        }
        open(pushMsg);
    }

    public static void open(PushMsg pushMsg) {
        if (pushMsg == null) {
            return;
        }
        if (Str.empty(pushMsg.type)) {
            return;
        }
        MainActivity.open(Splash.nevv(false));
    }

    public static PushMsg parse(Intent intent) {
        String data = intent.getStringExtra("data");
        PushMsg pushMsg = null;
        // 兼容新旧推送协议，新协议
        if (!Str.empty(data)) {
            // A JSON message is returned even without a type. open then drops it, so both paths
            // end without navigation.
            pushMsg = Json.gson().fromJson(data, PushMsg.class);
        } else { // 旧协议
            pushMsg = new PushMsg();
            pushMsg.type = intent.getStringExtra("type");

            // 没有类型的推送信息,都视为无效
            if (Str.empty(pushMsg.type)) {
                return null;
            }
            pushMsg.title = intent.getStringExtra("title");
            pushMsg.content = intent.getStringExtra("content");

            pushMsg.timestamp = intent.getStringExtra("timestamp");
        }
        return pushMsg;
    }

}
