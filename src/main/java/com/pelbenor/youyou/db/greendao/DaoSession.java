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
public class DaoSession extends org.greenrobot.greendao.c {

    private final org.greenrobot.greendao.a.a_2 groupUserDataConfig;
    private final org.greenrobot.greendao.a.a_2 groupDataConfig;
    private final org.greenrobot.greendao.a.a_2 friendDataConfig;

    private final GroupUserDataDao groupUserDataDao;
    private final GroupDataDao groupDataDao;
    private final FriendDataDao friendDataDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, org.greenrobot.greendao.a.a_2> daoConfigMap) {
        super(db);

        // The lookup needs GroupUserDataDao registered in DaoMaster's constructor. A missing entry
        // returns null, and this line throws NullPointerException.
        groupUserDataConfig = daoConfigMap.get(GroupUserDataDao.class).a();
        // The same scope type is applied to each config, so all three DAOs share it.
        groupUserDataConfig.a(type);

        groupDataConfig = daoConfigMap.get(GroupDataDao.class).a();
        groupDataConfig.a(type);

        friendDataConfig = daoConfigMap.get(FriendDataDao.class).a();
        friendDataConfig.a(type);

        // Configs are prepared before the DAOs are built, because each DAO takes its config in its
        // constructor.
        groupUserDataDao = new GroupUserDataDao(groupUserDataConfig, this);
        groupDataDao = new GroupDataDao(groupDataConfig, this);
        friendDataDao = new FriendDataDao(friendDataConfig, this);

        a(GroupUserData.class, groupUserDataDao);
        a(GroupData.class, groupDataDao);
        a(FriendData.class, friendDataDao);
    }
    
    public void clearIdentityScopes() {
        // Must name every config field above; adding an entity means adding a call here too.
        groupUserDataConfig.c();
        groupDataConfig.c();
        friendDataConfig.c();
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
