/*
 * Home-screen widget provider that styles the widget to match the system theme. Whenever an
 * instance is built, or Android asks for an update, it inflates the widget layout. It picks the
 * icon from the skin code stored in system settings, and the title and summary text color from a
 * launcher system property read through reflection. It then pushes the views to the widget
 * manager. The other lifecycle callbacks only defer to AppWidgetProvider.
 */
package com.zalvodex.arcfox_music;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import java.lang.reflect.Method;

public class CarAppWidgetProvider extends AppWidgetProvider {
    private static final String TAG = "CarAppWidgetProvider";

    /**
     * System property holding the launcher's text-color mode. Only the value 2 selects the
     * near-black text; every other value gives white.
     */
    private static final String LAUNCHER_TEXT_COLOR = "persist.launcher.text.color";
    private static final int LAUNCHER_TEXT_COLOR_DARK = 1;
    private static final int LAUNCHER_TEXT_COLOR_LIGHT = 2;
    /**
     * LIGHT_COLOR is near-black and is used when the property reads LAUNCHER_TEXT_COLOR_LIGHT;
     * DARK_COLOR is white and is used in every other case.
     */
    private static final String LIGHT_COLOR = "#1f1f1f";
    private static final String DARK_COLOR = "#ffffff";
    /**
     * Read once when the instance is built and read again on each switchLauncherTextColor call, so
     * the field holds the last value applied.
     */
    private int launcherTextColor = getInt(LAUNCHER_TEXT_COLOR);
    /**
     * Skin code in the theme_skin_settings setting that selects the default icon; MainApplication
     * compares against the same code.
     */
    private static final String DEFAULT_SKIN = "00000000";

    /**
     * The system creates a new receiver for each broadcast, so every broadcast re-applies the icon
     * and text color to all instances. An instance made before MainApplication.onCreate (a host may
     * create manifest receivers first) does nothing here.
     */
    public CarAppWidgetProvider() {
        Context context = MainApplication.getInstance();
        if (context == null) {
            return;
        }
        // Updating through a ComponentName sends the same views to every placed instance of this
        // widget at once.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.example_appwidget);
        switchLauncherIconView(remoteViews, context);
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, CarAppWidgetProvider.class), remoteViews);
    }

    /**
     * These views carry the skin icon and text color too, as the constructor's do.
     */
    private void updateAppWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        Log.i(TAG, "updateAppWidget");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.example_appwidget);
        switchLauncherIconView(remoteViews, context);
        manager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each id gets a freshly built RemoteViews, so the icon and colors reflect the
            // settings at the moment of the update.
            updateAppWidget(context, manager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // AppWidgetProvider.onReceive dispatches the update, delete, enable, disable and options
        // broadcasts to the callbacks above.
        super.onReceive(context, intent);
    }

    /**
     * 创建appwidget时判断皮肤改变
     *
     * @param remoteViews
     * @param context
     */
    private void switchLauncherIconView(RemoteViews remoteViews, Context context) {
        String skin = Settings.System.getString(context.getContentResolver(), "theme_skin_settings");
        // A missing setting returns null, which fails this check and so selects the light icon.
        if (DEFAULT_SKIN.equals(skin)) {
            remoteViews.setImageViewResource(R.id.widget_icon, R.drawable.icon_image_widget);
        } else {
            remoteViews.setImageViewResource(R.id.widget_icon, R.drawable.icon_image_widget_light);
        }
        switchLauncherTextColor(remoteViews);
    }

    private void switchLauncherTextColor(RemoteViews remoteViews) {
        launcherTextColor = getInt(LAUNCHER_TEXT_COLOR);
        Log.i(TAG, "WidgetDemo launcherTextColor:" + launcherTextColor);
        String textColor = DARK_COLOR;
        // Only an exact 2 switches to near-black text. A value of 1, an unset property or a failed
        // read (getInt returns 1) all keep white.
        if (launcherTextColor == LAUNCHER_TEXT_COLOR_LIGHT) {
            textColor = LIGHT_COLOR;
        }
        remoteViews.setTextColor(R.id.widget_title, Color.parseColor(textColor));
        remoteViews.setTextColor(R.id.widget_summary, Color.parseColor(textColor));
    }

    /**
     * Reads a system property as an int by reflection on android.os.SystemProperties, which is not
     * in the public SDK. It returns 1 when the class or method can't be found, when the call
     * fails, or when the text doesn't parse.
     */
    public static int getInt(String str_key) {
        int i_value = 1;
        Class pClass;
        Method pMethod = null;
        try {
            // 对 SystemProperties进行反射
            pClass = Class.forName("android.os.SystemProperties");
            if (pClass != null) {
                // 生成 SystemProperties 中 Get方法的反射
                pMethod = pClass.getMethod("get", new Class[]{String.class});
            }

        } catch (ClassNotFoundException e) {
            Log.w(TAG, e.getMessage());

        } catch (NoSuchMethodException e) {
            Log.w(TAG, e.getMessage());
        }
        // 使用invoke反射方法
        if (pMethod != null) {
            try {
                String temp =
                        (String) pMethod.invoke(null, new Object[]{str_key});
                // Integer.valueOf throws NumberFormatException on text that isn't a base-10 int,
                // such as an empty value; the last catch logs it and i_value keeps 1.
                i_value = Integer.valueOf(temp).intValue();

            } catch (IllegalArgumentException e) {
                Log.w(TAG, e.getMessage());

            } catch (IllegalAccessException e) {
                Log.w(TAG, e.getMessage());

            } catch (Exception e) {
                Log.w(TAG, e.getMessage());

            }

        }
        return i_value;
    }


}
