/*
 * Static helpers that keep the current user as Gson JSON in SPUtils under the key "user", using
 * RetrofitManager.mContext. An empty string stands for no user, and login state is derived from
 * whether the stored user has a non-empty id.
 */
package com.zalvodex.api_lib.manager;

import com.google.gson.Gson;
import com.zalvodex.api_lib.moudel.common.entity.User;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.utils.SPUtils;

public class UserManager {


    public static String getUserId() {
        User user = getUser();
        if (user != null)
            return user.getId();
        return "";
    }

    /**
     * A null user stores an empty string, the same result as delUserInfo.
     */
    public static void saveUser(User user) {
        String json = "";
        if (user != null)
            json = new Gson().toJson(user);
        SPUtils.put(RetrofitManager.mContext, "user", json);
    }

    public static void delUserInfo() {
        SPUtils.put(RetrofitManager.mContext, "user", "");
    }

    /**
     * Parses the stored JSON on every call, so each call returns a fresh User object.
     */
    public static User getUser() {
        String json = (String) SPUtils.get(RetrofitManager.mContext, "user", "");
        if (!isBlank(json))
            return new Gson().fromJson(json, User.class);
        else
            return null;

    }

    public static boolean isLogin() {
        // A stored user whose id is null or empty counts as not logged in.
        String uid = getUserId();
        return !isBlank(uid);
    }

    public static boolean isBlank(String str) {
        return (str == null || str.equals(""));
    }

    public static void logout() {
        delUserInfo();
    }

    public static String getToken() {
        return "";
    }

}
