/*
 * Replaces DevOpenHelper's drop-and-recreate upgrade with MigrationHelper.migrate, passing the
 * three DAO classes it should migrate. Its callbacks let the helper drop and create the tables
 * through DaoMaster.
 */
package com.pelbenor.youyou.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class MigrationOpenHelper extends DaoMaster.DevOpenHelper {


    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // Migrates the existing tables instead of dropping them
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
           // The listener routes the helper's table drops and creates through DaoMaster, so the
           // rebuilt schema is the one the DAO classes define.
           com.github.yuweiguocn.library.greendao.MigrationHelper.migrate(db, new com.github.yuweiguocn.library.greendao.MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, FriendDataDao.class, GroupDataDao.class, GroupUserDataDao.class);
    }

}
