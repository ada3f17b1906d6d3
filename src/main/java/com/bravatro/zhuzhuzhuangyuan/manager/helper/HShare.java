package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.content.Intent;

import com.android.base.application.PkgModifyManager;
import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXPlatform;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares the invite page. wechat/moment go through the WeChat open SDK; qq/qzone use the system
 * share sheet, as there is no QQ SDK in the app.
 */
public class HShare {

    public static final String SHARE_DESC = "我在养猪赚金币，快来和我一起玩吧！";

    /**
     * channel is one of wechat, moment, qq, qzone. The shared page is "share.html" of the web host
     * with the sharer's userId (the invite code) only, never the session's accessKey.
     */
    public static void share(BaseFragment fragment, String channel) {
        String url = new HUrlApp.HUrl(Host.web() + "share.html").put("userId", App.userId()).toUrl();
        String title = PkgModifyManager.strategy().appChiName();
        switch (channel) {
            case "wechat":
                shareUrlToWechat(fragment, url, title, SHARE_DESC, SendMessageToWX.Req.WXSceneSession);
                break;
            case "moment":
                shareUrlToWechat(fragment, url, title, SHARE_DESC, SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, title + "：" + SHARE_DESC + " " + url);
                fragment.startActivity(Intent.createChooser(send, "qzone".equals(channel) ? "分享到QQ空间" : "分享到QQ"));
                break;
        }
    }

    /**
     * Sends a web page message to WeChat. scene: 0 chat (WXSceneSession), 1 moments
     * (WXSceneTimeline).
     */
    public static void shareUrlToWechat(BaseFragment fragment, String url, String title, String desc, int scene) {
        IWXAPI api = WXPlatform.instance().wxApi();
        if (!api.isWXAppInstalled()) {
            Toast.show("请先安装微信");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
