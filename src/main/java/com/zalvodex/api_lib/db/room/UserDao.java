/*
 * Room DAO for the logged-in user, read and written as Rx types.
 */
package com.zalvodex.api_lib.db.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zalvodex.api_lib.db.entity.User;

import io.reactivex.Completable;
import io.reactivex.Single;

@Dao
public interface UserDao {
    /**
     * Errors (EmptyResultSetException) when nobody is logged in.
     */
    @Query("SELECT * FROM user LIMIT 1")
    Single<User> getUserInfo();

    /**
     * A user with an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertUser(User user);

    /**
     * Clears every row, so getUserInfo errors afterwards.
     */
    @Query("DELETE FROM user")
    Completable deleteAllUsers();
}
