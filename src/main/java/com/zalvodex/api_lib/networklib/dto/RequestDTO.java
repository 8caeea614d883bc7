package com.zalvodex.api_lib.networklib.dto;

/**
 * 请求报文: the session's access token and the business content.
 */
public class RequestDTO<T> {
    private String accessToken;
    private T bizContent;

    public RequestDTO(String accessToken, T bizContent) {
        this.accessToken = accessToken;
        this.bizContent = bizContent;
    }
}
