/*
 * Drives the discover module through a DiscoverHost under Robolectric: each test opens the tab,
 * taps a tile to reach the charts, recommended, my-songs or liked-songs page, then opens a
 * song-list detail page and checks its rows, playback, collect state and navigation. A new host is
 * built before each test and closed after it, so no page state carries from one test to the next.
 * The helpers tile, child and chartDetail wrap the click-then-wait steps, and rows, tapRow and
 * playing come from DiscoverHost. RxWait's until polls a condition and value blocks on an Rx
 * result. Tests that store a list or like songs undo that at their end.
 */
package com.zalvodex.module_discover.view.fragment;

import static com.zalvodex.api_lib.RxWait.crashesOfAnswers;
import static com.zalvodex.api_lib.RxWait.until;
import static com.zalvodex.api_lib.RxWait.value;
import static com.zalvodex.module_discover.DiscoverHost.playing;
import static com.zalvodex.module_discover.DiscoverHost.rows;
import static com.zalvodex.module_discover.DiscoverHost.tapRow;
import static com.zalvodex.module_discover.view.fragment.DiscoverHomeFragmentTest.AUDIO_DETAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TileScreenManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.FavoriteMusicEvent;
import com.zalvodex.common_lib.router.IDiscoverProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.module_audio.model.AudioModel;
import com.zalvodex.module_discover.DiscoverHost;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.adapter.CommonSongListAdapter;
import com.zalvodex.module_discover.model.DiscoverModel;
import com.zalvodex.module_discover.presenter.RecommendSongsPresenter;
import com.zalvodex.module_discover.presenter.SongListDetailPresenter;
import com.zalvodex.tools.TestHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The discover pages that lead to a list's songs, and the song-list / album / chart detail page. */
@RunWith(RobolectricTestRunner.class)
public class SongListDetailFragmentTest {
    /**
     * Rebuilt in setUp and closed in tearDown, so every test starts from a fresh activity and page
     * stack.
     */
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
     * Clicks the control on whatever page the host shows now, then blocks until a page of the
     * given class is on top and returns it typed, so callers can chain straight into the next
     * tile.
     */
    private <T extends Fragment> T tile(int id, Class<T> page) {
        host.click(host.page(), id);
        return host.waitPage(page);
    }

