/*
 * Maps GroupData objects to rows of the SQLite table tb_group for greenDAO, which calls these
 * methods to write and read entities. Each column has one fixed position: the Properties ordinal n
 * is the cursor offset n in readEntity and the statement parameter n + 1 in bindValues.
 * createTable and dropTable set up or remove the table for the schema. bindValues fills an insert
 * or update statement from an entity, readEntity builds or refreshes an entity from a cursor row,
 * and updateKeyAfterInsert writes the new row id back into the entity. Adding a column means
 * changing the CREATE string, both bindValues overloads, both readEntity methods and Properties
 * together, in the same order.
 */
package com.pelbenor.youyou.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelbenor.youyou.db.model.GroupData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long because _id is the INTEGER primary key, and GroupData holds it in dataId.
 */
public class GroupDataDao extends AbstractDao<GroupData, Long> {
    /**
     * Must match the table name written inside the createTable and dropTable strings, which repeat
     * it as a literal.
     */
    public static final String TABLENAME = "tb_group";

    /**
     * Reports that GroupData objects can be changed in place, as the setter-based readEntity and
     * updateKeyAfterInsert below do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Passes the config and session to the greenDAO base class, which uses them to run statements
     * and, when configured, to cache entities by key.
     */
    public GroupDataDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * The z flag adds IF NOT EXISTS, so a second call on an existing table does nothing instead of
     * failing. _id is AUTOINCREMENT, so SQLite assigns it when the entity has no id. GROUP_ID and
     * CODE are UNIQUE: inserting a second row with the same non-null value fails, while several
     * NULLs are allowed. Every int or boolean field maps to a NOT NULL INTEGER column and every
     * String field to a nullable TEXT column.
     */
    public static void createTable(Database database, boolean z) {
        database.execSQL(new StringBuilder().append("CREATE TABLE ").append(z ? "IF NOT EXISTS " : "").append("\"tb_group\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GROUP_ID\" TEXT UNIQUE ,\"CHAT_GAP_STATUS\" INTEGER NOT NULL ,\"CURRENT_USER_GAP_STATUS\" INTEGER NOT NULL ,\"CODE\" TEXT UNIQUE ,\"NAME\" TEXT,\"MY_DISPLAY_NAME\" TEXT,\"IS_PUBLIC\" INTEGER NOT NULL ,\"IS_SEAL\" INTEGER NOT NULL ,\"JOIN_DIRECT\" INTEGER NOT NULL ,\"JOIN_AMOUNT\" TEXT,\"IS_SETNAME_SELF\" INTEGER NOT NULL ,\"IS_INVITE_EACH\" INTEGER NOT NULL ,\"GAP_ALL\" INTEGER NOT NULL ,\"GG_CONTENT\" TEXT,\"GG_READ\" TEXT,\"PORTRAIT_URI\" TEXT,\"MEMBER_COUNT\" INTEGER NOT NULL ,\"MAX_MEMBER_COUNT\" INTEGER NOT NULL ,\"CREATOR_ID\" TEXT,\"TYPE\" INTEGER NOT NULL ,\"BULLETIN\" TEXT,\"IS_DESTORY\" INTEGER NOT NULL ,\"IAM_JOINED\" INTEGER NOT NULL ,\"IAM_OWNER\" INTEGER NOT NULL ,\"IAM_ADMIN\" INTEGER NOT NULL ,\"IAM_CANAF\" INTEGER NOT NULL ,\"CHAT_TIME\" TEXT,\"CREATE_TIME\" TEXT,\"CHAT_BG\" TEXT,\"CHAT_INFO_BG\" TEXT,\"IS_HAS_APPLY\" INTEGER NOT NULL ,\"MSG_DRAFT\" TEXT);").toString());
    }

    /**
     * The z flag adds IF EXISTS; without it, dropping a table that is not there raises an SQL
     * error.
     */
    public static void dropTable(Database database, boolean z) {
        database.execSQL(new StringBuilder().append("DROP TABLE ").append(z ? "IF EXISTS " : "").append("\"tb_group\"").toString());
    }

