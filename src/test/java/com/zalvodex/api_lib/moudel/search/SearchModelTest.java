/*
 * Checks SearchModel's keyword tips, hot words, song search with paging and an artist filter,
 * song-list search and album search against the music API server from TestHost. The server holds a
 * fixed catalogue whose names appear in the assertions. Before each test a guest logs in and its
 * access token is installed on ApiManager, and only then is the model built.
 */
package com.zalvodex.api_lib.moudel.search;

import static com.zalvodex.api_lib.RxWait.value;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.moudel.audio.AlbumList;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.tools.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SearchModelTest {
    private SearchModel model;

    @Before
    public void setUp() {
        TestHost.startMusicApi();
        // The guest token must be in place before the model is fetched and any search is sent.
        ApiManager.getInstance().setAccessToken(value(ApiManager.getInstance()
                .getUserModel(RuntimeEnvironment.getApplication()).loginAnonym()).getResult().getAccessToken());
        model = ApiManager.getInstance().getSearchModel(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tipsWhileTypingNameSongsArtistsAndAlbums() {
        // The expected list fixes both the tips and the order the server returns them in.
        List<String> tips = value(model.getSearchTips("海")).getResult().stream().map(t -> t.getKeyword()).collect(Collectors.toList());
        assertEquals(List.of("海边的风", "海蓝"), tips);
    }

    @Test
    public void hotWordsStartAtTheOffsetSent() {
        // With offset 5 the first hot word returned is the one at that position in the server's
        // list.
        assertEquals("林间乐队", value(model.getSearchHotWords(5)).getResult().get(0).getKeyword());
    }

    @Test
    public void songSearchMatchesNamesAndArtistsAndPages() {
        List<AudioBean> songs = value(model.getSearchResult("海", "100", "0", "")).getResult();
        // "海" matches songs by name and by artist name; 冬夜 is found through its second artist, 海蓝.
        assertEquals(List.of("海边的风", "蓝色航线", "冬夜"), songs.stream().map(AudioBean::getName).collect(Collectors.toList()));
        AudioBean winter = songs.get(2);
        assertEquals("海蓝", winter.getArtists().get(1).getName());
        assertEquals(true, winter.getVipFlag());
        // Duration arrives as a string and is parsed before it is compared.
        assertEquals(189000, Integer.parseInt(winter.getDuration()));
        // An empty keyword with the artist 海蓝 and the paging values "1","1" returns a single page
        // holding 蓝色航线.
        assertEquals("蓝色航线", value(model.getSearchResult("", "1", "1", "海蓝")).getResult().get(0).getName());
    }

    @Test
    public void songListSearchFindsNamesAndTags() {
        SongList lists = value(model.getSearchSongListBYKeyResult("民谣", 100, 0)).getResult();
        // Field types differ: recordCount and subed are strings, while playCount is numeric.
        assertEquals("1", lists.getRecordCount());
        SongListRecord record = lists.getRecords().get(0);
        assertEquals("民谣时光", record.getName());
        assertEquals(98000, record.getPlayCount());
        assertEquals("false", record.getSubed());
        // The numeric arguments page the result; with 2 and 1 the page holds two 华语 lists.
        assertEquals(2, value(model.getSearchSongListBYKeyResult("华语", 2, 1)).getResult().getRecords().size());
    }

    @Test
    public void albumSearchFindsAlbumsByArtist() {
        // Albums are also found by artist name, not only by album name.
        AlbumList albums = value(model.getSearchAlbumBYKeyResult("北岸", 100, 0)).getResult();
        assertEquals("北方以北", albums.getRecords().get(0).getName());
        assertEquals("北岸", albums.getRecords().get(0).getArtists().get(0).getName());
    }
}
