package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import skin.support.app.SkinLayoutInflater;

/**
 * Stand-in for skin-support's SkinCompatManager (not served here): keeps the chosen skin in the library's
 * "meta-data" preferences ("skin-name", "skin-strategy") and applies no resources.
 */
public class SkinCompatManager {
    private static SkinCompatManager sInstance;
    private final SharedPreferences mPref;

    private SkinCompatManager(Context context) {
        mPref = context.getSharedPreferences("meta-data", Context.MODE_PRIVATE);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        sInstance = new SkinCompatManager(application);
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    /** Loads the skin saved last. */
    public void loadSkin() {
        loadSkin(mPref.getString("skin-name", ""), mPref.getInt("skin-strategy", -1));
    }

    public void loadSkin(String skinName, int strategy) {
        mPref.edit().putString("skin-name", skinName).putInt("skin-strategy", strategy).apply();
    }

    public void restoreDefaultTheme() {
        loadSkin("", -1);
    }
}
