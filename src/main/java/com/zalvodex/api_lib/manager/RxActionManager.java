package com.zalvodex.api_lib.manager;

import io.reactivex.disposables.Disposable;

/**
 * Tracks Rx Disposables under caller-chosen tags. The type parameter T is used by no method here.
 */
public interface RxActionManager<T> {
    /**
     * Add action to start listening to a task
     *
     * @param description each task identifier
     * @param disposable  data source of listening task
     */
    void add(Object description, Disposable disposable);

    /**
     * Remove listening events for an action
     *
     * @param tag description identification of the matching event
     */
    void remove(Object tag);

    void cancel(Object tag);

    /**
     * Delete all listening events.
     */
    void removeAll();

    /**
     * Cancel all listening events.
     */
    public void cancelAll();
}
