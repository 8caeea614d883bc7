package selteza;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts for the player; callers may be on any thread, so each toast is posted to the main
 * looper. Nothing is shown before init.
 */
public class ToastUtils {
    private static Application sApp;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        sApp = app;
    }

    public static void showToast(final String msg) {
        if (sApp == null) return;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sApp, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
