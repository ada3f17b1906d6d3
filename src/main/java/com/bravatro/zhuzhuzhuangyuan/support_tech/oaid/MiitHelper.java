/*
 * Fetches the device OAID through MdidSdkHelper and stores it. Calling init on the shared instance
 * starts the SDK with this object as its callback. The SDK later calls OnSupport, which copies the
 * OAID into oaid, commits it to Pref under the key oaid, shuts the supplier down and then hands
 * the value to the listener. A listener set after that callback misses the value.
 */
package com.bravatro.zhuzhuzhuangyuan.support_tech.oaid;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.base.helper.Pref;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    public AppIdsUpdater _listener;

    public String oaid = "";

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With a null supplier, oaid keeps its last value, which starts as an empty string, and no
        // listener is called.
        if (_supplier == null) {
            return;
        }

        try {
            // 存储OAID
            oaid = _supplier.getOAID();
            Pref.edit().putString("oaid",oaid).commit();

            // 释放SDK
            _supplier.shutDown();

            // 自定义回调
            if (_listener != null) {
                _listener.OnIdsAvalid(oaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }

    public int init(Context context) {
        return initSdk(context);
    }

    public void setListener(AppIdsUpdater listener) {
        this._listener = listener;
    }
    public static MiitHelper getInstance() {
       return  HOLDER.miitHelper;
    }

    public static class HOLDER{
        public static MiitHelper miitHelper = new MiitHelper();
    }

}
