/*
 * Stores ABCCustomerMessage entities as rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long row id. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity's fields into an insert or update statement, and readKey and the
 * readEntity methods rebuild values from a cursor, starting at a given column offset. Column order
 * is shared by the Properties ordinals, the CREATE TABLE column list, the bind indexes (ordinal
 * plus one) and the cursor offsets. Adding or reordering a column means changing all four
 * together.
 */
package com.norletia.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norletia.im.core.message.system.ABCCustomerMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ABCCUSTOMER_MESSAGE".
*/
public class ABCCustomerMessageDao extends AbstractDao<ABCCustomerMessage, Long> {

    public static final String TABLENAME = "ABCCUSTOMER_MESSAGE";

    /**
     * Properties of entity ABCCustomerMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal, which is its cursor offset. Id is
         * the only primary-key property and is a boxed Long, so an entity can exist without an id
         * until an insert assigns one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerAppID = new Property(1, long.class, "customerAppID", false, "CUSTOMER_APP_ID");
        public final static Property CustomerID = new Property(2, long.class, "customerID", false, "CUSTOMER_ID");
        public final static Property StoreID = new Property(3, long.class, "storeID", false, "STORE_ID");
        public final static Property SellerID = new Property(4, long.class, "sellerID", false, "SELLER_ID");
        /**
         * The timestamp is declared as int here, bound with bindLong and read back with getInt, so
         * only values in int range round-trip.
         */
        public final static Property Timestamp = new Property(5, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
    }

    public ABCCustomerMessageDao(DaoConfig config) {
        super(config);
    }

    public ABCCustomerMessageDao(DaoConfig config, ABCDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can be run on every schema setup.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and CONTENT is NOT NULL, so the long fields and the timestamp
        // always get a value bound. An AUTOINCREMENT _id lets SQLite assign the id when none is
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ABCCUSTOMER_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_APP_ID\" INTEGER NOT NULL ," + // 1: customerAppID
                "\"CUSTOMER_ID\" INTEGER NOT NULL ," + // 2: customerID
                "\"STORE_ID\" INTEGER NOT NULL ," + // 3: storeID
                "\"SELLER_ID\" INTEGER NOT NULL ," + // 4: sellerID
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 5: timestamp
                "\"CONTENT\" TEXT);"); // 6: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABCCUSTOMER_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ABCCustomerMessage entity) {
        // Clearing first matters because a null id or content skips its bind below. That slot is
        // then bound as NULL rather than keeping a value from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.id;
        // With a null id, parameter 1 stays NULL and SQLite picks the row id on insert.
        // updateKeyAfterInsert then writes that id back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.customerAppID);
        stmt.bindLong(3, entity.customerID);
        stmt.bindLong(4, entity.storeID);
        stmt.bindLong(5, entity.sellerID);
        stmt.bindLong(6, entity.timestamp);

        String content = entity.content;
        // A null content leaves parameter 7 NULL, which the nullable CONTENT column accepts.
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ABCCustomerMessage entity) {
        // Same bindings as the DatabaseStatement overload, for a platform SQLiteStatement. Both
        // must change together when a column changes.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.customerAppID);
        stmt.bindLong(3, entity.customerID);
        stmt.bindLong(4, entity.storeID);
        stmt.bindLong(5, entity.sellerID);
        stmt.bindLong(6, entity.timestamp);

        String content = entity.content;
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset. It returns null for a NULL id rather than
        // 0, because getLong would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ABCCustomerMessage readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor, so rows from a query whose
        // columns don't start at 0 can still be read. For example, with offset 3, content comes
        // from column 9.
        ABCCustomerMessage entity = new ABCCustomerMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // customerAppID
            cursor.getLong(offset + 2), // customerID
            cursor.getLong(offset + 3), // storeID
            cursor.getLong(offset + 4), // sellerID
            cursor.getInt(offset + 5), // timestamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ABCCustomerMessage entity, int offset) {
        // Overwrites every field of an existing entity in place with the same column mapping as
        // the constructor form, including setting content back to null when the column is NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.customerAppID = cursor.getLong(offset + 1);
        entity.customerID = cursor.getLong(offset + 2);
        entity.storeID = cursor.getLong(offset + 3);
        entity.sellerID = cursor.getLong(offset + 4);
        entity.timestamp = cursor.getInt(offset + 5);
        entity.content = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
     }

    @Override
    protected final Long updateKeyAfterInsert(ABCCustomerMessage entity, long rowId) {
        // After an insert, the database row id is stored on the entity. hasKey then becomes true,
        // and later updates or deletes address this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ABCCustomerMessage entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ABCCustomerMessage entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update entities and refresh them in place with the
        // three-argument readEntity.
        return true;
    }

}
