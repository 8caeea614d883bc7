/*
 * Lazily creates the single Room database over the three entities and hands out their DAOs.
 */
package com.zalvodex.api_lib.db.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.db.entity.Setting;
import com.zalvodex.api_lib.db.entity.User;

/**
 * Any change to the entity columns needs a higher version and a migration, or Room rejects the
 * existing file when it opens.
 */
@Database(entities = {User.class, LoginInfo.class, Setting.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    // The method is synchronized so concurrent first calls build only one instance, and it uses
    // the application context so the database does not keep an Activity alive.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "arcfox_music.db").build();
        }
        return instance;
    }

    public abstract UserDao userDao();

    public abstract LoginInfoDao loginInfoDao();

    public abstract SettingDao settingDao();
}
