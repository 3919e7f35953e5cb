/*
 * Opens the network cache database once per process, on first use, and hands the same DaoSession
 * to every caller. Because it uses DevOpenHelper, a schema version change wipes the cache table.
 */
package com.ralvonia.database;

import com.ralvonia.core.context.ContextManager;

/**
 * 网络缓存数据库，首次使用时打开
 */
public class GreenDaoManager {

    private static final String DB_NAME = "bj_network_cache.db";

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile GreenDaoManager instance;

    private final DaoSession daoSession;

    private GreenDaoManager() {
        // ContextManager must already hold a context when getInstance is first called.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ContextManager.getContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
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
}
