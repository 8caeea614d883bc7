package android.app;

import android.os.Bundle;

/**
 * Stand-in for the head unit's vendor tile-screen API (not in android-all), with the members the app calls. No
 * "tilescreen" system service exists here, so getSystemService("tilescreen") gives null and the callers fall back.
 */
public class TileScreenManager {

    public int getTileCount(int taskId) {
        return 6;
    }

    public void enterFullScreen(String packageName) {
    }

    public void twoFingerDoubleClicked(int taskId) {
    }

    public void back(int taskId) {
    }

    public void openAppByVr(int tileId, String packageName, Bundle extras) {
    }
}
