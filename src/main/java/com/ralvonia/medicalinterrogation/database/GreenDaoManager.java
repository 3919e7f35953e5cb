/*
 * Opens the interrogation module's SQLite database once per process and hands out one shared
 * DaoSession for the search-history and key-value tables. getInstance builds the manager lazily
 * under double-checked locking, and the constructor opens a writable database through
 * UpgradeOpenHelper before creating the session, so the first caller waits for the file to be
 * opened or upgraded. On a schema version change, onUpgrade passes MigrationHelper callbacks that
 * drop and recreate every table through DaoMaster, and lists the DAO classes whose rows are
 * carried across.
 */
package com.ralvonia.medicalinterrogation.database;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistoryDao;
import com.ralvonia.medicalinterrogation.database.entity.TupleDao;

import org.greenrobot.greendao.database.Database;

/**
 * 问诊模块数据库(搜索历史、键值对)，首次使用时打开
 */
public class GreenDaoManager {

    private static final String DB_NAME = "medical_interrogation.db";

    /**
     * volatile so a thread taking the unlocked read in getInstance never sees a manager whose
     * session is not yet assigned.
     */
    private static volatile GreenDaoManager instance;

    private final DaoSession daoSession;

    private GreenDaoManager() {
        UpgradeOpenHelper helper = new UpgradeOpenHelper(ContextManager.getContext(), DB_NAME);
        // getWritableDb runs any create or upgrade work on the calling thread, so the first
        // getInstance call blocks until it is done.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from opening the database twice.
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 升级时保留已有数据，重建表后迁回
     */
    private static class UpgradeOpenHelper extends DaoMaster.OpenHelper {

        UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Only tables of the DAO classes listed at the end have their rows kept; since
            // onDropAllTables drops every table, an entity left off this list comes back empty
            // after an upgrade.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, DepartmentDoctorSearchHistoryDao.class, TupleDao.class);
        }
    }
}
