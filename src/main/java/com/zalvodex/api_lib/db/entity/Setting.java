/*
 * Room entity holding one integer setting, read and written through SettingDao.
 */
package com.zalvodex.api_lib.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 音质设置, kept in one row (id 1).
 */
@Entity(tableName = "setting")
public class Setting {
    @PrimaryKey
    public int id = 1;
    /**
     * Holds 0 until a value is set.
     */
    private int musiclevel;

    public int getMusiclevel() {
        return musiclevel;
    }

    public void setMusiclevel(int musiclevel) {
        this.musiclevel = musiclevel;
    }
}
