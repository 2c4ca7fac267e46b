/*
 * Lazily builds one DAO each for the friend, group and group-member tables, and shares it. Each
 * DAO comes from a fresh DbManager session the first time it is asked for and is reused after
 * that. getInstance creates the single provider on first use. release clears the cached DAOs and
 * the instance, so the next getInstance call starts over and opens new sessions.
 */
package com.pelbenor.youyou.db.dao;

import com.pelbenor.youyou.db.DbManager;
import com.pelbenor.youyou.db.greendao.FriendDataDao;
import com.pelbenor.youyou.db.greendao.GroupDataDao;
import com.pelbenor.youyou.db.greendao.GroupUserDataDao;

public class DaoProvider {

    private FriendDataDao friendDataDao;
    private GroupDataDao groupDataDao;
    private GroupUserDataDao groupUserDataDao;
    private static DaoProvider instance;

    /**
     * Checks instance once without the lock and again inside it, so that callers racing on the
     * first call end up sharing one provider.
     */
    public static DaoProvider getInstance() {
        if (instance == null) {
            synchronized (DaoProvider.class) {
                if (instance == null) {
                    instance = new DaoProvider();
                }
            }
        }
        return instance;
    }

    public synchronized FriendDataDao getFriendDataDao() {
        FriendDataDao friendDataDao;
        synchronized (this) {
            // Only the first call after construction or release opens a session. Every later call
            // returns the same DAO object.
            if (this.friendDataDao == null) {
                this.friendDataDao = DbManager.getInstance().getNewSession().getFriendDataDao();
            }
            friendDataDao = this.friendDataDao;
        }

        return friendDataDao;
    }

    public synchronized GroupDataDao getGroupDataDao() {
        com.pelbenor.youyou.db.greendao.GroupDataDao groupDataDao;
        synchronized (this) {
            if (this.groupDataDao == null) {
                this.groupDataDao = DbManager.getInstance().getNewSession().getGroupDataDao();
            }
            groupDataDao = this.groupDataDao;
        }

        return groupDataDao;
    }

    public synchronized GroupUserDataDao getGroupUserDataDao() {
        GroupUserDataDao groupUserDataDao;
        synchronized (this) {
            if (this.groupUserDataDao == null) {
                this.groupUserDataDao = DbManager.getInstance().getNewSession().getGroupUserDataDao();
            }
            groupUserDataDao = this.groupUserDataDao;
        }

        return groupUserDataDao;
    }

    /**
     * release is not synchronized, and it only nulls references. Any caller still holding an
     * earlier DAO keeps using that DAO and its session, while new calls get DAOs from new
     * sessions.
     */
    public void release() {

        this.friendDataDao = null;
        this.groupDataDao = null;
        this.groupUserDataDao = null;
        instance = null;
    }
}
