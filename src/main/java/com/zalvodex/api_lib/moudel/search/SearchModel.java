/*
 * Turns search actions into Rx Observables. Each method fills a request object, wraps it into a
 * RequestDTO through RequestBuilder, calls the SearchService proxy created once in the
 * constructor, and passes the result through RetrofitManager.toDispatchActivity with the stored
 * Context. The hot words, song list and album searches also read the current access token from
 * Constant at call time and place it inside the request body.
 */
package com.zalvodex.api_lib.moudel.search;

import android.content.Context;

import com.zalvodex.api_lib.SearchService;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.moudel.audio.AlbumList;
import com.zalvodex.api_lib.moudel.audio.HotWords;
import com.zalvodex.api_lib.moudel.audio.RequestHotWords;
import com.zalvodex.api_lib.moudel.audio.RequestSongListByKeyWords;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.search.request.SearchResult;
import com.zalvodex.api_lib.moudel.search.request.SearchTip;
import com.zalvodex.api_lib.moudel.search.response.SearchKeyResponse;
import com.zalvodex.api_lib.moudel.search.response.SearchResultResponse;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.networklib.base.RequestBuilder;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import java.util.List;

public class SearchModel {

    private Context mContext;

    private SearchService mSearchService;

    public SearchModel(Context mContext) {
        this.mContext = mContext;
        // The proxy comes from the shared RetrofitManager instance and is reused by every search
        // method.
        mSearchService = RetrofitManager.getInstance().create(SearchService.class);
    }

    /**
     * 搜索提示
     *
     * @param keyWords String 搜索关键词
     * @return Observable<SearchKeyResponse>
     */
    public Observable<SearchKeyResponse> getSearchTips(String keyWords) {
        SearchTip searchTip = new SearchTip();
        // The keyword is stored without trimming or null checks, so an empty string is not caught
        // here.
        searchTip.setKeyword(keyWords);
        RequestDTO requestDTO = RequestBuilder.createRequestBean(searchTip);
        Observable<SearchKeyResponse> observable = mSearchService.getSearchTips(requestDTO);

        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * 搜索热词
     *
     * @return Observable<ResponseDTO<List<HotWords>>>
     */
    public Observable<ResponseDTO<List<HotWords>>> getSearchHotWords(int offset) {
        // The token is read when the call is made rather than when the model is built, so a token
        // changed in between is picked up.
        RequestHotWords hotWords = new RequestHotWords(Constant.getAccessToken(), offset);

        RequestDTO requestDTO = RequestBuilder.createRequestBean(hotWords);
        Observable<ResponseDTO<List<HotWords>>> observable = mSearchService.getSearchHotWords(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * 搜索
     *
     * @param songName   String
     * @param limit      String
     * @param offset     String
     * @param artistName String
     * @return Observable<SearchResultResponse>
     */
    public Observable<SearchResultResponse> getSearchResult(String songName,String limit
            , String offset, String artistName) {
        // limit and offset are Strings here, while the song list and album searches take ints; the
        // values are passed through without parsing, so a non-numeric value is not caught on this
        // side.
        SearchResult searchResult = new SearchResult();
        searchResult.setSongName(songName);
        searchResult.setLimit(limit);
        searchResult.setOffset(offset);
        searchResult.setArtistName(artistName);
        RequestDTO requestDTO = RequestBuilder.createRequestBean(searchResult);
        Observable<SearchResultResponse> observable = mSearchService.getSearchResult(requestDTO);

        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * 搜索得到的歌单
     *
     * @return Observable<ResponseDTO<SongList>>
     */
    public Observable<ResponseDTO<SongList>> getSearchSongListBYKeyResult(String keyword,int limit, int offset) {
        // The song list and album searches build the same request type from the same arguments and
        // differ only in the service method. For example, getSearchSongListBYKeyResult("rock", 20,
        // 0) and getSearchAlbumBYKeyResult("rock", 20, 0) build matching request objects for
        // different endpoints.
        RequestSongListByKeyWords listByKeyWords = new RequestSongListByKeyWords(Constant.getAccessToken(), keyword,limit, offset);

        RequestDTO requestDTO = RequestBuilder.createRequestBean(listByKeyWords);
        Observable<ResponseDTO<SongList>> observable = mSearchService.getSongListByKeyWord(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }


    /**
     * 搜索得到的专辑
     *
     * @return Observable<ResponseDTO<AlbumList>>
     */
    public Observable<ResponseDTO<AlbumList>> getSearchAlbumBYKeyResult(String keyword,int limit, int offset) {
        RequestSongListByKeyWords listByKeyWords = new RequestSongListByKeyWords(Constant.getAccessToken(), keyword,limit, offset);

        RequestDTO requestDTO = RequestBuilder.createRequestBean(listByKeyWords);
        // Albums reuse RequestSongListByKeyWords, so any change to that class's fields affects
        // both searches.
        Observable<ResponseDTO<AlbumList>> observable = mSearchService.getAlbumByKeyWord(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }


}
