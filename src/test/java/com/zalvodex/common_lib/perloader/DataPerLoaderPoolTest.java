/*
 * Tests the DataPerLoaderPool singleton: a loader registered under a key runs on a worker thread,
 * and a listener attached afterwards still gets the data on the main thread. A loader that throws
 * reaches the listener through onError. The tests share the pool, so each destroys what it
 * registered.
 */
package com.zalvodex.common_lib.perloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataPerLoaderPoolTest {
    /**
     * Data and errors both go into this list, in arrival order.
     */
    private final List<Object> seen = new ArrayList<>();

    private final IDataListener<String> listener = new IDataListener<String>() {
        @Override
        public void onLoading() {
        }

        @Override
        public void onData(String data) {
            seen.add(data);
        }

        @Override
        public void onError(Throwable throwable) {
            seen.add(throwable);
        }
    };

    /**
     * Waits up to about 2 s, in 200 rounds of 10 ms sleep and 10 ms main-looper time, for count
     * entries; on timeout it returns quietly and leaves the failure to the assertion.
     */
    private void awaitMain(int count) throws InterruptedException {
        for (int i = 0; i < 200 && seen.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void loadsAKeyOnAWorkerAndHandsTheDataToLateListenersOnTheMainThread() throws Exception {
        DataPerLoaderPool pool = DataPerLoaderPool.getInstance();
        // The loader reports whether it ran on the main looper, so "songs@false" proves it ran on
        // a worker.
        pool.perLoad("home", callback -> callback.onSuccess("songs@" + (Looper.myLooper() == Looper.getMainLooper())));
        assertTrue(pool.exist("home"));
        // The listener is attached after perLoad, so the pool must keep the result until a
        // listener arrives.
        pool.perDataListener("home", listener);
        awaitMain(1);
        assertEquals("songs@false", seen.get(0));

        assertTrue(pool.destroy("home"));
        assertFalse(pool.exist("home"));
        // Once the key is destroyed, attaching a listener returns false.
        assertFalse(pool.perDataListener("home", listener));
    }

    @Test
    public void aLoaderThatThrowsReachesTheListenerAsAnError() throws Exception {
        DataPerLoaderPool pool = DataPerLoaderPool.getInstance();
        IllegalStateException failure = new IllegalStateException("offline");
        // The pool catches the loader's exception and hands the same instance to onError.
        pool.perLoad("broken", callback -> {
            throw failure;
        }, listener);
        awaitMain(1);
        assertEquals(failure, seen.get(0));
        // destroyAll clears the shared pool for other tests.
        pool.destroyAll();
    }
}
