/*
 * Maps ABCMessage objects to rows of the ABCMESSAGE table for greenDAO. Properties fixes each
 * field's column index, which createTable, both bindValues overloads, readKey and the readEntity
 * methods all rely on: the bind position is that index plus one, and the cursor position is offset
 * plus that index. Send status and conversation type pass through their converters into INTEGER
 * columns, and the row id assigned on insert is written back into messageId.
 */
package com.norletia.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.core.message.type.ABCSendStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ABCMESSAGE".
*/
public class ABCMessageDao extends AbstractDao<ABCMessage, Long> {

    public static final String TABLENAME = "ABCMESSAGE";

    /**
     * Properties of entity ABCMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must match the column's position in createTable and in the cursor reads. Boxed
         * types such as Long and Integer mark nullable columns, while the primitive long, boolean
         * and int fields have NOT NULL columns.
         */
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Sender = new Property(2, String.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(3, String.class, "receiver", false, "RECEIVER");
        public final static Property Timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property RecTimestamp = new Property(5, long.class, "recTimestamp", false, "REC_TIMESTAMP");
        public final static Property Raw = new Property(6, String.class, "raw", false, "RAW");
        public final static Property ObjName = new Property(7, String.class, "objName", false, "OBJ_NAME");
        public final static Property ConversationId = new Property(8, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property IsRead = new Property(9, boolean.class, "isRead", false, "IS_READ");
        public final static Property Flag = new Property(10, int.class, "flag", false, "FLAG");
        public final static Property SelectIndex = new Property(11, String.class, "selectIndex", false, "SELECT_INDEX");
        public final static Property SearchableWord = new Property(12, String.class, "searchableWord", false, "SEARCHABLE_WORD");
        public final static Property Target = new Property(13, String.class, "target", false, "TARGET");
        public final static Property SendStatus = new Property(14, Integer.class, "sendStatus", false, "SEND_STATUS");
        public final static Property ConversationType = new Property(15, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
    }

    /**
     * Used by the bind methods through convertToDatabaseValue and by the read methods through
     * convertToEntityProperty, so the two directions must stay inverse for a value to survive a
     * save and load.
     */
    private final ABCSendStatus.ABCSendStatusConvert sendStatusConverter = new ABCSendStatus.ABCSendStatusConvert();
    private final ConversationType.ABCConversationTypeConvert conversationTypeConverter = new ConversationType.ABCConversationTypeConvert();

    public ABCMessageDao(DaoConfig config) {
        super(config);
    }
    
    public ABCMessageDao(DaoConfig config, ABCDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on each index statement, so calling with true on
        // an existing schema creates nothing and does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ABCMESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: messageId
                "\"UUID\" TEXT," + // 1: uuid
                "\"SENDER\" TEXT," + // 2: sender
                "\"RECEIVER\" TEXT," + // 3: receiver
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 4: timestamp
                "\"REC_TIMESTAMP\" INTEGER NOT NULL ," + // 5: recTimestamp
                "\"RAW\" TEXT," + // 6: raw
                "\"OBJ_NAME\" TEXT," + // 7: objName
                "\"CONVERSATION_ID\" TEXT," + // 8: conversationId
                "\"IS_READ\" INTEGER NOT NULL ," + // 9: isRead
                "\"FLAG\" INTEGER NOT NULL ," + // 10: flag
                "\"SELECT_INDEX\" TEXT," + // 11: selectIndex
                "\"SEARCHABLE_WORD\" TEXT," + // 12: searchableWord
                "\"TARGET\" TEXT," + // 13: target
                "\"SEND_STATUS\" INTEGER," + // 14: sendStatus
                "\"CONVERSATION_TYPE\" INTEGER);"); // 15: conversationType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ABCMESSAGE__id ON \"ABCMESSAGE\"" +
                " (\"_id\" ASC);");
        // IS_READ has its own index, supporting queries that filter on read state.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ABCMESSAGE_IS_READ ON \"ABCMESSAGE\"" +
                " (\"IS_READ\" ASC);");
        // Composite index on SELECT_INDEX ascending then TIMESTAMP descending, so rows sharing one
        // SELECT_INDEX value can be read in descending timestamp order straight from the index
        // without a separate sort.
        db.execSQL("CREATE INDEX " + constraint + "SELECT_INDEX ON \"ABCMESSAGE\"" +
                " (\"SELECT_INDEX\" ASC,\"TIMESTAMP\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so no separate index drops are
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABCMESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ABCMessage entity) {
        // Cleared first because nullable fields below are bound only when non-null; a skipped
        // position then stays SQL NULL instead of keeping a value from an earlier use of the same
        // statement.
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            // A null messageId leaves column 1 NULL, which on insert lets the INTEGER PRIMARY KEY
            // AUTOINCREMENT column take a new row id; updateKeyAfterInsert then copies that id
            // back into the entity.
            stmt.bindLong(1, messageId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(3, sender);
        }
 
        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(4, receiver);
        }
        // Timestamps are primitives and always bound, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getRecTimestamp());
 
