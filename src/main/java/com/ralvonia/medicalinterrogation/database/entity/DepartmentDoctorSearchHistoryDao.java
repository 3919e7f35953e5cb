/*
 * Maps DepartmentDoctorSearchHistory objects to rows of the search-history table for greenDAO's
 * AbstractDao, which calls these hooks during inserts, loads and updates. Column positions are
 * fixed by Properties, with 0 as the integer row key and 1 as the keyword text, and createTable,
 * both bindValues overloads and both readEntity overloads must keep that order. A null id lets
 * SQLite assign the key on insert, and updateKeyAfterInsert then writes the new row id back into
 * the entity.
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
 * DAO for table "DEPARTMENT_DOCTOR_SEARCH_HISTORY".
*/
public class DepartmentDoctorSearchHistoryDao extends AbstractDao<DepartmentDoctorSearchHistory, Long> {

    public static final String TABLENAME = "DEPARTMENT_DOCTOR_SEARCH_HISTORY";

    /**
     * Properties of entity DepartmentDoctorSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
    }


    public DepartmentDoctorSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public DepartmentDoctorSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted without an
        // id normally gets the largest existing id plus one, e.g. with rows 3 and 7 the next row
        // gets 8.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT_DOCTOR_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY_WORD\" TEXT);"); // 1: keyWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT_DOCTOR_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DepartmentDoctorSearchHistory entity) {
        // The compiled statement is reused between entities; without clearing, a null field that
        // is skipped below would keep the previous entity's value instead of going in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving index 1 unbound inserts NULL into _id, which SQLite replaces with a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement path; both overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DepartmentDoctorSearchHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which is not 0 when the
        // columns follow another entity's in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DepartmentDoctorSearchHistory readEntity(Cursor cursor, int offset) {
        DepartmentDoctorSearchHistory entity = new DepartmentDoctorSearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // keyWord
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, DepartmentDoctorSearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * Because _id aliases rowid, the two are equal, e.g. an insert that becomes row 6 leaves
     * getId() returning 6.
     */
    @Override
    protected final Long updateKeyAfterInsert(DepartmentDoctorSearchHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DepartmentDoctorSearchHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DepartmentDoctorSearchHistory entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes greenDAO call updateKeyAfterInsert and cache the entity after each
        // insert.
        return true;
    }
    
}
