/*
 * Builds the greenDAO session for five entity types. The constructor clones each DAO's config from
 * the shared map and gives each clone an identity scope of the requested type. It then builds each
 * DAO on its clone and registers it under its entity class. The getters hand out these DAOs, and
 * clear() empties all five identity scopes, dropping cached entities without touching the
 * database.
 */
package com.jalmefen.guangxivideo.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs, kept so clear() can reach each DAO's identity scope.
     */
    private final DaoConfig downloadDaoConfig;
    private final DaoConfig classTableDaoConfig;
    private final DaoConfig resourceDaoConfig;
    private final DaoConfig historyDaoConfig;
    private final DaoConfig collectDaoConfig;
    private final DownloadDao downloadDao;
    private final ClassTableDao classTableDao;
    private final ResourceDao resourceDao;
    private final HistoryDao historyDao;
    private final CollectDao collectDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one through the
        // map. The map must hold an entry for each of the five DAO classes, or get() returns null
        // and clone() throws.
        downloadDaoConfig = daoConfigMap.get(DownloadDao.class).clone();
        downloadDaoConfig.initIdentityScope(type);

        classTableDaoConfig = daoConfigMap.get(ClassTableDao.class).clone();
        classTableDaoConfig.initIdentityScope(type);

        resourceDaoConfig = daoConfigMap.get(ResourceDao.class).clone();
        resourceDaoConfig.initIdentityScope(type);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        collectDaoConfig = daoConfigMap.get(CollectDao.class).clone();
        collectDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config's scope is set up, and gets this session as its
        // owner.
        downloadDao = new DownloadDao(downloadDaoConfig, this);
        classTableDao = new ClassTableDao(classTableDaoConfig, this);
        resourceDao = new ResourceDao(resourceDaoConfig, this);
        historyDao = new HistoryDao(historyDaoConfig, this);
        collectDao = new CollectDao(collectDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic calls such
        // as insert or load, given an entity, find the right DAO.
        registerDao(Download.class, downloadDao);
        registerDao(ClassTable.class, classTableDao);
        registerDao(Resource.class, resourceDao);
        registerDao(History.class, historyDao);
        registerDao(Collect.class, collectDao);
    }
    
    public void clear() {
        downloadDaoConfig.getIdentityScope().clear();
        classTableDaoConfig.getIdentityScope().clear();
        resourceDaoConfig.getIdentityScope().clear();
        historyDaoConfig.getIdentityScope().clear();
        collectDaoConfig.getIdentityScope().clear();
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public ClassTableDao getClassTableDao() {
        return classTableDao;
    }

    public ResourceDao getResourceDao() {
        return resourceDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public CollectDao getCollectDao() {
        return collectDao;
    }

}
