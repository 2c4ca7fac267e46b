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
           // Both callbacks only forward to DaoMaster with the flags unchanged. The class list
           // must name the same DAOs that DaoMaster.createAllTables creates.
           com.b.a.a.a.a_2.a(db, new com.b.a.a.a.a_2.a_3() {
                @Override
                public void a(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void b(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, FriendDataDao.class, GroupDataDao.class, GroupUserDataDao.class);
    }

}
