/*
 * Turns voice-assistant broadcasts for the music app into playback actions, spoken replies and
 * EventBus events. onReceive looks up the audio provider and keeps the context. It reads reply
 * texts keyed by numeric codes from the JSON params, then hands the action to music or common
 * according to the domain. music forwards playback verbs to common and searches to search, which
 * posts a search or recommend event whose type depends on the fields the params carry. Each reply
 * is spoken through onTtsResult, which broadcasts the text under the FEED_TEXT action and picks
 * one at random when code 100 gave several.
 */
package com.zalvodex.module_voice;

import android.app.ActivityManager;
import android.app.TileScreenManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalvodex.api_lib.moudel.audio.Artists;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.eventbus.event.VoiceCollectEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceLoopModeEvent;
import com.zalvodex.common_lib.eventbus.event.VoicePlayCollectEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceRecommendEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceSearchEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.utils.ApkUtils;
import com.zalvodex.common_lib.voice.MusicParams;
import com.zalvodex.common_lib.voice.Tts;
import com.zalvodex.module_main.MainActivity;

import java.io.File;
import java.security.SecureRandom;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.IAudioPlayManager;
import selteza.StreamUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Both fields are set at the start of onReceive, and every helper and the delayed search task read
 * them from there, so no helper may run before onReceive has.
 */
