/*
 * Runs the app's update check and cache clearing, each test starting from a signed-in, launched
 * game and stopping the app afterwards. The first test checks from the profile page. It expects an
 * "up to date" toast, then a newer version whose popup starts a download that ends in an APK
 * install intent. The second test works from the settings page. It checks that an optional upgrade
 * can be declined, and that a forced upgrade hides its way out and shows a toast when its download
 * fails. The third test seeds four cache folders and expects both pages' clear buttons to empty
 * them.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check update with the upgrade popup and the APK download, and clear cache, from profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCacheTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = new AppRun();
        app.signIn();
        app.launchGame();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The file the download writes and clear cache deletes: external storage root plus
     * apk/pig.apk. This matches the "external/apk/pig.apk" tail of the content URI asserted in
     * checkUpdateDownloadsAndInstalls.
     */
    static File apk() {
        return new File(Environment.getExternalStorageDirectory(), "apk/pig.apk");
    }

    Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Waits for a showing AlertDialog and checks its upgrade title. It clicks the given button,
     * then idles so the click's work runs before the caller asserts. It returns the dialog so
     * callers can check its message and flags.
     */
    AlertDialog upgrade(int button) {
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(d).getTitle().toString());
        d.getButton(button).performClick();
        AppRun.idle();
        return d;
    }

    @Test
    public void checkUpdateDownloadsAndInstalls() throws Exception {
        app.profile();
        app.tap(R.id.tvCheckUpdate);
        // A first check before any newer version is set must report "already up to date", so the
        // same button is exercised on both outcomes.
        AppRun.until(() -> "已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        app.server.setLatestVersion("1.0.1", false, app.files() + "pig.apk", "修复问题");
        app.tap(R.id.tvCheckUpdate);
        AlertDialog d = upgrade(Dialog.BUTTON_POSITIVE);
        assertEquals("修复问题", shadowOf(d).getMessage().toString());
        // The download toast is read right after the click, before any later toast can replace it.
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());
        // The download finishes asynchronously, so this polls. Peeking leaves the intent queued
        // for getNextStartedActivity below.
        AppRun.until(() -> shadowOf(context()).peekNextStartedActivity() != null);
        Intent install = shadowOf(context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Without this flag the installer could not read the file provider URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("content://com.bravatro.zhuzhuzhuangyuan.fileprovider/external/apk/pig.apk", install.getDataString());
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apk().toPath())));
    }

    @Test
    public void upgradeChoicesAndFailedDownload() throws Exception {
        MainActivity.open(SettingFragment.nav());
        app.waitFor(SettingFragment.class);
        String files = app.files();
        // optional: "以后再说" closes the popup and downloads nothing
        app.server.setLatestVersion("1.0.1", false, files + "pig.apk", null);
        app.tap(R.id.tvCheckVersion);
        AlertDialog d = upgrade(Dialog.BUTTON_NEGATIVE);
        // No release note was given (null), so the popup shows this default message instead.
        assertEquals("有新版本可以更新", shadowOf(d).getMessage().toString());
        AppRun.until(() -> !d.isShowing());
        // forced: no way out of the popup; a download that fails says so and installs nothing
        app.server.setLatestVersion("2.0", true, files + "gone.apk", "必须更新");
        app.tap(R.id.tvCheckVersion);
        AlertDialog forced = upgrade(Dialog.BUTTON_POSITIVE);
        // A forced upgrade must not close on back or outside taps, and its "later" button must not
        // be visible.
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(forced.getButton(Dialog.BUTTON_NEGATIVE).isShown());
        AppRun.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // No install intent may be started after the failed download, and no APK file may remain.
        assertNull(shadowOf(context()).getNextStartedActivity());
        assertFalse(apk().exists());
    }

    @Test
    public void clearCacheEmptiesImageWebAndApkCaches() throws Exception {
        // The image cache, both web view folders and the APK download folder; each is seeded with
        // a file that clearing must remove.
        File[] dirs = {new File(context().getCacheDir(), "image_manager_disk_cache"),
                new File(context().getApplicationInfo().dataDir, "app_webview"),
                new File(context().getCacheDir(), "WebView"), apk().getParentFile()};
        // Pass 0 clears from the profile page, pass 1 from the settings page. Each pass re-seeds
        // every folder, so the second pass proves clearing works again.
        for (int page = 0; page < 2; page++) {
            for (File dir : dirs) {
                // mkdirs returns false when the folder already exists (second pass), so
                // isDirectory accepts that case.
                assertTrue(new File(dir, "x").mkdirs() || new File(dir, "x").isDirectory());
                Files.write(new File(dir, "x/cached").toPath(), new byte[]{1});
            }
            if (page == 0) {
                app.profile();
            } else {
                app.back();
                MainActivity.open(SettingFragment.nav());
                app.waitFor(SettingFragment.class);
            }
            // Resets toasts so the asserted "clear succeeded" text comes from this tap. The toast
            // is checked at once, while the deletions are awaited by polling.
            ShadowToast.reset();
            app.tap(R.id.tvClear);
            assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
            AppRun.until(() -> {
                for (File dir : dirs) if (new File(dir, "x/cached").exists()) return false;
                return true;
            });
        }
    }
}
