/*
 * Holds a lazily created single instance and no other state.
 */
package com.zalvodex.arcfox_music;

public class AppManager {
    private static AppManager instance;

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
}
