package com.bravatro.zhuzhuzhuangyuan;

import com.android.base.controller.BaseFragment;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.homes.HomeTask;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FillCodeFragment;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HDeepLink;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private AppRun app;
    private HomeGame game;
    private String query;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        App.user().setAccessKeyAndUserId(app.server.register().accessKey).remember();
        game = app.launch().waitFor(HomeGame.class);
        query = "?accessKey=" + App.user().getAccessKey() + "&userId=" + App.userId() + "&";
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The game page navigates to the link; true when the app took it. */
    private boolean follow(String link) {
        boolean taken = game.vWeb.getWebViewClient().shouldOverrideUrlLoading(game.vWeb, link);
        AppRun.until(() -> true);
        return taken;
    }

    @Test
    public void linksOfTheGameOpenTheirPages() {
        String web = "https://www.app.example/";
        Object[][] rows = { // link, page, url it loads
                {"ne://tab_task", HomeTask.class, null},
                {"ne://tab_me", HomeProfile.class, null},
                {"ne://go-home", HomeProfile.class, null},
                {"ne://go-cooperation", FragmentInviteMoney.class, null},
                {"ne://invite-code", FillCodeFragment.class, null},
                {"ne://open-web?url=https%3A%2F%2Fnews.example%2Fa.html%3Fx%3D1", BrowserManor.class, "https://news.example/a.html?x=1&accessKey="},
                {"ne://open-web-no-actionbar?url=help.html", BrowserNoActionBar.class, web + "help.html" + query},
                {"ne://go-Rank", BrowserNoActionBar.class, web + "rank.html" + query},
                {"ne://go-sign", BrowserNoActionBar.class, web + "punchCard.html" + query},
                {"ne://go-tixian", BrowserNoActionBar.class, web + "mall.html" + query},
        };
        for (Object[] row : rows) {
            assertTrue((String) row[0], follow((String) row[0]));
            BaseFragment top = app.top();
            assertSame((String) row[0], row[1], top.getClass());
            if (row[2] != null) assertTrue(((BrowserManor) top).url, ((BrowserManor) top).url.startsWith((String) row[2]));
            top.close();
        }
        for (String guide : new String[]{"true", "false"}) { // the guide, or none
            assertTrue(follow(guide.equals("true") ? "ne://go-Sale?guide=true" : "ne://go-Sale"));
            String url = ((BrowserManor) app.top()).url;
            assertTrue(url, url.startsWith(web + "mall.html" + query) && url.endsWith("&guide=" + guide));
            app.top().close();
        }

        assertTrue(follow("ne://go-card"));
        assertSame(game, app.top());
        assertFalse(follow("ne://no-such-link"));
        assertFalse(follow("https://news.example/b.html"));
        assertSame(game, app.top());

        assertTrue(follow("ne://login"));
        assertSame(Login.class, app.top().getClass());
        assertEquals(1, app.activity.navigator().size());
    }

    @Test
    public void parseReadsTheQueryAndAnUnknownLinkFallsBackToTheBrowser() {
        HashMap<String, String> params = new HashMap<>();
        assertEquals("ne://open-web", HDeepLink.parse("ne://open-web?url=a%2Fb+c&empty&x=1=2&y=50%off", params));
        HashMap<String, String> expected = new HashMap<>();
        expected.put("url", "a/b c");
        expected.put("x", "1");
        expected.put("y", "50%off");
        assertEquals(expected, params);

        HDeepLink.jumpNativeOrBrowser(game, "ne://go-home", true);
        assertSame(HomeProfile.class, app.top().getClass());
        app.top().close();
        HDeepLink.jumpNativeOrBrowser(game, "https://news.example/c.html", true);
        assertTrue(((BrowserManor) app.top()).url.startsWith("https://news.example/c.html" + query));
        app.top().close();
        HDeepLink.jumpNativeOrBrowser(game, "help.html", true);
        assertTrue(((BrowserManor) app.top()).url.startsWith("https://www.app.example/help.html" + query));
    }
}
