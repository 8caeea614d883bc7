package com.zalvodex.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: the music API stand-in, then the app under Robolectric (AppLauncher). */
public final class StartApp {
    public static void main(String[] args) {
        System.out.println("music API stand-in at " + TestHost.startMusicApi());
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
