/*
 * Room DAO for the single token row, with each call returning an Rx type that runs when
 * subscribed.
 */
package com.zalvodex.api_lib.db.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zalvodex.api_lib.db.entity.LoginInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

@Dao
public interface LoginInfoDao {
    /**
     * Errors with EmptyResultSetException when the table is empty.
     */
    @Query("SELECT * FROM login_info LIMIT 1")
    Single<LoginInfo> getLoginInfo();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertLoginInfo(LoginInfo loginInfo);

    /**
     * Matches by primary key, so it changes nothing when no row with that id exists yet.
     */
    @Update
    Completable updateLoginInfo(LoginInfo loginInfo);

    @Query("DELETE FROM login_info")
    Completable deleteLoginInfo();
}
