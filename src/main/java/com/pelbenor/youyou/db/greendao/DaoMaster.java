/*
 * Defines schema version 23 and ties together the three DAO classes for tb_group_member and the
 * two other entity tables. The static createAllTables and dropAllTables run each DAO's DDL in
 * turn. DaoOpenHelper creates all tables on a fresh database, and DevOpenHelper handles a version
 * change by dropping every table and creating it again. The constructor registers each DAO class
 * so that its config lands in daoConfigMap, which every DaoSession built by createSession or
 * newSession then reads.
 */
package com.pelbenor.youyou.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 23): knows all DAOs.
 */
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster; a database file stored with a lower
     * version triggers onUpgrade when it is next opened.
     */
    public static final int SCHEMA_VERSION = 23;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails if its table is already present, so this form
        // suits only an empty database such as the one onCreate receives.
        GroupUserDataDao.createTable(db, ifNotExists);
        GroupDataDao.createTable(db, ifNotExists);
        FriendDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that is missing is skipped rather than raising an SQL error.
        GroupUserDataDao.dropTable(db, ifExists);
        GroupDataDao.dropTable(db, ifExists);
        FriendDataDao.dropTable(db, ifExists);
    }
    
    public static abstract class DaoOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database file has no version yet; upgrades are left to subclasses.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends DaoOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost here, because the tables are emptied by being dropped
            // before onCreate rebuilds the empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these classes in daoConfigMap and clones the result, so a
        // DAO that is not registered here leaves a null entry there.
        registerDaoClass(GroupUserDataDao.class);
        registerDaoClass(GroupDataDao.class);
        registerDaoClass(FriendDataDao.class);
    }

    /**
     * Session scope caches loaded entities by key, so loading the same key twice in one session
     * returns the same object.
     */
    public DaoSession createSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession() {
        return createSession();
    }

    /**
     * Lets the caller pick the caching mode, for example IdentityScopeType.None to always build
     * fresh objects from the cursor.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
