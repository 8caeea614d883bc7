/*
 * Exercises the LoginManager and SettingManager singletons. The tests cover several flows: saving
 * a user posts a login event and sets the login state; logging out takes VIP away; session tokens
 * are stored, updated and deleted; token expiry times are cached against a context; and a saved
 * music quality setting drives ApiManager's current level. The managers persist and signal some
 * changes asynchronously, so results are waited on with RxWait.until and done. All tests share the
 * same singletons, so several of them undo the state they change.
 */
package com.zalvodex.api_lib.manager;

import static com.zalvodex.api_lib.RxWait.done;
import static com.zalvodex.api_lib.RxWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.db.entity.Setting;
import com.zalvodex.api_lib.db.entity.User;
import org.greenrobot.eventbus.EventBus;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * The singleton lives for the whole JVM, so login, VIP and token state left here is seen by
     * later tests.
     */
    private final LoginManager manager = LoginManager.getInstance();

    /**
     * Records the code of every LoginEvent posted on the default EventBus, in arrival order.
     */
    public static class LoginListener {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(LoginEvent<?> event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void savedUserIsReadBackAndLogsInUntilLogout() {
        LoginListener listener = new LoginListener();
        EventBus.getDefault().register(listener);
        User user = new User();
        user.setId("10001");
        user.setNickname("车载用户");
        manager.saveOrUpdateUserinfo(user);
        // The login event is posted asynchronously, so the test polls for the first code before
        // unregistering the listener.
        until(() -> !listener.codes.isEmpty());
        EventBus.getDefault().unregister(listener);
        assertEquals(107, (int) listener.codes.get(0));
        assertTrue(manager.isLogin());
        assertEquals("车载用户", done(manager.getUserInfo().test()).values().get(0).getNickname());

        // VIP is set directly on ApiManager; the assertion after logout shows isVip also requires
        // a login.
        ApiManager.getInstance().setVip(true);
        assertTrue(manager.isVip());
        done(manager.logOut().test());
        // The login flag is cleared after logOut completes and is polled, because it does not
        // change at once.
        manager.setLogStatus(false);
        until(() -> !manager.isLogin());
        assertFalse("VIP needs a login", manager.isVip());
        // Restores the shared VIP flag so later tests start non-VIP.
        ApiManager.getInstance().setVip(false);
    }

    @Test
    public void loginInfoKeepsTheSessionTokens() {
        LoginInfo info = new LoginInfo();
        info.setAccessToken("a1");
        info.setRefreshToken("r1");
        done(manager.insertLogInfo(info).test());
        LoginInfo stored = done(manager.getLogInfo().test()).values().get(0);
        stored.setAccessToken("a2");
        done(manager.updateLogInfo(stored).test());
        assertEquals("a2", done(manager.getLogInfo().test()).values().get(0).getAccessToken());
        // deleteLogInfo clears the cached refresh token at once, as the next assertion shows, but
        // the stored row disappears later, so getLogInfo is polled until it fails.
        manager.deleteLogInfo();
        assertEquals("", com.zalvodex.api_lib.constant.Constant.getRefreshToken());
        until(() -> done(manager.getLogInfo().test()).errorCount() == 1);
        // With no stored row, getLogInfo emits an error and no value rather than an empty object.
        done(manager.getLogInfo().test()).assertNoValues();
    }

    @Test
    public void accessTokenRefreshIsDueAtNinetyPercentOfItsLifetime() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse("nothing cached", manager.isRefreshAccessToken());
        long before = System.currentTimeMillis();
        // "100" is read as seconds and the refresh is due at 90 percent of it: 90000 ms after
        // caching, which the bounds before+90000 and now+90000 bracket.
        manager.cacheAccessTokenTime(context, "100");
        long due = manager.getTokenRefreshTime(context);
        assertTrue(due >= before + 90000 && due <= System.currentTimeMillis() + 90000);
        assertFalse(manager.isRefreshAccessToken());
        // With a lifetime of "0" the due time is the caching moment itself, so a refresh is due at
        // once.
        manager.cacheAccessTokenTime(context, "0");
        assertTrue(manager.isRefreshAccessToken());
        // After removal the stored time reads 0, which counts as not due, the same as never
        // cached.
        manager.removeTokenExpireIn(context);
        assertEquals(0, manager.getTokenRefreshTime(context));
        assertFalse(manager.isRefreshAccessToken());
    }

    @Test
    public void musicQualitySettingIsStoredAndSetsTheLevel() {
        // Inserting a Setting also pushes its music level into ApiManager, with no clamping: 999
        // is kept as given.
        SettingManager settings = SettingManager.getInstance();
        Setting setting = new Setting();
        setting.setMusiclevel(999);
        done(settings.insertSettingInfo(setting).test());
        assertEquals(999, ApiManager.getInstance().getCurrentLevel());
        Setting stored = done(settings.getSettingInfo().test()).values().get(0);
        stored.setMusiclevel(320);
        done(settings.updateSettingInfo(stored).test());
        assertEquals(320, done(settings.getSettingInfo().test()).values().get(0).getMusiclevel());
        // Updating the stored row pushes the new level into ApiManager as well.
        assertEquals(320, ApiManager.getInstance().getCurrentLevel());
    }
}
