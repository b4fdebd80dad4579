/*
 * Maps User objects to USER rows, keyed by the numeric user id. Properties fixes the order of the
 * nine columns, and that order ties everything together: createTable declares them, bindValues
 * binds property n as parameter n + 1, and readEntity reads it from cursor column offset + n.
 * USER_ID and FRIEND are NOT NULL and are bound and read without null checks, since the entity
 * holds them as primitives.
 */
package cn.zgn.xrq.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.zgn.xrq.bean.User;

/**
 * DAO for table "USER", in the form greenDAO 2.1 generates.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primitive long key: the entity always has an id, 0 if none was set, and it is stored as
         * given rather than chosen by SQLite.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "USER_ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Company = new Property(4, String.class, "company", false, "COMPANY");
        public final static Property Profession = new Property(5, String.class, "profession", false, "PROFESSION");
        public final static Property Contact_id = new Property(6, String.class, "contact_id", false, "CONTACT_ID");
        /**
         * Held as a boolean and stored as INTEGER 1 or 0 in a NOT NULL column.
         */
        public final static Property Friend = new Property(7, boolean.class, "friend", false, "FRIEND");
        public final static Property InitialLetter = new Property(8, String.class, "initialLetter", false, "INITIAL_LETTER");
    };


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, SQLite skips the CREATE TABLE when USER already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"USERNAME\" TEXT ," + // 1: username
                "\"NAME\" TEXT ," + // 2: name
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"COMPANY\" TEXT ," + // 4: company
                "\"PROFESSION\" TEXT ," + // 5: profession
                "\"CONTACT_ID\" TEXT ," + // 6: contact_id
                "\"FRIEND\" INTEGER NOT NULL ," + // 7: friend
                "\"INITIAL_LETTER\" TEXT);"); // 8: initialLetter
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The statement is reused across entities; clearing first makes an unbound null field
        // store NULL rather than the last user's value.
        stmt.clearBindings();
        // Always bound, so inserting a new User() with no id writes USER_ID 0, and a second such
        // insert collides with that row.
        stmt.bindLong(1, entity.getUser_id());

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }

        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(6, profession);
        }

        String contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindString(7, contact_id);
        }
        // Example: getFriend() true binds 1, and false binds 0.
        stmt.bindLong(8, entity.getFriend() ? 1L: 0L);

        String initialLetter = entity.getInitialLetter();
        if (initialLetter != null) {
            stmt.bindString(9, initialLetter);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check: the column is NOT NULL, so a stored row always has a key.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Values go to the constructor by position, so its parameter order must stay in step with
        // the columns.
        User entity = new User( //
            cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // company
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // profession
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contact_id
            cursor.getShort(offset + 7) != 0, // friend
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // initialLetter
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing object in place, using the same column positions as the constructor
        // path above.
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompany(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProfession(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContact_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
        entity.setFriend(cursor.getShort(offset + 7) != 0);
        entity.setInitialLetter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // USER_ID is an INTEGER PRIMARY KEY, so the row id equals the bound user_id and this
        // writes back the same value; for example, 42 stays 42.
        entity.setUser_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            // Boxes the primitive id, so a non-null entity never yields a null key.
            return entity.getUser_id();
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