    /**
     * The page must already have a view and the id must name a TextView; otherwise getView or the
     * cast throws.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Tabbed pages keep their list in a child fragment inside R.id.container. This waits until
     * that child exists and is visible, then looks it up again so the caller gets the visible
     * child rather than one caught mid-switch.
     */
    private static Fragment child(Fragment page) {
        until(() -> page.getChildFragmentManager().findFragmentById(R.id.container) != null
                && page.getChildFragmentManager().findFragmentById(R.id.container).isVisible());
        return page.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Starts the tab, opens chart `index` from the charts tile and waits for its `songs` rows. */
    private SongListDetailFragment chartDetail(int index, int songs) throws Exception {
        host.open();
        ChartsFragment charts = tile(R.id.btn_charts, ChartsFragment.class);
        // The charts list is expected to show three rows, so index must be 0, 1 or 2.
        rows(charts, 3);
        tapRow(charts, index);
        SongListDetailFragment detail = host.waitPage(SongListDetailFragment.class);
        rows(detail, songs);
        return detail;
    }

    /** Waits for the home page's liked-songs tile (logged-in heart), then opens it. */
    private MyFavoriteFragment likedSongs() {
        // Waits for the home page first, because the heart check below reads its view.
        DiscoverHomeFragment home = host.waitPage(DiscoverHomeFragment.class);
        ImageView heart = home.getView().findViewById(R.id.iv_myFavorite_icon);
        until(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.discover_my_love_icon);
        return tile(R.id.btn_favorite, MyFavoriteFragment.class);
    }

    @Test
    public void chartDetailLoadsMorePlaysOneAndAllAndClosesToTheCharts() throws Exception {
        host.open();
        ChartsFragment charts = tile(R.id.btn_charts, ChartsFragment.class);
        // The charts page must be registered on the default EventBus while it is shown.
        assertTrue(EventBus.getDefault().isRegistered(charts));
        rows(charts, 3);
        tapRow(charts, 0);
        SongListDetailFragment detail = host.waitPage(SongListDetailFragment.class);
        assertEquals("排行榜详情", text(detail, R.id.close_page));
        // Chart details hide the tag line; the recommended-list test shows it filled in.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.tv_tag).getVisibility());
        rows(detail, 5);
        Thread.sleep(1000);
        // Row 1 of chart c1 is expected to be song s3, and tapping it also starts the audio detail
        // page.
        tapRow(detail, 1);
        until(() -> "s3".equals(playing()));
        assertEquals(AUDIO_DETAIL, host.started());
        // Play-all starts at s5, and the play manager records the chart id c1 as the last list
        // played.
        host.click(detail, R.id.btn_all);
        until(() -> "s5".equals(playing()));
        assertEquals("c1", selteza.AudioPlayManager.getInstance().lastSongsListId);
        host.click(detail, R.id.close_page);
        host.waitPage(ChartsFragment.class);
    }

    @Test
    public void paidSongIsNotPlayedForAGuest() throws Exception {
        // Chart 2 has six rows; row 2 is a paid song, so a guest gets the toast and s4 must not
        // start.
        SongListDetailFragment detail = chartDetail(2, 6);
        tapRow(detail, 2);
        assertEquals("该歌曲为付费歌曲，请前往手机端购买后聆听", ShadowToast.getTextOfLatestToast());
        assertNotEquals("s4", playing());
    }

    @Test
    public void albumFromSearchListsItsSongsWithoutCollectAndRetryReloadsOnlyTheAlbum() throws Exception {
        host.open();
        Bundle args = new Bundle();
        // Gson parses this lenient JSON with unquoted values into an AlbumRecord with id al1, just
        // as a search result would pass it.
        args.putSerializable("songs_list_data", new Gson().fromJson("{id:al1,name:x}", AlbumRecord.class));
        args.putInt("type", 12);
        args.putInt("search_sub_type", 15);
        // The detail page comes from the ARouter provider rather than from a tile. commitNow runs
        // the transaction at once, so the view exists for the checks that follow.
        IDiscoverProvider provider = (IDiscoverProvider) ARouter.getInstance().build(RouterPath.Discover_PROVIDER_PATH).navigation();
        BaseFragment detail = provider.getSongListDetailFragment();
        detail.setArguments(args);
        host.activity.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, detail).commitNow();
        assertEquals("专辑详情", text(detail, R.id.close_page));
        rows(detail, 2);
        // The collect button stays hidden for an album.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.iv_all_full_collect).getVisibility());
        // Forces the failure page. Tapping its hint retries only the album, which hides the hint
        // and brings the same two rows back.
        detail.showLoadFailurePage();
        View hint = detail.getView().findViewById(R.id.song_list_detail_hint);
        hint.performClick();
        until(() -> hint.getVisibility() == View.GONE);
        rows(detail, 2);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void recommendedTagTabOpensAListToCollectAndUncollectThenBackReturns() throws Exception {
        // Signing in is needed because collecting a list requires a user.
        host.signIn(null);
        host.open();
        RecommendSongsFragment recommended = tile(R.id.btn_recommend_songs, RecommendSongsFragment.class);
        // The first tag tab must have loaded its six lists before switching tabs; otherwise
        // child() could still return the old tab.
        rows(child(recommended), 6);
        host.click(recommended, R.id.tv_Elect);
        // child() waits for the new visible child, so this is the electronic tab and not the one
        // shown before.
        Fragment electronic = child(recommended);
        rows(electronic, 1);
        tapRow(electronic, 0);
        SongListDetailFragment detail = host.waitPage(SongListDetailFragment.class);
        assertEquals("歌单详情", text(detail, R.id.close_page));
        assertEquals("86.2万", text(detail, R.id.tv_tag));
        ImageView collect = detail.getView().findViewById(R.id.iv_all_full_collect);
        // Each tap toggles the collect state. The toast confirms the server answer, and the
        // drawable flips between the collect and no-collect selectors.
        host.click(detail, R.id.iv_all_full_collect);
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.selector_song_sheet_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
        host.click(detail, R.id.iv_all_full_collect);
        until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.selector_song_sheet_no_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
        // The system back press must pop the detail page and return to the recommended page.
        host.activity.get().getOnBackPressedDispatcher().onBackPressed();
        host.waitPage(RecommendSongsFragment.class);
    }

    @Test
    public void myCreatedListsPinTheLastOneAndCollectedListsShowWhatWasCollected() throws Exception {
        host.signIn(null);
        host.open();
        // Collects list p4 before opening, so the collected tab below has one row. value blocks
        // until the store is done.
        value(new DiscoverModel(host.activity.get()).storeSongList("p4"));
        MySongsFragment mine = tile(R.id.btn_my_songs, MySongsFragment.class);
        Fragment created = child(mine);
        RecyclerView list = rows(created, 2);
        assertEquals("周末", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText());
        ((CommonSongsFragment) created).showSongsSuccess(Arrays.asList(new Gson().fromJson("[{id:x},{id:y}]", SongListRecord[].class)), true);
        List<SongListRecord> all = ((CommonSongListAdapter) list.getAdapter()).getAllData();
        assertEquals("m2 m1 x y", all.stream().map(SongListRecord::getId).collect(Collectors.joining(" ")));
        // Tab 2 holds the collected lists, and its fragment is found by the
        // "collect_songs_fragment" tag.
        host.click(mine, R.id.tv_tag2);
        Fragment collected = mine.getChildFragmentManager().findFragmentByTag("collect_songs_fragment");
        until(() -> collected != null);
        rows(collected, 1);
        host.click(mine, R.id.tv_tag1);
        rows(created, 2);
        // Row 1 of the created lists opens a list with three songs. The collect button is hidden
        // because the user made that list.
        tapRow(created, 1);
        SongListDetailFragment detail = host.waitPage(SongListDetailFragment.class);
        rows(detail, 3);
        assertEquals(View.GONE, detail.getView().findViewById(R.id.iv_all_full_collect).getVisibility());
        host.click(detail, R.id.close_page);
        host.waitPage(MySongsFragment.class);
        // Undoes the p4 collect so the music API's state doesn't leak into other tests.
        value(new DiscoverModel(host.activity.get()).cancelStoreSongList("p4"));
    }

    @Test
    public void likedSongsPlayOneAndAllTakeNewLikesAndDropUnlikedOnes() throws Exception {
        host.signIn(null);
        AudioModel likes = new AudioModel(RuntimeEnvironment.getApplication());
        // Likes s1 and s5 before the page opens, so the liked list starts with two rows.
        value(likes.setSongLiked("s1", true));
        value(likes.setSongLiked("s5", true));
        host.open();
        MyFavoriteFragment liked = likedSongs();
        rows(liked, 2);
        tapRow(liked, 1);
        // Row 1 is s5, while play-all starts from the first row, s1.
        until(() -> "s5".equals(playing()));
        assertEquals(AUDIO_DETAIL, host.started());
        host.click(liked, R.id.btn_all);
        until(() -> "s1".equals(playing()));
        AudioBean more = value(likes.getMusic("p4")).getResult().get(0);
        // The favorite event alone adds a third row to the open page without a reload.
        EventBusUtils.sendEvent(new FavoriteMusicEvent(400, more));
        rows(liked, 3);
        // After s1 is unliked, only s5 stays liked through the model, and the reopened page shows
        // one row.
        value(likes.setSongLiked("s1", false));
        host.click(liked, R.id.close_page);
        MyFavoriteFragment again = likedSongs();
        rows(again, 1);
        // Clears the last like so the next test starts with none.
        value(likes.setSongLiked("s5", false));
    }

    @Test
    public void chartDetailInTheWideLayoutKeepsOneOffsetBetweenSongsWhenItIsSetAgain() throws Exception {
        SongListDetailFragment detail = chartDetail(0, 5);
        RecyclerView list = detail.getView().findViewById(R.id.recy_list);
        // Switches the activity to the wide tile-screen layout. Calling the screen-change update
        // twice must still leave exactly one item decoration, so re-running it replaces the
        // spacing instead of stacking another.
        TestHost.tileScreen(host.activity.get(), new TileScreenManager());
        detail.screenChangeUpdateData();
        detail.screenChangeUpdateData();
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void answersThatComeAfterTheirPageClosedAreDropped() throws Exception {
        host.open();
        // presenters whose page has gone (no view attached)
        RecommendSongsPresenter recommended = new RecommendSongsPresenter(host.activity.get());
        SongListDetailPresenter detail = new SongListDetailPresenter(host.activity.get());
        assertEquals(List.of(), crashesOfAnswers(() -> {
            recommended.getSongList(100, 0);
            detail.storeSongList("p4");
            detail.cancelStoreSongList("p4");
        }));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
