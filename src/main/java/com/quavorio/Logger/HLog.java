/*
 * Static logging helpers over the platform Log class. The verbose, debug, info and warning methods
 * write only when Log.isLoggable allows the tag at that level, while the error methods always
 * write. k adds a boot-relative timestamp in seconds and sends the line through Slog under one
 * fixed marker tag. The string constants are tag names for callers to pass in.
 */
package com.quavorio.Logger;

import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.util.Slog;

public class HLog {

    public static final String TAG_HARMAN_USB_HANDLER = "HarmanUsbHandler";
    public static final String TAG_ACP_SERVICE = "ACPService";
    public static final String TAG_HARMAN_EVENT_LOGGER = "SystemEventLogger";
    public static final String TAG_OEM_DIAGNOSTIC_SERVICE = "OEMDiagnosticService";
    public static final String TAG_CAR_DIAGNOSTICS_SERVICE = "CarDiagnosticsService";
    public static final String TAG_DCSM = "DCSM";
    public static final String TAG_FACTORY_RESET_SVC = "FactoryResetService";
    public static final String TAG_HARMAN_AUDIOMODESERVICE = "AudioModeService";
    public static final String TAG_HARMAN_BEEPALERT = "HarmanBeepAlert";
    public static final String TAG_FACTORY_RESET_MANAGER = "FactoryResetManager";
    public static final String TAG_OEM_VEHICLE_APP = "OEMVehicleApp";
    public static final String TAG_MEDIA_CORE_SERVICE = "MediaCoreService";
    public static final String TAG_CARLIFE = "Carlife";
    public static final String TAG_IAP2_SERVICE = "iAP2Service";
    public static final String TAG_CARPLAY = "CarPlay";
    public static final String TAG_ANDROID_AUTO = "AapManager";
    public static final String TAG_SOFTWARE_UPDATE = "swupdate";
    public static final String TAG_HSTA_SERVICE = "SecureTimeService";
    public static final String TAG_HARDKEYMANAGER = "HardKeyManager";
    public static final String TAG_CARHARDKEYMANAGER = "CarHardKeyManager";
    public static final String TAG_HARMAN_MEDIA_COMMON = "HarmanMediaCommon";
    public static final String TAG_HARMAN_MEDIA_FRAMEWORK = "HarmanMediaFramework";

    /**
     * LOCAL_LOGV takes its value from LOCAL_LOGD.
     */
    public static final Boolean LOCAL_LOGD = true;
    public static final Boolean LOCAL_LOGV = LOCAL_LOGD;
    private static final String KPI_MARKER_TAG = "KPI_Marker";
    /**
     * Both offsets are read only once, when the class loads, and default to "0"; k does not see
     * later changes to these properties.
     */
    private static final String AblTimeStr = SystemProperties.get("ro.boot.abltimestamp", "0");
    private static final String IocTimeStr = SystemProperties.get("persist.ioc.boottime", "0");

    public static void v(String tag, String msg) {
        // Log.isLoggable checks the level set for this tag, so a disabled tag costs only this
        // check and the message string the caller already built.
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        // Error messages skip the isLoggable check and are always written.
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
    /**
     * Prints the boot-relative time in seconds into the KPI Marker.
     * KPI Marker Format : [seconds][HLog Tag] CustomMsg
     */
    public static void k(String tag, String msg) {
        // If a property value is not a number, parseDouble throws NumberFormatException here,
        // before anything is logged.
        double pAblTime = Double.parseDouble(AblTimeStr);
        double pIocTime = Double.parseDouble(IocTimeStr);
        // Unlike the two offsets read at class load, the suspend time is read again on every call.
        double pSuspendedTime = Double.parseDouble(SystemProperties.get("sys.suspendtime", "0"));

        // A positive suspend time selects this formula: uptime plus pIocTime, divided by 1000,
        // minus the suspend time. The offset is added as milliseconds, but the suspend time is
        // subtracted as seconds. Example: uptime 5000, pIocTime 1000 and suspend 3 give
        // (5000+1000)/1000-3 = 3.000000.
        if (pSuspendedTime > 0) {
            String timeString =
                    String.format("%6f", (SystemClock.uptimeMillis() + pIocTime) / 1000 -
                            pSuspendedTime);
            Slog.i(KPI_MARKER_TAG, "[" + timeString + "] [" + tag + "] " + msg);
        } else {
            // With no suspend time, uptime plus both offsets is converted to seconds. Uptime 5000
            // with pAblTime 2000 and pIocTime 1000 gives 8.000000, because %6f prints six
            // decimals.
            String timeString =
                    String.format("%6f", (SystemClock.uptimeMillis() + pAblTime + pIocTime)
                            / 1000);
            Slog.i(KPI_MARKER_TAG, "[" + timeString + "] [" + tag + "] " + msg);
        }
    }
}
