package com.zalvodex.module_main.contract;

import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;

import java.util.List;

/**
 * Model and Presenter declare no methods, so only the View callbacks bind implementers.
 */
public interface MainContract {
    interface Model {
    }

    interface View {
        void showMusicList(List<AudioBean> list, boolean isCacheOrRefresh, boolean isRefresh);

        void addPlayList(List<AudioBean> list, boolean isCacheOrRefresh);

        void agreementDialog(boolean isShow);

        void showAlbumList(List<AudioBean> list, boolean isRefresh);

        void getVoiceSearchResultSuccess(List<AudioBean> list, boolean isVoiceSongSearch);

        /**
         * The size is passed separately from the list, so callers may not rely on it matching the
         * list length.
         */
        void getVoiceSearchSongListByKeyWords(int size, List<SongListRecord> list);

        void getVoiceSearchAlbumByKeyWord(int size, List<AlbumRecord> list);

        void showVoiceError(String errorMsg);

        void showVoiceLoading();

        /**
         * Hiding loading takes a speaking flag, so it is not a plain counterpart to
         * showVoiceLoading.
         */
        void hideVoiceLoading(boolean isSpeaking);

        void showLikeSongListInfo(SongListRecord songSheetInfo);
    }

    interface Presenter {
    }
}
