/*
 * Wraps the default greenrobot EventBus. Subscribers register and unregister through guarded
 * calls, and navigation or login notices are posted as plain String events whose values come from
 * EventBusKey. Because the event type is String, every subscriber method taking a String receives
 * each key and must compare the value itself. ControllerWrapper pairs a Navigatable with an
 * optional scheme string.
 */
package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import com.android.base.controller.Navigatable;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件发送
 */
public class HEventBus {

    /**
     * The isRegistered check keeps register from running for a subscriber already registered. Calling
     * register twice is harmless here.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * unregister runs only when isRegistered reports the subscriber, so calling unRegister on an unregistered object
     * does nothing.
     */
    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Posts any string, not only EventBusKey values. Delivery is synchronous on the posting thread
     * unless a subscriber declares another thread mode.
     */
    public static void postStringEventBus(String msg) {
        EventBus.getDefault().post(msg);
    }

    public static void postOpenTaskHall() {
        postStringEventBus(EventBusKey.OPEN_TASK);
    }

    public static void postOpenLucky() {
        postStringEventBus(EventBusKey.OPEN_LUCKY);
    }

    public static void postOpenMe() {
        postStringEventBus(EventBusKey.OPEN_ME);
    }

    public static void postOpenWalk() {
        postStringEventBus(EventBusKey.OPEN_WALK);
    }

    public static void postLoginSuccess() {
        postStringEventBus(EventBusKey.LOGIN_SUCCESS);
    }

    public static void postRestrictChange() {
        postStringEventBus(EventBusKey.RESTRICT_CHANGE);
    }

    public static class EventBusKey {
        public static final String OPEN_TASK = "openTask";
        public static final String OPEN_LUCKY = "openLucky";
        public static final String OPEN_ME = "openMe";
        public static final String OPEN_WALK = "openWalk";
        public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
        public static final String RESTRICT_CHANGE = "RESTRICT_CHANGE";
        /**
         * No post helper in this class sends this key; it can be sent through postStringEventBus.
         */
        public static final String OTHER_DEVICE_LOGIN = "OTHER_DEVICE_LOGIN";
    }


    public static class ControllerWrapper {
        public Navigatable navigatable;
        public String scheme;

        /**
         * The one-argument form leaves scheme null.
         */
        public ControllerWrapper(Navigatable navigatable) {
            this(navigatable, null);
        }

        public ControllerWrapper(Navigatable navigatable, String scheme) {
            this.navigatable = navigatable;
            this.scheme = scheme;
        }

        public Navigatable getNavigatable() {
            return navigatable;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
