/*
 * Checks the two launcher start paths under Robolectric against StubServer. With no stored key,
 * the app lands on Login and remembers the server's check flag and multiAdDistance in VmConfig and
 * VmConf. With a signed-in key, it opens the game, keeps that key and remembers check as false.
 */
package com.bravatro.zhuzhuzhuangyuan;

import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConf;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRun app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void launcherWithoutKeyShowsLoginAndRemembersConfig() throws Exception {
        app = new AppRun();
        // check is set before the launch, so the config fetched during the start carries it.
        app.server.setCheck(true);
        app.launch().waitFor(Login.class);
        assertTrue(VmConfig.rememberedNN().check);
        assertEquals(app.server.multiAdDistance, VmConf.rememberedNN().multiAdDistance);
        assertTrue(app.shows("微信登录"));
    }

    @Test
    public void launcherWithKeyShowsTheGame() throws Exception {
        app = new AppRun();
        String key = app.signIn().accessKey;
        app.launchGame();
        // Without setCheck(true), the remembered check is false.
        assertFalse(VmConfig.rememberedNN().check);
        assertEquals(key, App.user().getAccessKey());
    }
}
