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
        void showMusicList(List<AudioBean> list, boolean play, boolean showDetail);

        void addPlayList(List<AudioBean> list, boolean showDetail);

        void agreementDialog(boolean isShow);

        void showAlbumList(List<AudioBean> list, boolean play);

        void getVoiceSearchResultSuccess(List<AudioBean> list, boolean isLoop);

        /**
         * The record count is passed separately from the list, so callers may not rely on it matching the
         * list length.
         */
        void getVoiceSearchSongListByKeyWords(int recordCount, List<SongListRecord> list);

        void getVoiceSearchAlbumByKeyWord(int recordCount, List<AlbumRecord> list);

        void showVoiceError(String errorMsg);

        void showVoiceLoading();

        /**
         * Hiding loading takes a resume-playback flag, so it is not a plain counterpart to
         * showVoiceLoading.
         */
        void hideVoiceLoading(boolean play);

        void showLikeSongListInfo(SongListRecord songSheetInfo);
    }

    interface Presenter {
    }
}
