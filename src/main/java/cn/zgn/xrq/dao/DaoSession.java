/*
 * Builds one DAO of each entity type over a shared database. Each DAO gets a cloned config, so its
 * identity scope (the cache of loaded entities) belongs to this session only. The master's config
 * map must hold all three DAO classes, or construction fails with a NullPointerException.
 */
package cn.zgn.xrq.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import cn.zgn.xrq.bean.User;
import cn.zgn.xrq.bean.SearchKey;
import cn.zgn.xrq.bean.Province;

/**
 * Session of DAOs with its own identity scope, in the form greenDAO 2.1 generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig searchKeyDaoConfig;
    private final DaoConfig provinceDaoConfig;

    private final UserDao userDao;
    private final SearchKeyDao searchKeyDao;
    private final ProvinceDao provinceDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The scope is set on the clone, not on the entry in the master's map, which later
        // sessions clone again.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        searchKeyDaoConfig = daoConfigMap.get(SearchKeyDao.class).clone();
        searchKeyDaoConfig.initIdentityScope(type);

        provinceDaoConfig = daoConfigMap.get(ProvinceDao.class).clone();
        provinceDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        searchKeyDao = new SearchKeyDao(searchKeyDaoConfig, this);
        provinceDao = new ProvinceDao(provinceDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete find
        // the right DAO.
        registerDao(User.class, userDao);
        registerDao(SearchKey.class, searchKeyDao);
        registerDao(Province.class, provinceDao);
    }

    public void clear() {
        // Empties each cache, so later loads build new objects from the database.
        userDaoConfig.getIdentityScope().clear();
        searchKeyDaoConfig.getIdentityScope().clear();
        provinceDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public SearchKeyDao getSearchKeyDao() {
        return searchKeyDao;
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

}
