/*
 * Wraps several loaders registered together under one pool key, with one Worker per group key, and
 * forwards load, listener and teardown calls to all of them. A loader with an empty key is grouped
 * under "". A later loader whose key is already used replaces the earlier worker after an error is
 * logged. A listener reaches only workers whose loader key equals its own key. The group reports
 * no combined state.
 */
package com.zalvodex.common_lib.perloader;

import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorkerGroup implements IWorker {
    private static final String TAG = "WorkerGroup";
    /**
     * Values view of the key map, which reflects its changes, or an empty list when no loaders
     * were given.
     */
    private Collection<Worker> workers;

    /**
     * A null array gives an empty group. A null element throws when its key is read.
     */
    public WorkerGroup(GroupDataPerLoad[] perLoads) {
        if (perLoads != null) {
            ConcurrentHashMap<String, Worker> map = new ConcurrentHashMap<>(perLoads.length);
            String key;
            Worker worker;
            for (GroupDataPerLoad perLoad : perLoads) {
                key = perLoad.keyInGroup();
                // A missing key is only logged. The loader is still added, under "".
                if (TextUtils.isEmpty(key)) {
                    Log.w(TAG, "WorkerGroup: GroupDataPerLoad is not key" + perLoad.getClass().getName());
                    key = "";
                }
                // put returns the replaced worker. For example, if loaders A and B both return
                // "user", B's worker replaces A's, so only B is ever loaded.
                worker = map.put(key, new Worker(perLoad, null));
                if (worker != null) {
                    Log.e(TAG, "WorkerGroup: More than 1 loaders with same key:(" + perLoad.getClass().getName() + "," + worker.getClass().getName() + ")");
                }
            }
            workers = map.values();
        } else {
            workers = new CopyOnWriteArrayList<>();
        }
    }

    @Override
    public void preLoad() {
        // Each worker submits its own task, so loaders in the group run at the same time.
        for (Worker worker : workers) {
            worker.preLoad();
        }
    }

    // attaches the listener only to the workers whose loader key matches the listener's key
    @Override
    public boolean perDataListener(IDataListener listener) {
        // key stays null for a plain IDataListener, so it matches no worker and true is returned.
        String key = null;
        boolean result = true;
        if (listener instanceof GroupDataListener) {
            key = ((GroupDataListener) listener).keyInGroup();
        }
        for (Worker worker : workers) {
            if (TextUtils.isEmpty(key) || !(worker.dataLoader instanceof GroupDataPerLoad)
                    || !key.equals(((GroupDataPerLoad) worker.dataLoader).keyInGroup()))
                continue;
            // Once a worker refuses the listener, result turns false and later matching workers
            // are skipped.
            if (result)
                if (!worker.perDataListener(listener))
                    result = false;
        }
        return result;
    }

    @Override
    public boolean destroy() {
        for (Worker worker : workers) {
            worker.destroy();
        }
        // Clearing the values view also empties the backing map.
        workers.clear();
        return true;
    }

    @Override
    public void removeDataListener(IDataListener listener) {
        for (Worker worker : workers) {
            worker.removeDataListener(listener);
        }
    }

    @Override
    public void removeAllDataListener() {
        for (Worker worker : workers) {
            worker.removeAllDataListener();
        }
    }

    /**
     * A group has no single state, so null is returned.
     */
    @Override
    public WorkerState getState() {
        return null;
    }
}
