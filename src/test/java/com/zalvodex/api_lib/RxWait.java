package com.zalvodex.api_lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Runs requests that answer before the call returns (io on the calling thread), lets the answers
     * come on the main thread, and returns what reached the thread's uncaught-exception handler, where
     * the app's RxJava error sink sends a crash.
     */
    public static List<Throwable> crashesOfAnswers(Runnable requests) {
        List<Throwable> crashes = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            requests.run();
            RxJavaPlugins.setIoSchedulerHandler(null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            thread.setUncaughtExceptionHandler(old);
        }
        return crashes;
    }
}
