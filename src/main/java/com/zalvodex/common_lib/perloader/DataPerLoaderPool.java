/*
 * Holds a single process-wide map from caller-chosen keys to workers, where each worker is either
 * one loader or a group of loaders. Registering under a key puts the new worker in the map,
 * replacing any entry already there, and starts its load at once. Listener, refresh and destroy
 * calls look up the worker by key and forward to it. Most of them return false when nothing is
 * registered under that key. Registration runs under a private lock, while lookups read the
 * concurrent map directly.
 */
package com.zalvodex.common_lib.perloader;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the preloading workers, keyed by name.
 */
public class DataPerLoaderPool {
    private static final String TAG = "DataPerLoaderPool";

    /**
     * Holder idiom: class initialisation builds the instance once, on the first getInstance call,
     * and the JVM makes that creation thread-safe.
     */
    private static class HOLDER {
        static final DataPerLoaderPool INSTANCE = new DataPerLoaderPool();
    }

    public static DataPerLoaderPool getInstance() {
        return DataPerLoaderPool.HOLDER.INSTANCE;
    }

    /**
     * Values are Worker for single loaders and WorkerGroup for groups.
     */
    private final ConcurrentHashMap<String, IWorker> workerMap = new ConcurrentHashMap<>();

    /**
     * A zero-length array used only as the monitor for registration.
     */
    private final byte[] lock = new byte[0];

    public <T> boolean perLoad(String key, IDataLoader<T> loader) {
        return perLoadWorker(key, new Worker<T>(loader, null));
    }

    public <T> boolean perLoad(String key, IDataLoader<T> loader, IDataListener<T> listener) {
        return perLoadWorker(key, new Worker<T>(loader, listener));
    }

    public <T> boolean perGroupLoad(String key, GroupDataPerLoad... loaders) {
        synchronized (lock) {
            // The group is put in the map before its loads start, so it can already be found by
            // key while loading.
            WorkerGroup workerGroup = new WorkerGroup(loaders);
            workerMap.put(key, workerGroup);
            workerGroup.preLoad();
            return true;
        }
    }

    /**
     * Put happens before preLoad, so a listener attached right after registration finds the
     * worker.
     */
    private <T> boolean perLoadWorker(String key, Worker<T> worker) {
        synchronized (lock) {
            workerMap.put(key, worker);
            worker.preLoad();
            return true;
        }
    }

    /**
     * A listener for a key that has no worker yet is dropped, and false is returned.
     */
    public <T> boolean perDataListener(String key, IDataListener<T> listener) {
        IWorker worker = workerMap.get(key);
        if (worker != null) {
            worker.perDataListener(listener);
            return true;
        }
        return false;
    }

    /**
     * Returns true even when the key is unknown or a listener throws; the exception is only
     * printed.
     */
    public boolean perDataGroupListener(String key, GroupDataListener... listeners) {
        try {
            IWorker worker = workerMap.get(key);
            if (worker != null) {
                for (GroupDataListener l : listeners) {
                    worker.perDataListener(l);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public <T> boolean removeDataListener(String key, IDataListener<T> listener) {
        IWorker worker = workerMap.get(key);
        if (worker != null) {
            worker.removeDataListener(listener);
            return true;
        }
        return false;
    }

    public <T> boolean removeAllDataListener(String key) {
        IWorker worker = workerMap.get(key);
        if (worker != null) {
            worker.removeAllDataListener();
            return true;
        }
        return false;
    }

    /**
     * Reruns the load on the same worker, so listeners already attached receive the new result.
     */
    public <T> boolean refresh(String key) {
        IWorker worker = workerMap.get(key);
        if (worker != null) {
            worker.preLoad();
            return true;
        }
        return false;
    }

    /**
     * The entry leaves the map before teardown; false when no worker was registered.
     */
    public boolean destroy(String key) {
        IWorker delegate = workerMap.remove(key);
        return delegate != null && delegate.destroy();
    }

    public boolean destroyAll() {
        for (Map.Entry<String, IWorker> entry : workerMap.entrySet()) {
            IWorker value = entry.getValue();
            if (value != null)
                value.destroy();
        }
        workerMap.clear();
        return true;
    }

    /**
     * The guard is needed because ConcurrentHashMap.containsKey throws NullPointerException on a
     * null key.
     */
    public boolean exist(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return workerMap.containsKey(key);
    }
}
