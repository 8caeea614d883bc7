/*
 * greenDAO session that builds one UserDao for the User entity from the moudel.common.entity
 * package, which is a different class from the Room User entity. It is constructed with an open
 * database and an identity scope type.
 */
package com.zalvodex.api_lib.db.greendao;

import com.zalvodex.api_lib.moudel.common.entity.User;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO session holding the USER table's UserDao.
 */
public class DaoSession extends AbstractDaoSession {
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type) {
        super(db);
        DaoConfig userDaoConfig = new DaoConfig(db, UserDao.class);
        // The scope type sets whether loaded entities are cached and reused within this session.
        userDaoConfig.initIdentityScope(type);
        userDao = new UserDao(userDaoConfig, this);
        // Registering it lets the session's generic entity methods find this DAO by entity class.
        registerDao(User.class, userDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
