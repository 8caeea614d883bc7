/*
 * Thin wrappers over the default EventBus instance.
 */
package com.zalvodex.common_lib.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    /** Registers the subscriber when its class is marked with {@link BindEventBus}. */
    public static void register(Object subscriber) {
        // The isRegistered check makes a repeat call harmless, since EventBus throws when the same
        // subscriber registers twice.
        if (subscriber.getClass().isAnnotationPresent(BindEventBus.class)
                && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Does nothing for a subscriber that is not registered, so callers need not check the
     * annotation.
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky events stay stored and are also delivered to later subscribers of that type.
     */
    public static void sendStickyEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
