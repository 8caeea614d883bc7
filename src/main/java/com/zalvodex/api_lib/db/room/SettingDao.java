/*
 * Room DAO for the single setting row, with reads and writes exposed as Rx types.
 */
package com.zalvodex.api_lib.db.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zalvodex.api_lib.db.entity.Setting;

import io.reactivex.Completable;
import io.reactivex.Single;

@Dao
public interface SettingDao {
    /**
     * Like the token read, this errors instead of emitting when no row exists.
     */
    @Query("SELECT * FROM setting LIMIT 1")
    Single<Setting> getSettingInfo();

    /**
     * With id always 1, this replaces the stored setting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertSetting(Setting setting);

    @Update
    Completable updateSetting(Setting setting);

    @Query("DELETE FROM setting")
    Completable deleteSetting();
}
