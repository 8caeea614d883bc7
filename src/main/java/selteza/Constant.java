/*
 * Static holders: a debug switch and the Context preferences open from.
 */
package selteza;

import android.content.Context;

/**
 * <p>Description  : Constants.</p>
 */

public class Constant {
    public static boolean DEBUG_MODE = true;

    public static Context context;
}
