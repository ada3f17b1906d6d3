/*
 * Shows the login page, where the user can log in with WeChat, skip, or open the agreement and
 * privacy pages. onInit wires the clicks and registers the fragment so WeChat results reach
 * onResp. If no access key is stored, it calls register() at once. A WeChat tap needs the
 * agreement box ticked and starts the WeChat auth. A successful auth code goes through bindWx,
 * which may wait for Tongdun.tdBlackBox, and then to login, which stores the access key. After
 * that the flow binds a clipboard invite code if there is one and then calls open(). canGoBack
 * decides whether leaving pops this page or replaces it with HomeGame.
 */
package com.bravatro.zhuzhuzhuangyuan.controller.user;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.HApk;
import com.android.base.helper.HClipboard;
import com.android.base.helper.Toast;
import com.android.base.helper.Ui;
import com.android.base.net.Host;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.Str;
import com.coohua.lib_tongdun.Tongdun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HEventBus;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HTimer;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderInvite;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderUser;
import com.bravatro.zhuzhuzhuangyuan.remote.model.ErrorLog;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmAccessKey;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.AdManager;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXEntryActivity;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXPlatform;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import global.core.messaging.MessageSender;

public class Login extends BaseFragment
        implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * The agreement checkbox; while it is unticked the WeChat button only shows a toast.
     */
    public CheckBox vCheckBox;

    /**
     * Set when a WeChat auth starts; cleared in onResp or when WeChat is not installed, so extra
     * taps in between start nothing.
     */
    public boolean isClickRequest;
    /**
     * Assigned only when bindWx has to wait for the black box; released on the first tick that
     * sees a value and in onDestroyView.
     */
    public CountDownTimer countDownTimer;
    /**
     * Stops bindWx from running twice; cleared only in login's success and failure callbacks.
     */
    public boolean isBindingRequest;

    /**
     * When true, open() and back both close this page; when false, open() replaces it with
     * HomeGame and back asks MainActivity to finish.
     */
    public boolean canGoBack;

    @Override
    public int viewId() {
        return R.id.login;
    }

    @Override
    public int layoutId() {
        return R.layout.login;
    }

    public static Login nevv() {
        return nevv(true);
    }

    /**
     * The no-argument form passes true.
     */
    public static Login nevv(boolean canGoBack) {
        Login fragment = new Login();
        fragment.canGoBack = canGoBack;
        return fragment;
    }

    @Override
    public void onInit() {
        setSwipeBackEnable(false);

        ImageView vWechatLogin = findView(R.id.wechat_login);
        TextView vAgreement = findView(R.id.agreement);
        TextView vPrivacy = findView(R.id.privacy);
        vCheckBox = findView(R.id.agreement_checkbox);
        View vSkip = findView(R.id.skip);

        vWechatLogin.setOnClickListener(this);
        vAgreement.setOnClickListener(this);
        vPrivacy.setOnClickListener(this);
        vSkip.setOnClickListener(this);

        // The skip button is visible only when Host.isCheck() is true.
        if (Host.isCheck())
            Ui.show(vSkip);
        else
            Ui.hide(vSkip);

        // Paired with WXEntryActivity.remove in onDestroyView; without it onResp would never be
        // called.
        WXEntryActivity.add(this);

        HHit.appPageView("登录");

        // A user with no stored access key gets one from register() right away, before any WeChat
        // login.
        if (Str.empty(App.user().getAccessKey()))
            register();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed (returns true); with canGoBack false it does nothing unless the
        // host activity is MainActivity.
        if (canGoBack)
            close();
        else
            if (activity() instanceof MainActivity) ((MainActivity) activity()).tryFinish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                // Skip navigates at once, then asks for the visitor's initial gold; a successful
                // reply calls open() a second time.
                open();
                getInitGold();
                HHit.appClick("登录", "跳过");
                break;

            case R.id.wechat_login:
                if (vCheckBox.isChecked()) {
                    // Only the first tap acts; isClickRequest stays true until the WeChat response
                    // arrives.
                    if (!isClickRequest) {
                        isClickRequest = true;
                        getWxCode();
                        HHit.appClick("登录", "微信登录");
                    }
                } else {
                    Toast.show("请阅读并勾选同意《隐私协议》和《用户协议》");
                }
                break;

            case R.id.agreement:
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("agreement.html")));
                HHit.appClick("登录", "用户协议");
                break;
            case R.id.privacy:
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("privacy.html")));
                HHit.appClick("登录", "隐私协议");
                break;
        }
    }

    /**
     * Either pops this page or swaps it for HomeGame, depending on canGoBack.
     */
    private void open() {
        if (canGoBack)
            close();
        else
            replaceCurrent(HomeGame.nav());
    }

    private void getInitGold() {
        LoaderUser.getInstance().visitorInitGold().subscribe(new ResponseObserver<String>(getDisposable()) {
            @Override
            public void onSuccess(String result) {

                open();
            }
        });
    }


    private void getWxCode() {
        if (HApk.isInstalledWx()) {
            // The loading indicator started here is ended in onResp, whatever the response.
            loading().begin();
            WXPlatform.instance().wxLogin();
        } else {
            Toast.show("未安装微信");
            isClickRequest = false;
        }
    }

    private void bindWx(final String code) {
        if (isBindingRequest) return;
        isBindingRequest = true;
        loading().begin();

        // The black box is polled here: every 500 ms over a 3000 ms window, so it is checked about
        // six times. The first tick that finds a value logs in and releases the timer.
        if (Str.empty(Tongdun.tdBlackBox)) {
            /**
             * Black box not ready yet: poll every 500 ms for up to 3 seconds,
             * then log in with a default value.
             */
            countDownTimer = new CountDownTimer(3000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (Str.notEmpty(Tongdun.tdBlackBox)) {
                        login(code);
                        HTimer.releaseTimer(countDownTimer);
                    }
                }

                @Override
                public void onFinish() {
                    // A value that arrived by the end is kept; only an empty one becomes
                    // "default".
                    if (Str.empty(Tongdun.tdBlackBox)) {
                        Tongdun.tdBlackBox = "default";
                    }
                    login(code);
                }
            }.start();
        } else {
            login(code);
        }
    }


    //登录------------------------------------------------------------------------------
    private void login(final String code) {
        // Exchanges the WeChat code for an access key; both callbacks end loading and clear
        // isBindingRequest so another code can be bound later.
        LoaderUser.getInstance().bindWx(code)
                .subscribe(new ResponseObserver<VmAccessKey>(disposable) {
                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        loading().end();
                        isBindingRequest = false;
                        ErrorLog.uploadTopicUser("login", e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(final VmAccessKey value) {
                        loading().end();
                        isBindingRequest = false;
                        // The key is stored before AdManager.updateUserId and navigation, so both
                        // see the logged-in user.
                        App.user().setWxCode(code).setAccessKeyAndUserId(value.accessKey).remember();
                        AdManager.updateUserId();

                        setResultOk();
                        // A clipboard invite code is bound first, and open() runs only after that
                        // request ends.
                        if (HClipboard.getInviteCode() != null) {
                            fillInviteCode(HClipboard.getInviteCode());
                        } else {
                            open();
                        }

                        HHit.appClickNeedSend("登录", "微信登录");
                        HEventBus.postLoginSuccess();

                        // The message is "login_sucess#" followed by the new access key.
                        MessageSender.getInstance().send("login_sucess#" + value.accessKey);
                    }
                });
    }

    // 邀请--------------------------------------------------------------------
    private void fillInviteCode(String code) {
        // Binds the invite code on the server. On failure it reports the error to the crash
        // reporter and still calls open(), so login never stops here.
        LoaderInvite.getInstance()
                .invite("shua-pigfarm/friend/bound",code)
                .subscribe(new ResponseObserver<VmResultString>(disposable) {
            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                CrashReport.postCatchedException(new RuntimeException("绑定师傅失败" + e.getMessage()));
                open();
            }

            @Override
            public void onSuccess(VmResultString result) {
                open();
            }
        });
    }


    /**
     * Gets an access key for a user who has none. Success stores it and posts the login-success
     * event; failure is only logged and the page stays.
     */
    private void register() {
        LoaderUser.getInstance().register().subscribe(new ResponseObserver<VmAccessKey>(disposable) {
            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                ErrorLog.uploadTopicUser("register", e.getDisplayMessage());
            }

            @Override
            public void onSuccess(VmAccessKey value) {
                App.user().setAccessKeyAndUserId(value.accessKey).remember();
                HEventBus.postLoginSuccess();
            }
        });
    }

    // 微信--------------------------------------------------------------------
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A black-box poll still running would log in on a destroyed view.
        HTimer.releaseTimer(countDownTimer);
        // Pairs with WXEntryActivity.add in onInit.
        WXEntryActivity.remove(this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp resp) {
        // Loading and the click flag are reset before the type check, so the button works again
        // even after a cancel or a non-auth response.
        loading().end();
        isClickRequest = false;
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp res = (SendAuth.Resp) resp;
            switch (res.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The code is bound only when the returned state equals
                    // WXPlatform.STATE_LOGIN; any other state is dropped without a message.
                    if (ifStateLogin(res.state)) bindWx(res.code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.show("取消登录");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Auth denied and every other error code share the same toast and log entry, which
                // carries res.code.
                default:
                    Toast.show("登录失败");
                    ErrorLog.uploadTopicUser("wxLogin", res.code);
                    break;
            }
        }
    }

    private boolean ifStateLogin(String state) {
        return WXPlatform.STATE_LOGIN.equals(state);
    }
}