        String raw = entity.getRaw();
        if (raw != null) {
            stmt.bindString(7, raw);
        }
 
        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(8, objName);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(9, conversationId);
        }
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.getIsRead() ? 1L: 0L);
        // flag is a primitive int with a NOT NULL column, so it is always bound and 0 is stored as
        // 0, not NULL.
        stmt.bindLong(11, entity.getFlag());
 
        String selectIndex = entity.getSelectIndex();
        if (selectIndex != null) {
            stmt.bindString(12, selectIndex);
        }
 
        String searchableWord = entity.getSearchableWord();
        if (searchableWord != null) {
            stmt.bindString(13, searchableWord);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(14, target);
        }
 
        ABCSendStatus sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            // Bind position 15 is ordinal 14 plus one; the converter's result is stored as an
            // integer, and a null status leaves the column NULL, which readEntity reads back as
            // null.
            stmt.bindLong(15, sendStatusConverter.convertToDatabaseValue(sendStatus));
        }
 
        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(16, conversationTypeConverter.convertToDatabaseValue(conversationType));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; both
     * must keep the same positions and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ABCMessage entity) {
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(3, sender);
        }
 
        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(4, receiver);
        }
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getRecTimestamp());
 
        String raw = entity.getRaw();
        if (raw != null) {
            stmt.bindString(7, raw);
        }
 
        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(8, objName);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(9, conversationId);
        }
        stmt.bindLong(10, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(11, entity.getFlag());
 
        String selectIndex = entity.getSelectIndex();
        if (selectIndex != null) {
            stmt.bindString(12, selectIndex);
        }
 
        String searchableWord = entity.getSearchableWord();
        if (searchableWord != null) {
            stmt.bindString(13, searchableWord);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(14, target);
        }
 
        ABCSendStatus sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(15, sendStatusConverter.convertToDatabaseValue(sendStatus));
        }
 
        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(16, conversationTypeConverter.convertToDatabaseValue(conversationType));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key at ordinal 0
        // sits at offset + 0; with offset 3 it would be cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ABCMessage readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order 0 to 15; with offset 0, for example, the send
        // status comes from cursor column 14 and the conversation type from column 15, each left
        // null when the column is NULL instead of being handed to its converter.
        ABCMessage entity = new ABCMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receiver
            cursor.getLong(offset + 4), // timestamp
            cursor.getLong(offset + 5), // recTimestamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // raw
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // objName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // conversationId
            cursor.getShort(offset + 9) != 0, // isRead
            cursor.getInt(offset + 10), // flag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // selectIndex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // searchableWord
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // target
            cursor.isNull(offset + 14) ? null : sendStatusConverter.convertToEntityProperty(cursor.getInt(offset + 14)), // sendStatus
            cursor.isNull(offset + 15) ? null : conversationTypeConverter.convertToEntityProperty(cursor.getInt(offset + 15)) // conversationType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ABCMessage entity, int offset) {
        // Fills an existing instance from the row instead of creating one, applying the same null
        // checks and conversions as the constructor form.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSender(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiver(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.getLong(offset + 4));
        entity.setRecTimestamp(cursor.getLong(offset + 5));
        entity.setRaw(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setObjName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConversationId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsRead(cursor.getShort(offset + 9) != 0);
        entity.setFlag(cursor.getInt(offset + 10));
        entity.setSelectIndex(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSearchableWord(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTarget(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // The stored integer reaches the converter only when the column is not NULL; a NULL column
        // sets the status to null.
        entity.setSendStatus(cursor.isNull(offset + 14) ? null : sendStatusConverter.convertToEntityProperty(cursor.getInt(offset + 14)));
        entity.setConversationType(cursor.isNull(offset + 15) ? null : conversationTypeConverter.convertToEntityProperty(cursor.getInt(offset + 15)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ABCMessage entity, long rowId) {
        // rowId comes from SQLite after the insert; storing it in the entity lets later updates
        // and deletes address the same row.
        entity.setMessageId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ABCMessage entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ABCMessage entity) {
        // True when the entity already carries an id, as after an insert or a load.
        return entity.getMessageId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place.
        return true;
    }

}
