/*
 * Maps ABCConversation objects to rows of the ABCCONVERSATION table and back for greenDAO.
 * Properties lists the twelve columns in order, and each ordinal fixes both the 1-based bind
 * position used in bindValues and the cursor offset used in readEntity, so the column list, the
 * CREATE statement, the binders and the readers must change together. The text id is the primary
 * key, so inserts keep the entity's own id instead of a row id. The conversation type enum passes
 * through one shared converter in both directions.
 */
package com.norletia.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ConversationType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ABCCONVERSATION".
*/
public class ABCConversationDao extends AbstractDao<ABCConversation, String> {

    /**
     * Table name used by the static create and drop statements; it must match the quoted name
     * inside them.
     */
    public static final String TABLENAME = "ABCCONVERSATION";

    /**
     * Properties of entity ABCConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only id is flagged as primary key; the ordinal is the column index, so id is bound at
         * position 1 and read at offset + 0.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property conversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        /**
         * Primitive long columns are declared NOT NULL in createTable and are always bound, so
         * they can never hold SQL NULL.
         */
        public final static Property messageId = new Property(2, long.class, "messageId", false, "MESSAGE_ID");
        public final static Property portraitUrl = new Property(3, String.class, "portraitUrl", false, "PORTRAIT_URL");
        public final static Property conversationTitle = new Property(4, String.class, "conversationTitle", false, "CONVERSATION_TITLE");
        public final static Property time = new Property(5, long.class, "time", false, "TIME");
        public final static Property senderUserId = new Property(6, String.class, "senderUserId", false, "SENDER_USER_ID");
        public final static Property senderUserName = new Property(7, String.class, "senderUserName", false, "SENDER_USER_NAME");
        /**
         * Stored as an INTEGER column holding 1 or 0, since SQLite has no boolean type.
         */
        public final static Property isTop = new Property(8, boolean.class, "isTop", false, "IS_TOP");
        public final static Property extra = new Property(9, String.class, "extra", false, "EXTRA");
        public final static Property target = new Property(10, String.class, "target", false, "TARGET");
        /**
         * Declared as Integer rather than int because the column may be NULL when the entity has
         * no conversation type.
         */
        public final static Property conversationType = new Property(11, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
    }

    /**
     * One converter instance per DAO serves every bind and read, turning a ConversationType into
     * the int stored in CONVERSATION_TYPE and back.
     */
    private final ConversationType.ABCConversationTypeConvert typeConverter = new ConversationType.ABCConversationTypeConvert();

    /**
     * Used when the DAO runs without a session; entities then carry no link back to one.
     */
    public ABCConversationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by the session so loaded entities are tied to that session.
     */
    public ABCConversationDao(DaoConfig config, ABCDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is kept untouched, so calling this on a
        // populated database loses no rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ABCCONVERSATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: conversationId
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 2: messageId
                "\"PORTRAIT_URL\" TEXT," + // 3: portraitUrl
                "\"CONVERSATION_TITLE\" TEXT," + // 4: conversationTitle
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"SENDER_USER_ID\" TEXT," + // 6: senderUserId
                "\"SENDER_USER_NAME\" TEXT," + // 7: senderUserName
                "\"IS_TOP\" INTEGER NOT NULL ," + // 8: isTop
                "\"EXTRA\" TEXT," + // 9: extra
                "\"TARGET\" TEXT," + // 10: target
                "\"CONVERSATION_TYPE\" INTEGER);"); // 11: conversationType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABCCONVERSATION\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity; bind positions are the Properties
     * ordinals plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ABCConversation entity) {
        // Statements are reused between entities; clearing first makes a null field bind as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getMessageId());
 
        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(4, portraitUrl);
        }
 
        String conversationTitle = entity.getConversationTitle();
        if (conversationTitle != null) {
            stmt.bindString(5, conversationTitle);
        }
        stmt.bindLong(6, entity.getTime());
 
        String senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindString(7, senderUserId);
        }
 
        String senderUserName = entity.getSenderUserName();
        if (senderUserName != null) {
            stmt.bindString(8, senderUserName);
        }
        // Example: isTop true binds 1 at position 9, false binds 0.
        stmt.bindLong(9, entity.getIsTop() ? 1L: 0L);
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(11, target);
        }
 
        // A null type leaves position 12 cleared, so the column stores NULL and reads back as
        // null.
        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(12, typeConverter.convertToDatabaseValue(conversationType));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type; both
     * must stay in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ABCConversation entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
        stmt.bindLong(3, entity.getMessageId());
 
        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(4, portraitUrl);
        }
 
        String conversationTitle = entity.getConversationTitle();
        if (conversationTitle != null) {
            stmt.bindString(5, conversationTitle);
        }
        stmt.bindLong(6, entity.getTime());
 
        String senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindString(7, senderUserId);
        }
 
        String senderUserName = entity.getSenderUserName();
        if (senderUserName != null) {
            stmt.bindString(8, senderUserName);
        }
        stmt.bindLong(9, entity.getIsTop() ? 1L: 0L);
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(11, target);
        }
 
        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(12, typeConverter.convertToDatabaseValue(conversationType));
        }
    }

    /**
     * The key is the id column, the first column of the row at the given offset.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ABCConversation readEntity(Cursor cursor, int offset) {
        // Reads columns at offset plus ordinal; with offset 3, as in a joined row, id comes from
        // column 3 and conversationType from column 14. NOT NULL columns are read directly, the
        // others are checked for NULL first, and isTop is true for any non-zero value.
        ABCConversation entity = new ABCConversation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
            cursor.getLong(offset + 2), // messageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portraitUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conversationTitle
            cursor.getLong(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // senderUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // senderUserName
            cursor.getShort(offset + 8) != 0, // isTop
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extra
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // target
            cursor.isNull(offset + 11) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 11)) // conversationType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, using the same offsets and
     * NULL handling as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ABCConversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.getLong(offset + 2));
        entity.setPortraitUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConversationTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setSenderUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsTop(cursor.getShort(offset + 8) != 0);
        entity.setExtra(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTarget(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setConversationType(cursor.isNull(offset + 11) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 11)));
     }
    
    /**
     * The primary key is the text id, not the SQLite row id, so the entity's own id is returned
     * and rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(ABCConversation entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(ABCConversation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as having a key only once its text id is set.
     */
    @Override
    public boolean hasKey(ABCConversation entity) {
        return entity.getId() != null;
    }

    /**
     * Entities may be updated in place, so the update and refresh paths are allowed for this
     * table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
