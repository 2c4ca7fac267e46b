/*
 * Builds one DAO per entity class from the configs the DaoMaster registered and gives each one an
 * identity scope of the requested type. The session then exposes the three DAOs through getters.
 * The cached entities stay with this session until clearIdentityScopes empties them. Entity
 * classes are also registered against their DAOs, so the generic session methods can route an
 * entity object to the DAO that matches it.
 */
package com.pelbenor.youyou.db.greendao;

import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;

import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Session holding one DAO per entity, each with its own copy of the DAO config.
 */
public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig groupUserDataConfig;
    private final org.greenrobot.greendao.internal.DaoConfig groupDataConfig;
    private final org.greenrobot.greendao.internal.DaoConfig friendDataConfig;

    private final GroupUserDataDao groupUserDataDao;
    private final GroupDataDao groupDataDao;
    private final FriendDataDao friendDataDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Each config is cloned from the master's shared map, so the identity scope set up on the
        // next line belongs to this session's copy rather than being shared with other sessions.
        groupUserDataConfig = daoConfigMap.get(GroupUserDataDao.class).clone();
        groupUserDataConfig.initIdentityScope(type);

        groupDataConfig = daoConfigMap.get(GroupDataDao.class).clone();
        groupDataConfig.initIdentityScope(type);

        friendDataConfig = daoConfigMap.get(FriendDataDao.class).clone();
        friendDataConfig.initIdentityScope(type);

        // The configs must be prepared first, because each DAO is built from its config and holds
        // this session.
        groupUserDataDao = new GroupUserDataDao(groupUserDataConfig, this);
        groupDataDao = new GroupDataDao(groupDataConfig, this);
        friendDataDao = new FriendDataDao(friendDataConfig, this);

        // Maps the entity class to its DAO so that inherited calls such as insert(entity) can find
        // the matching table.
        registerDao(GroupUserData.class, groupUserDataDao);
        registerDao(GroupData.class, groupDataDao);
        registerDao(FriendData.class, friendDataDao);
    }
    
    /**
     * Drops every cached entity, so later loads read fresh rows from the database instead of
     * returning objects held from earlier in this session.
     */
    public void clearIdentityScopes() {
        groupUserDataConfig.clearIdentityScope();
        groupDataConfig.clearIdentityScope();
        friendDataConfig.clearIdentityScope();
    }

    public GroupUserDataDao getGroupUserDataDao() {
        return groupUserDataDao;
    }

    public GroupDataDao getGroupDataDao() {
        return groupDataDao;
    }

    public FriendDataDao getFriendDataDao() {
        return friendDataDao;
    }

}
