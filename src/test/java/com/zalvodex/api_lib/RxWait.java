package com.zalvodex.api_lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.observers.BaseTestConsumer;

/** Runs the main looper until an Rx test consumer (answers arrive on the main thread) or a condition is done. */
public final class RxWait {
    private RxWait() {
    }

    public static <T extends BaseTestConsumer<?, ?>> T done(T consumer) {
        until(() -> consumer.isTerminated());
        return consumer;
    }

    public static void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T value(io.reactivex.Observable<T> observable) {
        return done(observable.test()).assertNoErrors().values().get(0);
    }
}
