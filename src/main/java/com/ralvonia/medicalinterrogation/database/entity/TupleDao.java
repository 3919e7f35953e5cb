/*
 * Maps Tuple key-value pairs to the TUPLE table for greenDAO's AbstractDao, one row per string
 * key. Unlike the search-history DAO, the primary key is the KEY text column, so SQLite never
 * assigns it: the key must be set before inserting, and updateKeyAfterInsert returns the key
 * already on the entity instead of the row id. Column order, 0 for key and 1 for value, is shared
 * by createTable, both bindValues overloads and both readEntity overloads.
 */
package com.ralvonia.medicalinterrogation.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.medicalinterrogation.database.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TUPLE".
*/
public class TupleDao extends AbstractDao<Tuple, String> {

    public static final String TABLENAME = "TUPLE";

    /**
     * Properties of entity Tuple.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public TupleDao(DaoConfig config) {
        super(config);
    }
    
    public TupleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With PRIMARY KEY NOT NULL, an insert whose key is null fails, and a second plain insert
        // with the same key fails as well, so changing a stored value needs update or
        // insertOrReplace.
        db.execSQL("CREATE TABLE " + constraint + "\"TUPLE\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TUPLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tuple entity) {
        // The statement is reused, so clearing keeps a skipped null value from inheriting the
        // previous tuple's value.
        stmt.clearBindings();
 
        String key = entity.getKey();
        // A null key stays unbound and then fails the NOT NULL constraint on insert.
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tuple entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Tuple readEntity(Cursor cursor, int offset) {
        Tuple entity = new Tuple( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Tuple entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Tuple entity, long rowId) {
        // rowId is ignored because the text key, not SQLite's internal row id, identifies the row.
        return entity.getKey();
    }
    
    @Override
    public String getKey(Tuple entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tuple entity) {
        // A tuple that already has a key counts as having an identity even before it is stored.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes greenDAO call updateKeyAfterInsert and cache the entity after each
        // insert.
        return true;
    }
    
}
