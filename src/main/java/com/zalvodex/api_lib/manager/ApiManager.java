/*
 * Singleton facade over the static session state in Constant. Every setter and getter forwards to
 * Constant, so the values live there and not in this object. The instance only adds init as a bulk
 * setter, plus factory methods that build a new UserModel or SearchModel for a given Context on
 * each call.
 */
package com.zalvodex.api_lib.manager;

import android.content.Context;

import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.moudel.me.UserModel;
import com.zalvodex.api_lib.moudel.search.SearchModel;

public class ApiManager {
    private static ApiManager instance;

    /**
     * Creates the instance lazily on the first call; synchronized so that concurrent first calls
     * share one instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Sets token, user id, access token and vin in that order; the refresh token is not touched
     * here and must be set separately through setRefreshToken.
     */
    public void init(String token, String accessToken, String userId, String vin) {
        setToken(token);
        setUserid(userId);
        setAccessToken(accessToken);
        setVin(vin);
    }

    //token
    public void setToken(String token) {
        Constant.setToken(token);
    }

    //accessToken
    public void setAccessToken(String accessToken) {
        Constant.setAccessToken(accessToken);
    }
    //refreshToken
    public void setRefreshToken(String refreshToken) {
        Constant.setRefreshToken(refreshToken);
    }
    //userid
    public void setUserid(String userid) {
        Constant.setUserId(userid);
    }
    //vin
    public void setVin(String vin) {
        Constant.setVin(vin);
    }
    //获取用户信息
    public UserModel getUserModel(Context context) {
        // Returns a new model bound to the given context on every call; nothing is cached, so
        // callers keep their own reference.
        return new UserModel(context);
    }
    //获取搜索
    public SearchModel getSearchModel(Context context) {
        return new SearchModel(context);
    }

    //登录状态
    public void setLoginStatus(boolean status) {
        Constant.setIsLogin(status);
    }

    //获取等级
    public int getCurrentLevel() {
        return Constant.getCurrentLevel();
    }
    //设置等级
    public void setCurrentLevel(int currentLevel) {
        Constant.setCurrentLevel(currentLevel);
    }
    public void setVip(boolean isVip){
        Constant.setIsVip(isVip);
    }

    /**
     * 是否VIP
     */
    public boolean isVip() {
        return Constant.isIsVip();
    }
}
