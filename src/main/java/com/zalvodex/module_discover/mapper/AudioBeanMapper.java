/*
 * Converts an FMAudioBean into an AudioBean by copying id, cover and name and folding the flat
 * artist id and name into an artist list.
 */
package com.zalvodex.module_discover.mapper;

import com.zalvodex.api_lib.moudel.audio.Artists;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.discover.entity.FMAudioBean;

import java.util.ArrayList;

public class AudioBeanMapper {


    public static AudioBean map(FMAudioBean fmAudioBean) {
        AudioBean audioBean = new AudioBean();
        audioBean.setId(fmAudioBean.getId());
        audioBean.setCoverImgUrl(fmAudioBean.getCoverImgUrl());
        audioBean.setName(fmAudioBean.getName());
        ArrayList<Artists> artists = new ArrayList<>();
        // The list always gets exactly one entry, and any other AudioBean field stays as a new
        // instance has it; a null argument fails at the first getter.
        artists.add(new Artists(fmAudioBean.getArtistId(),fmAudioBean.getArtistName()));
        audioBean.setArtists(artists);
        return audioBean;
    }

}
