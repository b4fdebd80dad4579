/*
 * Maps Province objects to PROVINCE rows for greenDAO's base DAO. Properties names the columns,
 * createTable and dropTable manage the table, bindValues writes an entity into a prepared
 * statement, and the readEntity and readKey methods rebuild objects from a cursor. Column position
 * links them all: property ordinal n is cursor column offset + n and statement parameter n + 1.
 */
package cn.zgn.xrq.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.zgn.xrq.bean.Province;

/**
 * DAO for table "PROVINCE", in the form greenDAO 2.1 generates.
 */
public class ProvinceDao extends AbstractDao<Province, Long> {

    public static final String TABLENAME = "PROVINCE";

    /**
     * Properties of entity Province.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor positions read
         * below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ProvincialID = new Property(1, Long.class, "provincialID", false, "PROVINCIAL_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    };


    public ProvinceDao(DaoConfig config) {
        super(config);
    }

    public ProvinceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, SQLite skips the CREATE TABLE when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINCE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROVINCIAL_ID\" INTEGER ," + // 1: provincialID
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Province entity) {
        // The statement is reused, so without this a null field would keep the previous entity's
        // bound value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the parameter NULL, and SQLite assigns the next row id to the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long provincialID = entity.getProvincialID();
        if (provincialID != null) {
            stmt.bindLong(2, provincialID);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the columns sit after others in a joined cursor; with offset 3, the id
        // is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Province readEntity(Cursor cursor, int offset) {
        Province entity = new Province( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // provincialID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Province entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProvincialID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Province entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the key. An entity inserted with a null id gets
        // it here, say 7, and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Province entity) {
        if(entity != null) {
            return entity.getId();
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
