/*
 * Unit tests under Robolectric for several small helpers. One test starts the whole app through
 * AppRun against its stub server. It checks that an observer registered twice with HVmConfig is
 * told once about the start's config, and that the config can still be read after it is cleared.
 * The other tests call static helpers directly: the click debounce, the ad slot constants, the
 * fixed UI strategy, and the local, proxied and default paths of the ProcessService binder.
 * HVmConfig and ClickUtils keep static state, so the tests that use them remove the observer,
 * clear the config or set lastClickTime themselves.
 */
package com.bravatro.zhuzhuzhuangyuan;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.data.pkguidata.UiCurrent;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.game.utils.HVmConfig;
import com.bravatro.zhuzhuzhuangyuan.model.Tab;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConfig;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.Pos;
import com.bravatro.zhuzhuzhuangyuan.wakeup.ProcessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** HVmConfig observers, ClickUtils, AdPosId, UiCurrent and ProcessService. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void configObserversHearTheStartsConfigOnce() throws Exception {
        List<VmConfig> heard = new ArrayList<>();
        HVmConfig.OnConfChanged observer = heard::add;
        // The same observer is added twice, yet the count check below expects one delivery, so a
        // repeated add must not double the notifications.
        HVmConfig.add(observer);
        HVmConfig.add(observer);
        AppRun app = new AppRun();
        try {
            // The stub server answers with check set, so the delivered config can be told apart
            // from an empty one.
            app.server.setCheck(true);
            app.launch().waitFor(Login.class);
        } finally {
            // Stopping in finally means a failed wait still shuts the app down before later tests
            // run.
            app.stop();
        }
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).check);
        // The observer receives the very instance that getVmConf returns, not a copy.
        assertSame(heard.get(0), HVmConfig.getVmConf());

        HVmConfig.remove(observer);
        HVmConfig.setVmConf(null);
        // Removing the observer before clearing means clearing notifies nobody, so the list still
        // holds one entry.
        assertEquals(1, heard.size());
        assertTrue(HVmConfig.getVmConf().check); // read back from what the start remembered
    }

    @Test
    public void clicksWithin600msAreFast() {
        // A last-click time of -1 lies far in the past, so the first call is not fast, and that
        // call records the current time, which makes the immediate second call fast.
        ClickUtils.lastClickTime = -1;
        assertFalse(ClickUtils.isFastClick()); // the first tap
        assertTrue(ClickUtils.isFastClick());
        ClickUtils.lastClickTime = System.currentTimeMillis() - 550;
        assertTrue(ClickUtils.isFastClick());
        assertTrue(ClickUtils.isFastClick()); // measured from the last tap, even a rejected one
        ClickUtils.lastClickTime = System.currentTimeMillis() - 650;
        assertFalse(ClickUtils.isFastClick());
    }

    @Test
    public void productionAdSlotsAndFixedUiStrategy() {
        // isTest is false, so these are the production values: four consecutive slot ids, 1000464
        // to 1000467, split between AdPosId and Pos.
        assertFalse(AdPosId.isTest());
        assertEquals(1_000_464, AdPosId.SPLASH);
        assertEquals(1_000_465, Pos.STATIC_IMAGE);
        assertEquals(1_000_466, AdPosId.PAGE_ME_IMAGE);
        assertEquals(1_000_467, Pos.VIDEO_TASK_VIDEO_OTHER);

        // A UiCurrent built with no arguments already gives the strategy, the accent colour and
        // the task tab as its second tab.
        UiCurrent ui = new UiCurrent();
        assertTrue(ui.strategy() && ui.isShowOperating());
        assertEquals(R.color.colorAccent, ui.color());
        assertEquals(Tab.TASK, ui.secondTab());
    }

    @Test
    public void serviceNameLocallyAndThroughAProxy() throws Exception {
        ProcessService.Stub service = new ProcessService.Stub() {
            @Override
            public String getServiceName() {
                return "pig-service";
            }
        };
        // On a stub in the same process, asInterface returns the stub itself rather than a proxy,
        // and null gives null.
        assertSame(service, ProcessService.Stub.asInterface(service));
        assertEquals("pig-service", ProcessService.Stub.asInterface(service).getServiceName());
        assertNull(ProcessService.Stub.asInterface(null));

        // another process's binder: no local interface, calls go through transact
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        ProcessService proxy = ProcessService.Stub.asInterface(remote);
        assertTrue(proxy instanceof ProcessService.Stub.Proxy);
        assertEquals("pig-service", proxy.getServiceName());

        // a binder that does not know the call: the default implementation answers
        assertTrue(ProcessService.Stub.setDefaultImpl(service));
        assertFalse(ProcessService.Stub.setDefaultImpl(new ProcessService.Default()));
        assertEquals("pig-service", ProcessService.Stub.asInterface(new Binder()).getServiceName());
    }
}
