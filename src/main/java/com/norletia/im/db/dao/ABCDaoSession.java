/*
 * Gives one unit of work access to the three DAOs, each with its own copy of the config the master
 * registered. The constructor clones each config, sets up its identity scope with the requested
 * type, builds the DAO on it, and registers the DAO for its entity class so generic session calls
 * can find it; clearIdentityScopes empties those per-session caches.
 */
package com.norletia.im.db.dao;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ABCCustomerMessage;
import com.norletia.im.core.message.system.ABCMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ABCDaoSession extends AbstractDaoSession {

    private final DaoConfig conversationConfig;
    private final DaoConfig customerMessageConfig;
    private final DaoConfig messageConfig;

    private final ABCConversationDao conversationDao;
    private final ABCCustomerMessageDao customerMessageDao;
    private final ABCMessageDao messageDao;

    public ABCDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session instead of sharing it with other sessions
        // of the same master; the map must already hold an entry for each DAO class, as
        // ABCDaoMaster's constructor ensures, or get returns null and this line throws.
        conversationConfig = daoConfigMap.get(ABCConversationDao.class).clone();
        conversationConfig.initIdentityScope(type);

        customerMessageConfig = daoConfigMap.get(ABCCustomerMessageDao.class).clone();
        customerMessageConfig.initIdentityScope(type);

        messageConfig = daoConfigMap.get(ABCMessageDao.class).clone();
        messageConfig.initIdentityScope(type);

        conversationDao = new ABCConversationDao(conversationConfig, this);
        customerMessageDao = new ABCCustomerMessageDao(customerMessageConfig, this);
        messageDao = new ABCMessageDao(messageConfig, this);

        registerDao(ABCConversation.class, conversationDao);
        registerDao(ABCCustomerMessage.class, customerMessageDao);
        registerDao(ABCMessage.class, messageDao);
    }
    
    /**
     * After this, loads read rows from the database again instead of returning cached instances.
     */
    public void clearIdentityScopes() {
        conversationConfig.clearIdentityScope();
        customerMessageConfig.clearIdentityScope();
        messageConfig.clearIdentityScope();
    }

    public ABCConversationDao getConversationDao() {
        return conversationDao;
    }

    public ABCCustomerMessageDao getCustomerMessageDao() {
        return customerMessageDao;
    }

    public ABCMessageDao getMessageDao() {
        return messageDao;
    }

}
