package com.zalvodex.api_lib.db.observer;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Database read observer: only onSuccess must be written; a missing row (error) is ignored.
 */
public abstract class DBSingleObserver<T> implements SingleObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
