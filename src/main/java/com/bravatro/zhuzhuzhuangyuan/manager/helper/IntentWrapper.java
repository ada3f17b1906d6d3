package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A system whitelist the app still needs (today: the battery optimisation exemption), with the
 * screen that grants it.
 */
public class IntentWrapper {
    public final Intent intent;
    public final String title;
    public final String message;

    public IntentWrapper(Intent intent, String title, String message) {
        this.intent = intent;
        this.title = title;
        this.message = message;
    }

    /**
     * Lists the whitelists still missing; empty when nothing is needed. For each one a dialog
     * explains it; "去设置" opens its screen and then calls the listener (if still referenced).
     */
    public static List<IntentWrapper> whiteListMatters(Activity activity, WeakReference<OnWrapperClickListener> listener) {
        List<IntentWrapper> matters = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !HBattary.isOpenBatteryPermisstion(activity)) {
            matters.add(new IntentWrapper(HBattary.batteryIntent(activity), "加入电池优化白名单",
                    "为保证收益提醒及时送达，请允许应用忽略电池优化。"));
        }
        for (IntentWrapper w : matters) {
            new AlertDialog.Builder(activity)
                    .setTitle(w.title)
                    .setMessage(w.message)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", (d, which) -> {
                        try {
                            activity.startActivity(w.intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                        OnWrapperClickListener l = listener.get();
                        if (l != null) {
                            l.onWrapperClick();
                        }
                    })
                    .show();
        }
        return matters;
    }

    public interface OnWrapperClickListener {
        void onWrapperClick();
    }
}
