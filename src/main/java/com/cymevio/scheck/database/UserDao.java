/*
 * Maps User objects to the USER table for greenDAO: a row id key plus user name, enterprise id,
 * enterprise name and token. DaoMaster runs createTable and dropTable. The greenDAO base calls
 * bindValues on insert and update, readKey and readEntity on query cursors, and
 * updateKeyAfterInsert after insert. Column ordinals 0 to 4 are shared by Properties, the table
 * statement and the cursor reads, and map to bind indexes 1 to 5, so adding or reordering a field
 * must change all of them together.
 */
package com.cymevio.scheck.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal must equal the column's place in createTable; cursor reads use the same
         * ordinals added to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "UserName", false, "USER_NAME");
        public final static Property EnterpriseId = new Property(2, Long.class, "EnterpriseId", false, "ENTERPRISE_ID");
        public final static Property EnterpriseName = new Property(3, String.class, "EnterpriseName", false, "ENTERPRISE_NAME");
        public final static Property Token = new Property(4, String.class, "Token", false, "TOKEN");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is keyed; no column is unique, so several rows can hold the same user name or
        // token.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: UserName
                "\"ENTERPRISE_ID\" INTEGER," + // 2: EnterpriseId
                "\"ENTERPRISE_NAME\" TEXT," + // 3: EnterpriseName
                "\"TOKEN\" TEXT);"); // 4: Token
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clears bindings left from the previous entity on the reused statement; any null field
        // stays unbound and is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(2, UserName);
        }
 
        Long EnterpriseId = entity.getEnterpriseId();
        if (EnterpriseId != null) {
            // EnterpriseId binds as an integer at index 3, column ordinal 2.
            stmt.bindLong(3, EnterpriseId);
        }
 
        String EnterpriseName = entity.getEnterpriseName();
        if (EnterpriseName != null) {
            stmt.bindString(4, EnterpriseName);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            // Token is the last column, ordinal 4, bound at index 5.
            stmt.bindString(5, Token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, since getLong on NULL returns 0; for example a
        // row with no ENTERPRISE_ID reads back null, not 0.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // EnterpriseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EnterpriseName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Token
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the given object, so a column that is NULL in the row clears a
        // value the object had before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnterpriseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEnterpriseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // After insert the assigned rowid is written back, so the object can be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            // A null entity, or one not yet saved, has a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
