/*
 * Runs the main screen: a left navigation bar swaps discover, search and me fragments into one
 * container, while a bottom audio fragment sits in its own container, with all of these fragments
 * supplied by router providers injected into fields. EventBus events drive the rest: an expired
 * token opens a relogin dialog and then a login dialog, login events lock or unlock the search
 * tab, and voice commands start presenter searches. The presenter reports back through the
 * MainContract.View methods below, which check network, visibility and VIP rules before handing
 * songs to the audio provider. At start the audio service is launched and, when auto play is on, a
 * timer starts playback four seconds later, either from a cached song list or from a freshly
 * requested daily list.
 */
package com.zalvodex.module_main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavorio.audio.service.AudioModeManager;
import com.quavorio.audio.service.IServiceStatusListener;
import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.moudel.me.request.DetailInfo;
import com.zalvodex.api_lib.moudel.me.response.UserInfoResponse;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.utils.SPUtils;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.ActivityManager;
import com.zalvodex.common_lib.base.BaseMvpActivity;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.AccessTokenExpirationEvent;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.eventbus.event.MainSearchFragmentEvent;
import com.zalvodex.common_lib.eventbus.event.UserInfoEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceLoopModeEvent;
import com.zalvodex.common_lib.eventbus.event.VoicePlayCollectEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceRecommendEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceSearchEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IDiscoverProvider;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.router.IMeProvider;
import com.zalvodex.common_lib.router.ISearchProvider;
import com.zalvodex.common_lib.utils.NetUtil;
import com.zalvodex.common_lib.voice.MusicParams;
import com.zalvodex.common_lib.widget.PopupLogoutDialog;
import com.zalvodex.haman_lib.HamanAPIManager;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_main.contract.MainContract;
import com.zalvodex.module_main.presenter.MainPresenter;
import com.zalvodex.module_main.widget.LeftNaviBar;
import com.zalvodex.module_main.widget.LoadingView;
import com.zalvodex.module_main.widget.PopupAgreementVersionDialog;
import com.zalvodex.module_main.widget.PopupLoginDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.Constant;
import selteza.IAudioPlayManager;
import selteza.ObjectUtil;
import selteza.StreamUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainActivity extends BaseMvpActivity<MainContract.View, MainPresenter> implements MainContract.View {

    private LeftNaviBar mLeftNavi;

    // five main fragment
    private Fragment mDiscoverFragment;
    private Fragment mAudioBottomFragment;
    private Fragment mSearchTransformFragment;
    private Fragment mMeFragment;
    /**
     * The fragment now shown in R.id.container; tab handlers compare against it to ignore
     * reselecting the current tab.
     */
    private Fragment mCurrentFragment;

    /**
     * ARouter fills these provider fields by path through the generated injector, and many uses
     * below check them for null before calling them.
     */
    @Autowired(name = "/discover/provider")
    IDiscoverProvider mDiscoverProvider;
    @Autowired(name = "/search/provider")
    ISearchProvider mSearchProvider;
    @Autowired(name = "/me/provider")
    IMeProvider mMeProvider;
    @Autowired(name = "/main/provider")
    public IMainProvider mainProvider;
    @Autowired(name = "/audio/provider")
    IAudioProvider<AudioBean> mAudioProvider;

    private PopupLoginDialog popupLoginDialog;
    private PopupLogoutDialog popupLogoutDialog;
    /**
     * Starts true and makes the search tab, and the search event, leave the container unchanged; a
     * LoginEvent with code 103 clears it and code 104 sets it again.
     */
    private boolean isChangeError = true;

    /**
     * Created in onCreate with a listener that reports this app's source status once the service
     * connects; onDestroy releases it only when it is still connected.
     */
    private AudioModeManager audioModeManager;

    /**
     * Holds the id of the last voice-searched song list or album, or of the liked or daily list.
     * addPlayList copies it to AudioPlayManager.lastSongsListId.
     */
    private String songsListID = "";

    /**
     * The list last handed to the audio provider; addPlayList clears and refills it on every call,
     * so it only ever holds the latest result.
     */
    private List<AudioBean> validPlayList = new ArrayList<>();

    /**
     * The start-up play timer; onDestroy cancels it.
     */
    private Timer timer;

    /**
     * Starts the activity with an explicit intent carrying no extras or flags.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The audio service is launched before any playback call below, including the delayed
        // auto-play tasks.
        if (mAudioProvider != null) {
            mAudioProvider.lunchAudioService(MainActivity.this);
        }

        // When the service connection callback fires, the activity reports its source status,
        // using the device id from HamanAPIManager; asBinder returns null for this listener.
        audioModeManager = new AudioModeManager(getApplicationContext(), new IServiceStatusListener() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void onServiceConnected(boolean isSuccess) throws RemoteException {
                audioModeManager.notifySourceStatus(
                        "com.zalvodex.arcfox_music",
                        HamanAPIManager.getInstance().getDeviceID(),
                        -1,
                        true
                );
            }
        });

        // Auto play checks for a song list cached in the app's files directory under "songList".
        // With no cache, the daily recommend list (100 songs) is requested after 4000 ms with no
        // TTS texts and a final false, where the voice-triggered request passes true; with a
        // cache, the provider simply starts playing. Both tasks run on the Timer's own background
        // thread, not the main thread, and onDestroy cancels the timer so a pending task cannot
        // fire after the activity is gone.
        if (mAudioProvider.isAutoPlay()) { //自动播放音乐
            List<SongListRecord> songList = (List<SongListRecord>) StreamUtils.
                    readObjectForList(new File(Constant.context.getApplicationContext().getFilesDir(), "songList"));
            if (songList == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mPresenter.getVoiceDailyRecommendList(100, null, null, "", false);
                    }
                }, 4000);
            } else {
                if (mAudioProvider != null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mAudioProvider.playStart();
                        }
                    }, 4000);
                }
            }
        }
    }

    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the front: the audio service is reset against
        // this activity and the enter-detail flag is cleared.
        if (mAudioProvider != null) {
            mAudioProvider.resetAudioService(this);
            mAudioProvider.setEnterDetail(false);
        }
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initData() {
        // The agreement check answers through agreementDialog, and token auto refresh runs until
        // stopAutoRefreshToken is called on expiry or in onDestroy.
        mPresenter.checkAgreementUpdate();
        mPresenter.tokenAutoRefresh();
    }

    @Override
    public void initView() {
        mLeftNavi = findViewById(R.id.left_navi);
        // Index 0, 1 and 2 map to discover, search and me. Each case returns early when its
        // fragment is already current, and asks its provider for a fresh fragment when the field
        // is null, because switchFragment drops the reference of the fragment it replaces. The
        // search case is also ignored while isChangeError is true.
        mLeftNavi.setOnLeftSelectedListener(new LeftNaviBar.OnLeftSelectedListener() {
            @Override
            public void onTopSelected(View view, int index) {
                Log.i("devlog", "index = " + index);
                switch (index) {
                    case 0:
                        if (mCurrentFragment == mDiscoverFragment) {
                            return;
                        }
                        if (mDiscoverFragment == null && mDiscoverProvider != null) {
                            mDiscoverFragment = mDiscoverProvider.getMainHomeFragment();
                        }
                        switchFragment(mCurrentFragment, mDiscoverFragment, "discover_fragment");
                        mCurrentFragment = mDiscoverFragment;

                        break;
                    case 1:
                        if (mCurrentFragment == mSearchTransformFragment || isChangeError) {
                            return;
                        }
                        if (mSearchTransformFragment == null && mSearchProvider != null) {
                            mSearchTransformFragment = mSearchProvider.getSearchTransformFragment();
                        }
                        switchFragment(mCurrentFragment, mSearchTransformFragment, "search_fragment");
                        mCurrentFragment = mSearchTransformFragment;

                        break;
                    case 2:
                        if (mCurrentFragment == mMeFragment) {
                            return;
                        }
                        if (mMeFragment == null && mMeProvider != null) {
                            mMeFragment = mMeProvider.getMainMeFragment();
                        }
                        switchFragment(mCurrentFragment, mMeFragment, "me_fragment");
                        mCurrentFragment = mMeFragment;
                        break;
                }
            }
        });

        // add audio Fragment
        if (mAudioProvider != null) {
            // The bottom audio fragment goes into its own container once and is never touched by
            // tab switching, so playback controls stay visible on every tab.
            mAudioBottomFragment = mAudioProvider.getBottomAudioFragment();
            if (mAudioBottomFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.audio_container, mAudioBottomFragment, "audio_fragment")
                        .commit();
            }
        }

        // set default home page
        if (mDiscoverProvider != null) {
            // The discover fragment is the default page; mCurrentFragment is set to it even when
            // the provider is missing, and then nothing is committed to the container.
            mDiscoverFragment = mDiscoverProvider.getMainHomeFragment();
        }

        mCurrentFragment = mDiscoverFragment;

        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mDiscoverFragment, "discover_fragment")
                    .commit();
        }

        // select home item
        mLeftNavi.setSelectedItem(0);
    }

    @Override
    public int bindView() {
        return R.layout.activity_main;
    }

    /**
     * replace fragment
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment, String fragmentTag) {
        // A null target means the provider could not supply a fragment, so no transaction is made.
        if (toFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, toFragment, fragmentTag);
        // commitAllowingStateLoss lets a switch triggered by an EventBus callback commit after
        // onSaveInstanceState without throwing IllegalStateException, at the cost that the change
        // may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
        // The replaced fragment's field is nulled so the next visit to that tab fetches a new
        // fragment. For example, switching from discover to me nulls mDiscoverFragment, and
        // selecting index 0 again calls getMainHomeFragment once more.
        if (fromFragment == mDiscoverFragment) {
            mDiscoverFragment = null;
        } else if (fromFragment == mSearchTransformFragment) {
            mSearchTransformFragment = null;
        } else if (fromFragment == mMeFragment) {
            mMeFragment = null;
        }
    }

    @Override
    public void agreementDialog(boolean isShow) { //用户协议弹框
        // The presenter decides whether to show the dialog. Commit stores 1 under the "greement"
        // key in SPUtils and closes the dialog; cancel closes the whole application, so the user
        // cannot continue without accepting.
        if (isShow) {
            PopupAgreementVersionDialog popupAgreementVersionDialog = new PopupAgreementVersionDialog(mActivity);
            popupAgreementVersionDialog.show();
            popupAgreementVersionDialog.setCallBack(new PopupAgreementVersionDialog.IpopupOnClickListenner() {
                @Override
                public void commit() {
                    popupAgreementVersionDialog.dismiss();
                    SPUtils.put(mActivity, "greement", 1);
                }

                @Override
                public void cancel() {
                    ScreenControl.closeApplication(mActivity);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainOnEvent(AccessTokenExpirationEvent event) { // token过期 重新登录
        if (event == null) {
            return;
        }
        // Only code 108 counts as an expired token: auto refresh is stopped so no further refresh
        // runs against the dead token, and the relogin dialog opens.
        if (event.getCode() == 108) {
            Log.i("devlog", "ffefefe");
            mPresenter.stopAutoRefreshToken();
            showReloginDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchOnEvent(MainSearchFragmentEvent event) { // 首页点击搜索跳转搜索Fragment
        if (event == null) {
            return;
        }
        // The search item is highlighted first, even when isChangeError keeps the container
        // unchanged; the switch that follows repeats the checks of the tab handler's case 1.
        mLeftNavi.setSelectedItem(1);
        if (mCurrentFragment != mSearchTransformFragment && !isChangeError) {
            if (mSearchTransformFragment == null && mSearchProvider != null) {
                mSearchTransformFragment = mSearchProvider.getSearchTransformFragment();
            }
            switchFragment(mCurrentFragment, mSearchTransformFragment, "search_fragment");
            mCurrentFragment = mSearchTransformFragment;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        // Code 103 unlocks the search tab and 104 locks it again; any other code leaves the state
        // unchanged.
        if (event.getCode() == 103) {
            isChangeError = false;
            // A login caches a new expiry (or clears it), so the refresh timer is rescheduled.
            mPresenter.tokenAutoRefresh();
        } else if (event.getCode() == 104) {
            isChangeError = true;
        }
    }

    private void showReloginDialog() {
        // One relogin dialog is reused across expiries, and its settings are applied again on each
        // call. It cannot be cancelled or closed by touching outside it, and only the commit
        // button ("去登录", go to login) is shown, so the user's only way out is to open the login
        // dialog.
        if (popupLogoutDialog == null) {
            popupLogoutDialog = new PopupLogoutDialog(mActivity);
        }
        Log.i("devlog", "popupLogoutDialog = " + popupLogoutDialog);
        popupLogoutDialog.setCancelable(false);
        popupLogoutDialog.setCanceledOnTouchOutside(false);
        popupLogoutDialog.setCancelBtnVisibility(false).setCloseBtnVisibility(false).setCommitBtnText("去登录").setTitleText("登录已过期，请重新登录")
                .setCallBack(new PopupLogoutDialog.IpopupOnClickListenner() {
                    @Override
                    public void commit() {
                        if (!isDestroyed() && popupLogoutDialog.isShowing()) {
                            popupLogoutDialog.dismiss();
                        }
                        showLoginDialog();
                    }

                    @Override
                    public void cancel() {
                    }
                });

        // The isShowing check keeps repeated 108 events from stacking dialogs, and isDestroyed
        // stops a dialog from being shown on a destroyed activity.
        if (!isDestroyed() && !popupLogoutDialog.isShowing()) {
            Log.i("devlog", "showDialog");
            popupLogoutDialog.show();
        }
    }

    private void showLoginDialog() {
        // The login dialog and its callback are created once; on success it is dismissed and the
        // user profile is fetched, while a failure leaves the dialog as it is.
        if (popupLoginDialog == null) {
            popupLoginDialog = new PopupLoginDialog(mActivity);
            popupLoginDialog.setCallBack(new PopupLoginDialog.AuthorSuccessful() {
                @Override
                public void failed() {

                }

                @Override
                public void success() {
                    popupLoginDialog.dismiss();
                    if (mActivity != null) {
                        getUserInfo(mActivity);
                    }
                }
            });
        } else if (!popupLoginDialog.isShowing()) {
            // Only the constructor fetches a code, so a reused dialog fetches a new one and polls again.
            popupLoginDialog.refreshCode();
        }
        if (!isDestroyed() && !popupLoginDialog.isShowing()) {
            popupLoginDialog.show();
        }
    }

    /**
     * The profile is copied into a User. Expiry time and type come from the first vipDetail entry,
     * or are "" when vipDetail is null or empty, while isvip is true whenever vipDetail is
     * non-null. For example, an empty vipDetail gives expireTime "", type "" and isvip true. The
     * user is saved through LoginManager and posted as a sticky UserInfoEvent with code 500, so
     * subscribers that register later still receive it. A null result and any error change
     * nothing.
     */
    public void getUserInfo(Activity activity) {
        ApiManager.getInstance().getUserModel(activity)
                .getUserInfo()
                .subscribe(new Observer<ResponseDTO<UserInfoResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseDTO<UserInfoResponse> result) {
                        UserInfoResponse userInfoResponse = result.getResult();
                        if (userInfoResponse != null) {
                            User user = new User();
                            user.setId(userInfoResponse.getId());
                            user.setGender(userInfoResponse.getGender());
                            user.setNickname(userInfoResponse.getNickname());
                            user.setAvatarUrl(userInfoResponse.getAvatarUrl());
                            user.setRedVipLevel(userInfoResponse.getRedVipLevel());
                            user.setSignature(userInfoResponse.getSignature());
                            user.setExpireTime(userInfoResponse.getVipDetail() == null || userInfoResponse.getVipDetail().isEmpty() ? "" : ((DetailInfo) userInfoResponse.getVipDetail().get(0)).getExpireTime());
                            user.setType(userInfoResponse.getVipDetail() == null || userInfoResponse.getVipDetail().isEmpty() ? "" : ((DetailInfo) userInfoResponse.getVipDetail().get(0)).getType());
                            user.setIsvip(userInfoResponse.getVipDetail() != null);
                            LoginManager.getInstance().saveOrUpdateUserinfo(user);
                            EventBusUtils.sendStickyEvent(new UserInfoEvent(500, user));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The token refresh is stopped and the start-up timer cancelled so neither outlives the
        // activity; the audio mode manager is released only if its service is still connected.
        super.onDestroy();
        mPresenter.stopAutoRefreshToken();
        if (timer != null) {
            timer.cancel();
        }
        if (audioModeManager.isServiceConnected()) {
            audioModeManager.release();
        }
    }

    @Override
    public void getVoiceSearchSongListByKeyWords(int recordCount, List<SongListRecord> list) {
        // Only the first matching song list is used. Its id is kept in songsListID so that
        // addPlayList can later record it as the last played list.
        songsListID = list.get(0).getId();
        mPresenter.getMusicListBySongListId(songsListID, 0, false);
    }

    @Override
    public void getVoiceSearchAlbumByKeyWord(int recordCount, List<AlbumRecord> list) {
        // Only the first album is used, and its id is kept in songsListID in the same way as a
        // song list's.
        songsListID = list.get(0).getId();
        mPresenter.getVoiceMusicListByAlbumId(songsListID);
    }

    @Override
    public void getVoiceSearchResultSuccess(List<AudioBean> audioBeans, boolean isLoop) {
        // Only the first result is played. It must pass three checks in order: the network is up,
        // the song is visible, and the song is playable, meaning it is either not VIP-only or the
        // user is a VIP, and its playFlag is set. For example, a VIP-only song for a non-VIP user
        // shows the paid-song toast and nothing plays.
        AudioBean audioBean = audioBeans.get(0);
        if (NetUtil.checkNet()) {
            if (audioBean.isVisible()) {
                if ((!audioBean.getVipFlag() || ApiManager.getInstance().isVip()) && audioBean.isPlayFlag()) {
                    if (mAudioProvider != null) {
                        // FM mode replaces the data outright. Otherwise a song that is already
                        // current resumes (showVoiceLoading paused it) instead of being queued again.
                        if (mAudioProvider.isFm()) {
                            mAudioProvider.setAudioData(audioBean, false);
                            mAudioProvider.playStart();
                        } else {
                            AudioResourceBean<AudioBean> audioResourceBean = mAudioProvider.getCurrentPlayResource();
                            if (ObjectUtil.isNotNull(audioResourceBean)) {
                                if (!audioResourceBean.getResourceId().equals(audioBean.getId())) {
                                    mAudioProvider.addSourceToNext(audioBean);
                                    mAudioProvider.playStart(audioBean);
                                } else if (!AudioPlayManager.getInstance().isPlaying()) {
                                    mAudioProvider.playResume();
                                }
                            } else {
                                // With nothing current, the song is queued after the current
                                // position and started.
                                mAudioProvider.addSourceToNext(audioBean);
                                mAudioProvider.playStart(audioBean);
                            }
                        }
                        // The detail page opens even when an already-playing song was requested
                        // again.
                        mAudioProvider.toAudioDetail(this);
                        // A loop request (voice code 4) switches the player to single-song loop
                        // and posts VoiceLoopModeEvent 1003 so other screens can show the new
                        // mode.
                        if (isLoop) {
                            AudioPlayManager.getInstance().changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE);
                            EventBus.getDefault().post(new VoiceLoopModeEvent(1003));
                        }
                    }
                } else {
                    ToastUtils.showToast("该歌曲为付费歌曲，请前往手机端购买后聆听");
                }
            } else {
                ToastUtils.showToast(getString(R.string.play_no_visible));
            }
        } else {
            ToastUtils.showToast(getString(R.string.net_work_error));
        }
    }

    @Override
    public void showMusicList(List<AudioBean> list, boolean play, boolean showDetail) {
        // Filtering is delegated to the presenter with showDetail passed through; the play flag is
        // not forwarded.
        mPresenter.musicListFilter(list, showDetail);
    }

    @Override
    public void showAlbumList(List<AudioBean> list, boolean play) {
        // Album results always open the detail page once filtered.
        mPresenter.musicListFilter(list, true);
    }

    @Override
    public void showVoiceLoading() {
        // Playback is paused while the voice request runs, and the loading view is attached to
        // whichever activity is currently on top, which may not be this one.
        mAudioProvider.playPause();
        LoadingView.getInstance().startLoading(ActivityManager.getInstance().currentActivity());

    }

    @Override
    public void hideVoiceLoading(boolean play) {
        // Playback resumes only when the caller asks for it, so a request that goes on to start a
        // new song does not first resume the old one.
        if (play) {
            mAudioProvider.playResume();
        }
        LoadingView.getInstance().stopLoading();
    }

    @Override
    public void showLikeSongListInfo(SongListRecord songListRecord) {
        // Storing the liked list's id before the request means addPlayList records it as the last
        // played list.
        String id = songListRecord.getId();
        songsListID = id;
        mPresenter.getMusicListBySongListId(id, 0, false);
    }

    @Override
    public void addPlayList(List<AudioBean> list, boolean showDetail) {
        // The list is copied before the network check, so validPlayList holds it even when the
        // network is down and only the toast shows. An empty list does nothing. Otherwise the
        // provider's queue is replaced, playback starts from the first song, and the detail page
        // opens when asked.
        validPlayList.clear();
        validPlayList.addAll(list);
        if (NetUtil.checkNet()) {
            if (!validPlayList.isEmpty()) {
                if (mAudioProvider != null) {
                    mAudioProvider.setAudioData(validPlayList, false);
                    mAudioProvider.playStart(validPlayList.get(0));
                    if (showDetail) {
                        mAudioProvider.toAudioDetail(this);
                    }
                    // songsListID is set by voice song-list, album, liked-list and daily-list results.
                    AudioPlayManager.getInstance().lastSongsListId = songsListID;
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.net_work_error));
        }
    }

    @Override
    public void showVoiceError(String message) {
        ToastUtils.showToast(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(VoicePlayCollectEvent event) { // 我的收藏
        Log.i("rearchFragment", "============我的收藏============>");
        if (event == null) {
            return;
        }
        if (NetUtil.checkNet()) {
            boolean isLogin = LoginManager.getInstance().isLogin();
            if (!isLogin) {
                if (mainProvider != null) {
                    mainProvider.loginPopupDialog(mActivity);
                }
            } else {
                mPresenter.getLikeSongList();
            }
        } else {
            ToastUtils.showToast(getString(R.string.net_work_error));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(VoiceSearchEvent event) {
        if (event == null) {
            return;
        }
        int resultCode = event.getCode();
        MusicParams musicParams = event.getData();
        // A generic object of "音乐" (music) is blanked before musicParams is turned into the query
        // string, so the word itself is not searched for.
        if (musicParams.getObject().equals("音乐")) {
            musicParams.setObject("");
        }
        // Code 0 searches single songs, 1 song lists and 2 albums, and 4 repeats the single-song
        // search with isLoop true; any other code is ignored. The album keyword joins singer and
        // album with no separator, so singer "A" and album "B" search for "AB".
        switch (resultCode) {
            case 0: { // 单曲
                Log.i("rearchFragment", "=============单曲===========>" + musicParams.toString());
                mPresenter.getVoiceSearchResult(musicParams.toString(), "100", "0", "", false, event.getTtsSuccess(), event.getTtsFail(), event.getTtsOngoing());
                break;
            }
            case 1: { // 歌单
                Log.i("rearchFragment", "============歌单============>" + musicParams.toString());
                mPresenter.getVoiceSongListByKey(musicParams.toString(), 100, 0, event.getTtsSuccess(), event.getTtsFail(), event.getTtsOngoing());
                break;
            }
            case 2: { // 专辑
                Log.i("rearchFragment", "============专辑============>" + musicParams.getAlbum());
                mPresenter.getVoiceAlbumListByKey(musicParams.getSinger() + musicParams.getAlbum(), 100, 0, event.getTtsSuccess(), event.getTtsFail(), event.getTtsOngoing());
                break;
            }
            case 4: { // 单曲循环
                Log.i("rearchFragment", "=============单曲循环===========>" + musicParams.toString());
                mPresenter.getVoiceSearchResult(musicParams.toString(), "100", "0", "", true, event.getTtsSuccess(), event.getTtsFail(), event.getTtsOngoing());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(VoiceRecommendEvent event) {
        if (event == null) {
            return;
        }
        // songsListID is set before the request so addPlayList records "dailyRecommend" as the
        // last played list. This voice request passes true as the final flag, where the start-up
        // request passes false.
        songsListID = "dailyRecommend";
        mPresenter.getVoiceDailyRecommendList(100, event.getTtsSuccess(), event.getTtsFail(), event.getTtsOngoing(), true);
    }
}
