// Stand-in for the MSA OAID SDK (not served by a registry). Android has no OAID, so the device's
// Settings.Secure.ANDROID_ID is handed on as the id.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    /** Returns 0 after handing the id to listener, or -1 (and no supplier) when the device has none. */
    public static int InitSdk(Context context, boolean logEnable, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            listener.OnSupport(false, null);
            return -1;
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }
}
