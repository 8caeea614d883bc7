/*
 * Room entity for the session's access and refresh tokens; the setters let Room fill a row on
 * read, and the callers store the object through LoginInfoDao.
 */
package com.zalvodex.api_lib.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Tokens of the session, kept in one row (id 1).
 */
@Entity(tableName = "login_info")
public class LoginInfo {
    /**
     * Because the id is always 1, a REPLACE insert overwrites the earlier row instead of adding
     * one.
     */
    @PrimaryKey
    public int id = 1;
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
