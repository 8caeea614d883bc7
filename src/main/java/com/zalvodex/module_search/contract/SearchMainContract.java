/*
 * Declares the search screen's MVP contract: the View receives song, album, search-result,
 * hot-word, song-list and tip data, playlist additions and a voice-error message, while Presenter
 * and Model are empty marker interfaces that the search presenter and model implement.
 */
package com.zalvodex.module_search.contract;

import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.HotWords;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.moudel.search.request.SearchTip;
import com.zalvodex.common_lib.base.IBaseView;

import java.util.List;

public interface SearchMainContract {

    public interface View extends IBaseView {

        void showMusicList(List<AudioBean> audioBeans, boolean isNeedToPlay);

        void showAlbumList(List<AudioBean> audioBeans, boolean isNeedToPlay);

        void getSearchResultSuccess(List<AudioBean> audioBeans);

        void getSearchHotWords(List<HotWords> hotWords);
        /**
         * recordCount is the total parsed from the response's count text, or 0 when that text is
         * empty.
         */
        void getSearchSongListByKeyWords(int recordCount, List<SongListRecord> songListRecords);
        void getSearchAlbumByKeyWord(int recordCount, List<AlbumRecord> albumRecordList);

        void getSearchTipsSuccess(List<SearchTip> tips);

        void addPlayList(List<AudioBean> audioBeans);

        void showVoiceError(String error);
    }

    public interface Presenter {
    }

    public interface Model {
    }
}
