/*
 * Exercises the generated greenDAO DAOs for friends, groups and group members on databases opened
 * through MigrationOpenHelper, and checks that an older schema upgrades without losing rows. Each
 * test opens its own database file through open, which keeps the helper in a field so the @After
 * method can close it. The CRUD tests insert, update, clear the identity scope with detachAll,
 * then query back. The assertions therefore see stored columns rather than cached objects. Several
 * values are written through one accessor and read back through another, which pins down how these
 * entity accessors pair up.
 */
package com.pelbenor.youyou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.pelbenor.youyou.db.greendao.DaoMaster;
import com.pelbenor.youyou.db.greendao.DaoSession;
import com.pelbenor.youyou.db.greendao.FriendDataDao;
import com.pelbenor.youyou.db.greendao.GroupDataDao;
import com.pelbenor.youyou.db.greendao.GroupUserDataDao;
import com.pelbenor.youyou.db.greendao.MigrationOpenHelper;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The three DAOs on a database opened through MigrationOpenHelper, and its upgrade path.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoTest {

    /**
     * Set by open and closed after each test. Every test must call open exactly once, or close
     * meets a null helper.
     */
    private MigrationOpenHelper helper;

    private DaoSession open(String name) {
        helper = new MigrationOpenHelper(RuntimeEnvironment.getApplication(), name, null);
        // getWritableDb creates or upgrades the schema as needed before DaoMaster builds a session
        // on it.
        return new DaoMaster(helper.getWritableDb()).newSession();
    }

    @After
    public void close() {
        helper.close();
    }

    @Test
    public void friendsAreStoredUpdatedQueriedAndDeleted() {
        FriendDataDao dao = open("friends.db").getFriendDataDao();
        FriendData friend = new FriendData();
        friend.setAccount("u1");
        friend.setAvatar("Alice");
        // setLevel(1) is what the isFriend query below matches. u2 never gets it, so the query
        // does not return u2.
        friend.setLevel(1);
        dao.insert(friend);
        FriendData other = new FriendData();
        other.setAccount("u2");
        dao.insert(other);

        friend.setAvatar("Alice B");
        dao.update(friend);
        // Clearing the identity scope makes the next query build new entities from the rows.
        // Without it the query would return the cached objects, so the test would not prove the
        // update reached the database.
        dao.detachAll();
        List<FriendData> found = dao.queryBuilder().where(FriendDataDao.Properties.isFriend.eq(1)).list();
        assertEquals(1, found.size());
        assertEquals("u1", found.get(0).getAccount());
        assertEquals("Alice B", found.get(0).getAvatar());

        dao.delete(found.get(0));
        // Only u2 remains, and a unique lookup of u1 by accId now returns null.
        assertEquals(1, dao.count());
        assertNull(dao.queryBuilder().where(FriendDataDao.Properties.accId.eq("u1")).unique());
    }

    @Test
    public void groupsAreStoredUpdatedQueriedAndDeleted() {
        GroupDataDao dao = open("groups.db").getGroupDataDao();
        GroupData group = new GroupData();
        // The value set here is what the GroupId property query matches.
        group.setId("g1");
        group.setCode("1001");
        group.setIamJoined(1);
        group.setIsHasApply(true);
        dao.insert(group);
        // hasKey confirms the insert gave the entity a key.
        assertTrue(dao.hasKey(group));

        group.setMembers("http://img/g1.png");
        dao.update(group);
        dao.detachAll();
        GroupData found = dao.queryBuilder().where(GroupDataDao.Properties.GroupId.eq("g1")).unique();
        // What setCode and setIamJoined stored comes back through getNotice and getScore. The
        // updated setMembers value comes back through getMembers.
        assertEquals("1001", found.getNotice());
        assertEquals(1, found.getScore());
        assertEquals("http://img/g1.png", found.getMembers());
        assertTrue(found.getIsHasApply());

        dao.delete(found);
        assertEquals(0, dao.count());
    }

    @Test
    public void groupMembersAreStoredUpdatedQueriedAndDeleted() {
        GroupUserDataDao dao = open("members.db").getGroupUserDataDao();
        GroupUserData member = new GroupUserData();
        // setPhone and setAvatar supply the values that the groupId and userId properties match,
        // so the two conditions together find this one row.
        member.setPhone("g1");
        member.setNickname("g1-u1");
        member.setAvatar("u1");
        member.setStatus(1);
        dao.insert(member);

        member.setSignature("Bob");
        dao.update(member);
        dao.detachAll();
        GroupUserData found = dao.queryBuilder()
                .where(GroupUserDataDao.Properties.groupId.eq("g1"), GroupUserDataDao.Properties.userId.eq("u1")).unique();
        assertEquals("Bob", found.getSignature());
        assertEquals(1, found.getStatus());

        dao.delete(found);
        assertEquals(0, dao.count());
    }

    @Test
    public void upgradeKeepsRows() {
        // A version 22 file: tb_friend lacks the last two columns, tb_group_member is current and
        // tb_group does not exist yet.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("upgrade.db", 0, null);
        // The old tb_friend stops at IS_FRIEND. The row inserted below (u1, Alice, 20, 1) is the
        // data the upgrade must keep.
        old.execSQL("CREATE TABLE \"tb_friend\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ACC_ID\" TEXT UNIQUE ,"
                + "\"DISPLAY_NAME\" TEXT,\"STATUS\" INTEGER NOT NULL ,\"IS_FRIEND\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO tb_friend (ACC_ID, DISPLAY_NAME, STATUS, IS_FRIEND) VALUES (?, ?, ?, ?)",
                new Object[]{"u1", "Alice", 20, 1});
        old.execSQL("CREATE TABLE \"tb_group_member\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" TEXT,\"USER_ID\" TEXT,"
                + "\"GROUP_ID\" TEXT,\"NICKNAME\" TEXT,\"PROTRAIT_URI\" TEXT,\"DISPLAY_NAME\" TEXT,\"ROLE\" INTEGER NOT NULL ,"
                + "\"IS_OWNER\" INTEGER NOT NULL ,\"IS_ADMIN\" INTEGER NOT NULL ,\"CAN_AF\" INTEGER NOT NULL ,"
                + "\"IS_BACK_LIST\" INTEGER NOT NULL ,\"IS_PROHIBITORY\" INTEGER NOT NULL ,\"CREATED_AT\" TEXT,\"UPDATED_AT\" TEXT)");
        // Only the NOT NULL integers and the group and user ids are given, so the other text
        // columns stay null.
        old.execSQL("INSERT INTO tb_group_member (GROUP_ID, USER_ID, ROLE, IS_OWNER, IS_ADMIN, CAN_AF, IS_BACK_LIST, IS_PROHIBITORY)"
                + " VALUES (?, ?, 1, 1, 0, 0, 0, 0)", new Object[]{"g1", "u1"});
        // Stamping version 22 makes the helper see an older file. The upgrade only runs because
        // the helper's schema version is higher than this.
        old.setVersion(22);
        // The file is closed before the helper opens it, so the helper reads the stamped version
        // fresh.
        old.close();

        DaoSession session = open("upgrade.db");
        FriendData friend = session.getFriendDataDao().queryBuilder().where(FriendDataDao.Properties.accId.eq("u1")).unique();
        // DISPLAY_NAME, STATUS and IS_FRIEND come back through getAvatar, getStatus and getLevel.
        // remarkTag has no old column, so it reads null.
        assertEquals("Alice", friend.getAvatar());
        assertEquals(20, friend.getStatus());
        assertEquals(1, friend.getLevel());
        assertNull(friend.getRemarkTag());
        // The single member row survives, and its stored values are read back through getGroupId
        // and getJoinTime.
        GroupUserData member = session.getGroupUserDataDao().queryBuilder().unique();
        assertEquals("g1", member.getGroupId());
        assertEquals(1, member.getJoinTime());
        // tb_group did not exist before, so the upgrade must create it: empty at first, then
        // writable.
        assertEquals(0, session.getGroupDataDao().count());
        session.getGroupDataDao().insert(new GroupData());
        assertEquals(1, session.getGroupDataDao().count());
    }
}
