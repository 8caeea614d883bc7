/*
 * Application entry point that starts X5NetService, installs a global RxJava error policy and sets
 * up runtime skin switching. Skin changes flow from the theme_skin_settings system setting. A
 * ContentObserver notices a change, reads the new code and posts it to a Handler, and
 * handleMessage then calls switchSkin to load a skin or restore the built-in theme. onCreate also
 * publishes the instance through a static field that CarAppWidgetProvider reads.
 */
package com.zalvodex.arcfox_music;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.common_lib.BaseApplication;
import com.zalvodex.common_lib.utils.log.KLog;
import com.zalvodex.webview_lib.service.X5NetService;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

public class MainApplication extends BaseApplication {
    private static final String TAG = MainApplication.class.getSimpleName();

    /**
     * Set in onCreate and null until then, which is why CarAppWidgetProvider checks for null.
     */
    public static MainApplication mInstance;
    private static final String SETTINGS_SKIN_THEME = "theme_skin_settings";
    private static final String LAUNCHER_TEXT_COLOR = "persist.launcher.text.color";
    private static final String DEFAULT_SKIN = "00000000";
    private static final String NIGHT_SKIN = "00000001";
    private static final int LAUNCHER_TEXT_COLOR_DARK = 1;
    private static final int LAUNCHER_TEXT_COLOR_LIGHT = 2;

    /**
     * Built while the Application object is constructed on the main thread, so observer callbacks
     * and switchSkin run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switchSkin(msg.obj.toString());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of startup so that anything calling getInstance afterwards sees this
        // instance.
        mInstance = this;
        AppManager.getAppManager();
        preInitX5Core();
        setRxJavaErrorHandler();
        // Registers view inflaters so the skin library can restyle AppCompat, Material,
        // ConstraintLayout and CardView widgets, then loads a skin.
        SkinCompatManager.withoutActivity(this)                         // 基础控件换肤初始化
                .addInflater(new SkinAppCompatViewInflater())           // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())            // material design 控件换肤初始化[可选]
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout 控件换肤初始化[可选]
                .addInflater(new SkinCardViewInflater())                // CardView v7 控件换肤初始化[可选]
                .loadSkin();
        // Applies the skin for the default code at startup whatever the current setting is; the
        // observer only reacts to later changes.
        switchSkin(DEFAULT_SKIN);
        registerContentObservers();
    }

    public static MainApplication getInstance() {
        return mInstance;
    }

    private void preInitX5Core() {
        // From API 26 a background app can't freely call startService, so startForegroundService
        // is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, X5NetService.class));
        } else {
            context.startService(new Intent(context, X5NetService.class));
        }
    }

    private void setRxJavaErrorHandler() {
        // RxJava sends here any error it cannot deliver to a subscriber; with no handler set, such
        // errors crash the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // The cause of an undeliverable error is logged and then ignored, and I/O and
                // interruption errors are dropped silently.
                if (e instanceof UndeliverableException) {
                    Throwable throwable = e.getCause();
                    KLog.d(TAG, "UndeliverableException=" + throwable);
                    return;
                } else if (e instanceof IOException) {
                    return;
                } else if (e instanceof InterruptedException) {
                    return;
                } else if ((e instanceof NullPointerException)
                        || (e instanceof IllegalArgumentException)) {
                    // Passing these programming errors to the thread's uncaught handler keeps the
                    // default crash behaviour for them.
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                } else if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                // Error types not matched above are only logged.
                KLog.d(TAG, "unknown exception=" + e);

            }
        });
    }

    private void registerContentObservers() {
        MyObserver mObserver = new MyObserver(handler);
        Uri uri = Settings.System.getUriFor(SETTINGS_SKIN_THEME);
        // Passing false limits notifications to this exact setting's URI and skips URIs below it.
        getContentResolver().registerContentObserver(uri, false, mObserver);
    }

    public class MyObserver extends ContentObserver {
        public MyObserver(Handler handler) {
            super(handler);
        }

        /**
         * 数据库更新回调方法
         *
         * @param selfChange
         * @param uri        当前更新数据库的uri
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Only a change to the skin setting's URI is handled; other URIs are ignored.
            if (uri.equals(Settings.System.getUriFor(SETTINGS_SKIN_THEME))) {
                String skin = Settings.System.getString(RetrofitManager.mContext.getContentResolver(), SETTINGS_SKIN_THEME);
                Message m = new Message();
                m.obj = skin;
                // Sent as a Message so that switchSkin runs in handleMessage on the handler's
                // thread.
                handler.sendMessage(m);
                Log.e("test", "Uri = " + uri + "  selfChange = " + selfChange);
            }
        }
    }

    private void switchSkin(String skinName) {
        // DEFAULT_SKIN loads the skin named "night" with load strategy 1, NIGHT_SKIN restores the
        // app's built-in theme, and any other code, including null, changes nothing.
        if (skinName != null && skinName.equals(DEFAULT_SKIN)) {
            SkinCompatManager.getInstance().loadSkin("night", 1);
        } else if (skinName != null && skinName.equals(NIGHT_SKIN)) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }
}
