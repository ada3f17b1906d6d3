package com.bravatro.zhuzhuzhuangyuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a person starts it: the server stand-in on this machine, the hosts pointed at it, the
 * launcher activity from the manifest's launcher intent, and the main looper run until a page shows.
 */
public class AppRun {
    public final StubServer server;
    public ActivityController<? extends Activity> controller;
    public MainActivity activity;

    public AppRun() throws Exception {
        // Statics outlive a test in Robolectric's sandbox: each run starts with no session and no
        // WeChat handlers left from an earlier one.
        App.logout();
        WXEntryActivity.removeAll();
        ClickUtils.lastClickTime = -1;
        server = StubServer.start();
        Host.setApi(server.url());
    }

    public AppRun launch() throws Exception {
        return launch(new Intent());
    }

    /** Launches with these extras on the launcher intent (as a push that opens the app). */
    public AppRun launch(Intent extras) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtras(extras);
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = (MainActivity) controller.get();
        return this;
    }

    public BaseFragment top() {
        return activity.navigator().top();
    }

    /** Runs the main looper until the top page is of the given class. */
    public <F> F waitFor(Class<F> page) {
        until(() -> page.isInstance(top()));
        return page.cast(top());
    }

    /** Runs the main looper (and lets the network threads answer) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a person sees under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    public void stop() {
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        server.stop();
    }
}
