/*
 * Rebuilds the greenDAO schema when the stored database version changes, using MigrationHelper to
 * carry rows of the message, conversation and customer-message tables into the new table layout.
 * The IM client singleton is told before the migration starts and again after it returns, and the
 * listener hands table dropping and creation to the generated master class so the schema is
 * recreated through one place.
 */
package com.norletia.im.db;

import android.content.Context;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.db.dao.ABCCustomerMessageDao;
import com.norletia.im.db.dao.ABCConversationDao;
import com.norletia.im.db.dao.ABCDaoMaster;
import com.norletia.im.db.dao.ABCMessageDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeHelper extends ABCDaoMaster.SchemaOpenHelper {
    public DbUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        ABCIMClient.getInstance().onUpgradeDb();
        // Turns on the helper's log output for the migration; it is a static flag, so it stays set
        // for later runs too.
        MigrationHelper.DEBUG = true;
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                ABCDaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                ABCDaoMaster.dropAllTables(db, ifExists);
            }
        }, ABCMessageDao.class, ABCConversationDao.class, ABCCustomerMessageDao.class);
        ABCIMClient.getInstance().onUpgradeEnd();
    }
}
