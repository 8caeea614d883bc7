/*
 * Runs one loader on a shared background pool, keeps its result or failure and its state, and
 * reports to listeners on the main thread. The pool's SynchronousQueue hands each task straight to
 * an idle thread or a new one, so a load never waits in a queue. preLoad marks LOADING and submits
 * run. run calls the loader with a callback that stores the data or throwable, sets DONE or ERROR,
 * and notifies listeners. A listener added later gets the stored data or error at once, or
 * onLoading while the load is pending. destroy drops listeners, loader and data.
 */
package com.zalvodex.common_lib.perloader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Proxy Delegate
 */
public class Worker<T> implements IWorker<T>, Runnable {
    private static final String TAG = "Worker";
    /**
     * Each thread is named with its id, so pool threads can be told apart.
     */
    private static final ThreadFactory FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("per-loader-data-worker-thread-" + thread.getId());
            return thread;
        }
    };

    //core 2 thread ,max INTEGER.MAX thread
    private static final ExecutorService defaultExecutor = new ThreadPoolExecutor(
            2, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), FACTORY);

    /**
     * Copy-on-write, so each loop over listeners works on a snapshot and is not disturbed by adds
     * or removes from other threads.
     */
    private final CopyOnWriteArrayList<IDataListener<T>> dataListeners = new CopyOnWriteArrayList<>();

    /**
     * Public so WorkerGroup can read the loader's group key; it is null after destroy.
     */
    public IDataLoader<T> dataLoader;
    /**
     * Last successful result. run resets it to null, so after a refresh DONE carries only the new
     * value.
     */
    private T data;
    /**
     * Last failure; it is read when a listener is added in the ERROR state.
     */
    private Throwable throwable;
    /**
     * Decides what a newly added listener receives: DONE means data, ERROR means throwable, and
     * any other state means onLoading.
     */
    private WorkerState workerState;
    /**
     * Bound to the main looper, so callbacks posted from loader threads run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null listener is not stored. The worker starts in INIT and does not load until preLoad.
     */
    Worker(IDataLoader<T> dataLoader, IDataListener<T> listener) {
        this.dataLoader = dataLoader;
        if(listener!=null)
            this.dataListeners.add(listener);
        workerState = WorkerState.INIT;
    }

    /**
     * Returns false only for a null listener. A duplicate is not added twice, but it is still
     * notified.
     */
    @Override
    public boolean perDataListener(IDataListener<T> dataListener) {
        if (dataListener == null) {
            return false;
        }

        if (!dataListeners.contains(dataListener))
            dataListeners.add(dataListener);

        // Notification goes to every registered listener, not just the new one. For example, with
        // two listeners and DONE, adding a third sends onData to all three.
        if (workerState == WorkerState.DONE) {
            //if data is preLoaded
            doSendLoadedDataToListenerWork();
        } else if (workerState == WorkerState.ERROR) {
            doErrorForDataLoaderWork(throwable);
        } else {
            //wait for data
            doWaitForDataLoaderWork();
        }
        return true;
    }

    /**
     * Removing a listener that is not registered changes nothing.
     */
    @Override
    public void removeDataListener(IDataListener<T> listener) {
        if (!dataListeners.isEmpty()) {
            dataListeners.remove(listener);
        }
    }

    @Override
    public void removeAllDataListener() {
        this.dataListeners.clear();
    }

    /**
     * The loader may call the callback on any thread; the notify helpers post to the main thread
     * when needed. An exception thrown synchronously by loadData is handled like onError.
     */
    @Override
    public void run() {
        try {
            data = null;
            dataLoader.loadData(new IDataLoaderCallback<T>() {
                @Override
                public void onError(Throwable throwable) {
                    Worker.this.throwable = throwable;
                    workerState = WorkerState.ERROR;
                    doErrorForDataLoaderWork(throwable);
                }

                @Override
                public void onSuccess(T result) {
                    data = result;
                    workerState = WorkerState.DONE;
                    doSendLoadedDataToListenerWork();
                }
            });
        } catch (Exception e) {
            throwable=e;
            workerState = WorkerState.ERROR;
            doErrorForDataLoaderWork(e);
        }
    }

    @Override
    public void preLoad() {
        // set before starting so a fast load's final state is not overwritten
        workerState = WorkerState.LOADING;
        defaultExecutor.execute(this);
    }

    @Override
    public WorkerState getState() {
        return workerState;
    }

    /**
     * Nothing is sent unless the state is DONE and at least one listener is registered.
     */
    private void doSendLoadedDataToListenerWork() {
        if (workerState == WorkerState.DONE) {
            if (!dataListeners.isEmpty()) {
                safeDataListener();
            }
        }
    }

    // listeners are always notified on the main thread
    private void safeDataListener() {
        // On the main thread listeners are called directly. Otherwise the call is posted with the
        // data captured now, so a refresh that clears data before the post runs cannot change it.
        final T data = this.data;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            for (IDataListener<T> listener :dataListeners) {
                listener.onData(data);
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IDataListener<T> listener : dataListeners) {
                        listener.onData(data);
                    }
                }
            });
        }
    }

    /**
     * Sends onLoading to every listener, directly on the main thread or posted there.
     */
    private void doWaitForDataLoaderWork() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            for (IDataListener<T> listener :dataListeners) {
                listener.onLoading();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IDataListener<T> listener :dataListeners) {
                        listener.onLoading();
                    }
                }
            });
        }
    }

    /**
     * The throwable is passed in and captured, so a later failure that overwrites the field does
     * not change what a posted call delivers.
     */
    private void doErrorForDataLoaderWork(final Throwable throwable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            for (IDataListener<T> listener :dataListeners) {
                listener.onError(throwable);
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IDataListener<T> listener :dataListeners) {
                        listener.onError(throwable);
                    }
                }
            });
        }
    }

    /**
     * After this, posted notifications loop over an empty list and reach no listener.
     */
    @Override
    public boolean destroy() {
        dataListeners.clear();
        dataLoader = null;
        data = null;
        workerState=WorkerState.DESTROY;
        return true;
    }
}
