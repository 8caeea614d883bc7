/*
 * Read-only profile answer with an id, gender, nickname, avatar URL, VIP level, signature and a
 * list of DetailInfo entries. Gender and redVipLevel are ints, so they read 0 when no value was
 * set.
 */
package com.zalvodex.api_lib.moudel.me.response;

import com.zalvodex.api_lib.moudel.me.request.DetailInfo;
import java.util.List;

/**
 * vipDetail is null for a user without VIP.
 */
public class UserInfoResponse {
    private String id;
    private int gender;
    private String nickname;
    private String avatarUrl;
    private int redVipLevel;
    private String signature;
    private List<DetailInfo> vipDetail;

    public String getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRedVipLevel() {
        return redVipLevel;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns the field itself, so check it for null before iterating over it.
     */
    public List<DetailInfo> getVipDetail() {
        return vipDetail;
    }
}
