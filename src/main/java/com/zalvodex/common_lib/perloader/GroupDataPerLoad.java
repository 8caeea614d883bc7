/*
 * Loader that names its own key, under which WorkerGroup keeps its worker.
 */
package com.zalvodex.common_lib.perloader;

public interface GroupDataPerLoad<T> extends IDataLoader<T> {
    /**
     * 返回加载数据的Key
     */
    String keyInGroup();
}
