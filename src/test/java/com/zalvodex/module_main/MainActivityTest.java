/*
 * Runs MainActivity and its login dialogs under Robolectric in a 1280x720 landscape configuration,
 * against the test music API started once for the class. start() registers an Events subscriber,
 * binds the services, turns auto-play off, sets up the activity and waits for the first
 * LoginEvent. stop() tears down every controller in started, closes dialogs, unregisters Events,
 * drops sticky events and clears the computation-scheduler hook. Tests that aren't about the
 * agreement dialog store "greement" = 1 first, and the agreement test shows that this value keeps
 * the dialog from showing again. Events collects login codes and the last user, so tests can poll
 * until they arrive.
 */
package com.zalvodex.module_main;

import static com.zalvodex.api_lib.RxWait.done;
import static com.zalvodex.api_lib.RxWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TileScreenManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.utils.SPUtils;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.eventbus.event.MainSearchFragmentEvent;
import com.zalvodex.common_lib.eventbus.event.UserInfoEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.common_lib.widget.PopupLogoutDialog;
import com.zalvodex.module_main.widget.LoadingView;
import com.zalvodex.module_main.widget.PopupAgreementVersionDialog;
import com.zalvodex.module_main.widget.PopupLoginDialog;
import com.zalvodex.tools.TestHost;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity a test builds goes in here so stop() can destroy it. Copy-on-write lists let
     * the test thread read while other threads append.
     */
    private final List<ActivityController<?>> started = new CopyOnWriteArrayList<>();
    private final Events events = new Events();

    /**
     * EventBus only calls public subscriber methods, so the class and its handlers are public.
     */
    public static class Events {
        final List<Integer> login = new CopyOnWriteArrayList<>();
        /**
         * volatile so the polling test thread sees a user set on another thread.
         */
        volatile User user;

        @Subscribe
        public void on(LoginEvent<?> event) {
            // Only the code is kept, so tests compare the order of codes, as in 103 then 102.
            login.add(event.getCode());
        }

        @Subscribe
        public void on(UserInfoEvent event) {
            user = (User) event.getData();
        }
    }

    @BeforeClass
    public static void musicApi() {
        // Starts the test music API once for every test in the class.
        TestHost.startMusicApi();
    }

    @After
    public void stop() {
        TestHost.endDialogs();
        for (ActivityController<?> controller : started) {
            // Each activity goes through pause, stop and destroy in that order, so its fragments
            // and subscribers are released before the next test.
            controller.pause().stop().destroy();
        }
        EventBusUtils.unregister(events);
        EventBus.getDefault().removeAllStickyEvents();
        // Undoes the TestScheduler set in the token-refresh test; otherwise later Rx timers would
        // never run.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Starts MainActivity and waits for the session its discover tab opens (LoginEvent 103 or 104). */
    private MainActivity start() throws Exception {
        // Registers before the activity starts, so the first LoginEvent from the discover tab
        // isn't missed.
        EventBus.getDefault().register(events);
        TestHost.bindCarServices(app);
        TestHost.bindMediaService(app);
        // no start-up play: its 4 s timer would run on into the next test
        ((IAudioProvider<?>) ARouter.getInstance().build(RouterPath.AUDIO_PROVIDER_PATH).navigation()).setAutoPlay(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // setup() runs create, start and resume. Services the activity starts are then run by hand
        // on the next line.
        started.add(controller.setup());
        TestHost.runStartedServices(app);
        until(() -> !events.login.isEmpty());
        return controller.get();
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first dialog of the type that is still showing, or null. Dialogs already
        // dismissed stay in the shown list, so isShowing is checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so posted work, such as fragment transactions, runs before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leftBarSwitchesTheContainerBesideTheBottomBar() throws Exception {
        // Accepts the agreement first so its dialog doesn't cover the bar.
        SPUtils.put(app, "greement", 1);
        MainActivity activity = start();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertNotNull(fm.findFragmentById(R.id.audio_container));
        assertTrue(activity.findViewById(R.id.ll_discover).isSelected());
        Fragment discover = fm.findFragmentByTag("discover_fragment");
        assertNotNull(discover);
        assertSame(discover, fm.findFragmentById(R.id.container));

        click(activity, R.id.ll_me);
        assertTrue(activity.findViewById(R.id.ll_me).isSelected());
        assertNotNull(fm.findFragmentByTag("me_fragment"));
        assertSame(fm.findFragmentByTag("me_fragment"), fm.findFragmentById(R.id.container));

        // After event 104, tapping search leaves the me page in the container. After event 103 the
        // same tap opens the search page.
        EventBusUtils.sendEvent(new LoginEvent<>(104));
        click(activity, R.id.ll_search);
        assertSame(fm.findFragmentByTag("me_fragment"), fm.findFragmentById(R.id.container));
        EventBusUtils.sendEvent(new LoginEvent<>(103));
        // This click isn't idled by itself; the idle in the next click runs both.
        activity.findViewById(R.id.ll_me).performClick();
        click(activity, R.id.ll_search);
        assertNotNull(fm.findFragmentByTag("search_fragment"));
        assertSame(fm.findFragmentByTag("search_fragment"), fm.findFragmentById(R.id.container));

        click(activity, R.id.ll_discover);
        assertSame(fm.findFragmentByTag("discover_fragment"), fm.findFragmentById(R.id.container));
        assertNotNull(fm.findFragmentById(R.id.audio_container));

        // the home page's search box opens the search tab, whose fragment was dropped when it was left
        EventBusUtils.sendEvent(new MainSearchFragmentEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.ll_search).isSelected());
        assertSame(fm.findFragmentByTag("search_fragment"), fm.findFragmentById(R.id.container));
    }

    @Test
    public void voiceLoadingStartedTwiceIsClosedByOneStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two starts and one stop must leave no loading dialog showing, so a second start doesn't
        // open a second dialog.
        LoadingView.getInstance().startLoading(activity);
        LoadingView.getInstance().startLoading(activity);
        LoadingView.getInstance().stopLoading();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void acceptedAgreementIsStoredAndNotAskedAgain() throws Exception {
        // "greement" isn't set, so the agreement dialog appears on start.
        start();
        PopupAgreementVersionDialog dialog = shown(PopupAgreementVersionDialog.class);
        assertNotNull(dialog);
        dialog.findViewById(R.id.tvbt_commit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, SPUtils.get(app, "greement", 0));

        // Clears the shown-dialog list so the lookup below sees only dialogs from the second
        // activity.
        ShadowDialog.reset();
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        assertNull(shown(PopupAgreementVersionDialog.class));
    }

    @Test
    public void cancelledAgreementClosesTheAppThroughTheTileScreen() throws Exception {
        MainActivity activity = start();
        // Starts at -1 so the check fails if back is never called.
        int[] back = {-1};
        TestHost.tileScreen(activity, new TileScreenManager() {
            @Override
            public void back(int taskId) {
                back[0] = taskId;
            }
        });
        shown(PopupAgreementVersionDialog.class).findViewById(R.id.tvbt_cancel).performClick();
        // Cancelling passes the activity's own task id to the tile screen's back and stores
        // nothing, so the default 0 is read.
        assertEquals(activity.getTaskId(), back[0]);
        assertEquals(0, SPUtils.get(app, "greement", 0));
    }

    @Test
    public void qrLoginThroughMainProviderSavesTokensAndUser() {
        // No start() here, so Events is registered by hand.
        EventBus.getDefault().register(events);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the flag an expired session leaves behind must not skip the guest login that fetches the code
        ApiManager.getInstance().setLoginStatus(true);
        IMainProvider provider = (IMainProvider) ARouter.getInstance().build(RouterPath.MAIN_PROVIDER_PATH).navigation();
        provider.loginPopupDialog(activity);
        PopupLoginDialog dialog = shown(PopupLoginDialog.class);
        until(() -> dialog.image_code.getDrawable() != null);
        // The dialog shows a QR bitmap 190 pixels wide.
        assertEquals(190, ((BitmapDrawable) dialog.image_code.getDrawable()).getBitmap().getWidth());

        // the user and the tokens reach the database a moment after the event
        until(() -> events.user != null
                && done(LoginManager.getInstance().getUserInfo().test()).values().stream().anyMatch(u -> events.user.getNickname().equals(u.getNickname()))
                && done(LoginManager.getInstance().getLogInfo().test()).values().stream().anyMatch(i -> Constant.getAccessToken().equals(i.getAccessToken())));
        assertFalse(dialog.isShowing());
        // The first two login codes must arrive in this order: 103, then 102.
        assertEquals(Arrays.asList(103, 102), events.login.subList(0, 2));
        assertFalse(events.user.getIsvip());
        User saved = done(LoginManager.getInstance().getUserInfo().test()).values().get(0);
        assertEquals(events.user.getNickname(), saved.getNickname());
        assertEquals(Constant.getAccessToken(), done(LoginManager.getInstance().getLogInfo().test()).values().get(0).getAccessToken());
        // A successful login caches a refresh time later than now.
        assertTrue(LoginManager.getInstance().getTokenRefreshTime(app) > System.currentTimeMillis());
    }

    @Test
    public void refreshedQrCodeEndsThePollOfTheOldCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> polled = new CopyOnWriteArrayList<>();
        int[] logins = {0};
        // The subclass records each key handed to polling, then polls as normal.
        PopupLoginDialog dialog = new PopupLoginDialog(activity) {
            @Override
            protected void onStartPollingQRCode(String uniKey) {
                polled.add(uniKey);
                super.onStartPollingQRCode(uniKey);
            }
        };
        dialog.setCallBack(new PopupLoginDialog.AuthorSuccessful() {
            @Override
            public void success() {
                logins[0]++;
            }

            @Override
            public void failed() {
            }
        });
        dialog.show();
        until(() -> !polled.isEmpty());
        String old = polled.get(0);
        dialog.refresh_code.performClick();
        until(() -> logins[0] > 0);
        // firstNew is the index of the first key that differs from the old one. The old key must
        // not be polled again after it: with [k1, k1, k2] firstNew is 2 and lastIndexOf(k1) is 1,
        // which passes, while [k1, k2, k1] fails. If no new key is ever polled, firstNew is -1 and
        // the check fails too.
        int firstNew = polled.indexOf(polled.stream().filter(key -> !key.equals(old)).findFirst().orElse(null));
        assertTrue(polled.toString(), firstNew > 0 && polled.lastIndexOf(old) < firstNew);
        // Exactly one login succeeds, so the old code's poll never reports a second success.
        assertEquals(1, logins[0]);
    }

    @Test
    public void tokenExpiryShowsTheLogoutDialogLeadingToQrLogin() throws Exception {
        SPUtils.put(app, "greement", 1);
        MainActivity activity = start();
        // Runs twice so a second expiry in the same session also brings up the logout dialog.
        for (int expiry = 0; expiry < 2; expiry++) {
            ApiManager.getInstance().setLoginStatus(true);
            ApiManager.getInstance().setAccessToken("expired-token");
            // A user-info request sent with the expired token must bring up the logout dialog.
            done(ApiManager.getInstance().getUserModel(activity).getUserInfo().test());
            until(() -> shown(PopupLogoutDialog.class) != null);
            PopupLogoutDialog logout = shown(PopupLogoutDialog.class);
            assertEquals("登录已过期，请重新登录", ((TextView) logout.findViewById(R.id.tv_title)).getText().toString());

            // Confirming the logout opens the QR login dialog, which closes itself once the test
            // API reports the login.
            logout.findViewById(R.id.tvbt_commit).performClick();
            assertFalse(logout.isShowing());
            PopupLoginDialog login = shown(PopupLoginDialog.class);
            until(() -> login.image_code.getDrawable() != null);
            assertNotNull(login.image_code.getDrawable());
            until(() -> !login.isShowing());
            assertFalse(login.isShowing());
        }
    }

    @Test
    public void loginStartsTheTokenAutoRefreshAheadOfExpiry() throws Exception {
        SPUtils.put(app, "greement", 1);
        done(LoginManager.getInstance().logOut().test());
        // Caches an expiry value before start. The wait below shows that the guest login resets it
        // to 0.
        LoginManager.getInstance().cacheAccessTokenTime(app, "100000");
        start();
        // the discover tab's guest login clears the cached expiry
        until(() -> LoginManager.getInstance().getTokenRefreshTime(app) == 0);
        String refreshToken = Constant.getRefreshToken();
        // An expiry of "0" makes the refresh due at once, and routing the computation scheduler to
        // a TestScheduler lets the test advance its timer.
        LoginManager.getInstance().cacheAccessTokenTime(app, "0");
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Event 103 starts the auto-refresh.
        EventBusUtils.sendEvent(new LoginEvent<>(103));
        until(() -> {
            // Each poll moves virtual time on by one second until the refresh has run.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return !refreshToken.equals(Constant.getRefreshToken())
                    && LoginManager.getInstance().getTokenRefreshTime(app) > System.currentTimeMillis();
        });
        assertNotEquals(refreshToken, Constant.getRefreshToken());
        // The new refresh time must lie more than an hour (3,600,000 ms) ahead.
        assertTrue(LoginManager.getInstance().getTokenRefreshTime(app) > System.currentTimeMillis() + 3600_000L);
    }
}
