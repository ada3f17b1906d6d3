// Stand-in for the coohua ad SDK's settings helper (not served by a registry): opens Android's
// usage-access settings.
package com.coohua.adsdkgroup.helper;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.coohua.adsdkgroup.AdSDK;

public class HSettings {
    /** Needs AdSDK.instance().init(context) first. */
    public static void startUsageStats() {
        Context context = AdSDK.instance().context();
        if (context == null) return;
        context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
