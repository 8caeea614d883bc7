/*
 * Holds one search suggestion keyword, which can be read and written.
 */
package com.zalvodex.api_lib.moudel.search.request;

public class SearchTip {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
