package com.bravatro.zhuzhuzhuangyuan.controller.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.controller.BaseFragment;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.Str;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.utils.HVmConfig;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderConfig;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderGold;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConf;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConfig;

/**
 * First page: loads the server's common config (which also decides check mode) and the farm's
 * config, and remembers them,
 * then goes on to Login when there is no access key, else to HomeGame, in its own place. When the
 * load fails the remembered config is used.
 */
public class Splash extends BaseFragment {

    /**
     * true: shown over running pages, so it only closes itself once the config is loaded.
     */
    public boolean hotStart;

    public static Splash nevv(boolean hotStart) {
        Splash splash = new Splash();
        splash.hotStart = hotStart;
        return splash;
    }

    /**
     * The view is built in code, so there is no layout or view id.
     */
    @Override
    public int viewId() {
        return View.NO_ID;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.parseColor("#FFF4B860"));
        TextView name = new TextView(inflater.getContext());
        name.setText(R.string.app_name);
        name.setTextColor(Color.parseColor("#FF5A2E0C"));
        name.setTextSize(36);
        root.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onInit() {
        LoaderConfig.getInstance().getConfig().subscribe(new ResponseObserver<VmConfig>(disposable) {
            @Override
            public void onSuccess(VmConfig config) {
                config.remember();
                HVmConfig.setVmConf(config);
                loadFarmConf();
            }

            @Override
            public void onFailure(ApiException e) {
                HVmConfig.setVmConf(VmConfig.rememberedNN());
                loadFarmConf();
            }
        });
    }

    /**
     * The farm's own config, read by the ad popups through VmConf.rememberedNN().
     */
    private void loadFarmConf() {
        LoaderGold.getInstance().common().subscribe(new ResponseObserver<VmConf>(disposable) {
            @Override
            public void onSuccess(VmConf conf) {
                conf.remember();
                next();
            }

            @Override
            public void onFailure(ApiException e) {
                next();
            }
        });
    }

    private void next() {
        if (hotStart)
            close();
        else if (Str.empty(App.user().getAccessKey()))
            replaceCurrent(Login.nevv(false));
        else
            replaceCurrent(HomeGame.nav());
    }
}
