/*
 * Covers the discover home page through DiscoverHost: the login chain at start-up, the play tiles,
 * the tiles that need a login, page navigation, and the two top tab bars. Each test gets a new
 * host in setUp, which leaves the app logged out, and tearDown closes it. Most tests call
 * host.open() and then click tiles on host.page(), waiting with RxWait.until for state that
 * changes asynchronously. Some tests read or replace private fields with ReflectionHelpers to
 * reach the presenter, the playlist or the media controller. The final test builds the tab bars on
 * their own in a bare activity.
 */
package com.zalvodex.module_discover.view.fragment;

import static com.zalvodex.api_lib.RxWait.done;
import static com.zalvodex.api_lib.RxWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.session.ISessionCallback;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import com.zalvodex.api_lib.RxWait;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.manager.SettingManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.module_audio.model.AudioModel;
import com.zalvodex.module_discover.DiscoverHost;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.model.DiscoverModel;
import com.zalvodex.module_discover.presenter.DiscoverPresenter;
import com.zalvodex.module_discover.widget.RecoTopNaviBar;
import com.zalvodex.module_discover.widget.TopNaviBar;
import com.zalvodex.module_main.widget.PopupLoginDialog;
import com.zalvodex.tools.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import selteza.AudioPlayManager;

@RunWith(RobolectricTestRunner.class)
public class DiscoverHomeFragmentTest {
    /**
     * Compared with DiscoverHost.started(), which gives the class name of the activity started
     * last.
     */
    static final String AUDIO_DETAIL = "com.zalvodex.module_audio.fragment.AudioDetailActivity";
    private DiscoverHost host;

    @Before
    public void setUp() {
        host = new DiscoverHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The first stored login info row; callers first wait until one exists.
     */
    private LoginInfo storedTokens() {
        return done(LoginManager.getInstance().getLogInfo().test()).values().get(0);
    }

    @Test
    public void guestStartGetsTokensStoresThemAndTheSetting() throws Exception {
        host.open();
        // A guest start posts exactly one LoginEvent, code 103, and takes a token that starts with
        // "cpsp-".
        assertEquals(Collections.singletonList(103), host.loginCodes);
        assertTrue(Constant.getToken().startsWith("cpsp-"));
        assertFalse(LoginManager.getInstance().isLogin());
        until(() -> done(LoginManager.getInstance().getLogInfo().test()).valueCount() == 1);
        assertEquals(Constant.getAccessToken(), storedTokens().getAccessToken());
        assertEquals(Constant.getRefreshToken(), storedTokens().getRefreshToken());
        // a row left by an earlier test counts at once; the level is set from it a moment later
        until(() -> done(SettingManager.getInstance().getSettingInfo().test()).values().stream()
                .anyMatch(s -> s.getMusiclevel() == ApiManager.getInstance().getCurrentLevel()));
        int level = done(SettingManager.getInstance().getSettingInfo().test()).values().get(0).getMusiclevel();
        assertEquals(level, ApiManager.getInstance().getCurrentLevel());
    }

    @Test
    public void signedInStartRefreshesTheStoredTokensAndShowsTheUsersTiles() throws Exception {
        // QR sign-in stores real tokens; opening must then replace the refresh token, store the
        // new one and set the next refresh time in the future.
        String refresh = host.signIn(null);
        host.open();
        assertEquals(Collections.singletonList(103), host.loginCodes);
        assertTrue(LoginManager.getInstance().isLogin());
        assertNotEquals(refresh, Constant.getRefreshToken());
        until(() -> Constant.getRefreshToken().equals(storedTokens().getRefreshToken()));
        assertTrue(LoginManager.getInstance().getTokenRefreshTime(RuntimeEnvironment.getApplication()) > System.currentTimeMillis());
        // The favourites tile switches to the logged-in heart icon once the user's tiles load.
        ImageView heart = host.page().getView().findViewById(R.id.iv_myFavorite_icon);
        until(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.discover_my_love_icon);
    }

    @Test
    public void rejectedRefreshTokenPosts104ThenExpiryRestartsTheChainAsAGuest() throws Exception {
        // An unknown refresh token is rejected: the first code is 104, then the chain restarts as
        // a guest (103) and stores new tokens in place of the rejected one.
        host.signIn("rt-unknown");
        host.open();
        assertEquals(104, (int) host.loginCodes.get(0));
        until(() -> host.loginCodes.contains(103) && !LoginManager.getInstance().isLogin());
        assertFalse(LoginManager.getInstance().isLogin());
        until(() -> done(LoginManager.getInstance().getLogInfo().test()).valueCount() == 1
                && Constant.getRefreshToken().equals(storedTokens().getRefreshToken()));
        assertNotEquals("rt-unknown", storedTokens().getRefreshToken());
    }

    @Test
    public void fmAndDailyTilesPlayTheirListsAndOpenThePlayer() throws Exception {
        host.open();
        // The FM tile switches the provider to FM mode, starts a song and opens the full player.
        host.click(host.page(), R.id.btn_fm);
        until(() -> host.audio.isFm() && DiscoverHost.playing() != null);
        assertTrue(host.audio.isFm());
        assertEquals(AUDIO_DETAIL, host.started());
        Thread.sleep(1000);
        // a tap before the daily list has arrived plays it later without recording its id
        until(() -> !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(host.page(), "mDailyRecommendPlayList")).isEmpty());
        host.click(host.page(), R.id.btn_daily_recommend);
        until(() -> !host.audio.isFm());
        // The daily tile leaves FM mode, records "dailyRecommend" as the last list id and opens
        // the full player again.
        assertEquals("dailyRecommend", AudioPlayManager.getInstance().lastSongsListId);
        assertEquals(AUDIO_DETAIL, host.started());
    }

