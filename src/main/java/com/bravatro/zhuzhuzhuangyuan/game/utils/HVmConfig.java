/*
 * Holds a process-wide VmConfig and notifies observers when it is replaced. getVmConf loads a
 * remembered value on its first read. setVmConf stores the new value and then calls each non-null
 * observer in list order. All methods are synchronized on the class, so observer callbacks run
 * while that lock is held.
 */
package com.bravatro.zhuzhuzhuangyuan.game.utils;

import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConfig;

import java.util.ArrayList;
import java.util.List;

public class HVmConfig {
    public static List<OnConfChanged> observers = new ArrayList<>();
    public static VmConfig vmConf;

    public synchronized static VmConfig getVmConf() {
        if (vmConf == null) {
            vmConf = VmConfig.rememberedNN();
        }
        return vmConf;
    }

    public synchronized static void setVmConf(VmConfig vmConf) {
        HVmConfig.vmConf = vmConf;

        for (OnConfChanged observer : observers) {
            if (observer != null) {
                observer.onChange(vmConf);
            }
        }
    }

    public synchronized static void add(OnConfChanged observer) {
        // An observer that equals one already in the list is ignored, so it is notified once per
        // change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized static void remove(OnConfChanged observer) {
        observers.remove(observer);
    }

    public interface OnConfChanged {
        void onChange(VmConfig conf);
    }

}
