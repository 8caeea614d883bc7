/*
 * Maps the User entity to the SQLite table USER through greenDAO's AbstractDao. One fixed column
 * order is shared by four places that must change together: the Properties ordinals, the column
 * list in createTable, the 1-based bind indexes in both bindValues overloads, and the cursor
 * offsets in both readEntity overloads. The primary key is the entity's own String id, not the
 * SQLite row id. So the key is whatever getId returns, both after an insert and when looking up
 * entities.
 */
package com.zalvodex.api_lib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalvodex.api_lib.moudel.common.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<User, String> {
    /**
     * Matches the quoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "USER";

    /**
     * Each Property takes its ordinal, Java type, field name, a primary-key flag and its column
     * name. Only Id has the flag set to true, and each ordinal equals the column's position in the
     * table.
     */
    public static class Properties {
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property Oem_id = new Property(1, String.class, "oem_id", false, "OEM_ID");
        public static final Property CustomerName = new Property(2, String.class, "customerName", false, "CUSTOMER_NAME");
        public static final Property CustomerProvince = new Property(3, String.class, "customerProvince", false, "CUSTOMER_PROVINCE");
        public static final Property CustomerProvinceId = new Property(4, String.class, "customerProvinceId", false, "CUSTOMER_PROVINCE_ID");
        public static final Property CustomerCity = new Property(5, String.class, "customerCity", false, "CUSTOMER_CITY");
        public static final Property CustomerCityId = new Property(6, String.class, "customerCityId", false, "CUSTOMER_CITY_ID");
        public static final Property CustomerArea = new Property(7, String.class, "customerArea", false, "CUSTOMER_AREA");
        public static final Property CustomerAddress = new Property(8, String.class, "customerAddress", false, "CUSTOMER_ADDRESS");
        public static final Property CustomerNickName = new Property(9, String.class, "customerNickName", false, "CUSTOMER_NICK_NAME");
        public static final Property CustomerAvatar = new Property(10, String.class, "customerAvatar", false, "CUSTOMER_AVATAR");
        /**
         * Age and gender are primitive ints, so they have no null state. They map to INTEGER NOT
         * NULL columns and are always bound and read without a null check.
         */
        public static final Property CustomerAge = new Property(11, int.class, "customerAge", false, "CUSTOMER_AGE");
        public static final Property CustomerGender = new Property(12, int.class, "customerGender", false, "CUSTOMER_GENDER");
        public static final Property CustomerBirthday = new Property(13, String.class, "customerBirthday", false, "CUSTOMER_BIRTHDAY");
        public static final Property CustomerBirthdayString = new Property(14, String.class, "customerBirthdayString", false, "CUSTOMER_BIRTHDAY_STRING");
        public static final Property CustomerPhoneNumber = new Property(15, String.class, "customerPhoneNumber", false, "CUSTOMER_PHONE_NUMBER");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also passes the DaoSession to AbstractDao, while the one above passes only
     * the config.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "USER" (, so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here is the order that the ordinals, bind indexes and cursor offsets
        // rely on. A column added or moved here must also be added or moved in Properties, both
        // bindValues methods and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"OEM_ID\" TEXT," + // 1: oem_id
                "\"CUSTOMER_NAME\" TEXT," + // 2: customerName
                "\"CUSTOMER_PROVINCE\" TEXT," + // 3: customerProvince
                "\"CUSTOMER_PROVINCE_ID\" TEXT," + // 4: customerProvinceId
                "\"CUSTOMER_CITY\" TEXT," + // 5: customerCity
                "\"CUSTOMER_CITY_ID\" TEXT," + // 6: customerCityId
                "\"CUSTOMER_AREA\" TEXT," + // 7: customerArea
                "\"CUSTOMER_ADDRESS\" TEXT," + // 8: customerAddress
                "\"CUSTOMER_NICK_NAME\" TEXT," + // 9: customerNickName
                "\"CUSTOMER_AVATAR\" TEXT," + // 10: customerAvatar
                "\"CUSTOMER_AGE\" INTEGER NOT NULL ," + // 11: customerAge
                "\"CUSTOMER_GENDER\" INTEGER NOT NULL ," + // 12: customerGender
                "\"CUSTOMER_BIRTHDAY\" TEXT," + // 13: customerBirthday
                "\"CUSTOMER_BIRTHDAY_STRING\" TEXT," + // 14: customerBirthdayString
                "\"CUSTOMER_PHONE_NUMBER\" TEXT);"); // 15: customerPhoneNumber
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: with ifExists false the statement is DROP TABLE "USER", which fails if the
        // table is absent; with true it is DROP TABLE IF EXISTS "USER".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field to parameter index ordinal + 1, because SQL statement parameters count from
     * 1 while the ordinals count from 0. For example, customerPhoneNumber at ordinal 15 goes to
     * index 16. A null String field is skipped and so stays NULL. The id column is declared NOT
     * NULL, so an entity with a null id cannot be inserted.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities and their bindings persist until cleared. Clearing
        // first makes a skipped null field bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String oem_id = entity.getOem_id();
        if (oem_id != null) {
            stmt.bindString(2, oem_id);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(3, customerName);
        }

        String customerProvince = entity.getCustomerProvince();
        if (customerProvince != null) {
            stmt.bindString(4, customerProvince);
        }

        String customerProvinceId = entity.getCustomerProvinceId();
        if (customerProvinceId != null) {
            stmt.bindString(5, customerProvinceId);
        }

        String customerCity = entity.getCustomerCity();
        if (customerCity != null) {
            stmt.bindString(6, customerCity);
        }

        String customerCityId = entity.getCustomerCityId();
        if (customerCityId != null) {
            stmt.bindString(7, customerCityId);
        }

        String customerArea = entity.getCustomerArea();
        if (customerArea != null) {
            stmt.bindString(8, customerArea);
        }

        String customerAddress = entity.getCustomerAddress();
        if (customerAddress != null) {
            stmt.bindString(9, customerAddress);
        }

        String customerNickName = entity.getCustomerNickName();
        if (customerNickName != null) {
            stmt.bindString(10, customerNickName);
        }

        String customerAvatar = entity.getCustomerAvatar();
        if (customerAvatar != null) {
            stmt.bindString(11, customerAvatar);
        }
        // Primitive ints are always bound, as longs, so a User that never set age or gender stores
        // 0.
        stmt.bindLong(12, entity.getCustomerAge());
        stmt.bindLong(13, entity.getCustomerGender());

        String customerBirthday = entity.getCustomerBirthday();
        if (customerBirthday != null) {
            stmt.bindString(14, customerBirthday);
        }

        String customerBirthdayString = entity.getCustomerBirthdayString();
        if (customerBirthdayString != null) {
            stmt.bindString(15, customerBirthdayString);
        }

        String customerPhoneNumber = entity.getCustomerPhoneNumber();
        if (customerPhoneNumber != null) {
            stmt.bindString(16, customerPhoneNumber);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; the two
     * must stay identical field by field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String oem_id = entity.getOem_id();
        if (oem_id != null) {
            stmt.bindString(2, oem_id);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(3, customerName);
        }

        String customerProvince = entity.getCustomerProvince();
        if (customerProvince != null) {
            stmt.bindString(4, customerProvince);
        }

        String customerProvinceId = entity.getCustomerProvinceId();
        if (customerProvinceId != null) {
            stmt.bindString(5, customerProvinceId);
        }

        String customerCity = entity.getCustomerCity();
        if (customerCity != null) {
            stmt.bindString(6, customerCity);
        }

        String customerCityId = entity.getCustomerCityId();
        if (customerCityId != null) {
            stmt.bindString(7, customerCityId);
        }

        String customerArea = entity.getCustomerArea();
        if (customerArea != null) {
            stmt.bindString(8, customerArea);
        }

        String customerAddress = entity.getCustomerAddress();
        if (customerAddress != null) {
            stmt.bindString(9, customerAddress);
        }

        String customerNickName = entity.getCustomerNickName();
        if (customerNickName != null) {
            stmt.bindString(10, customerNickName);
        }

        String customerAvatar = entity.getCustomerAvatar();
        if (customerAvatar != null) {
            stmt.bindString(11, customerAvatar);
        }
        stmt.bindLong(12, entity.getCustomerAge());
        stmt.bindLong(13, entity.getCustomerGender());

        String customerBirthday = entity.getCustomerBirthday();
        if (customerBirthday != null) {
            stmt.bindString(14, customerBirthday);
        }

        String customerBirthdayString = entity.getCustomerBirthdayString();
        if (customerBirthdayString != null) {
            stmt.bindString(15, customerBirthdayString);
        }

        String customerPhoneNumber = entity.getCustomerPhoneNumber();
        if (customerPhoneNumber != null) {
            stmt.bindString(16, customerPhoneNumber);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key is read from
        // offset + 0. A NULL id column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User by passing the constructor arguments in column order at offset +
        // ordinal. With offset 0 the id comes from column 0 and the phone number from column 15;
        // with offset 3 they come from columns 3 and 18.
        User entity = new User( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // oem_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customerName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerProvince
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerProvinceId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerCity
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerCityId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customerArea
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // customerAddress
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // customerNickName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // customerAvatar
                cursor.getInt(offset + 11), // customerAge
                cursor.getInt(offset + 12), // customerGender
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // customerBirthday
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // customerBirthdayString
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // customerPhoneNumber
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, null columns included, so
        // no value from before the read survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOem_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerProvinceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerCityId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomerArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustomerAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustomerNickName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCustomerAvatar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCustomerAge(cursor.getInt(offset + 11));
        entity.setCustomerGender(cursor.getInt(offset + 12));
        entity.setCustomerBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCustomerBirthdayString(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustomerPhoneNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // rowId is ignored because the key is the String id the entity already holds, not the
        // SQLite row id.
        return entity.getId();
    }

    @Override
    public String getKey(User entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this calls entity.getId() directly, so callers must pass a non-null
        // entity. An entity whose id is null reports that it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }

}