    @Test
    public void tileTappedAfterAPauseSoundsTheNewSong() throws Exception {
        host.open();
        ISessionCallback session = TestHost.mediaSession();
        AudioPlayManager<AudioBean> player = AudioPlayManager.getInstance();
        List<AudioBean> list = RxWait.value(new AudioModel(host.activity.get()).getMusic("p1")).getResult();
        host.audio.setAudioData(list, false);
        host.audio.playStart(list.get(0));
        until(player::isPlaying);
        // Pausing first means the FM tap must send a play request to the session, not just swap
        // songs.
        player.playPause(true);
        MediaControllerCompat controller = ReflectionHelpers.getField(host.audio, "mMediaControllerCompat");
        ShadowTransportControls controls = Shadow.extract(((MediaController) controller.getMediaController()).getTransportControls());
        // Zeroing the recorded action means the wait below only matches the ACTION_PLAY sent by
        // the tap.
        ReflectionHelpers.setField(controls, "lastPerformedAction", 0L);

        host.click(host.page(), R.id.btn_fm);
        until(() -> controls.getLastPerformedAction() == PlaybackState.ACTION_PLAY);
        session.onPlay("car", 0, 0); // the system hands the app's play to its media session
        // Waits until the service's playing resource is the very object the manager holds as
        // current, so the sound comes from the new FM song.
        until(() -> player.isPlaying() && player.getCurrentPlayingResourceInService() == player.getCurrentPlayResource());
        assertTrue(host.audio.isFm());
        assertTrue(player.isPlaying());
        assertSame(player.getCurrentPlayResource(), player.getCurrentPlayingResourceInService());
    }

    @Test
    public void guestFavoriteAndMyListsTilesAskForLogin() throws Exception {
        host.open();
        // Favourites opens the login dialog for a guest; after that is dismissed, My songs shows
        // another dialog and the home page stays in place.
        host.click(host.page(), R.id.btn_favorite);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopupLoginDialog);
        TestHost.endDialogs();
        host.click(host.page(), R.id.btn_my_songs);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.page() instanceof DiscoverHomeFragment);
    }

    @Test
    public void chartsAndRecommendedTilesOpenTheirPagesAndBackReturnsHome() throws Exception {
        host.open();
        host.click(host.page(), R.id.btn_charts);
        ChartsFragment charts = host.waitPage(ChartsFragment.class);
        // The charts list shows three rows; back returns home, and the recommended songs tile
        // opens its page, whose back returns home again.
        DiscoverHost.rows(charts, 3);
        host.click(charts, R.id.tv_back);
        host.click(host.waitPage(DiscoverHomeFragment.class), R.id.btn_recommend_songs);
        RecommendSongsFragment recommended = host.waitPage(RecommendSongsFragment.class);
        host.click(recommended, R.id.tv_back);
        host.waitPage(DiscoverHomeFragment.class);
    }

    @Test
    public void myListsCoverAnswerWithoutAResultLeavesTheHomePageAsItIs() throws Exception {
        host.open();
        DiscoverHomeFragment home = host.waitPage(DiscoverHomeFragment.class);
        DiscoverPresenter presenter = ReflectionHelpers.getField(home, "mPresenter");
        // Swaps in a model whose answer carries no result; asking for the covers must leave the
        // same home fragment shown.
        ReflectionHelpers.setField(presenter, "discoverModel", new DiscoverModel(host.activity.get()) {
            @Override
            public Observable<ResponseDTO<SongList>> getMySongsCovImg() {
                return Observable.just(new ResponseDTO<>()); // an answer that carries no result
            }
        });
        presenter.getMySongsCovImg();
        assertSame(home, host.page());
    }

    @Test
    public void tabBarsTakenOutAndPutBackStillSelectOneTabAndReportIt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        RecoTopNaviBar tags = new RecoTopNaviBar(controller.get());
        TopNaviBar mine = new TopNaviBar(controller.get());
        List<Integer> taps = new ArrayList<>();
        tags.setOnSelectedListener((view, index) -> taps.add(index));
        mine.setOnSelectedListener((view, index) -> taps.add(10 + index));
        // Each bar is added, removed and added again, so selection must still work after being
        // detached and attached again.
        for (View bar : new View[]{tags, mine}) {
            container.addView(bar);
            container.removeView(bar);
            container.addView(bar);
        }
        // Selects the first item, then taps the second: the listener gets index 1, and 10 + 1 for
        // the second bar, and the first item is no longer selected.
        tags.setSelectedItem(0);
        tags.tvElect.performClick();
        mine.setSelectedItem(0);
        mine.tvTag2.performClick();
        assertEquals(List.of(1, 11), taps);
        assertFalse(tags.tvRecommend.isSelected());
        assertFalse(mine.tvTag1.isSelected());
        controller.pause().stop().destroy();
    }
}
