package com.zalvodex.common_lib.perloader;

/**
 * Runs on a pool thread. An exception thrown from here is reported as an error.
 */
public interface IDataLoader<T> {
    /**
     * @param dataLoaderCallback
     * 加载数据，加载成功返回后：onSuccess(T data) 方法中传入实际数据
     * 加载失败返回后：onError(Throwable throwable) 方法中传入实际数据
     *
     */
    public void loadData(IDataLoaderCallback<T> dataLoaderCallback);
}
