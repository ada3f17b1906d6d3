package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.android.base.application.BaseApp;
import com.baidu.location.Address;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's address, from the newest last known location and android.location.Geocoder.
 */
public class HLocation {
    private static final HLocation INSTANCE = new HLocation();

    public static HLocation getInstance() {
        return INSTANCE;
    }

    /**
     * Null when there is no location permission, no known location or no geocoder result.
     * Geocoder gives no administrative codes, so cityCode and adcode are empty; the other fields
     * are never null.
     */
    public Address getAddress() {
        Context c = BaseApp.instance();
        Location location = lastKnownLocation(c);
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<android.location.Address> list = new Geocoder(c, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            android.location.Address a = list.get(0);
            Address address = new Address();
            address.province = nn(a.getAdminArea());
            // Municipalities have no locality; the province name is the city then.
            address.city = nn(a.getLocality() != null ? a.getLocality() : a.getAdminArea());
            address.district = nn(a.getSubLocality());
            address.cityCode = "";
            address.adcode = "";
            return address;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Location lastKnownLocation(Context c) {
        LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
