/*
 * Receives WeChat SDK callbacks and passes them on to handlers kept in a static list. On resume,
 * the activity hands its launching intent to the shared IWXAPI, which may call onReq or onResp.
 * Each of these forwards the event to every registered handler and then finishes the activity. The
 * list is shared across all instances and is not synchronised, so code that adds a handler must
 * remove it when it is done.
 */
package com.bravatro.zhuzhuzhuangyuan.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 回调Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static List<IWXAPIEventHandler> iwxapiEventHandlers = new ArrayList<>();

    /**
     * Always returns true, even when the handler was already present and nothing was added.
     */
    public static boolean add(IWXAPIEventHandler iwxapiEventHandler) {
        // contains() uses equals, so each distinct handler receives a given event only once.
        if (!iwxapiEventHandlers.contains(iwxapiEventHandler)) {
            iwxapiEventHandlers.add(iwxapiEventHandler);
        }
        return true;
    }

    public static boolean remove(IWXAPIEventHandler iwxapiEventHandler) {
        return iwxapiEventHandlers.remove(iwxapiEventHandler);
    }

    public static boolean removeAll() {
        iwxapiEventHandlers.clear();
        return true;
    }


    /** Both dispatches walk a copy, so a null handler can be dropped from the list on the way. */
    @Override
    public void onReq(BaseReq baseReq) {
        for (final IWXAPIEventHandler iwxapiEventHandler : new ArrayList<>(iwxapiEventHandlers)) {
            if (null == iwxapiEventHandler) {
                iwxapiEventHandlers.remove(null);
                continue;
            }
            iwxapiEventHandler.onReq(baseReq);
        }
        // Finishing after dispatch closes this transient activity as soon as the event has been
        // delivered.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        for (final IWXAPIEventHandler iwxapiEventHandler : new ArrayList<>(iwxapiEventHandlers)) {
            if (null == iwxapiEventHandler) {
                iwxapiEventHandlers.remove(null);
                continue;
            }
            iwxapiEventHandler.onResp(baseResp);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the launching intent to the SDK, using this activity as the callback target for
        // onReq and onResp.
        WXPlatform.instance().wxApi().handleIntent(getIntent(), this);
    }
}
