package com.bravatro.zhuzhuzhuangyuan.application;

import com.android.base.application.BaseApp;
import com.android.base.application.PkgModifyManager;
import com.android.base.helper.Pref;
import com.android.base.utils.Str;
import com.bravatro.zhuzhuzhuangyuan.support_tech.oaid.MiitHelper;
import com.coohua.adsdkgroup.AdSDK;

/**
 * The application: sets up the app settings, the device id helper and the user session.
 */
public class App extends BaseApp {

    private static User user;

    @Override
    public void onCreate() {
        super.onCreate();
        PkgModifyManager.setStrategy(new PkgModifyManager.Strategy() {
            @Override
            public String wxPlatformAppId() {
                return "wx0000000000000000";
            }

            @Override
            public int checkInId() {
                return 52000;
            }

            @Override
            public String appChiName() {
                return "猪猪状元";
            }

            @Override
            public String companyName() {
                return "猪猪状元工作室";
            }

            @Override
            public String qqGroup() {
                return "100000000";
            }
        });
        AdSDK.instance().init(this);
        MiitHelper.getInstance().init(this);
    }

    /**
     * The signed-in user, read from Pref on first use.
     */
    public static synchronized User user() {
        if (user == null) user = User.remembered();
        return user;
    }

    public static String userId() {
        return user().getUserId();
    }

    /**
     * No WeChat account is bound to the session.
     */
    public static boolean isAnonymous() {
        return Str.empty(user().getWxCode());
    }

    /**
     * Ends the session: the stored user is dropped.
     */
    public static synchronized void logout() {
        Pref.edit().remove(User.KEY).apply();
        user = new User();
    }
}
