/*
 * Round-trips one User row through a greenDAO table in an in-memory SQLite database under
 * Robolectric, and checks that values given late in the sixteen-argument constructor (nickname,
 * age, gender, phone) come back through their own getters.
 */
package com.zalvodex.api_lib.db.greendao;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.zalvodex.api_lib.moudel.common.entity.User;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    @Test
    public void userRowKeepsEveryColumnInPlace() {
        // SQLiteDatabase.create(null) opens an in-memory database, so every run starts with an
        // empty table and the count check below can expect exactly one row.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        UserDao.createTable(db, false);
        // IdentityScopeType.None turns off the entity cache, so load reads the row back from the
        // table instead of handing out the inserted object.
        UserDao dao = new DaoSession(db, IdentityScopeType.None).getUserDao();
        dao.insertOrReplace(new User("u1", "oem", "张三", "浙江", "33", "杭州", "3301", "西湖", "路1号", "小张",
                "a.png", 30, 1, "1990-01-01", "一月一日", "13800000000"));
        User read = dao.load("u1");
        assertEquals("小张", read.getCustomerNickName());
        assertEquals(30, read.getCustomerAge());
        assertEquals(1, read.getCustomerGender());
        assertEquals("13800000000", read.getCustomerPhoneNumber());
        assertEquals(1, dao.count());
    }
}
