/*
 * Saves and reads search keys in the SearchKey table through one lazily created instance. Its
 * private constructor opens a session on the shared DaoMaster. Keys are addressed by String,
 * through the String overloads of getDataById and hasKey. getAllData lists them newest first by
 * creation time.
 */
package mobi.talrolor.cactus.dao;

import cn.zgn.xrq.bean.SearchKey;
import cn.zgn.xrq.dao.SearchKeyDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CustomSearchKeyDao implements BRDaoHelpInterface {

    private static CustomSearchKeyDao instance;
    private SearchKeyDao keyDao;

    public static CustomSearchKeyDao getInstance() {
        if (instance == null)
            instance = new CustomSearchKeyDao();
        return instance;
    }

    private CustomSearchKeyDao() {
        keyDao =DatabaseLoader.getDaoMaster().newSession().getSearchKeyDao();
    }

    @Override
    public <T> void addData(T t) {
        if (keyDao != null && t!=null) {
            // insertOrReplace overwrites a stored row that has the same key instead of failing on
            // the duplicate. A null argument is ignored.
            keyDao.insertOrReplace((SearchKey) t);
        }
    }

    @Override
    public void deleteData(long id) {

    }

    @Override
    public SearchKey getDataById(long OneID) {
        return null;
    }

    public SearchKey getDataById(String keyId) {
        // load treats keyId as the primary key. It yields null when no row matches, and this
        // method also returns null when the DAO is missing.
        return keyDao != null ? keyDao.load(keyId) : null;
    }

    @Override
    public List<SearchKey> getAllData() {
        if (keyDao != null) {
            QueryBuilder<SearchKey> qb = keyDao.queryBuilder();
            // The most recently saved key comes first.
            return qb.orderDesc(SearchKeyDao.Properties.Create_time).list();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(long id) {
        return false;
    }

    public boolean hasKey(String key) {
        if (keyDao != null) {
            QueryBuilder<SearchKey> qb = keyDao.queryBuilder();
            qb.where(SearchKeyDao.Properties.Key.eq(key));
            // Existence is decided on the Key column by a count query, so no SearchKey objects are
            // built.
            return qb.buildCount().count() > 0;
        }
        return false;
    }

    @Override
    public long getTotalCount() {
        return 0;
    }

    @Override
    public void deleteAll() {
        if (keyDao != null) {
            keyDao.deleteAll();
        }
    }
}
