/*
 * Maps GroupUserData objects to rows of tb_group_member, which has an autoincrement _id key,
 * fourteen further columns and a unique descending index on ID. Properties gives each column's
 * ordinal, Java type and column name. The two bindValues overloads write fields into statement
 * parameters 1 to 15 in that order. The two readEntity forms read the same fields back from cursor
 * columns offset+0 to offset+14. updateKeyAfterInsert copies the generated row id into dataId,
 * which getKey and hasKey then use to tell stored entities from new ones. The property ordinals,
 * the column order in createTable, the bind indexes and the cursor offsets all follow one shared
 * sequence, so adding or moving a column means changing every one of them together.
 */
package com.pelbenor.youyou.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelbenor.youyou.db.model.GroupUserData;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "tb_group_member".
 * 群成员
 */
public class GroupUserDataDao extends org.greenrobot.greendao.AbstractDao<GroupUserData, Long> {

    public static final String TABLENAME = "tb_group_member";

    /**
     * Properties of entity GroupUserData.<br/>
     * Column descriptions of the table.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; each ordinal equals the bind parameter index minus one
         * and the cursor column minus offset.
         */
        public final static Property dataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property id = new Property(1, String.class, "id", false, "ID");
        public final static Property userId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property groupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        public final static Property nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property protraitUri = new Property(5, String.class, "protraitUri", false, "PROTRAIT_URI");
        public final static Property displayName = new Property(6, String.class, "displayName", false, "DISPLAY_NAME");
        /**
         * The primitive int properties map to NOT NULL columns, so they are always bound and read
         * without a null check.
         */
        public final static Property role = new Property(7, int.class, "role", false, "ROLE");
        /**
         * The third argument is the entity property name, and for some fields it differs from the
         * constant name; SQL uses only the last argument, the column name.
         */
        public final static Property isOwner = new Property(8, int.class, "is_owner", false, "IS_OWNER");
        public final static Property isAdmin = new Property(9, int.class, "is_admin", false, "IS_ADMIN");
        public final static Property canAf = new Property(10, int.class, "can_af", false, "CAN_AF");
        public final static Property isBackList = new Property(11, int.class, "isBackList", false, "IS_BACK_LIST");
        public final static Property isProhibitory = new Property(12, int.class, "isProhibitory", false, "IS_PROHIBITORY");
        public final static Property createdAt = new Property(13, String.class, "createdAt", false, "CREATED_AT");
        public final static Property updatedAt = new Property(14, String.class, "updatedAt", false, "UPDATED_AT");
    }


    public GroupUserDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional IF NOT EXISTS clause is applied to both the table and its index, so a
        // repeated call with true leaves both untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tb_group_member\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"ID\" TEXT," + // 1: id
                "\"USER_ID\" TEXT," + // 2: userId
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"PROTRAIT_URI\" TEXT," + // 5: protraitUri
                "\"DISPLAY_NAME\" TEXT," + // 6: displayName
                "\"ROLE\" INTEGER NOT NULL ," + // 7: role
                "\"IS_OWNER\" INTEGER NOT NULL ," + // 8: is_owner
                "\"IS_ADMIN\" INTEGER NOT NULL ," + // 9: is_admin
                "\"CAN_AF\" INTEGER NOT NULL ," + // 10: can_af
                "\"IS_BACK_LIST\" INTEGER NOT NULL ," + // 11: isBackList
                "\"IS_PROHIBITORY\" INTEGER NOT NULL ," + // 12: isProhibitory
                "\"CREATED_AT\" TEXT," + // 13: createdAt
                "\"UPDATED_AT\" TEXT);"); // 14: updatedAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tb_group_member_ID_DESC" +
                " ON \"tb_group_member\"" +
                " (\"ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's index together with the table, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_group_member\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupUserData entity) {
        // The statement is reused across entities, and a null field skips its bind, so without
        // clearing it would keep the previous entity's value; after clearing, each unbound
        // parameter is NULL.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        // A null dataId leaves parameter 1 as NULL, so SQLite assigns a new _id on insert.
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String protraitUri = entity.getProtraitUri();
        if (protraitUri != null) {
            stmt.bindString(6, protraitUri);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(7, displayName);
        }
        // The int getters are widened to long, so 0 is written as 0 and never as NULL.
        stmt.bindLong(8, entity.getRole());
        stmt.bindLong(9, entity.getIsOwner());
        stmt.bindLong(10, entity.getIsAdmin());
        stmt.bindLong(11, entity.getCanAf());
        stmt.bindLong(12, entity.getIsBackList());
        stmt.bindLong(13, entity.getIsProhibitory());
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(14, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(15, updatedAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupUserData entity) {
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String protraitUri = entity.getProtraitUri();
        if (protraitUri != null) {
            stmt.bindString(6, protraitUri);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(7, displayName);
        }
        stmt.bindLong(8, entity.getRole());
        stmt.bindLong(9, entity.getIsOwner());
        stmt.bindLong(10, entity.getIsAdmin());
        stmt.bindLong(11, entity.getCanAf());
        stmt.bindLong(12, entity.getIsBackList());
        stmt.bindLong(13, entity.getIsProhibitory());
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(14, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(15, updatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the DAO can check its identity scope for a cached entity
        // before reading the whole row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(GroupUserData entity) {
        // A null entity yields a null key, which hasKey then reports as having no key.
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    @Override
    public GroupUserData readEntity(Cursor cursor, int offset) {
        // The offset lets the columns start partway into a cursor row; the argument order must
        // match the GroupUserData constructor parameter order.
        GroupUserData entity = new GroupUserData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // protraitUri
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // displayName
            cursor.getInt(offset + 7), // role
            cursor.getInt(offset + 8), // is_owner
            cursor.getInt(offset + 9), // is_admin
            cursor.getInt(offset + 10), // can_af
            cursor.getInt(offset + 11), // isBackList
            cursor.getInt(offset + 12), // isProhibitory
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createdAt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupUserData entity, int offset) {
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProtraitUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRole(cursor.getInt(offset + 7));
        entity.setIsOwner(cursor.getInt(offset + 8));
        entity.setIsAdmin(cursor.getInt(offset + 9));
        entity.setCanAf(cursor.getInt(offset + 10));
        entity.setIsBackList(cursor.getInt(offset + 11));
        entity.setIsProhibitory(cursor.getInt(offset + 12));
        entity.setCreatedAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdatedAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupUserData entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's rowid is the key itself; if an insert
        // returns 42, dataId becomes 42, and later updates and deletes match _id = 42.
        entity.setDataId(rowId);
        return rowId;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() and the key write-back after insert change entities in
        // place.
        return true;
    }

    @Override
    protected boolean hasKey(GroupUserData entity) {
        // An entity whose dataId is null counts as not yet stored, which is how save() chooses
        // between insert and update.
        return getKey(entity) != null;
    }
    
}
