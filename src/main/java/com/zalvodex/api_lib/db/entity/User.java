/*
 * Room entity for the logged-in user's profile; Room reads and writes each column through the
 * getter and setter pair of the same name.
 */
package com.zalvodex.api_lib.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 登录用户 (one row while logged in).
 */
@Entity(tableName = "user")
public class User {
    /**
     * As the primary key, it decides what a REPLACE insert overwrites: a user with the same id
     * replaces the row, but a different id adds a second row. UserDao's LIMIT 1 query has no ORDER
     * BY, so it does not fix which row it returns.
     */
    @PrimaryKey
    @NonNull
    private String id = "";
    /**
     * Plain ints and the boolean default to 0 or false when the source leaves them unset.
     */
    private int gender;
    private String nickname;
    private String avatarUrl;
    private int redVipLevel;
    private String signature;
    private String expireTime;
    private String type;
    /**
     * Room maps this column through getIsvip and setIsvip.
     */
    private boolean isvip;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getRedVipLevel() {
        return redVipLevel;
    }

    public void setRedVipLevel(int redVipLevel) {
        this.redVipLevel = redVipLevel;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsvip() {
        return isvip;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }
}
