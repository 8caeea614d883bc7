/*
 * A loader reports its result or failure through this; Worker stores either and notifies
 * listeners.
 */
package com.zalvodex.common_lib.perloader;

public interface IDataLoaderCallback<T>{
    public void onSuccess(T data);
    public void onError(Throwable throwable);
}
