/*
 * Keeps one Retrofit client per process and builds service proxies from it, rebuilding the client
 * when the configured host changes. toDispatchActivity wraps any call built from those proxies.
 * The call runs on the io scheduler, and results are delivered on the main thread. Every failure
 * is reduced to a ResponseThrowable with a numeric code. On code 401, the login provider found
 * through ARouter is asked to log out before the error reaches the subscriber.
 */
package com.zalvodex.api_lib.networklib;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParseException;
import com.zalvodex.api_lib.BuildConfig;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.api_lib.provider.ILoginProvider;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the music API. The host is the system property "arcfox.api.host" when set,
 * else BuildConfig.URL_HOST.
 */
public class RetrofitManager {
    /**
     * Application context set at startup; ToastUtils falls back to it when it was not initialised
     * itself.
     */
    public static Context mContext;
    private static RetrofitManager instance;
    private Retrofit retrofit;

    /**
     * Synchronized, so two threads that call it first still share one instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Synchronized, so concurrent callers cannot build the client twice or read it half-built.
     */
    public synchronized <S> S create(Class<S> service) {
        String host = System.getProperty("arcfox.api.host", BuildConfig.URL_HOST);
        // Rebuilds only when no client exists yet or the host string differs from the cached base
        // URL. A host changed at runtime therefore applies on the next create(), while proxies
        // made earlier keep the old client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(host)) {
            // A connect or read slower than 15 seconds fails with SocketTimeoutException, which
            // toResponseThrowable maps to 408.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // Each call returns a new proxy for the given interface, backed by the shared client.
        return retrofit.create(service);
    }

    /**
     * Runs the request on io, answers on the main thread, and turns failures into
     * ResponseThrowable. An expired access token (401) logs the session out.
     */
    public <T> Observable<T> toDispatchActivity(Observable<T> observable, final Context context) {
        // onErrorResumeNext comes after observeOn, so both the error mapping and the logout run on
        // the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Throwable e) -> {
                    ResponseThrowable error = toResponseThrowable(e);
                    // Code 401 comes either from an HTTP 401 answer or from a ResponseThrowable
                    // that already carries 401.
                    if (error.getCode() == 401) {
                        // The provider is looked up at the path "/login/provider" for each failing
                        // call. If it is not found, the logout is skipped but the error still
                        // propagates.
                        ILoginProvider loginProvider = (ILoginProvider) ARouter.getInstance().build("/login/provider").navigation();
                        if (loginProvider != null) {
                            loginProvider.logout(context);
                        }
                    }
                    // The subscriber always receives the mapped error, including after a logout.
                    return Observable.error(error);
                });
    }

    /**
     * The checks run in order, and that order matters. SocketTimeoutException, ConnectException
     * and UnknownHostException are all IOExceptions, so they are tested before the generic
     * IOException. For example, a timeout maps to 408, not 1006.
     */
    private static ResponseThrowable toResponseThrowable(Throwable e) {
        // A ResponseThrowable is returned as it is, so an error that was already mapped keeps its
        // code instead of being wrapped again.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        } else if (e instanceof HttpException) {
            // Takes the HTTP status from the answer unchanged, for example 404 or 401.
            return new ResponseThrowable(e, ((HttpException) e).code());
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, 408);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, 1002);
        } else if (e instanceof IOException) {
            return new ResponseThrowable(e, 1006);
        } else if (e instanceof JsonParseException) {
            return new ResponseThrowable(e, 1001);
        }
        // Anything not matched above gets 1000.
        return new ResponseThrowable(e, 1000);
    }
}
