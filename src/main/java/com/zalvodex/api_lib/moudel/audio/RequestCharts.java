package com.zalvodex.api_lib.moudel.audio;

/**
 * limit and offset stay null with the one-argument form, which asks for every chart.
 */
public class RequestCharts {
    private String accessToken;
    private Integer limit;
    private Integer offset;

    public RequestCharts(String accessToken) {
        this.accessToken = accessToken;
    }

    public RequestCharts(String accessToken, int limit, int offset) {
        this.accessToken = accessToken;
        this.limit = limit;
        this.offset = offset;
    }
}
