/*
 * Keeps a single IWXAPI registered under the app's WeChat app id and uses it to send a login
 * authorisation request. instance() creates the singleton on first use. The constructor builds and
 * registers the API only while the static field is still null.
 */
package com.bravatro.zhuzhuzhuangyuan.wxapi;

import com.android.base.application.BaseApp;
import com.android.base.application.PkgModifyManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPlatform {
    /**
     * Both constants are computed when the class loads, so BaseApp and PkgModifyManager must be
     * ready before WXPlatform is first used.
     */
    public static final String APP_ID = PkgModifyManager.strategy().wxPlatformAppId();
    public static final String STATE_LOGIN = BaseApp.instance().getApplicationId() + ".wx.login";
    public static IWXAPI wxApi;
    public static WXPlatform instance;

    public WXPlatform() {
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(BaseApp.instance(), APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
    }

    public static WXPlatform instance() {
        if (null == instance) {
            instance = new WXPlatform();
        }
        return instance;
    }

    public IWXAPI wxApi() {
        return wxApi;
    }

    public void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK returns state in the auth response, which lets handlers match that response
        // against STATE_LOGIN.
        req.state = STATE_LOGIN;
        wxApi.sendReq(req);
    }
}
