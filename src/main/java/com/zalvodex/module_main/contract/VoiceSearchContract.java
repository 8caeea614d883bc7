/*
 * Declares the callback contract for a search screen: the Model and Presenter interfaces declare
 * no methods, and the View, which extends IBaseView, receives search tips, hot words, audio lists,
 * song-list and album records, and error messages. Voice-specific and plain variants are declared
 * side by side as separate methods.
 */
package com.zalvodex.module_main.contract;

import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.HotWords;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.moudel.search.request.SearchTip;
import com.zalvodex.common_lib.base.IBaseView;

import java.util.List;

public interface VoiceSearchContract {
    interface Model {
    }

    interface View extends IBaseView {
        void getSearchTipsSuccess(List<SearchTip> list);

        void getSearchResultSuccess(List<AudioBean> list);

        void getVoiceSearchResultSuccess(List<AudioBean> list);

        void showMusicList(List<AudioBean> list, boolean isRefreshCache);

        void showAlbumList(List<AudioBean> list, boolean isRefreshCache);

        void addPlayList(List<AudioBean> list);

        /**
         * The count arrives as its own argument beside the list, so an implementation should not
         * take it from the list size.
         */
        void getSearchSongListByKeyWords(int size, List<SongListRecord> list);

        void getSearchAlbumByKeyWord(int size, List<AlbumRecord> list);

        void getVoiceSearchSongListByKeyWords(int size, List<SongListRecord> list);

        void getVoiceSearchAlbumByKeyWord(int size, List<AlbumRecord> list);

        void getSearchHotWords(List<HotWords> list);

        void showVoiceError(String msg);
    }

    interface Presenter {
    }
}
