/*
 * Singleton over the Room settings table that stores the music level. Queries and writes run on
 * the io scheduler and deliver on the main thread. Insert, update and delete also push the level
 * into the in-memory state in Constant through ApiManager, so getCurrentLevel there reflects the
 * latest call even before the database write completes.
 */
package com.zalvodex.api_lib.manager;

import com.zalvodex.api_lib.db.entity.Setting;
import com.zalvodex.api_lib.db.room.AppDatabase;
import com.zalvodex.api_lib.db.room.SettingDao;
import com.zalvodex.api_lib.networklib.RetrofitManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 操作数据库单例
 */
public class SettingManager {
    private static SettingManager instance;
    private final SettingDao settingDao;

    /**
     * Opens the database with RetrofitManager.mContext, which must be set before the first
     * getInstance call.
     */
    private SettingManager() {
        AppDatabase database = AppDatabase.getInstance(RetrofitManager.mContext);
        settingDao = database.settingDao();
    }

    public static SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    /**
     * 查询音乐等级
     */
    public Single<Setting> getSettingInfo() {
        return settingDao.getSettingInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 插入音乐等级
     */
    public Completable insertSettingInfo(Setting setting) {
        // The level is copied into Constant at call time, whether or not the returned Completable
        // is subscribed or succeeds.
        ApiManager.getInstance().setCurrentLevel(setting.getMusiclevel());
        return settingDao.insertSetting(setting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新音乐等级
     */
    public Completable updateSettingInfo(Setting setting) {
        ApiManager.getInstance().setCurrentLevel(setting.getMusiclevel());
        return settingDao.updateSetting(setting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除音乐等级
     */
    public void deleteSettingInfo() {
        // The in-memory level is reset to 128 immediately; the table delete is fire-and-forget,
        // with no completion or error reported.
        ApiManager.getInstance().setCurrentLevel(128);
        settingDao.deleteSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void isVipUser(){
    }
}
