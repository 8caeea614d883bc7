/*
 * Runs the search tab of MainActivity end to end under Robolectric against TestHost's music API.
 * It checks the hot-word banner, typing tips, the result tabs, playback from results and the
 * detail pages opened inside the tab. Setup starts the API and the car and media services, then
 * registers this object on the default EventBus to record LoginEvent codes. It builds
 * MainActivity, waits for code 103, clicks the search entry and waits until the banner shows a
 * word; only then are tab and page set. The helpers find views inside page, lay a RecyclerView out
 * at a fixed size so its rows exist, and type into or submit the search box.
 */
package com.zalvodex.module_search.view;

import static com.zalvodex.api_lib.RxWait.crashesOfAnswers;
import static com.zalvodex.api_lib.RxWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TileScreenManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.textbanner.TextBanner;
import com.zalvodex.api_lib.manager.ApiManager;
import com.google.gson.Gson;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.HotWords;
import com.zalvodex.api_lib.utils.SPUtils;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.common_lib.widget.ClearEditText;
import com.zalvodex.common_lib.widget.ErrorHintView;
import com.zalvodex.module_audio.AudioHost;
import com.zalvodex.module_audio.fragment.AudioDetailActivity;
import com.zalvodex.module_discover.view.fragment.SongListDetailFragment;
import com.zalvodex.module_main.MainActivity;
import com.zalvodex.module_search.R;
import com.zalvodex.module_search.adapter.SearchMusicListAdapter;
import com.zalvodex.module_search.presenter.SearchMainPresenter;
import com.zalvodex.tools.TestHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import selteza.AudioPlayManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SearchMainFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Code of each LoginEvent received; setup waits on it before it touches the search entry.
     */
    private final List<Integer> login = new ArrayList<>();
    /**
     * Kept so close can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> main;
    /**
     * The search tab container; its child fragment manager holds both page and any detail fragment
     * opened from a result row.
     */
    private SearchTransformFragment tab;
    /**
     * The search page; every view helper looks inside its view, so it must be set before any
     * helper runs.
     */
    private SearchMainFragment page;

    /**
     * EventBus calls this only after setup has registered the instance, and each call appends the
     * event's code.
     */
    @Subscribe
    public void on(LoginEvent<?> event) {
        login.add(event.getCode());
    }

    /** MainActivity as the user starts it, then the search tab of its left bar. */
    @Before
    public void openSearchTab() throws Exception {
        // The music API serves the hot words, tips and results the assertions below expect.
        TestHost.startMusicApi();
        // Non-VIP on both the API and the client, so a paid song is refused until a test switches
        // both sides to VIP.
        TestHost.musicApi.setVip(false);
        ApiManager.getInstance().setVip(false);
        // Written before MainActivity is built so its start-up already sees the "greement" value.
        SPUtils.put(app, "greement", 1);
        EventBus.getDefault().register(this); // EventBusUtils.register skips classes without @BindEventBus
        TestHost.bindCarServices(app);
        TestHost.bindMediaService(app);
        // no start-up play: its 4 s timer would run on into the next test
        ((IAudioProvider<?>) ARouter.getInstance().build(RouterPath.AUDIO_PROVIDER_PATH).navigation()).setAutoPlay(false);
        // setup() takes the activity through create, start and resume and makes its window
        // visible.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the services MainActivity started, so their work, login included, goes ahead.
        TestHost.runStartedServices(app);
        // Opening search only after code 103 keeps the tab from starting before that event.
        until(() -> login.contains(103));
        // The click only queues the tab's fragment transaction; idle() then runs it so the tags
        // below can be found.
        main.get().findViewById(com.zalvodex.module_main.R.id.ll_search).performClick();
        idle();
        tab = (SearchTransformFragment) main.get().getSupportFragmentManager().findFragmentByTag("search_fragment");
        // The search page is nested in the tab's child fragment manager, not in the activity's
        // manager.
        page = (SearchMainFragment) tab.getChildFragmentManager().findFragmentByTag("searchMainFragment");
        // The banner is filled when the hot-word answer arrives, so every test starts with the
        // first hot word already shown.
        until(() -> banner().getChildCount() == 1 && !text(banner().getChildAt(0)).isEmpty());
    }

    @After
    public void close() {
        // Teardown order: dialogs ended, subscription removed, playback stopped, then the activity
        // destroyed.
        TestHost.endDialogs();
        EventBusUtils.unregister(this);
        AudioPlayManager.getInstance().playStop();
        main.pause().stop().destroy();
    }

    private static void idle() {
        // Runs every task queued on the main looper for the current time, such as click handlers
        // and fragment transactions; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        // The result is cast by assignment, so a wrong view type fails with ClassCastException at
        // the caller.
        return page.getView().findViewById(id);
    }

    private TextBanner banner() {
        return view(R.id.textBanner);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Lays out the list once it shows `count` rows and returns the rows' titles. */
    private List<String> titles(int listId, int count) {
        RecyclerView list = view(listId);
        // Waits until the adapter exists and holds exactly count items; a list that settles on
        // another count never meets the condition.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each row is laid out again through row(), so rows bound after a data change are read
            // fresh.
            titles.add(text(row(listId, i).findViewById(R.id.tv_title)));
        }
        return titles;
    }

    private View row(int listId, int position) {
        RecyclerView list = view(listId);
        // An exact 1000x2000 measure and layout makes the list bind view holders for the positions
        // that fit; a position outside that area has no holder, and itemView then throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void search(String word) {
        ClearEditText box = view(R.id.ce_search);
        box.setText(word);
        // For a non-empty word, waits until the page has reacted to the text with tips or the hint
        // before submitting; an empty word is submitted at once.
        if (!word.isEmpty()) {
            until(() -> view(R.id.recy_tips_list).getVisibility() == View.VISIBLE || view(R.id.search_hint).getVisibility() == View.VISIBLE);
        }
        // Fires the box's editor action as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void tapRow(int position) {
        row(R.id.recy_result_list, position).performClick();
        idle();
    }

    private void tapTab(int id) {
        view(id).performClick();
        idle();
    }

    @Test
    public void hotWordsTurnInTheBannerAndAnEmptyBoxSearchesTheWordShown() {
        TextBanner banner = banner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("林间乐队", text(banner.getChildAt(0)));
        // idleFor moves the looper clock 3 s forward, so the banner's timed switch runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getPosition());
        assertEquals("海蓝", text(banner.getChildAt(0)));

        search("");
        // An empty search copies the banner's current word into the box and searches it.
        assertEquals("海蓝", ((ClearEditText) view(R.id.ce_search)).getText().toString());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.se_type_bar).getVisibility());
        assertEquals(List.of("海边的风", "蓝色航线", "冬夜"), titles(R.id.recy_result_list, 3));
    }

    @Test
    public void typingShowsTipsWithTheTypedPartMarkedAndATipSearchesIt() {
        ((ClearEditText) view(R.id.ce_search)).setText("海");
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(List.of("海边的风", "海蓝"), titles(R.id.recy_tips_list, 2));
        RecyclerView tips = view(R.id.recy_tips_list);
        Spanned tip = (Spanned) ((TextView) row(R.id.recy_tips_list, 1).findViewById(R.id.tv_title)).getText();
        // Exactly one colour span, over [0,1) of "海蓝": the single typed character "海" at the start
        // of the tip.
        ForegroundColorSpan[] marks = tip.getSpans(0, tip.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0, tip.getSpanStart(marks[0]));
        assertEquals(1, tip.getSpanEnd(marks[0]));

        // Tapping a tip searches it, hides the tips list and fills the single-song result list.
        row(R.id.recy_tips_list, 1).performClick();
        idle();
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(List.of("海边的风", "蓝色航线", "冬夜"), titles(R.id.recy_result_list, 3));
    }

    @Test
    public void songListAndAlbumResultsShowOnTheirTabs() {
        // Waiting for the three single-song rows first ensures the search has answered before the
        // other tabs are tapped.
        search("海");
        titles(R.id.recy_result_list, 3);
        tapTab(R.id.tv_song_list);
        assertEquals(List.of("海与风"), titles(R.id.recy_result_list, 1));
        assertEquals("播放5.6万次", text(row(R.id.recy_result_list, 0).findViewById(R.id.tv_counts)));
        tapTab(R.id.tv_album);
        assertEquals(List.of("海边的风"), titles(R.id.recy_result_list, 1));
        assertEquals("海蓝", text(row(R.id.recy_result_list, 0).findViewById(R.id.tv_counts)));
        tapTab(R.id.tv_single);
        // Switching back to the single tab shows the three songs again.
        assertEquals(3, titles(R.id.recy_result_list, 3).size());
    }

    @Test
    public void aSearchWithNoMatchShowsTheNoDataPage() {
        search("zzzz");
        ErrorHintView hint = view(R.id.search_hint);
        // The hint's third child holds the message text; waiting for it avoids reading the hint
        // before it switches to the no-data state.
        until(() -> hint.getVisibility() == View.VISIBLE && hint.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_data), text(hint.getChildAt(2)));
        tapTab(R.id.tv_song_list);
        // After a no-match search the song-list tab shows no rows.
        assertEquals(0, ((RecyclerView) view(R.id.recy_result_list)).getAdapter().getItemCount());
    }

    @Test
    public void nullResultListsKeepTabsWorkingAndARetryWithAnEmptyBoxReloadsHotWords() {
        // Calls the page's result callbacks directly with null lists; the tab taps that follow
        // must not throw, and a later real search must still fill both tabs.
        page.getSearchSongListByKeyWords(0, null);
        page.getSearchAlbumByKeyWord(0, null);
        tapTab(R.id.tv_song_list);
        tapTab(R.id.tv_album);
        search("海");
        titles(R.id.recy_result_list, 3);
        tapTab(R.id.tv_song_list);
        assertEquals(List.of("海与风"), titles(R.id.recy_result_list, 1));
        tapTab(R.id.tv_album);
        assertEquals(List.of("海边的风"), titles(R.id.recy_result_list, 1));

        ((ClearEditText) view(R.id.ce_search)).setText("");
        page.getSearchHotWords(List.of(new Gson().fromJson("{keyword:'旧词'}", HotWords.class)));
        assertEquals("旧词", text(banner().getChildAt(0)));
        // The hint's click retries; with an empty box the retry fetches hot words from the API
        // again, so the banner goes back to its first word and the hint, type bar and result list
        // are hidden.
        page.showNetWorkErrorPage();
        view(R.id.search_hint).performClick();
        until(() -> text(banner().getChildAt(0)).equals("林间乐队"));
        assertEquals("林间乐队", text(banner().getChildAt(0)));
        assertEquals(View.GONE, view(R.id.search_hint).getVisibility());
        assertEquals(View.GONE, view(R.id.se_type_bar).getVisibility());
        assertEquals(View.GONE, view(R.id.recy_result_list).getVisibility());
    }

    @Test
    public void aPaidSongIsRefusedAndAFreeOnePlaysAndOpensThePlayer() {
        search("海");
        titles(R.id.recy_result_list, 3);
        // Row 1 is paid (s4): a toast, no activity start and the player not on s4.
        tapRow(1);
        assertEquals("该歌曲为付费歌曲，请前往手机端购买后聆听", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertNotEquals("s4", AudioHost.currentId());

        // Row 0 (s3) is free: it plays and AudioDetailActivity is started.
        tapRow(0);
        AudioHost.waitPlaying("s3");
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), detail.getComponent().getClassName());

        // With VIP set on both the API and the client, the same row 1 now plays s4.
        TestHost.musicApi.setVip(true);
        ApiManager.getInstance().setVip(true);
        tapRow(1);
        AudioHost.waitPlaying("s4");
        assertEquals("s4", ((AudioBean) AudioPlayManager.getInstance().getCurrentPlayResource().getSource()).getId());
    }

    @Test
    public void aSongListOrAlbumOpensItsDetailInsideTheTabAndBackReturns() {
        search("海");
        titles(R.id.recy_result_list, 3);
        tapTab(R.id.tv_song_list);
        titles(R.id.recy_result_list, 1);
        // Tapping a song-list row adds the detail fragment under tag "songsDetailFragment" in the
        // tab's child manager, hides page and passes type 12.
        tapRow(0);
        Fragment detail = tab.getChildFragmentManager().findFragmentByTag("songsDetailFragment");
        assertTrue(detail instanceof SongListDetailFragment);
        assertTrue(page.isHidden());
        assertEquals(12, detail.getArguments().getInt("type"));
        until(() -> ((RecyclerView) detail.getView().findViewById(com.zalvodex.module_discover.R.id.recy_list)).getAdapter().getItemCount() > 0);

        // close_page shows page again and only hides the detail; the result list still holds its
        // one row.
        detail.getView().findViewById(com.zalvodex.module_discover.R.id.close_page).performClick();
        idle();
        assertFalse(page.isHidden());
        assertTrue(detail.isHidden());
        assertEquals(1, ((RecyclerView) view(R.id.recy_result_list)).getAdapter().getItemCount());

        tapTab(R.id.tv_album);
        titles(R.id.recy_result_list, 1);
        tapRow(0);
        // The album row reuses the same detail fragment instance, now with search_sub_type 15.
        assertSame(detail, tab.getChildFragmentManager().findFragmentByTag("songsDetailFragment"));
        assertTrue(page.isHidden());
        assertEquals(15, detail.getArguments().getInt("search_sub_type"));
        // Back press goes through the activity's dispatcher and shows page again.
        main.get().getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(page.isHidden());
    }

    @Test
    public void thePlayingRowFollowsPlaybackAfterReturningFromADetail() {
        search("海");
        titles(R.id.recy_result_list, 3);
        tapTab(R.id.tv_song_list);
        titles(R.id.recy_result_list, 1);
        // Opening a detail and coming back first makes the check below run on a page that has been
        // hidden and shown.
        tapRow(0);
        main.get().getOnBackPressedDispatcher().onBackPressed();
        idle();
        tapTab(R.id.tv_single);
        RecyclerView list = view(R.id.recy_result_list);
        titles(R.id.recy_result_list, 3);
        assertEquals(View.GONE, row(R.id.recy_result_list, 2).findViewById(R.id.iv_playing_tag).getVisibility());

        TestHost.musicApi.setVip(true);
        ApiManager.getInstance().setVip(true);
        // Takes the third row's bean from the adapter and plays it through the page's audio
        // provider: queued next, then started.
        AudioBean winter = ((SearchMusicListAdapter) list.getAdapter()).getDataList().get(2);
        page.mAudioProvider.addSourceToNext(winter);
        page.mAudioProvider.playStart(winter);
        AudioHost.waitPlaying("s8");
        // titles lays the rows out again, so row 2 is rebound and shows the playing tag.
        titles(R.id.recy_result_list, 3);
        assertEquals(View.VISIBLE, row(R.id.recy_result_list, 2).findViewById(R.id.iv_playing_tag).getVisibility());
    }

    @Test
    public void answersThatComeAfterThePageClosedAreDropped() throws Exception {
        int closed;
        // Binds a free loopback port and closes the socket, so the port is known but nothing
        // listens on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        SearchMainPresenter gone = new SearchMainPresenter(main.get()); // its page has gone (no view attached)
        System.setProperty("arcfox.api.host", "http://127.0.0.1:" + closed + "/"); // no server there: the tips request fails
        try {
            // The presenter has no page attached; the failed tips request and the filter call must
            // add nothing to crashesOfAnswers and, below, show no toast.
            assertEquals(List.of(), crashesOfAnswers(() -> {
                gone.getSearchTips("海");
                gone.musicListFilter(new ArrayList<>());
            }));
        } finally {
            // Restored in finally so later tests reach the music API even when the assertion
            // fails.
            System.setProperty("arcfox.api.host", TestHost.musicApi.url());
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDetailAskedForWithNoDiscoverModuleKeepsTheSearchPage() {
        // With no discover provider, chageFragment must leave page shown and add no detail
        // fragment.
        tab.mDiscoverProvider = null;
        Bundle args = new Bundle();
        args.putInt("type", 12);
        tab.chageFragment(12, 4, args);
        idle();
        assertFalse(page.isHidden());
        assertNull(tab.getChildFragmentManager().findFragmentByTag("songsDetailFragment"));
    }

    @Test
    public void theWideLayoutKeepsOneOffsetBetweenResultsWhenItIsSetAgain() {
        // tileScreen switches to the wide layout; calling screenChangeUpdateData twice must leave
        // one item decoration, so a second call replaces the offset instead of stacking it.
        TestHost.tileScreen(main.get(), new TileScreenManager());
        page.screenChangeUpdateData();
        page.screenChangeUpdateData();
        assertEquals(1, ((RecyclerView) view(R.id.recy_result_list)).getItemDecorationCount());
    }
}
