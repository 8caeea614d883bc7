/*
 * Shared contract of single workers and worker groups, which the pool stores by key and drives.
 */
package com.zalvodex.common_lib.perloader;

public interface IWorker<T> {
    public void preLoad();
    public boolean destroy();
    public boolean perDataListener(IDataListener<T> listener);
    void removeDataListener(IDataListener<T> listener);
    void removeAllDataListener();

    WorkerState getState();
}
