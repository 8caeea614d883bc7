package selteza;

/**
 * The player's single handle on the "sp_data" preferences.
 */
public class SharePreferenceUtil extends BaseSharePreferenceUtil {
    private static SharePreferenceUtil instance;

    public static synchronized SharePreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharePreferenceUtil();
        }
        return instance;
    }
}