public class VoiceReceiver extends BroadcastReceiver {
    private static final String TAG = VoiceReceiver.class.getSimpleName();
    /**
     * Resolved through the ARouter path "/audio/provider" on each broadcast. When it is null, the
     * playback cases in common skip the command with no reply spoken.
     */
    IAudioProvider<AudioBean> mAudioProvider;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "==================>onReceive" + intent.toString());

        this.context = context;
        mAudioProvider = (IAudioProvider<AudioBean>) ARouter.getInstance().build("/audio/provider").navigation();

        String appName;
        String domain;
        int tileId;
        String actionType;
        String params;

        // Only intents whose appname extra equals the music app's package string are handled; any
        // other broadcast is logged and dropped. A missing direction extra defaults to 1, and that
        // value is used only as the tile id when the app must be opened for a search.
        appName = intent.getStringExtra("appname");
        tileId = intent.getIntExtra("direction", 1);

        // appName = com.zalvodex.arcfox_music
        if ("com.zalvodex.arcfox_music".equals(appName)) {
            domain = intent.getStringExtra("domain");
            params = intent.getStringExtra("params");
            Log.i(TAG, domain + "=========>onReceive params : " + params);
            // The params JSON is parsed here only to collect reply texts, and search parses the
            // same string again for its own fields. Texts for codes that never appear stay "", or
            // null for code 100.
            MusicParams musicParams = new Gson().fromJson(params, MusicParams.class);
            String[] tts100 = null;
            String tts101 = "";
            String tts200 = "";
            String tts201 = "";
            String tts301 = "";
            String tts316 = "";
            String tts318 = "";
            if (musicParams != null) {
                if (musicParams.getCustomJsonObj() != null && musicParams.getCustomJsonObj().getTts() != null) {
                    if (musicParams.getCustomJsonObj().getTts().length > 0) {
                        Tts[] tts = musicParams.getCustomJsonObj().getTts();

                        // Each Tts entry fills the slot for its code. A repeated code overwrites
                        // the earlier text, and codes not listed are ignored.
                        for (Tts item : tts) {
                            switch (item.getCode()) {
                                case 100:
                                    // Code 100 may carry alternatives separated by '|'; for
                                    // example "a|b|c" becomes three choices, from which
                                    // onTtsResult later picks one.
                                    tts100 = item.getText().split("\\|");
                                    break;
                                case 101:
                                    tts101 = item.getText();
                                    break;
                                case 200:
                                    tts200 = item.getText();
                                    break;
                                case 201:
                                    tts201 = item.getText();
                                    break;
                                case 301:
                                    tts301 = item.getText();
                                    break;
                                case 316:
                                    tts316 = item.getText();
                                    break;
                                case 318:
                                    tts318 = item.getText();
                                    break;
                            }
                        }
                    }
                }
            }

            // Routes by domain: "common" and "music" read the action extra, and anything else
            // shows a toast and speaks the code 318 text.
            switch (domain) {
                case "common":
                    // 通用指令：如:下一首，上一首，开始，暂停等
                    actionType = intent.getStringExtra("action");

                    // An empty action speaks the 318 text here and still goes on to common, which
                    // then only shows a toast and returns.
                    if (TextUtils.isEmpty(actionType)) {
                        onTtsResult(tts318);
                    }
                    common(actionType, tts100, tts101, tts200, tts201, tts301, tts318);
                    break;
                case "music":
                    actionType = intent.getStringExtra("action");
                    if (TextUtils.isEmpty(actionType)) {
                        onTtsResult(tts318);
                    }
                    music(actionType, params, tileId, tts100, tts316, tts101, tts200, tts301, tts318);
                    break;
                default:
                    ToastUtils.showToast("无法识别的语音指令！");
                    onTtsResult(tts318);
                    break;
            }
        }
    }

    /**
     * search and cycle_single run search, the latter with isSingleCircle set. collect and
     * uncollect post VoiceCollectEvent with 1 or 0. next, prev, play and pause go to common with
     * an empty string in place of the code 201 text.
     */
    private void music(String action, String params, int tileID, String[] tts100, String tts316, String tts101, String tts200, String tts301, String tts318) {

        // An empty action has had its prompt spoken by onReceive already.
        if (TextUtils.isEmpty(action)) {
            ToastUtils.showToast("无法识别指令，请再说一遍");
            return;
        }

        switch (action) {
            case "search":
                // When the app is already running, the search runs at once. Otherwise autoplay is
                // switched off on the provider, the app is opened on the given tile, and the
                // search runs 4000 ms later on the Timer's own thread.
                if (ApkUtils.isAppRunning(context, "com.zalvodex.arcfox_music")) {
                    search(params, false, tts100, tts316, tts101);
                } else {
                    //应用未运行
                    mAudioProvider.setAutoPlay(false);
                    // A failure to open the app is only printed; the delayed search is still
                    // scheduled.
                    try {
                        ((TileScreenManager) context.getSystemService("tilescreen"))
                                .openAppByVr(tileID, "com.zalvodex.arcfox_music", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            search(params, false, tts100, tts316, tts101);
                            // Its one task done, the timer's thread ends.
                            timer.cancel();
                        }
                    }, 4000);//4秒
                }
                break;
            case "cycle_single":
                if (ApkUtils.isAppRunning(context, "com.zalvodex.arcfox_music")) {// app is running.

                    // Same path as "search", but isSingleCircle is true, so song-like matches post
                    // event type 4 instead of 0.
                    search(params, true, tts100, tts316, tts101);
                } else {
                    //应用未运行
                    mAudioProvider.setAutoPlay(false);
                    try {
                        ((TileScreenManager) context.getSystemService("tilescreen"))
                                .openAppByVr(tileID, "com.zalvodex.arcfox_music", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            search(params, true, tts100, tts316, tts101);
                            // Its one task done, the timer's thread ends.
                            timer.cancel();
                        }
                    }, 4000);//4秒
                }
                break;
            case "uncollect":
                // The first argument, 0 or 1, gives the collect state to set; the code 100 and 101
                // texts are carried in the event.
                EventBus.getDefault().post(new VoiceCollectEvent(0, tts100, tts101));
                break;
            case "collect":
                EventBus.getDefault().post(new VoiceCollectEvent(1, tts100, tts101));
                break;
            case "playcollect":
                Log.i(TAG, "============我的收藏音乐============>");
                EventBus.getDefault().post(new VoicePlayCollectEvent());
                break;
            case "next":
                Log.i(TAG, "music ============NEXT============>");
                common("next", tts100, tts101, tts200, "", tts301, tts318);
                break;
            case "prev":
                Log.i(TAG, "music ============PREV============>");
                common("prev", tts100, tts101, tts200, "", tts301, tts318);
                break;
            case "play":
                Log.i(TAG, "music ============PLAY============>");
                common("play", tts100, tts101, tts200, "", tts301, tts318);
                break;
            case "pause":
                Log.i(TAG, "music ============PAUSE============>");
                common("pause", tts100, tts101, tts200, "", tts301, tts318);
                break;
            case "getplayinfo":
                Log.i(TAG, "============这是谁唱的歌============>");
                // Unlike common's getplayinfo, this sends the FEED_TEXT broadcast itself. Nothing
                // is sent when no resource or source is set. For example, artists A and B with
                // name S give "这是A,B唱的S".
                AudioResourceBean currentPlayResource = AudioPlayManager.getInstance().getCurrentPlayResource();
                if (currentPlayResource != null) {
                    AudioBean source = (AudioBean) currentPlayResource.getSource();
                    if (source != null){
                        String audioName = source.getName();
                        String artistsName = getArtistsName(source);

                        String content = "这是" + artistsName + "唱的" + audioName;
                        Log.i(TAG, "============这是谁唱的歌============>这是==" + artistsName + "==唱的==" + audioName);

                        Intent intent = new Intent();
                        intent.putExtra("speak", content);//朗读的内容
                        intent.setAction("com.aispeech.lyra.action.FEED_TEXT");
                        context.sendBroadcast(intent);
                    }
                }

                break;
            default:
                onTtsResult(tts318);
                ToastUtils.showToast("无法识别指令，请再说一遍");
                break;
        }
    }

    /**
     * Prefers the joined artist list; a null or empty list falls back to the single artist name
     * field.
     */
    private String getArtistsName(AudioBean bean) {
        if (bean.getArtists() != null && bean.getArtists().size() > 0) {
            return getArtists(bean.getArtists());
        } else {
            return bean.getArtistName();
        }
    }

    /**
     * 获取音乐作者
     */
    public static String getArtists(List<Artists> artists) {
        // Names are joined with a comma after each, then the last comma is removed: ["A","B"]
        // gives "A,B," and is trimmed to "A,B". A null or empty list gives "".
        StringBuilder sb = new StringBuilder();
        if (artists != null) {
            for (Artists artist : artists) {
                sb.append(artist.getName()).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 通用指令集合处理
     */
    private void common(String action, String[] tts100, String tts101, String tts200, String tts201, String tts301, String tts318) {
        // The reply depends on the outcome: the code 301 text when nothing is loaded, 100 on
        // success or change, 101 when already in the requested state, 200 when next or prev fails,
        // and 318 for an unknown action.
        Log.i(TAG, "============action============>" + action);
        // An empty action has had its prompt spoken by onReceive already.
        if (TextUtils.isEmpty(action)) {
            ToastUtils.showToast("无法识别指令，请再说一遍");
            return;
        }
        switch (action) {
            case "collect":
                EventBus.getDefault().post(new VoiceCollectEvent(1, tts100, tts101));
                break;
            case "uncollect":
                EventBus.getDefault().post(new VoiceCollectEvent(0, tts100, tts101));
                break;
            case "next":
                Log.i(TAG, "============NEXT============>");
                Log.i(TAG, "============mAudioProvider============>" + mAudioProvider);
                if (mAudioProvider != null) {
                    // A missing current resource speaks the 301 text and leaves the case through
                    // break before any player call.
                    if (mAudioProvider.getCurrentPlayResource() == null) { // 未播放音频
                        onTtsResult(tts301);
                        break;
                    }

                    // playNext reports success as a boolean, which picks between the 100 and 200
                    // texts.
                    if (mAudioProvider.playNext()) {
                        onTtsResult(tts100); // 为你播放下一首歌曲
                    } else {
                        onTtsResult(tts200); // 播放失败
                    }
                }
                break;
            case "prev":
                Log.i(TAG, "============PREV============>");

                if (mAudioProvider != null) {
                    if (mAudioProvider.getCurrentPlayResource() == null) { // 未播放音频
                        onTtsResult(tts301);
                        break;
                    }

                    if (mAudioProvider.playPrevious()) {
                        onTtsResult(tts100); // 为你播放上一首歌曲
                    } else {
                        onTtsResult(tts200); // 播放失败
                    }
                }
                break;
            case "random_play":
                // Each loop-mode case compares the mode from getNoSaveLoopMode with its target and
                // changes it only when they differ. It posts a VoiceLoopModeEvent with its own
                // number either way.
                if (IAudioPlayManager.AUDIO_RANDOM_MODE == AudioPlayManager.getInstance().getNoSaveLoopMode()) {
                    onTtsResult(tts101);//已经设置随机播放
                } else {
                    AudioPlayManager.getInstance().changeLoopMode(IAudioPlayManager.AUDIO_RANDOM_MODE);//随机播放
                    onTtsResult(tts100);//为您调整随机播放
                }
                EventBus.getDefault().post(new VoiceLoopModeEvent(1004));
                break;
            case "cycle_list":
                if (IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP == AudioPlayManager.getInstance().getNoSaveLoopMode()) {
                    onTtsResult(tts101);//已经设置列表循环
                } else {
                    AudioPlayManager.getInstance().changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP);//列表循环
                    onTtsResult(tts100);//为您调整列表循环
                }
                EventBus.getDefault().post(new VoiceLoopModeEvent(1002));
                break;
            case "order_play":
                if (IAudioPlayManager.AUDIO_LOOP_MODE_LIST == AudioPlayManager.getInstance().getNoSaveLoopMode()) {
                    onTtsResult(tts101);//已经设置顺序播放
                } else {
                    AudioPlayManager.getInstance().changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_LIST);//顺序播放
                    onTtsResult(tts100);//为您调整顺序播放
                }
                AudioPlayManager.getInstance().changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_LIST);
                EventBus.getDefault().post(new VoiceLoopModeEvent(1001));
                break;
            case "cycle_single":
                if (IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE == AudioPlayManager.getInstance().getNoSaveLoopMode()) {
                    onTtsResult(tts101);//已经设置单曲循环
                } else {
                    AudioPlayManager.getInstance().changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE);//单曲循环
                    onTtsResult(tts100);//为您调整单曲循环
                }
                EventBus.getDefault().post(new VoiceLoopModeEvent(1003));
                break;
            case "quit":
                Log.i(TAG, "============退出网易云音乐============>");
                //杀掉进程
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses("com.zalvodex.arcfox_music");
                // This receiver runs in the app's own process, which is not in the background then.
                Process.killProcess(Process.myPid());
                break;
            case "pause":
                Log.i(TAG, "============PAUSE============>");
                if (mAudioProvider != null) {
                    if (mAudioProvider.getCurrentPlayResource() == null) { // 未播放音频
                        onTtsResult(tts301);
                        break;
                    }

                    // The state counts as already paused when the player is not playing or the
                    // provider reports pause; both lead to the 101 text without a pause call.
                    if (!AudioPlayManager.getInstance().isPlaying() || mAudioProvider.isPause()) {
                        onTtsResult(tts101); // current status is pause
                        break;
                    } else {
                        mAudioProvider.playPause();
                        onTtsResult(tts100); // play pause
                    }
                }
                break;
            case "play":
                Log.i(TAG, "============PLAY============>");
                if (mAudioProvider != null) {
                    if (mAudioProvider.getCurrentPlayResource() == null) { // 未播放音频
                        onTtsResult(tts301);
                        break;
                    }

                    // Resume is requested only when the player is not playing; unlike pause, the
                    // provider's pause flag is not consulted.
                    if (!AudioPlayManager.getInstance().isPlaying()) {
                        mAudioProvider.playResume();
                        onTtsResult(tts100); // play start
                    } else {
                        onTtsResult(tts101); // current status is playing
                    }
                }
                break;
            case "getplayinfo":
                Log.i(TAG, "============这是谁唱的歌============>");
                AudioResourceBean currentPlayResource = AudioPlayManager.getInstance().getCurrentPlayResource();
                // No reply is sent when nothing is loaded or the source is null; otherwise the
                // sentence goes through onTtsResult as its only choice.
                if (currentPlayResource != null) {
                    AudioBean source = (AudioBean) currentPlayResource.getSource();
                    if (source != null){

                        String audioName = source.getName();
                        String artistsName = getArtistsName(source);

                        String content = "这是" + artistsName + "唱的" + audioName;

                        Log.i(TAG, "============这是谁唱的歌============>这是==" + artistsName + "==唱的==" + audioName);

                        onTtsResult(content);
                    }

                }

                break;
            case "replay":
                Log.i(TAG, "============REPLAY============>");
                if (mAudioProvider != null) {
                    if (mAudioProvider.getCurrentPlayResource() == null) { // 未播放音频
                        onTtsResult(tts301);
                        break;
                    }

                    // The reply is broadcast before playStart is called.
                    onTtsResult(tts100); // play start
                    mAudioProvider.playStart();
                }
                break;
            case "open":
                Log.i(TAG, "============打开网易云音乐============>");
                Intent openIntent = new Intent(context, MainActivity.class);
                // NEW_TASK is required to start an activity from a receiver's non-activity
                // context, and CLEAR_TASK clears any existing task for it first.
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(openIntent);
                break;
            default:
                ToastUtils.showToast("无法识别指令，请再说一遍");
                onTtsResult(tts318);
                break;
        }
    }

    /**
     * Parses the params again and turns them into at most one bus event. The recommend and
     * playlist phrases post a recommend event, and the plain music phrase resumes from the cached
     * list. Anything else posts a VoiceSearchEvent whose type follows the first matching field.
     */
    private void search(String params, boolean isSingleCircle, String[] tts100, String tts316, String tts101) {
        MusicParams musicParams = new Gson().fromJson(params, MusicParams.class);
        Log.i(TAG, "============SEARCH=======operate=====>" + musicParams.getOperate());
        Log.i(TAG, "============SEARCH============>" + musicParams.toString());

        //推荐音乐
        if ((musicParams.toString().equals("推荐音乐") || musicParams.toString().equals("歌单"))) {
            Log.i(TAG, "============推荐音乐============>");
            EventBus.getDefault().post(new VoiceRecommendEvent(0, musicParams, tts100, tts316, tts101));
        } else if (musicParams.toString().equals("音乐")) {//播放音乐

            // The song list cache is the file "songList" in the app's files directory. When
            // readObjectForList yields null, a recommend event is posted; otherwise playback
            // resumes through the provider, and nothing happens if the provider is null.
            File cacheFile = new File(context.getApplicationContext().getFilesDir(), "songList");
            List audioBeans = StreamUtils.readObjectForList(cacheFile);
            Log.i(TAG, "=============songList=============>" + audioBeans);

            if (audioBeans == null) {//推荐音乐
                Log.i(TAG, "========kong====推荐音乐============>");
                EventBus.getDefault().post(new VoiceRecommendEvent(0, musicParams, tts100, tts316, tts101));
            } else {
                //播放逻辑
                Log.i(TAG, "========bofang=============================播放逻辑============>");
                if (mAudioProvider != null)
                    mAudioProvider.playResume();
            }

            Log.i(TAG, "=============缓存列表是否为空=============>" + audioBeans);

        } else {
            // These getters feed the presence checks below; themeType matters only together with
            // theme.
            String song = musicParams.getSong();//单曲
            String album = musicParams.getAlbum();//专辑
            String theme = musicParams.getTheme();//主题曲
            String object = musicParams.getObject();//代表作
            String toplist = musicParams.getToplist();//巅峰榜单
            String themeType = musicParams.getThemeType();//主题曲


            // A field counts as present only when it is not null, not the literal text "null" and
            // not empty. Checks run in the order song, theme with theme type, object equal to
            // "代表作", then album, and the first match wins. For example, params with both song and
            // album post a song event.
            if (song != null && !song.equals("null") && !song.equals("")) {//单曲
                Log.i(TAG, "============单曲============>" + musicParams.toString());

                // isSingleCircle selects type 4 over 0 in the song, theme and 代表作 branches; album
                // always posts 2 and the fallback posts 1.
                if (isSingleCircle) {// 单曲循环
                    EventBus.getDefault().post(new VoiceSearchEvent(4, musicParams, tts100, tts316, tts101));

                } else {
                    EventBus.getDefault().post(new VoiceSearchEvent(0, musicParams, tts100, tts316, tts101));
                }

            } else if (theme != null && !theme.equals("null") && !theme.equals("") && themeType != null && !themeType.equals("null") && !themeType.equals("")) {//主题曲
                Log.i(TAG, "=========主题曲===单曲============>" + musicParams.toString());
                if (isSingleCircle) {// 单曲循环
                    EventBus.getDefault().post(new VoiceSearchEvent(4, musicParams, tts100, tts316, tts101));
                } else {
                    EventBus.getDefault().post(new VoiceSearchEvent(0, musicParams, tts100, tts316, tts101));
                }

            } else if ("代表作".equals(object)) {//代表作
                Log.i(TAG, "==========代表作==单曲============>" + musicParams.toString());
                if (isSingleCircle) {// 单曲循环
                    EventBus.getDefault().post(new VoiceSearchEvent(4, musicParams, tts100, tts316, tts101));

                } else {
                    EventBus.getDefault().post(new VoiceSearchEvent(0, musicParams, tts100, tts316, tts101));
                }

            } else if (album != null && !album.equals("null") && !album.equals("")) {//专辑
                Log.i(TAG, "============专辑============>" + musicParams.toString());
                EventBus.getDefault().post(new VoiceSearchEvent(2, musicParams, tts100, tts316, tts101));

            } else {//歌单
                Log.i(TAG, "============歌单============>" + musicParams.toString());
                // The fallback posts type 1 only when the string form is not empty; otherwise
                // nothing is posted or spoken.
                if (!musicParams.toString().isEmpty()) {
                    EventBus.getDefault().post(new VoiceSearchEvent(1, musicParams, tts100, tts316, tts101));
                }
            }
        }
    }


    /**
     * Picks one text and broadcasts it with the extra "speak". A null array, as when no code 100
     * text arrived, sends nothing, and a single element is sent as it is. With several elements,
     * SecureRandom.nextInt(n) returns 0 to n-1; for example, three choices give index 0, 1 or 2.
     */
    private void onTtsResult(String... str) {
        if (str == null || str.length == 0) return;

        String content = str[0];
        int length = str.length;
        if (length > 1) {
            content = str[new SecureRandom().nextInt(str.length)];
        }

        Intent intent = new Intent();
        intent.putExtra("speak", content);//朗读的内容
        intent.setAction("com.aispeech.lyra.action.FEED_TEXT");
        context.sendBroadcast(intent);
        Log.i(TAG, "============TTS Broadcast============> " + content);
    }

}