    /**
     * Clearing the bindings first matters because greenDAO reuses prepared statements, and a
     * skipped null field would otherwise keep the previous entity's value. Null strings and a null
     * dataId are skipped, so their parameters stay NULL; a NULL _id on insert lets SQLite pick the
     * next id. Each parameter index is the Properties ordinal plus one. For example, Name has
     * ordinal 5 and is bound at 6.
     */
    protected final void bindValues(DatabaseStatement databaseStatement, GroupData groupData) {
        databaseStatement.clearBindings();
        Long dataId = groupData.getDataId();
        if (dataId != null) {
            databaseStatement.bindLong(1, dataId.longValue());
        }
        String str = groupData.getGroupId();
        if (str != null) {
            databaseStatement.bindString(2, str);
        }
        // Primitive int fields are bound every time with no null check, which fits their NOT NULL
        // columns.
        databaseStatement.bindLong(3, groupData.getChat_gap_status());
        databaseStatement.bindLong(4, groupData.getCurrent_user_gap_status());
        str = groupData.getCode();
        if (str != null) {
            databaseStatement.bindString(5, str);
        }
        str = groupData.getName();
        if (str != null) {
            databaseStatement.bindString(6, str);
        }
        str = groupData.getMyDisplayName();
        if (str != null) {
            databaseStatement.bindString(7, str);
        }
        databaseStatement.bindLong(8, groupData.getIs_public());
        databaseStatement.bindLong(9, groupData.getIs_seal());
        databaseStatement.bindLong(10, groupData.getJoin_direct());
        str = groupData.getJoin_amount();
        if (str != null) {
            databaseStatement.bindString(11, str);
        }
        databaseStatement.bindLong(12, groupData.getIs_setname_self());
        databaseStatement.bindLong(13, groupData.getIs_invite_each());
        databaseStatement.bindLong(14, groupData.getGap_all());
        str = groupData.getGg_content();
        if (str != null) {
            databaseStatement.bindString(15, str);
        }
        str = groupData.getGg_read();
        if (str != null) {
            databaseStatement.bindString(16, str);
        }
        str = groupData.getPortraitUri();
        if (str != null) {
            databaseStatement.bindString(17, str);
        }
        // MemberCount and MaxMemberCount have ordinals 17 and 18, so they are bound at 18 and 19.
        databaseStatement.bindLong(18, groupData.getMemberCount());
        databaseStatement.bindLong(19, groupData.getMaxMemberCount());
        str = groupData.getCreatorId();
        if (str != null) {
            databaseStatement.bindString(20, str);
        }
        databaseStatement.bindLong(21, groupData.getType());
        str = groupData.getBulletin();
        if (str != null) {
            databaseStatement.bindString(22, str);
        }
        databaseStatement.bindLong(23, groupData.getIs_destory());
        databaseStatement.bindLong(24, groupData.getIam_joined());
        databaseStatement.bindLong(25, groupData.getIam_owner());
        databaseStatement.bindLong(26, groupData.getIam_admin());
        databaseStatement.bindLong(27, groupData.getIam_canaf());
        str = groupData.getChatTime();
        if (str != null) {
            databaseStatement.bindString(28, str);
        }
        str = groupData.getCreateTime();
        if (str != null) {
            databaseStatement.bindString(29, str);
        }
        str = groupData.getChatBg();
        if (str != null) {
            databaseStatement.bindString(30, str);
        }
        str = groupData.getChatInfoBg();
        if (str != null) {
            databaseStatement.bindString(31, str);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as non-zero
        // means true.
        databaseStatement.bindLong(32, groupData.getIsHasApply() ? 1L : 0L);
        str = groupData.getMsgDraft();
        if (str != null) {
            databaseStatement.bindString(33, str);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two must keep identical indexes, or rows written through one path would read back shifted.
     */
    protected final void bindValues(SQLiteStatement statement, GroupData groupData) {
        statement.clearBindings();
        Long dataId = groupData.getDataId();
        if (dataId != null) {
            statement.bindLong(1, dataId.longValue());
        }
        String str = groupData.getGroupId();
        if (str != null) {
            statement.bindString(2, str);
        }
        statement.bindLong(3, groupData.getChat_gap_status());
        statement.bindLong(4, groupData.getCurrent_user_gap_status());
        str = groupData.getCode();
        if (str != null) {
            statement.bindString(5, str);
        }
        str = groupData.getName();
        if (str != null) {
            statement.bindString(6, str);
        }
        str = groupData.getMyDisplayName();
        if (str != null) {
            statement.bindString(7, str);
        }
        statement.bindLong(8, groupData.getIs_public());
        statement.bindLong(9, groupData.getIs_seal());
        statement.bindLong(10, groupData.getJoin_direct());
        str = groupData.getJoin_amount();
        if (str != null) {
            statement.bindString(11, str);
        }
        statement.bindLong(12, groupData.getIs_setname_self());
        statement.bindLong(13, groupData.getIs_invite_each());
        statement.bindLong(14, groupData.getGap_all());
        str = groupData.getGg_content();
        if (str != null) {
            statement.bindString(15, str);
        }
        str = groupData.getGg_read();
        if (str != null) {
            statement.bindString(16, str);
        }
        str = groupData.getPortraitUri();
        if (str != null) {
            statement.bindString(17, str);
        }
        statement.bindLong(18, groupData.getMemberCount());
        statement.bindLong(19, groupData.getMaxMemberCount());
        str = groupData.getCreatorId();
        if (str != null) {
            statement.bindString(20, str);
        }
        statement.bindLong(21, groupData.getType());
        str = groupData.getBulletin();
        if (str != null) {
            statement.bindString(22, str);
        }
        statement.bindLong(23, groupData.getIs_destory());
        statement.bindLong(24, groupData.getIam_joined());
        statement.bindLong(25, groupData.getIam_owner());
        statement.bindLong(26, groupData.getIam_admin());
        statement.bindLong(27, groupData.getIam_canaf());
        str = groupData.getChatTime();
        if (str != null) {
            statement.bindString(28, str);
        }
        str = groupData.getCreateTime();
        if (str != null) {
            statement.bindString(29, str);
        }
        str = groupData.getChatBg();
        if (str != null) {
            statement.bindString(30, str);
        }
        str = groupData.getChatInfoBg();
        if (str != null) {
            statement.bindString(31, str);
        }
        statement.bindLong(32, groupData.getIsHasApply() ? 1L : 0L);
        str = groupData.getMsgDraft();
        if (str != null) {
            statement.bindString(33, str);
        }
    }

    /**
     * The key is the first of this entity's columns, at offset i. It is null only when the row's
     * _id is NULL.
     */
    public Long readKey(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    /**
     * The constructor arguments follow the Properties order, starting at the offset i. The offset
     * lets the entity's columns begin after other columns in a joined query; with i = 0, column 5
     * becomes the name. Each String column is checked with isNull so that NULL gives a Java null.
     * The int columns are read directly, which relies on their NOT NULL constraint.
     */
    public GroupData readEntity(Cursor cursor, int i) {
        return new GroupData(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.getInt(i + 2), cursor.getInt(i + 3), cursor.isNull(i + 4) ? null : cursor.getString(i + 4), cursor.isNull(i + 5) ? null : cursor.getString(i + 5), cursor.isNull(i + 6) ? null : cursor.getString(i + 6), cursor.getInt(i + 7), cursor.getInt(i + 8), cursor.getInt(i + 9), cursor.isNull(i + 10) ? null : cursor.getString(i + 10), cursor.getInt(i + 11), cursor.getInt(i + 12), cursor.getInt(i + 13), cursor.isNull(i + 14) ? null : cursor.getString(i + 14), cursor.isNull(i + 15) ? null : cursor.getString(i + 15), cursor.isNull(i + 16) ? null : cursor.getString(i + 16), cursor.getInt(i + 17), cursor.getInt(i + 18), cursor.isNull(i + 19) ? null : cursor.getString(i + 19), cursor.getInt(i + 20), cursor.isNull(i + 21) ? null : cursor.getString(i + 21), cursor.getInt(i + 22), cursor.getInt(i + 23), cursor.getInt(i + 24), cursor.getInt(i + 25), cursor.getInt(i + 26), cursor.isNull(i + 27) ? null : cursor.getString(i + 27), cursor.isNull(i + 28) ? null : cursor.getString(i + 28), cursor.isNull(i + 29) ? null : cursor.getString(i + 29), cursor.isNull(i + 30) ? null : cursor.getString(i + 30), cursor.getShort(i + 31) != 0, cursor.isNull(i + 32) ? null : cursor.getString(i + 32));
    }

    /**
     * Overwrites every field of an existing instance from the row, using the same offsets as the
     * constructing readEntity, so one entity object can be refreshed from the database.
     */
    public void readEntity(Cursor cursor, GroupData groupData, int i) {
        groupData.setDataId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        groupData.setGroupId(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
        groupData.setChat_gap_status(cursor.getInt(i + 2));
        groupData.setCurrent_user_gap_status(cursor.getInt(i + 3));
        groupData.setCode(cursor.isNull(i + 4) ? null : cursor.getString(i + 4));
        groupData.setName(cursor.isNull(i + 5) ? null : cursor.getString(i + 5));
        groupData.setMyDisplayName(cursor.isNull(i + 6) ? null : cursor.getString(i + 6));
        groupData.setIs_public(cursor.getInt(i + 7));
        groupData.setIs_seal(cursor.getInt(i + 8));
        groupData.setJoin_direct(cursor.getInt(i + 9));
        groupData.setJoin_amount(cursor.isNull(i + 10) ? null : cursor.getString(i + 10));
        groupData.setIs_setname_self(cursor.getInt(i + 11));
        groupData.setIs_invite_each(cursor.getInt(i + 12));
        groupData.setGap_all(cursor.getInt(i + 13));
        groupData.setGg_content(cursor.isNull(i + 14) ? null : cursor.getString(i + 14));
        groupData.setGg_read(cursor.isNull(i + 15) ? null : cursor.getString(i + 15));
        groupData.setPortraitUri(cursor.isNull(i + 16) ? null : cursor.getString(i + 16));
        groupData.setMemberCount(cursor.getInt(i + 17));
        groupData.setMaxMemberCount(cursor.getInt(i + 18));
        groupData.setCreatorId(cursor.isNull(i + 19) ? null : cursor.getString(i + 19));
        groupData.setType(cursor.getInt(i + 20));
        groupData.setBulletin(cursor.isNull(i + 21) ? null : cursor.getString(i + 21));
        groupData.setIs_destory(cursor.getInt(i + 22));
        groupData.setIam_joined(cursor.getInt(i + 23));
        groupData.setIam_owner(cursor.getInt(i + 24));
        groupData.setIam_admin(cursor.getInt(i + 25));
        groupData.setIam_canaf(cursor.getInt(i + 26));
        groupData.setChatTime(cursor.isNull(i + 27) ? null : cursor.getString(i + 27));
        groupData.setCreateTime(cursor.isNull(i + 28) ? null : cursor.getString(i + 28));
        groupData.setChatBg(cursor.isNull(i + 29) ? null : cursor.getString(i + 29));
        groupData.setChatInfoBg(cursor.isNull(i + 30) ? null : cursor.getString(i + 30));
        // Reads the 1/0 value stored by bindValues, so any non-zero value becomes true.
        groupData.setIsHasApply(cursor.getShort(i + 31) != 0);
        groupData.setMsgDraft(cursor.isNull(i + 32) ? null : cursor.getString(i + 32));
    }

    /**
     * The base class passes j, the row id that the insert returned, after SQLite assigned it for a
     * NULL _id. Storing it in dataId lets later updates and deletes by key find the row; the same
     * value is returned as the entity's key.
     */
    protected final Long updateKeyAfterInsert(GroupData groupData, long j) {
        groupData.setDataId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    /**
     * Returns null for a null entity and also for an entity that has not been inserted yet.
     */
    public Long getKey(GroupData groupData) {
        if (groupData != null) {
            return groupData.getDataId();
        }
        return null;
    }

    /**
     * Unlike getKey, expects a non-null entity. The result is true once dataId is set, for example
     * after updateKeyAfterInsert.
     */
    public boolean hasKey(GroupData groupData) {
        return groupData.getDataId() != null;
    }

    /**
     * Column descriptors for building queries: ordinal, Java type, field name, primary-key flag
     * and column name. The ordinal must equal the column's position in the CREATE statement and
     * the cursor offset used in readEntity.
     */
    public static class Properties {
        /**
         * Only DataId has the primary-key flag, and its column is _id rather than an upper-case
         * field name.
         */
        public static final Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        /**
         * GroupId and Code below map to the UNIQUE columns, so they can act as lookup keys besides
         * _id.
         */
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property Chat_gap_status = new Property(2, int.class, "chat_gap_status", false, "CHAT_GAP_STATUS");
        public static final Property Current_user_gap_status = new Property(3, int.class, "current_user_gap_status", false, "CURRENT_USER_GAP_STATUS");
        public static final Property Code = new Property(4, String.class, "code", false, "CODE");
        public static final Property Name = new Property(5, String.class, "name", false, "NAME");
        public static final Property MyDisplayName = new Property(6, String.class, "myDisplayName", false, "MY_DISPLAY_NAME");
        public static final Property Is_public = new Property(7, int.class, "is_public", false, "IS_PUBLIC");
        public static final Property Is_seal = new Property(8, int.class, "is_seal", false, "IS_SEAL");
        public static final Property Join_direct = new Property(9, int.class, "join_direct", false, "JOIN_DIRECT");
        public static final Property Join_amount = new Property(10, String.class, "join_amount", false, "JOIN_AMOUNT");
        public static final Property Is_setname_self = new Property(11, int.class, "is_setname_self", false, "IS_SETNAME_SELF");
        public static final Property Is_invite_each = new Property(12, int.class, "is_invite_each", false, "IS_INVITE_EACH");
        public static final Property Gap_all = new Property(13, int.class, "gap_all", false, "GAP_ALL");
        public static final Property Gg_content = new Property(14, String.class, "gg_content", false, "GG_CONTENT");
        public static final Property Gg_read = new Property(15, String.class, "gg_read", false, "GG_READ");
        public static final Property PortraitUri = new Property(16, String.class, "portraitUri", false, "PORTRAIT_URI");
        public static final Property MemberCount = new Property(17, int.class, "memberCount", false, "MEMBER_COUNT");
        public static final Property MaxMemberCount = new Property(18, int.class, "maxMemberCount", false, "MAX_MEMBER_COUNT");
        public static final Property CreatorId = new Property(19, String.class, "creatorId", false, "CREATOR_ID");
        public static final Property Type = new Property(20, int.class, "type", false, "TYPE");
        public static final Property Bulletin = new Property(21, String.class, "bulletin", false, "BULLETIN");
        public static final Property Is_destory = new Property(22, int.class, "is_destory", false, "IS_DESTORY");
        public static final Property Iam_joined = new Property(23, int.class, "iam_joined", false, "IAM_JOINED");
        public static final Property Iam_owner = new Property(24, int.class, "iam_owner", false, "IAM_OWNER");
        public static final Property Iam_admin = new Property(25, int.class, "iam_admin", false, "IAM_ADMIN");
        public static final Property Iam_canaf = new Property(26, int.class, "iam_canaf", false, "IAM_CANAF");
        public static final Property ChatTime = new Property(27, String.class, "chatTime", false, "CHAT_TIME");
        public static final Property CreateTime = new Property(28, String.class, "createTime", false, "CREATE_TIME");
        public static final Property ChatBg = new Property(29, String.class, "chatBg", false, "CHAT_BG");
        public static final Property ChatInfoBg = new Property(30, String.class, "chatInfoBg", false, "CHAT_INFO_BG");
        /**
         * The Java type is boolean while the column is INTEGER, matching the 1/0 conversion in
         * bindValues and readEntity.
         */
        public static final Property IsHasApply = new Property(31, boolean.class, "isHasApply", false, "IS_HAS_APPLY");
        /**
         * The last column, at offset 32 and parameter 33. A new column added after it would take
         * ordinal 33.
         */
        public static final Property MsgDraft = new Property(32, String.class, "msgDraft", false, "MSG_DRAFT");
    }
}
