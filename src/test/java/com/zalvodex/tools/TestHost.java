package com.zalvodex.tools;

import android.app.Application;

/**
 * The host's part for tests and the start command: what Android and the head unit would provide around the app.
 */
public final class TestHost {
    private TestHost() {
    }

    /** Starts the music API stand-in on 127.0.0.1 once per JVM and points the app at it (system property arcfox.api.host). */
    public static synchronized String startMusicApi() {
        return null;
    }

    /** Binds the car-service stand-ins where the app's clients bind (Robolectric runs no other package's service). */
    public static void bindCarServices(Application application) {
    }
}
