/*
 * Path constants the router uses to locate providers and screens, each in group/name form;
 * LoginProvider, for one, registers under COMMON_LOGIN_PATH.
 */
package com.zalvodex.common_lib.router;

public interface RouterPath {
    /**
     * 分组信息
     */
    String MAIN_PROVIDER_PATH = "/main/provider";
    String SEARCH_PROVIDER_PATH = "/search/provider";
    String Discover_PROVIDER_PATH = "/discover/provider";
    String ME_PROVIDER_PATH = "/me/provider";
    String AUDIO_PROVIDER_PATH = "/audio/provider"; // 音频播放相关
    String COMMON_LOGIN_PATH = "/login/provider"; // 公共登录
    String AUDIO_DETAIL_ACTIVITY = "/audio/detail"; // 播放详情页

}
