package com.android.base.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：Network.with(context).isUnavailable()。
 */
public class Network {
    private final Context context;

    private Network(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Network with(Context context) {
        return new Network(context);
    }

    public boolean isUnavailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
