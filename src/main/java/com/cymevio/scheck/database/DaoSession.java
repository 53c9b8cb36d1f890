/*
 * Builds one DAO per entity for a single session and registers each under its entity class, so the
 * base session's generic insert, update, delete and load calls reach the right DAO. Each DAO gets
 * its own clone of the config DaoMaster registered, given an identity scope of the requested type,
 * so sessions keep separate entity caches. clear empties all seven caches, while the DAOs and
 * configs stay fixed for the session's life.
 */
package com.cymevio.scheck.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig checkDaoConfig;
    private final DaoConfig checkItemDaoConfig;
    private final DaoConfig personDaoConfig;
    private final DaoConfig checkTypeDaoConfig;
    private final DaoConfig distCheckDaoConfig;
    private final DaoConfig distRectDaoConfig;

    private final UserDao userDao;
    private final CheckDao checkDao;
    private final CheckItemDao checkItemDao;
    private final PersonDao personDao;
    private final CheckTypeDao checkTypeDao;
    private final DistCheckDao distCheckDao;
    private final DistRectDao distRectDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the master's shared config free of this session's
        // cache, so a second session starts with an empty one.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        checkDaoConfig = daoConfigMap.get(CheckDao.class).clone();
        checkDaoConfig.initIdentityScope(type);

        checkItemDaoConfig = daoConfigMap.get(CheckItemDao.class).clone();
        checkItemDaoConfig.initIdentityScope(type);

        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        checkTypeDaoConfig = daoConfigMap.get(CheckTypeDao.class).clone();
        checkTypeDaoConfig.initIdentityScope(type);

        distCheckDaoConfig = daoConfigMap.get(DistCheckDao.class).clone();
        distCheckDaoConfig.initIdentityScope(type);

        distRectDaoConfig = daoConfigMap.get(DistRectDao.class).clone();
        distRectDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its identity
        // scope from the config it is given.
        userDao = new UserDao(userDaoConfig, this);
        checkDao = new CheckDao(checkDaoConfig, this);
        checkItemDao = new CheckItemDao(checkItemDaoConfig, this);
        personDao = new PersonDao(personDaoConfig, this);
        checkTypeDao = new CheckTypeDao(checkTypeDaoConfig, this);
        distCheckDao = new DistCheckDao(distCheckDaoConfig, this);
        distRectDao = new DistRectDao(distRectDaoConfig, this);

        // The entity-class-to-DAO map lets the base class pick the DAO from the runtime class of a
        // plain entity passed to insert, update, delete or load.
        registerDao(User.class, userDao);
        registerDao(Check.class, checkDao);
        registerDao(CheckItem.class, checkItemDao);
        registerDao(Person.class, personDao);
        registerDao(CheckType.class, checkTypeDao);
        registerDao(DistCheck.class, distCheckDao);
        registerDao(DistRect.class, distRectDao);
    }
    
    /**
     * Only cached objects are dropped; database rows stay. A row loaded after this comes back as a
     * new object, even if it was loaded before.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        checkDaoConfig.getIdentityScope().clear();
        checkItemDaoConfig.getIdentityScope().clear();
        personDaoConfig.getIdentityScope().clear();
        checkTypeDaoConfig.getIdentityScope().clear();
        distCheckDaoConfig.getIdentityScope().clear();
        distRectDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public CheckDao getCheckDao() {
        return checkDao;
    }

    public CheckItemDao getCheckItemDao() {
        return checkItemDao;
    }

    public PersonDao getPersonDao() {
        return personDao;
    }

    public CheckTypeDao getCheckTypeDao() {
        return checkTypeDao;
    }

    public DistCheckDao getDistCheckDao() {
        return distCheckDao;
    }

    public DistRectDao getDistRectDao() {
        return distRectDao;
    }

}
