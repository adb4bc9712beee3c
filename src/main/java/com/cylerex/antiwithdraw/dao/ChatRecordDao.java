package com.cylerex.antiwithdraw.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylerex.antiwithdraw.bean.MsgOriginType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_RECORD", in the form greenDAO generates. msgfrom is stored as the enum's
 * name.
 */
public class ChatRecordDao extends AbstractDao<ChatRecord, Long> {

    public static final String TABLENAME = "CHAT_RECORD";

    /**
     * Properties of entity ChatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property UtcTime = new Property(3, long.class, "utcTime", false, "UTC_TIME");
        public final static Property IsReceive = new Property(4, boolean.class, "isReceive", false, "IS_RECEIVE");
        public final static Property InsertUUID = new Property(5, String.class, "insertUUID", false, "INSERT_UUID");
        public final static Property DateIndicateFromLabel = new Property(6, Boolean.class, "dateIndicateFromLabel", false, "DATE_INDICATE_FROM_LABEL");
        public final static Property Msgfrom = new Property(7, String.class, "msgfrom", false, "MSGFROM");
    }

    public ChatRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"TITLE\" TEXT," + // 2: title
                "\"UTC_TIME\" INTEGER NOT NULL ," + // 3: utcTime
                "\"IS_RECEIVE\" INTEGER NOT NULL ," + // 4: isReceive
                "\"INSERT_UUID\" TEXT," + // 5: insertUUID
                "\"DATE_INDICATE_FROM_LABEL\" INTEGER," + // 6: dateIndicateFromLabel
                "\"MSGFROM\" TEXT);"); // 7: msgfrom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getUtcTime());
        stmt.bindLong(5, entity.getIsReceive() ? 1L : 0L);
        String insertUUID = entity.getInsertUUID();
        if (insertUUID != null) {
            stmt.bindString(6, insertUUID);
        }
        Boolean dateIndicateFromLabel = entity.getDateIndicateFromLabel();
        if (dateIndicateFromLabel != null) {
            stmt.bindLong(7, dateIndicateFromLabel ? 1L : 0L);
        }
        MsgOriginType msgfrom = entity.getMsgfrom();
        if (msgfrom != null) {
            stmt.bindString(8, msgfrom.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getUtcTime());
        stmt.bindLong(5, entity.getIsReceive() ? 1L : 0L);
        String insertUUID = entity.getInsertUUID();
        if (insertUUID != null) {
            stmt.bindString(6, insertUUID);
        }
        Boolean dateIndicateFromLabel = entity.getDateIndicateFromLabel();
        if (dateIndicateFromLabel != null) {
            stmt.bindLong(7, dateIndicateFromLabel ? 1L : 0L);
        }
        MsgOriginType msgfrom = entity.getMsgfrom();
        if (msgfrom != null) {
            stmt.bindString(8, msgfrom.name());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatRecord readEntity(Cursor cursor, int offset) {
        return new ChatRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.getLong(offset + 3), // utcTime
                cursor.getShort(offset + 4) != 0, // isReceive
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // insertUUID
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // dateIndicateFromLabel
                cursor.isNull(offset + 7) ? null : MsgOriginType.valueOf(cursor.getString(offset + 7)) // msgfrom
        );
    }

    @Override
    public void readEntity(Cursor cursor, ChatRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUtcTime(cursor.getLong(offset + 3));
        entity.setIsReceive(cursor.getShort(offset + 4) != 0);
        entity.setInsertUUID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateIndicateFromLabel(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setMsgfrom(cursor.isNull(offset + 7) ? null : MsgOriginType.valueOf(cursor.getString(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
