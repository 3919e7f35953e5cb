/*
 * Builds the per-session CacheEntityDao from a clone of the master's config, giving each session
 * its own identity scope of the requested type. clear() empties only that in-memory scope; table
 * rows are untouched.
 */
package com.ralvonia.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ralvonia.database.entity.CacheEntity;

import com.ralvonia.database.entity.CacheEntityDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheEntityDaoConfig;

    private final CacheEntityDao cacheEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps identity scopes apart; initialising the master's shared config would make
        // every session use one scope.
        cacheEntityDaoConfig = daoConfigMap.get(CacheEntityDao.class).clone();
        cacheEntityDaoConfig.initIdentityScope(type);

        cacheEntityDao = new CacheEntityDao(cacheEntityDaoConfig, this);

        // Maps CacheEntity to this DAO so AbstractDaoSession's generic insert, load and delete
        // calls can find it.
        registerDao(CacheEntity.class, cacheEntityDao);
    }
    
    public void clear() {
        cacheEntityDaoConfig.clearIdentityScope();
    }

    public CacheEntityDao getCacheEntityDao() {
        return cacheEntityDao;
    }

}
