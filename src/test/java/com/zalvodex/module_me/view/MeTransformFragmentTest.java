/*
 * Hosts the me page, taken from the IMeProvider at "/me/provider", in a bare FragmentActivity, and
 * drives login and logout, the sound-quality dialog and the about page. setUp starts the test
 * music API as non-VIP, logs out and registers Events, which collects MusicLevel events and
 * LoginEvent codes in seen. tearDown closes dialogs and unregisters Events. page() searches the
 * child fragments of the current me page, so open() must run first. Each open() builds a new
 * activity and reassigns me.
 */
package com.zalvodex.module_me.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.zalvodex.api_lib.RxWait.done;
import static com.zalvodex.api_lib.RxWait.until;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.db.entity.Setting;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.manager.SettingManager;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.eventbus.event.MusicLevel;
import com.zalvodex.common_lib.router.IMeProvider;
import com.zalvodex.module_me.R;
import com.zalvodex.tools.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeTransformFragmentTest {
    public static class Events {
        final List<Object> seen = new ArrayList<>();
        /**
         * MusicLevel events are kept whole and login events as their codes, so tests can check for
         * either in one list.
         */
        @Subscribe public void on(MusicLevel e) { seen.add(e); }
        @Subscribe public void on(LoginEvent e) { seen.add(e.getCode()); }
    }

    private final Events events = new Events();
    private MeTransformFragment me;

    @Before
    public void setUp() {
        TestHost.startMusicApi();
        TestHost.musicApi.setVip(false);
        done(LoginManager.getInstance().logOut().test());
        ApiManager.getInstance().setLoginStatus(false);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        TestHost.endDialogs();
        EventBus.getDefault().unregister(events);
    }

    private static int storedLevel() {
        // Reads the music level of the first stored setting row, blocking until the query
        // completes.
        return done(SettingManager.getInstance().getSettingInfo().test()).values().get(0).getMusiclevel();
    }

    private <F extends Fragment> F page(Class<F> type) {
        // Returns the first child fragment of that class, or null if there is none yet.
        for (Fragment f : me.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private View open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        me = (MeTransformFragment) ((IMeProvider) ARouter.getInstance().build("/me/provider").navigation()).getMainMeFragment();
        // commitNow attaches the fragment at once. Its main child is added later, so the wait
        // below is needed before the view is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        until(() -> page(MeMainFragment.class) != null);
        return page(MeMainFragment.class).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void logsInFromTheMePageShowsTheUserAndLogsOut() {
        View main = open();
        // setUp logged out, so the page opens in the logged-out state with the login button
        // showing.
        assertEquals("未登录", text(main, R.id.tv_nickname));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvbt_login).getVisibility());

        main.findViewById(R.id.tvbt_login).performClick();
        // the fresh page below reads isLogin, which the stored user sets a moment after the name shows
        until(() -> !"未登录".equals(text(main, R.id.tv_nickname)) && LoginManager.getInstance().isLogin());
        assertEquals("普通用户", text(main, R.id.tv_vip));
        // The login dialog closes once the login finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String name = text(main, R.id.tv_nickname);

        // The user is now VIP on the API side, and a fresh page must show it.
        TestHost.musicApi.setVip(true);
        events.seen.clear();
        View fresh = open();
        // the fresh page stores the user again (107 once stored); a store landing after the logout below undoes it
        until(() -> name.equals(text(fresh, R.id.tv_nickname)) && events.seen.contains(107));
        assertEquals(name, text(fresh, R.id.tv_nickname));
        assertEquals("VIP", text(fresh, R.id.tv_vip));
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.tvbt_logout).getVisibility());
        String userToken = Constant.getAccessToken();

        events.seen.clear();
        fresh.findViewById(R.id.tvbt_logout).performClick();
        // Logout posts code 103 and clears the login. The access token then differs from the
        // user's token.
        until(() -> events.seen.contains(103) && !LoginManager.getInstance().isLogin());
        assertEquals("未登录", text(fresh, R.id.tv_nickname));
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.tvbt_login).getVisibility());
        assertFalse(LoginManager.getInstance().isLogin());
        assertNotEquals(userToken, Constant.getAccessToken());
    }

    @Test
    public void soundQualityIsStoredAndPostedAndLosslessStaysRefusedForANonVipUser() {
        // Seeds a stored level of 320 and the same current level, so the dialog opens with the
        // matching button checked.
        Setting stored = new Setting();
        stored.setMusiclevel(320);
        done(SettingManager.getInstance().insertSettingInfo(stored).test());
        ApiManager.getInstance().setCurrentLevel(320);
        open().findViewById(R.id.tvbt_setting).performClick();
        until(() -> page(MeSettingFragment.class) != null && page(MeSettingFragment.class).isVisible());
        page(MeSettingFragment.class).getView().findViewById(R.id.tvbt_music_level).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rlbt_polarity)).isChecked());
        // preselecting 320 writes it back; let that write land before the choices below race it
        until(() -> events.seen.stream().anyMatch(e -> e instanceof MusicLevel));

        // Each pair holds a button id and the level that tapping it must store: 128, 192 or 320.
        int[][] choices = {{R.id.llbt_stand, 128}, {R.id.rlbt_higher, 192}, {R.id.rlbt_polarity, 320}};
        for (int[] choice : choices) {
            events.seen.clear();
            dialog.findViewById(choice[0]).performClick();
            // Each choice must both post an event and reach storage before the next click.
            until(() -> !events.seen.isEmpty() && storedLevel() == choice[1]);
            assertFalse(events.seen.isEmpty());
            assertEquals(choice[1], storedLevel());
        }

        RadioButton lossless = dialog.findViewById(R.id.rlbt_lossless);
        long now = SystemClock.uptimeMillis();
        // Drives the lossless button with a down and up touch at (1, 1) via dispatchTouchEvent,
        // the path a real tap takes.
        lossless.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        lossless.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        until(() -> ShadowToast.getLatestToast() != null);
        // The non-VIP user gets the toast, the button stays unchecked and the stored level stays
        // at 320.
        assertFalse(lossless.isChecked());
        assertEquals("无损音质仅限VIP用户使用", ShadowToast.getTextOfLatestToast());
        assertEquals(320, storedLevel());
    }

    @Test
    public void aboutShowsTheVersionAndTheThreeAgreementQrCodesThenGoesBack() {
        open().findViewById(R.id.tvbt_about).performClick();
        until(() -> page(MeAboutFragment.class) != null && page(MeAboutFragment.class).isVisible());
        View about = page(MeAboutFragment.class).getView();
        assertEquals("当前版本:V2.0.0", text(about, R.id.current_version));
        // The about page is shown on top while the main page is hidden, not removed.
        assertTrue(page(MeMainFragment.class).isHidden());

        // Each pair holds a link id and the title string its dialog must show.
        int[][] links = {{R.id.tv_serve_clause, R.string.service_terms},
                {R.id.tv_secrity_policy, R.string.privacy_policy},
                {R.id.tv_child_secrity_policy, R.string.child_secrity_policy}};
        for (int[] link : links) {
            about.findViewById(link[0]).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(about.getContext().getString(link[1]), text(dialog, R.id.tv_title));
            BitmapDrawable qr = (BitmapDrawable) ((android.widget.ImageView) dialog.findViewById(R.id.image_code)).getDrawable();
            // Every agreement dialog carries a QR bitmap 191 pixels wide, and its close button
            // dismisses it.
            assertEquals(191, qr.getBitmap().getWidth());
            dialog.findViewById(R.id.notes_close).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        about.findViewById(R.id.tvbt_back).performClick();
        // Back hides the about page and shows the main page again.
        until(() -> page(MeAboutFragment.class).isHidden());
        assertFalse(page(MeMainFragment.class).isHidden());
    }
}
