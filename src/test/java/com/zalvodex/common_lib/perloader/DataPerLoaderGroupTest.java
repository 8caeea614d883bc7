/*
 * Tests DataPerLoader's group API. Several keyed loaders are registered under one group name, and
 * each listener with a matching key receives that loader's data; destroying the group removes it.
 * Results arrive off the test's own flow, so each test sleeps and idles the Robolectric main
 * looper until the expected entries appear or 200 rounds pass.
 */
package com.zalvodex.common_lib.perloader;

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
public class DataPerLoaderGroupTest {
    /**
     * Each listener call appends "key:data" or "key:error", so a test can see which listener got
     * which result.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * A loader that hands key + "-data" to its callback synchronously.
     */
    private GroupDataPerLoad<String> loader(String key) {
        return new GroupDataPerLoad<String>() {
            public String keyInGroup() { return key; }
            public void loadData(IDataLoaderCallback<String> callback) { callback.onSuccess(key + "-data"); }
        };
    }

    /**
     * A listener that records each delivery prefixed with its own key.
     */
    private GroupDataListener<String> listener(String key) {
        return new GroupDataListener<String>() {
            public String keyInGroup() { return key; }
            public void onLoading() { }
            public void onData(String data) { seen.add(key + ":" + data); }
            public void onError(Throwable throwable) { seen.add(key + ":" + throwable); }
        };
    }

    @Test
    public void aGroupLoadDeliversEachWorkersDataToItsListenerUntilTheGroupIsDestroyed() throws Exception {
        assertTrue(DataPerLoader.perGroupLoader("home", loader("songs"), loader("lists")));
        DataPerLoader.perDataGroupListener("home", listener("songs"), listener("lists"));
        // Up to 200 rounds of 10 ms real sleep plus 10 ms of main-looper time, about 2 s, stopping
        // early once both results are in.
        for (int i = 0; i < 200 && !(seen.contains("songs:songs-data") && seen.contains("lists:lists-data")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(seen.contains("songs:songs-data"));
        assertTrue(seen.contains("lists:lists-data"));
        // Data is routed by key, never to another key's listener.
        assertFalse(seen.contains("songs:lists-data"));

        assertTrue(DataPerLoader.destroy("home"));
        assertFalse(DataPerLoader.exist("home"));
        // After destroy, the group name is gone: exist and refresh both report false.
        assertFalse(DataPerLoader.refresh("home"));
    }

    @Test
    public void aLoaderWithoutAKeyIsOnlyLoggedAndTheGroupStillLoads() throws Exception {
        // A loader with a null key does not make perGroupLoader fail; it still returns true, and
        // the keyed loader delivers.
        assertTrue(DataPerLoader.perGroupLoader("mine", loader(null), loader("liked")));
        DataPerLoader.perDataGroupListener("mine", listener("liked"));
        for (int i = 0; i < 200 && !seen.contains("liked:liked-data"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(seen.contains("liked:liked-data"));
        assertTrue(DataPerLoader.destroy("mine"));
    }
}
