/*
 * Exercises the full player activity built by Robolectric, with AudioHost supplying the player,
 * the playlists and the shared PLAYER. Each test first starts playback through the host and then
 * calls open(), which creates the activity. It then taps buttons or drags the lyric view and
 * asserts on PLAYER and on view state. tearDown destroys the activity, logs out the shared
 * ApiManager and closes the host. It relies on every test having called open(), because controller
 * is only set there.
 */
package com.zalvodex.module_audio.fragment;

import static com.zalvodex.api_lib.RxWait.until;
import static com.zalvodex.module_audio.AudioHost.PLAYER;
import static com.zalvodex.module_audio.AudioHost.current;
import static com.zalvodex.module_audio.AudioHost.waitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.module_audio.AudioHost;
import com.zalvodex.module_audio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioDetailActivityTest {
    private AudioHost host;
    private ActivityController<AudioDetailActivity> controller;
    private AudioDetailActivity page;

    @Before
    public void setUp() throws Exception {
        host = new AudioHost();
    }

    @After
    public void tearDown() {
        // Login status lives on the ApiManager singleton, so tests that log in are undone here
        // before the next test starts.
        controller.pause().stop().destroy();
        ApiManager.getInstance().setLoginStatus(false);
        host.close();
    }

    private void open() {
        controller = Robolectric.buildActivity(AudioDetailActivity.class).setup();
        page = controller.get();
    }

    private View view(int id) {
        return page.findViewById(id);
    }

    private void tap(int id) {
        // Calls AudioHost.pause(150) before each click, then drains the main looper so the click's
        // effects are visible.
        AudioHost.pause(150);
        view(id).performClick();
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends down, move and up events at x=50 over 100 ms, from y=100 to y=100+dy; a negative dy
     * drags upward and a zero dy acts as a tap.
     */
    private void drag(float dy) {
        View lrc = view(R.id.lrc_view);
        long t = SystemClock.uptimeMillis();
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
        idle(0);
    }

    @Test
    public void coverSwitchesToLyricsThatFollowPlayTimeAndSeekByDrag() {
        host.play("p1", 0);
        // Waits for the lyric to load before the page opens, so the lyric view has lines when the
        // cover is tapped.
        until(() -> current().getLyric() != null);
        open();
        assertEquals("晨光", ((android.widget.TextView) view(R.id.music_title)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.cover_view).getVisibility());
        tap(R.id.cover_view);
        assertEquals(View.VISIBLE, view(R.id.lrc_view).getVisibility());
        assertEquals(View.GONE, view(R.id.cover_view).getVisibility());
        // Rewinds to the start and lets 13 s of play pass on the main looper clock.
        PLAYER.seekTo(0);
        idle(13000);
        // A move of touch slop + 2 px is just enough to count as a drag, not a tap; after 13 s of
        // play it should seek to 12000 ±400 ms, not 13000.
        drag(-ViewConfiguration.get(page).getScaledTouchSlop() - 2);
        assertEquals(12000, PLAYER.getProgress(), 400);
        // A long 2000 px upward drag jumps forward to 36000 ms; the same drag downward goes back
        // to 0.
        drag(-2000);
        assertEquals(36000, PLAYER.getProgress(), 400);
        drag(2000);
        assertEquals(0, PLAYER.getProgress(), 400);
        // A drag with no distance counts as a tap and swaps the lyrics back for the cover.
        drag(0);
        assertEquals(View.VISIBLE, view(R.id.cover_view).getVisibility());
        assertEquals(View.GONE, view(R.id.lrc_view).getVisibility());
    }

    @Test
    public void nextPreviousLikeAndLoopModeCycle() {
        host.play("p1", 0);
        open();
        tap(R.id.btn_play_next);
        waitPlaying("s3");
        tap(R.id.btn_play_per);
        waitPlaying("s1");
        ApiManager.getInstance().setLoginStatus(true);
        tap(R.id.btn_play_like);
        until(() -> current().getLiked());
        assertEquals(R.drawable.btn_liked_selector, icon(R.id.btn_play_like));
        tap(R.id.btn_play_like);
        until(() -> !current().getLiked());

        // Starts from 1001, which the button never returns to; taps then give 1002, 1003, 1004 and
        // wrap back to 1002, each with its matching icon.
        PLAYER.changeLoopMode(1001);
        int[][] cycle = {{1002, R.drawable.btn_play_mode_selector}, {1003, R.drawable.btn_play_single_mode_selector},
                {1004, R.drawable.btn_play_random_mode_selector}, {1002, R.drawable.btn_play_mode_selector}};
        for (int[] step : cycle) {
            tap(R.id.btn_play_model);
            assertEquals(step[0], PLAYER.getLoopMode());
            assertEquals(step[1], icon(R.id.btn_play_model));
        }
    }

    /**
     * Reads, through the drawable's shadow, the resource id the icon was created from, so icons
     * can be compared by resource id.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void queuePanelPlaysTappedRowAndBackClosesPanelThenPage() {
        host.play("p1", 0);
        open();
        page.onWindowFocusChanged(true);
        idle(0);
        tap(R.id.btn_play_list);
        // 500 ms lets the list panel finish sliding in, where it rests at -1380 px on the x axis.
        idle(500);
        assertEquals(View.VISIBLE, view(R.id.fl_cover).getVisibility());
        assertEquals(-1380f, view(R.id.rl_music_list).getTranslationX(), 0.1f);
        RecyclerView rows = (RecyclerView) view(R.id.rv_music_list);
        assertEquals(5, rows.getAdapter().getItemCount());
        // The list holds five rows; tapping the row at adapter position 2 must start s7.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitPlaying("s7");
        // The first back press only closes the list panel; the second finishes the page.
        page.onBackPressed();
        idle(500);
        assertEquals(View.GONE, view(R.id.fl_cover).getVisibility());
        assertTrue(!page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fmModeHidesLoopAndLikeAndPreviousLikes() {
        // Sets the p2 songs with the FM flag on, which hides the loop, like and list buttons.
        host.provider.setAudioData(host.songs("p2"), true);
        host.provider.playStart(current());
        waitPlaying("s5");
        open();
        assertEquals(View.GONE, view(R.id.btn_play_model).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_play_like).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_play_list).getVisibility());
        ApiManager.getInstance().setLoginStatus(true);
        // In FM mode the previous button acts as a like toggle and shows the liked icon.
        tap(R.id.btn_play_per);
        until(() -> current().getLiked());
        assertEquals(R.drawable.btn_liked_selector, icon(R.id.btn_play_per));
        tap(R.id.btn_play_per);
        until(() -> !current().getLiked());
        tap(R.id.music_to_back);
        assertTrue(page.isFinishing());
    }
}
