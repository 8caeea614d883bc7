/*
 * Holds fixed settings alongside mutable, process-wide static state (play quality level, tokens,
 * login and VIP flags, user id and vin), which is read and written through static getters and
 * setters. Any code that calls a setter changes the value that every later reader sees. The
 * setters do no synchronization or validation, and the state lives only in memory, so it starts
 * from its defaults each time the process starts.
 */
package com.zalvodex.api_lib.constant;

/**
 * 常量信息
 */

public class Constant {

    /**
     * app 标识
     */
    public static final String APP_KEY = "YOUR_APP_KEY";


    /**
     * 歌曲播放 128 音质 128
     */
    public static final int LEVEL_1 = 128;
    /**
     * 歌曲播放 192 音质 192
     */
    public static final int LEVEL_2 = 192;
    /**
     * 歌曲播放 320 音质 320
     */
    public static final int LEVEL_3 = 320;
    /**
     * LEVEL_4 has no comment of its own, unlike LEVEL_1 to LEVEL_3.
     */
    public static final int LEVEL_4 = 999;
    /**
     * 当前播放音质
     */
    private static int currentLevel;

    /**
     * currentLevel starts at 0, which matches none of the LEVEL_ constants until setCurrentLevel
     * is called.
     */
    public static int getCurrentLevel() {
        return currentLevel;
    }

    public static void setCurrentLevel(int currentLevel) {
        Constant.currentLevel = currentLevel;
    }

    /**
     * 默认每页展示数据条数
     */
    public static final int PAGE_SIZE = 10;
    /**
     * These page sizes are ten times PAGE_SIZE: 100 items against 10.
     */
    public static final int MUSIC_LIST_PAGE_SIZE = 100;
    public static final int SONG_LIST_PAGE_SIZE = 100;

    /**
     * Works out to 4 * 1024 = 4096.
     */
    public static final int CACHE_SIZE = 4 * 1024;

    /**
     * 汽车在线相关信息-token
     */
    private static String accessToken = "";
    /**
     * accessToken, refreshToken and token start as empty strings, not null, while userId and vin
     * start as null.
     */
    private static String refreshToken = "";
    private static boolean isLogin;

    /**
     * 网络秒歌相关信息
     */
    public static final String CPSP_SIGN = "YOUR_CPSP_SIGN";

    /**
     * 是否vip
     */
    private static boolean isVip;

    /**
     * The getter names for isVip and isLogin repeat "Is" (isIsVip, isIsLogin), so callers must use
     * those exact names.
     */
    public static boolean isIsVip() {
        return isVip;
    }

    public static void setIsVip(boolean isVip) {
        Constant.isVip = isVip;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        Constant.refreshToken = refreshToken;
    }

    public static boolean isIsLogin() {
        return isLogin;
    }

    public static void setIsLogin(boolean isLogin) {
        Constant.isLogin = isLogin;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        Constant.accessToken = accessToken;
    }

    /**
     * token
     */
    private static String token = "";

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        Constant.token = token;
    }

    //////////////////用户信息相关常量/////////////////////////

    /**
     * 控制台登录用户信息
     */
    private static String userId;
    /**
     * vin has no initializer, so getVin returns null until setVin is called.
     */
    private static String vin;

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        Constant.userId = userId;
    }

    public static String getVin() {
        return vin;
    }

    public static void setVin(String vin) {
        Constant.vin = vin;
    }

    //////////////////用户信息相关常量/////////////////////////


}
