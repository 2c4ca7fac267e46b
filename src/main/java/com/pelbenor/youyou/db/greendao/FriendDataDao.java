/*
 * Maps FriendData to the tb_friend table for greenDAO. It creates and drops the 22-column table,
 * binds entity values into insert and update statements, and reads cursor rows back into entities.
 * Column n in Properties binds to SQL parameter n+1 and is read at cursor offset+n; createTable,
 * both bindValues overloads and both readEntity methods must keep this order. Columns are filled
 * from FriendData accessors whose names differ from the column names; for example, ZH_CODE is
 * written from getRemark and read back with setRemark. Binding and reading must therefore use the
 * same pairing. The autoincrement _id key is copied back onto the entity after insert.
 */
package com.pelbenor.youyou.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelbenor.youyou.db.model.FriendData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FriendDataDao extends AbstractDao<FriendData, Long> {

    /**
     * Matches the table name hardcoded in the SQL strings of createTable and dropTable; all three
     * must change together.
     */
    public static final String TABLENAME = "tb_friend";

    /**
     * Properties of entity FriendData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property (the true flag), stored in "_id"; a null value marks an
         * entity not yet inserted.
         */
        public final static Property dataId = new Property(0, Long.class, "dataId", true, "_id");
        /**
         * createTable declares ACC_ID UNIQUE, so inserting a second row with the same non-null
         * account breaks the constraint, while SQLite allows several NULL accounts.
         */
        public final static Property accId = new Property(1, String.class, "accId", false, "ACC_ID");
        public final static Property zhCode = new Property(2, String.class, "zhCode", false, "ZH_CODE");
        public final static Property displayName = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property remarkName = new Property(5, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property phoneNumber = new Property(6, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property portraitUri = new Property(8, String.class, "portraitUri", false, "PORTRAIT_URI");
        /**
         * Properties with primitive types map to NOT NULL INTEGER columns; boolean ones are stored
         * as 1 or 0.
         */
        public final static Property status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property chatBgUrl = new Property(10, String.class, "chatBgUrl", false, "CHAT_BG_URL");
        public final static Property addressArea = new Property(11, String.class, "addressArea", false, "ADDRESS_AREA");
        public final static Property friendSource = new Property(12, String.class, "friendSource", false, "FRIEND_SOURCE");
        public final static Property isFriend = new Property(13, int.class, "isFriend", false, "IS_FRIEND");
        public final static Property isSeal = new Property(14, int.class, "isSeal", false, "IS_SEAL");
        public final static Property isFromMall = new Property(15, boolean.class, "isFromMall", false, "IS_FROM_MALL");
        public final static Property isHasStore = new Property(16, boolean.class, "isHasStore", false, "IS_HAS_STORE");
        public final static Property isInBlacklist = new Property(17, int.class, "isInBlacklist", false, "IS_IN_BLACKLIST");
        public final static Property chatBg = new Property(18, String.class, "chatBg", false, "CHAT_BG");
        public final static Property isRealNameAuthentication = new Property(19, boolean.class, "isRealNameAuthentication", false, "IS_REAL_NAME_AUTHENTICATION");
        public final static Property isShowNotRealNameHint = new Property(20, boolean.class, "isShowNotRealNameHint", false, "IS_SHOW_NOT_REAL_NAME_HINT");
        public final static Property msgDraft = new Property(21, String.class, "msgDraft", false, "MSG_DRAFT");
    }


    public FriendDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tb_friend\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"ACC_ID\" TEXT UNIQUE ," + // 1: accId
                "\"ZH_CODE\" TEXT," + // 2: zhCode
                "\"DISPLAY_NAME\" TEXT," + // 3: displayName
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"REMARK_NAME\" TEXT," + // 5: remarkName
                "\"PHONE_NUMBER\" TEXT," + // 6: phoneNumber
                "\"GENDER\" TEXT," + // 7: gender
                "\"PORTRAIT_URI\" TEXT," + // 8: portraitUri
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"CHAT_BG_URL\" TEXT," + // 10: chatBgUrl
                "\"ADDRESS_AREA\" TEXT," + // 11: addressArea
                "\"FRIEND_SOURCE\" TEXT," + // 12: friendSource
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 13: isFriend
                "\"IS_SEAL\" INTEGER NOT NULL ," + // 14: isSeal
                "\"IS_FROM_MALL\" INTEGER NOT NULL ," + // 15: isFromMall
                "\"IS_HAS_STORE\" INTEGER NOT NULL ," + // 16: isHasStore
                "\"IS_IN_BLACKLIST\" INTEGER NOT NULL ," + // 17: isInBlacklist
                "\"CHAT_BG\" TEXT," + // 18: chatBg
                "\"IS_REAL_NAME_AUTHENTICATION\" INTEGER NOT NULL ," + // 19: isRealNameAuthentication
                "\"IS_SHOW_NOT_REAL_NAME_HINT\" INTEGER NOT NULL ," + // 20: isShowNotRealNameHint
                "\"MSG_DRAFT\" TEXT);"); // 21: msgDraft
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_friend\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendData entity) {
        // Statements are reused between entities, and null fields below are skipped rather than
        // bound. Clearing first makes those parameters NULL instead of values left from the
        // previous entity.
        stmt.clearBindings();
 
        Long dataId = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), so SQLite assigns the next autoincrement
        // _id on insert.
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String accId = entity.getAccount();
        if (accId != null) {
            stmt.bindString(2, accId);
        }
 
        // ZH_CODE comes from getRemark; readEntity writes it back through setRemark at offset + 2.
        // Change both sides together.
        String zhCode = entity.getRemark();
        if (zhCode != null) {
            stmt.bindString(3, zhCode);
        }
 
        String displayName = entity.getAvatar();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
 
        String nickname = entity.getRegion();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String remarkName = entity.getPinyin();
        if (remarkName != null) {
            stmt.bindString(6, remarkName);
        }
 
        String phoneNumber = entity.getSignature();
        if (phoneNumber != null) {
            stmt.bindString(7, phoneNumber);
        }
 
        String gender = entity.getBirthday();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String portraitUri = entity.getAddress();
        if (portraitUri != null) {
            stmt.bindString(9, portraitUri);
        }
        // Primitive values are bound unconditionally because their columns are NOT NULL.
        stmt.bindLong(10, entity.getStatus());
 
        String chatBgUrl = entity.getEmail();
        if (chatBgUrl != null) {
            stmt.bindString(11, chatBgUrl);
        }
 
        String addressArea = entity.getCompany();
        if (addressArea != null) {
            stmt.bindString(12, addressArea);
        }
 
        String friendSource = entity.getJob();
        if (friendSource != null) {
            stmt.bindString(13, friendSource);
        }
        // IS_FRIEND takes getLevel and IS_SEAL takes getSource; readEntity restores them through
        // setLevel and setSource.
        stmt.bindLong(14, entity.getLevel());
        stmt.bindLong(15, entity.getSource());
        // Booleans become 1L or 0L; readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(16, entity.isStarred() ? 1L: 0L);
        stmt.bindLong(17, entity.isMuted() ? 1L: 0L);
        // IS_IN_BLACKLIST takes getCategory, read back at offset + 17 through setCategory.
        stmt.bindLong(18, entity.getCategory());
 
        String chatBg = entity.getExtra();
        if (chatBg != null) {
            stmt.bindString(19, chatBg);
        }
        // IS_REAL_NAME_AUTHENTICATION and IS_SHOW_NOT_REAL_NAME_HINT come from isVerified and
        // isOnline.
        stmt.bindLong(20, entity.isVerified() ? 1L: 0L);
        stmt.bindLong(21, entity.isOnline() ? 1L: 0L);
 
        String msgDraft = entity.getRemarkTag();
        if (msgDraft != null) {
            // Last parameter, 22, for the MSG_DRAFT column, filled from getRemarkTag.
            stmt.bindString(22, msgDraft);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendData entity) {
        // Same bindings as the DatabaseStatement overload above, for Android's SQLiteStatement;
        // the two overloads must stay identical or the same entity would be stored differently
        // depending on the path.
        stmt.clearBindings();
 
        Long dataId = entity.getId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String accId = entity.getAccount();
        if (accId != null) {
            stmt.bindString(2, accId);
        }
 
        String zhCode = entity.getRemark();
        if (zhCode != null) {
            stmt.bindString(3, zhCode);
        }
 
        String displayName = entity.getAvatar();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
 
        String nickname = entity.getRegion();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String remarkName = entity.getPinyin();
        if (remarkName != null) {
            stmt.bindString(6, remarkName);
        }
 
        String phoneNumber = entity.getSignature();
        if (phoneNumber != null) {
            stmt.bindString(7, phoneNumber);
        }
 
        String gender = entity.getBirthday();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String portraitUri = entity.getAddress();
        if (portraitUri != null) {
            stmt.bindString(9, portraitUri);
        }
        stmt.bindLong(10, entity.getStatus());
 
        String chatBgUrl = entity.getEmail();
        if (chatBgUrl != null) {
            stmt.bindString(11, chatBgUrl);
        }
 
        String addressArea = entity.getCompany();
        if (addressArea != null) {
            stmt.bindString(12, addressArea);
        }
 
        String friendSource = entity.getJob();
        if (friendSource != null) {
            stmt.bindString(13, friendSource);
        }
        stmt.bindLong(14, entity.getLevel());
        stmt.bindLong(15, entity.getSource());
        stmt.bindLong(16, entity.isStarred() ? 1L: 0L);
        stmt.bindLong(17, entity.isMuted() ? 1L: 0L);
        stmt.bindLong(18, entity.getCategory());
 
        String chatBg = entity.getExtra();
        if (chatBg != null) {
            stmt.bindString(19, chatBg);
        }
        stmt.bindLong(20, entity.isVerified() ? 1L: 0L);
        stmt.bindLong(21, entity.isOnline() ? 1L: 0L);
 
        String msgDraft = entity.getRemarkTag();
        if (msgDraft != null) {
            stmt.bindString(22, msgDraft);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, as for a row read from a query that did not select a key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendData readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional in column order. Text columns map NULL to null,
        // while NOT NULL numeric columns are read without a null check.
        FriendData entity = new FriendData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // zhCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remarkName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phoneNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // portraitUri
            cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chatBgUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // addressArea
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // friendSource
            cursor.getInt(offset + 13), // isFriend
            cursor.getInt(offset + 14), // isSeal
            cursor.getShort(offset + 15) != 0, // isFromMall
            cursor.getShort(offset + 16) != 0, // isHasStore
            cursor.getInt(offset + 17), // isInBlacklist
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // chatBg
            cursor.getShort(offset + 19) != 0, // isRealNameAuthentication
            cursor.getShort(offset + 20) != 0, // isShowNotRealNameHint
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // msgDraft
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendData entity, int offset) {
        // Fills an existing entity with the same column-to-setter pairing as bindValues, so a
        // round trip gives back the same field values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSignature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirthday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompany(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setJob(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLevel(cursor.getInt(offset + 13));
        entity.setSource(cursor.getInt(offset + 14));
        entity.setStarred(cursor.getShort(offset + 15) != 0);
        entity.setMuted(cursor.getShort(offset + 16) != 0);
        entity.setCategory(cursor.getInt(offset + 17));
        entity.setExtra(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVerified(cursor.getShort(offset + 19) != 0);
        entity.setOnline(cursor.getShort(offset + 20) != 0);
        entity.setRemarkTag(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FriendData entity, long rowId) {
        // Stores the new rowid on the entity so later updates and deletes can find the row; with
        // an INTEGER PRIMARY KEY the rowid is the _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against stored FriendData rows.
        return true;
    }

    @Override
    protected boolean hasKey(FriendData entity) {
        // An entity with no id counts as not yet stored, which is how greenDAO tells an insert
        // from an update.
        return getKey(entity) != null;
    }
    
}
