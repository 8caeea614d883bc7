package com.quavorio.driverid.service;

import android.os.Build;
import android.os.Process;
import android.os.SystemProperties;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Log delegate class.
 *
 */
public class Logger {
    /**
     * Boolean system property that enables v and d output. When it is unset, the default is
     * Build.IS_DEBUGGABLE.
     */
    private static final String DRIVERID_ENABLE_LOG_PROPERTY = "persist.sys.harman.driverid.loggable";
    /**
     * Set once in the static block. A later change to the property has no effect until the class
     * is loaded again in a new process.
     */
    private static boolean IS_LOGGABLE;
    private static Set<String> tagList;
    
    /* Check system properties whether driverID should be loggable */
    private static boolean isLoggable() {
        return SystemProperties.getBoolean(DRIVERID_ENABLE_LOG_PROPERTY, Build.IS_DEBUGGABLE);
    }

    /**
     * Add tag to the log list
     *
     * @param tag tag to log.
     */
    private static synchronized void addTag(String tag) {
        // Each tag is handled once per process. It is recorded before the property write, so a
        // failed write is never retried for that tag.
        if (!tagList.contains(tag)) {
            tagList.add(tag);
            // Writing a persist.* property is attempted only when running as the system or root
            // uid. Other callers still log, but the tag property is left untouched.
            if (Process.myUid() == Process.SYSTEM_UID || Process.myUid() == Process.ROOT_UID) {
                try {
                    // Setting persist.log.tag.<tag> to VERBOSE lets the platform log filter pass
                    // every level for this tag. Because it is a persist.* property, the setting
                    // survives a reboot.
                    SystemProperties.set("persist.log.tag." + tag, "VERBOSE");
                } catch (Exception e) {
                    // enabling the tag is best effort
                }
            }
        }
    }

    /**
     * Send a {@link android.util.Log#VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        // v and d are dropped entirely when IS_LOGGABLE is false. i, w and e below always log and
        // never register the tag.
        if (IS_LOGGABLE) {
            addTag(tag);
            Log.v(tag, msg);
        }
    }

    /**
     * Send a {@link android.util.Log#VERBOSE} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (IS_LOGGABLE) {
            addTag(tag);
            Log.v(tag, msg, tr);
        }
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message. This will be handled by Android.
     * @param tag Tag identifies the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        if (IS_LOGGABLE) {
            addTag(tag);
            Log.d(tag, msg);
        }
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message and log the exception.
     * This will be handled by Android.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (IS_LOGGABLE) {
            addTag(tag);
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Send an {@link android.util.Log#INFO} log message. This will be handled by Android.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        // Not gated by IS_LOGGABLE, so this is emitted even on builds where v and d are silent.
        Log.i(tag, msg);
    }

    /**
     * Send a {@link android.util.Log#INFO} log message and log the exception.
     * This will be handled by Android.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    /**
     * Send a {@link android.util.Log#WARN} log message. This will be handled by Android.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Send a {@link android.util.Log#WARN} log message and log the exception.
     * This will be handled by Android.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    /**
     * Send an {@link android.util.Log#ERROR} log message.
     * This will be handled by Android.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Send a {@link android.util.Log#ERROR} log message and log the exception.
     * This will be handled by Android.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }


    static {
        // Runs once at class load. tagList has to exist before any v or d call reaches addTag.
        IS_LOGGABLE = isLoggable();
        tagList = new HashSet<>();
    }
}
