package com.android.base.application;

/**
 * Holds the settings that differ per app package; the application sets its Strategy in onCreate,
 * before any class reads them.
 */
public class PkgModifyManager {

    private static Strategy strategy;

    public static Strategy strategy() {
        return strategy;
    }

    public static void setStrategy(Strategy s) {
        strategy = s;
    }

    public interface Strategy {
        /** WeChat open platform app id. */
        String wxPlatformAppId();

        /** Row id of the daily check-in calendar event. */
        int checkInId();

        /** The app's Chinese name. */
        String appChiName();

        String companyName();

        /** The official QQ group number. */
        String qqGroup();
    }
}
