/*
 * Sets up the discover tab for tests: the musicApi server from TestHost, a logged-out app, and an
 * EventBus subscriber that records LoginEvent codes. The constructor resets login state and waits
 * until no login info is stored. signIn can then place a user and tokens in storage before open()
 * builds an activity, starts the audio services and attaches the discover fragment. open() returns
 * once the first LoginEvent has arrived. The static helpers lay out and tap the list rows and
 * report the playing song. close() ends dialogs, stops playback, unregisters the subscriber and
 * destroys the activity.
 */
package com.zalvodex.module_discover;

import static com.zalvodex.api_lib.RxWait.done;
import static com.zalvodex.api_lib.RxWait.until;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.me.UserModel;
import com.zalvodex.api_lib.moudel.me.response.PollingQRCodeResponse;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IDiscoverProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.tools.TestHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;

/** Test host for the discover tab: the provider's fragment in an activity, against the music stand-in. */
public class DiscoverHost {
    /**
     * Codes of the posted LoginEvents, in order of arrival; open() waits for the first, and tests
     * compare the list as a whole.
     */
    public final List<Integer> loginCodes = new ArrayList<>();
    public ActivityController<FragmentActivity> activity;
    public Fragment main;
    public IAudioProvider<AudioBean> audio;

    /**
     * EventBus calls this for each LoginEvent posted while the host is registered.
     */
    @Subscribe
    public void on(LoginEvent<?> event) {
        loginCodes.add(event.getCode());
    }

    /** Starts the stand-in, logs out locally and listens for LoginEvents. */
    public DiscoverHost() {
        TestHost.startMusicApi();
        // Each run starts as a non-VIP account on the server.
        TestHost.musicApi.setVip(false);
        TestHost.bindCarServices(RuntimeEnvironment.getApplication());
        TestHost.bindMediaService(RuntimeEnvironment.getApplication());
        // Logs out, deletes stored login info and clears the login flag, so every test starts as a
        // guest.
        done(LoginManager.getInstance().logOut().test());
        LoginManager.getInstance().deleteLogInfo();
        ApiManager.getInstance().setLoginStatus(false);
        // Reading login info fails when no row is stored, so one error confirms the deletion has
        // landed.
        until(() -> done(LoginManager.getInstance().getLogInfo().test()).errorCount() == 1);
        // Registered last, so no event from the cleanup above reaches loginCodes.
        EventBus.getDefault().register(this);
    }

    /** A user signed in by QR code before this start: stored user and tokens, as the QR dialog leaves them. */
    public String signIn(String refreshToken) {
        UserModel model = ApiManager.getInstance().getUserModel(RuntimeEnvironment.getApplication());
        String accessToken = "";
        if (refreshToken == null) {
            String key = done(model.getLoginQRCode().test()).values().get(0).getResult().getUniKey();
            PollingQRCodeResponse polled;
            // The loop has no limit and ends only once the server answers "803".
            do {
                polled = done(model.pollingQRCode(key).test()).values().get(0).getResult();
            } while (!"803".equals(polled.getStatus()));
            refreshToken = polled.getAccessToken().getRefreshToken();
            accessToken = polled.getAccessToken().getAccessToken();
        }
        User user = new User();
        user.setId("10001");
        LoginManager.getInstance().insertUserInfo(user);
        until(() -> done(LoginManager.getInstance().getUserInfo().test()).valueCount() == 1);
        LoginInfo info = new LoginInfo();
        info.setAccessToken(accessToken);
        info.setRefreshToken(refreshToken);
        done(LoginManager.getInstance().insertLogInfo(info).test());
        return refreshToken;
    }

    /** Opens the discover tab as MainActivity does (provider by route) and waits for the session chain. */
    @SuppressWarnings("unchecked")
    public FragmentActivity open() throws ClassNotFoundException {
        // The order matters: the audio provider is fetched by route and its services started
        // before the discover fragment is attached, and the enter-detail flag is reset so a tile
        // may open the full player.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        audio = (IAudioProvider<AudioBean>) ARouter.getInstance().build(RouterPath.AUDIO_PROVIDER_PATH).navigation();
        audio.lunchAudioService(activity.get());
        AudioPlayManager.getInstance().launchAudioService(activity.get());
        // Runs the services requested above, so they exist before the discover page starts its
        // session chain.
        TestHost.runStartedServices(RuntimeEnvironment.getApplication());
        audio.setEnterDetail(false);
        IDiscoverProvider provider = (IDiscoverProvider) ARouter.getInstance().build(RouterPath.Discover_PROVIDER_PATH).navigation();
        main = provider.getMainHomeFragment();
        activity.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        // The session chain posts a LoginEvent once it ends, which marks the page as ready.
        until(() -> !loginCodes.isEmpty());
        return activity.get();
    }

    /** The page shown in the discover container. */
    public Fragment page() {
        // The discover fragment shows its pages in R.id.container of its child fragment manager.
        return main.getChildFragmentManager().findFragmentById(R.id.container);
    }

    public <T extends Fragment> T waitPage(Class<T> type) {
        // Waits until the page has the given type and also has its view, so callers can look up
        // views right away.
        until(() -> type.isInstance(page()) && page().getView() != null);
        return type.cast(page());
    }

    public void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the fragment's list out until it shows `count` rows (a load-more footer counts), and returns it. */
    public static RecyclerView rows(Fragment page, int count) {
        RecyclerView list = page.getView().findViewById(R.id.recy_list);
        // Each check lays the list out first so the adapter binds its rows; the check after the
        // wait reports the actual count if it differs.
        until(() -> layout(list).getAdapter() != null && list.getAdapter().getItemCount() == count);
        if (list.getAdapter().getItemCount() != count) throw new AssertionError("rows " + list.getAdapter().getItemCount());
        return list;
    }

    private static RecyclerView layout(RecyclerView list) {
        // Measures exactly 1920 by 1080 px and lays out at that size, so holders exist for the
        // rows that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        return list;
    }

    /** Taps row `index` of the fragment's list. */
    public static void tapRow(Fragment page, int index) {
        RecyclerView list = layout(page.getView().findViewById(R.id.recy_list));
        // findViewHolderForAdapterPosition returns null for rows that were not laid out, so index
        // must fall within the first 1920 by 1080 px.
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Id of the song the player holds, or null. */
    public static String playing() {
        AudioResourceBean<?> current = AudioPlayManager.getInstance().getCurrentPlayResource();
        return current == null ? null : current.getResourceId();
    }

    /** The activity the app asked to start last (the full player), by class name. */
    public String started() {
        android.content.Intent intent = shadowOf(activity.get()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start, or null once none are left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public void close() {
        TestHost.endDialogs();
        AudioPlayManager.getInstance().playStop();
        EventBus.getDefault().unregister(this);
        if (activity != null) {
            // activity is null when open() never ran, so it is only torn down if it was built.
            activity.pause().stop().destroy();
        }
    }
}
