package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Battery optimisation whitelist of the app (API 23+).
 */
public class HBattary {

    /**
     * True when the app is already exempt from battery optimisations.
     */
    public static boolean isOpenBatteryPermisstion(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /**
     * Asks the system to exempt the app; true when the request screen was started. Needs the
     * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission in the manifest.
     */
    public static boolean openBattarOp(Activity activity) {
        try {
            activity.startActivity(batteryIntent(activity));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    static Intent batteryIntent(Activity activity) {
        return new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
    }
}
