package com.zalvodex.api_lib.networklib.base;

import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;

/**
 * Wraps a request bean as bizContent with the current access token.
 */
public class RequestBuilder {

    public static RequestDTO createRequestBean() {
        return createRequestBean(null);
    }

    public static <T> RequestDTO<T> createRequestBean(T bizContent) {
        return new RequestDTO<>(Constant.getAccessToken(), bizContent);
    }
}
