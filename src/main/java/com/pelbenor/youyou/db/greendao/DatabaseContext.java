/*
 * Wraps an app Context so that SQLite databases open under the directory returned by
 * FileUtils.getDbPath instead of the app's default database folder. getDatabasePath creates that
 * directory and an empty file for the requested name. It falls back to the default path when the
 * file cannot be created. Both openOrCreateDatabase overloads resolve their file through
 * getDatabasePath and pass only the path and cursor factory on, so the mode and error handler
 * given to them are not used.
 */
package com.pelbenor.youyou.db.greendao;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {

    private Context context;

    public DatabaseContext(Context base) {
        super(base);
        this.context = base;
    }

    @Override
    public File getDatabasePath(String name) {
        //判断是否存在sd卡
        String dbPath = FileUtils.getDbPath(context);
        AppLogger.logInfo("数据库     GreenDaoContext         数据库地址：" + dbPath);
        // A null or empty directory returns null here instead of using the default path, and that
        // null reaches SQLiteDatabase.openOrCreateDatabase.
        if (TextUtils.isEmpty(dbPath)){
            AppLogger.logInfo("数据库    SD卡不存在，请加载SD卡");
            return null;
        }
        // 数据库文件是否创建成功
        boolean isFileCreateSuccess = false;
        //数据库文件
        File dbFile = new File(dbPath);

        if (!dbFile.exists()){
            dbFile.mkdirs();
        }

        // Builds the directory with a trailing separator and then appends another separator and
        // the name; java.io.File collapses the doubled separator, so with a directory of /x/db and
        // a name of app.db the file is /x/db/app.db.
        StringBuffer dbStr = new StringBuffer();
        dbStr.append(dbFile.getPath());
        dbStr.append(File.separator);
        String fileSPath = dbStr.toString();
        dbStr.append(File.separator).append(name);
        String dbPathStr = dbStr.toString();
        File dbp = new File(fileSPath);
        if (!dbp.exists()){
            dbp.mkdirs();
        }
        dbFile = new File(dbPathStr);
        //判断文件是否存在，不存在则创建该文件
        if(!dbFile.exists()){
            try {
                // createNewFile returns false if the file appeared after the exists() check, and
                // it throws IOException when the directory could not be made; both cases fall
                // through to the default path.
                isFileCreateSuccess = dbFile.createNewFile();//创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            isFileCreateSuccess = true;
        }
        AppLogger.logInfo("数据库    "+dbFile.getPath());
         //返回数据库文件对象
        if(isFileCreateSuccess) {
            return dbFile;
        }else {
            // ContextWrapper's default, the app's private databases folder under the same name.
            return super.getDatabasePath(name);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode flags are ignored, so the database always opens read-write with the given
        // cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
