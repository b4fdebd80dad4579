/*
 * Stores SearchKey objects in SEARCH_KEY, keyed by the keyword text itself. bindValues and the
 * readEntity methods move the two fields between entities and rows by column position. readKey and
 * getKey give greenDAO the text key for its identity scope and for updates and deletes.
 */
package cn.zgn.xrq.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.zgn.xrq.bean.SearchKey;

/**
 * DAO for table "SEARCH_KEY", in the form greenDAO 2.1 generates.
 */
public class SearchKeyDao extends AbstractDao<SearchKey, String> {

    public static final String TABLENAME = "SEARCH_KEY";

    /**
     * Properties of entity SearchKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The keyword is the primary key, so a keyword appears once in the table; CREATE_TIME is
         * stored as text with no format enforced here.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Create_time = new Property(1, String.class, "create_time", false, "CREATE_TIME");
    };


    public SearchKeyDao(DaoConfig config) {
        super(config);
    }

    public SearchKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is NOT NULL, so inserting a SearchKey whose key is null fails, because bindValues
        // leaves that parameter unbound. A second insert of the same keyword breaks the primary
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEY\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"CREATE_TIME\" TEXT);"); // 1: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SearchKey entity) {
        // Clears the previous entity's values from the reused statement, so a null create_time is
        // stored as NULL.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(2, create_time);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A text key, read at the offset so the columns can follow others in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SearchKey readEntity(Cursor cursor, int offset) {
        SearchKey entity = new SearchKey( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // create_time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchKey entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreate_time(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SearchKey entity, long rowId) {
        // The row id means nothing here, since the key is the keyword, so the entity's own key is
        // returned unchanged.
        return entity.getKey();
    }

    /** @inheritdoc */
    @Override
    public String getKey(SearchKey entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
