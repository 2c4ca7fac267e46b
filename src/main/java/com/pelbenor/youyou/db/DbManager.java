/*
 * Holds one app-wide database manager that lazily opens the database through MigrationOpenHelper,
 * wraps the writable database in a DaoMaster and hands out one cached DaoSession. getNewSession
 * goes through getDaoSession, so the database opens on the first session request. release closes
 * the helper, drops the cached session and the singleton, and releases DaoProvider, so the next
 * getInstance builds a new manager.
 */
package com.pelbenor.youyou.db;

import android.content.Context;

import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.db.dao.DaoProvider;
import com.pelbenor.youyou.db.greendao.DaoMaster;
import com.pelbenor.youyou.db.greendao.DaoSession;
import com.pelbenor.youyou.db.greendao.DatabaseContext;
import com.pelbenor.youyou.db.greendao.MigrationOpenHelper;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbManager {

    private static final String DATABASE_NAME = "ZhangHi.db";

    private Context context;

    private MigrationOpenHelper daoHelper;

    private DaoMaster daoSession;

    private DaoSession newSession;

    private static DbManager instance;

    public DbManager(Context context) {
        this.context = context;
    }

    //单例方式得到模型对象
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // still build only one manager.
                if (instance == null) {
                    instance = new DbManager(HiApp.getAppContext());
                }
            }
        }
        return instance;
    }

    //获取Session
    public synchronized DaoSession getNewSession() {
        //避免重复创建session
        if (newSession == null) {
            // Created once and reused until release drops it, so every caller shares one session
            // and its identity scope.
            newSession = getDaoSession().createSession();
        }
        return newSession;
    }

    //设置debug模式开启或关闭
    public void setDebugMode(boolean flag) {
        // These greenDAO flags are static, so they switch SQL and value logging for every query
        // builder in the process.
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    public DaoMaster getDaoSession() {
        if (daoSession == null) {
            daoHelper = new MigrationOpenHelper(new DatabaseContext(context), DATABASE_NAME, null);
            daoSession = new DaoMaster(daoHelper.getWritableDb());
        }
        return daoSession;
    }

    //关闭所有的操作
    public synchronized void release() {
        closeHelper();
        closeSession();
        instance = null;
        DaoProvider.getInstance().release();
    }

    //关闭Session
    private void closeSession() {
        if (newSession != null) {
            newSession.clearIdentityScopes();
            newSession = null;
        }
    }

    //关闭数据库
    private void closeHelper() {
        if (daoHelper != null) {
            daoHelper.close();
            daoHelper = null;
        }
    }
}
