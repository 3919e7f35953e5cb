/*
 * Builds and opens the SQLite schema for the conversation, customer-message and message tables
 * through greenDAO. openSession creates an UpgradeOpenHelper, opens a writable database with it,
 * wraps that in an ABCDaoMaster whose constructor registers the three DAO classes, and returns a
 * session built from their configs. The helper creates all tables when the database is new and,
 * when the stored version is older than SCHEMA_VERSION, drops and recreates them.
 */
package com.norletia.im.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ABCDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the master; raising it makes databases stored at a lower
     * version go through the helper's upgrade path, which under UpgradeOpenHelper deletes every
     * stored row.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ABCConversationDao.createTable(db, ifNotExists);
        ABCCustomerMessageDao.createTable(db, ifNotExists);
        ABCMessageDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ABCConversationDao.dropTable(db, ifExists);
        ABCCustomerMessageDao.dropTable(db, ifExists);
        ABCMessageDao.dropTable(db, ifExists);
    }
    
    /**
     * Only table creation is defined here; what happens on a version change is left to subclasses
     * such as UpgradeOpenHelper.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate is reached for a new database or right after
            // dropAllTables, when none of the tables exist.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class UpgradeOpenHelper extends SchemaOpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the drop does not fail when a table is absent; all rows in the
            // three tables are lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static ABCDaoSession openSession(Context context, String name) {
        Database db = new UpgradeOpenHelper(context, name).getWritableDb();
        ABCDaoMaster daoMaster = new ABCDaoMaster(db);
        return daoMaster.createSession();
    }
    
    public ABCDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public ABCDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which createSession hands to ABCDaoSession; a DAO left
        // out here has no config for the session to clone.
        registerDaoClass(ABCConversationDao.class);
        registerDaoClass(ABCCustomerMessageDao.class);
        registerDaoClass(ABCMessageDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }
    
    public ABCDaoSession createSession() {
        // Session scope makes the session cache loaded entities by key, so loading the same row
        // twice in one session gives back the same object.
        return new ABCDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public ABCDaoSession createSession(IdentityScopeType type) {
        return new ABCDaoSession(db, type, daoConfigMap);
    }
    
}
