/*
 * Checks what MainApplication leaves behind at start-up under Robolectric: the "night" skin in
 * shared preferences, X5NetService started and placed in the foreground, and an RxJava error
 * handler that only logs some error types but passes others to the thread's uncaught-exception
 * handler. A second test checks that an observer on the skin system setting switches the stored
 * skin. Robolectric creates the application before each test, so the start-up effects are already
 * present when a test body runs.
 */
package com.zalvodex.arcfox_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.zalvodex.webview_lib.service.X5NetService;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    /**
     * The cast holds only while the manifest names MainApplication as the application class.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    /**
     * Reads the skin name the app keeps in the "meta-data" preferences; null if it was never
     * written.
     */
    private String skin() {
        return app.getSharedPreferences("meta-data", Context.MODE_PRIVATE).getString("skin-name", null);
    }

    @Test
    public void startLoadsTheSkinStartsX5InTheForegroundAndSinksRxErrors() {
        assertEquals("night", skin());
        // getNextStartedService takes from the queue of services the app started, so X5NetService
        // must be the first one.
        assertEquals(X5NetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Creating the service runs its onCreate, which must post a foreground notification.
        X5NetService x5 = Robolectric.buildService(X5NetService.class).create().get();
        assertNotNull(shadowOf(x5).getLastForegroundNotification());

        List<Throwable> uncaught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        // The handler is swapped so rethrown Rx errors are collected instead of failing the test,
        // and restored in finally so later tests keep the original.
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            // Undeliverable wrappers, IO errors, interruptions and plain Exceptions are only
            // logged, so none reaches the handler.
            RxJavaPlugins.onError(new UndeliverableException(new NullPointerException()));
            RxJavaPlugins.onError(new IOException());
            RxJavaPlugins.onError(new InterruptedException());
            RxJavaPlugins.onError(new Exception("logged only"));
            assertEquals(0, uncaught.size());
            // IllegalStateException, IllegalArgumentException and NullPointerException each reach
            // the handler in the order raised, the first as the very instance passed in.
            IllegalStateException state = new IllegalStateException();
            RxJavaPlugins.onError(state);
            RxJavaPlugins.onError(new IllegalArgumentException());
            RxJavaPlugins.onError(new NullPointerException());
            assertEquals(3, uncaught.size());
            assertSame(state, uncaught.get(0));
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void skinSettingObserverSwitchesTheSkin() {
        ContentResolver resolver = app.getContentResolver();
        Settings.System.putString(resolver, "theme_skin_settings", "00000001");
        // Settings change notifications are dispatched through the main looper, so it is idled
        // before the skin is read.
        shadowOf(Looper.getMainLooper()).idle();
        // "00000001" selects the default skin, stored as an empty name, and "00000000" selects
        // night.
        assertEquals("", skin());
        Settings.System.putString(resolver, "theme_skin_settings", "00000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("night", skin());
        Settings.System.putString(resolver, "theme_skin_settings", "00000002");
        shadowOf(Looper.getMainLooper()).idle();
        // An unrecognised value such as "00000002" leaves the current skin as it was.
        assertEquals("night", skin());
    }
}
