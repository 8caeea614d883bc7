/*
 * Answer that wraps the list of SearchTip suggestions and exposes it read-only.
 */
package com.zalvodex.api_lib.moudel.search.response;

import com.zalvodex.api_lib.moudel.search.request.SearchTip;
import java.util.List;

public class SearchKeyResponse {
    private List<SearchTip> result;

    public List<SearchTip> getResult() {
        return result;
    }
}
