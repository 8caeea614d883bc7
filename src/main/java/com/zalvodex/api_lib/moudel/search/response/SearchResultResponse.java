/*
 * Search answer that holds the matching AudioBean list and exposes it read-only.
 */
package com.zalvodex.api_lib.moudel.search.response;

import com.zalvodex.api_lib.moudel.audio.AudioBean;
import java.util.List;

public class SearchResultResponse {
    private List<AudioBean> result;

    public List<AudioBean> getResult() {
        return result;
    }
}
