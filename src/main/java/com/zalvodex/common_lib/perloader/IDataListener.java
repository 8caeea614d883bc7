package com.zalvodex.common_lib.perloader;

/**
 * Worker calls these on the main thread, whichever thread the loader uses.
 */
public interface IDataListener<E> {
    /**
     * 数据正在加载
     */
    public void onLoading();

    /**
     * 加载的数据
     * @param data
     */
    public void onData(final E data);

    /**
     * 失败返回
     * @param throwable
     */
    public void onError(final Throwable throwable);
}
