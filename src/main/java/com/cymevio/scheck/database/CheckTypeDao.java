/*
 * Maps CheckType entities to the two-column CHECK_TYPE table for greenDAO's AbstractDao. The key
 * sits at index 0 and the name at index 1 in Properties, createTable and readEntity, and one
 * higher as a statement index in bindValues. A null field is left unbound and read back as null,
 * and updateKeyAfterInsert copies the new row id into the entity.
 */
package com.cymevio.scheck.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "CHECK_TYPE".
*/
public class CheckTypeDao extends AbstractDao<CheckType, Long> {

    public static final String TABLENAME = "CHECK_TYPE";

    /**
     * Properties of entity CheckType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeName = new Property(1, String.class, "TypeName", false, "TYPE_NAME");
    }


    public CheckTypeDao(DaoConfig config) {
        super(config);
    }
    
    public CheckTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" is the SQLite row id, so an insert with no id gets the next
        // one; TYPE_NAME has no NOT NULL or UNIQUE constraint, so an empty or repeated name is
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE_NAME\" TEXT);"); // 1: TypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CheckType entity) {
        // Cleared because null fields are skipped, and a reused statement would otherwise keep the
        // previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String TypeName = entity.getTypeName();
        if (TypeName != null) {
            stmt.bindString(2, TypeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CheckType readEntity(Cursor cursor, int offset) {
        CheckType entity = new CheckType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // TypeName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CheckType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected Long updateKeyAfterInsert(CheckType entity, long rowId) {
        // This is how a type built without an id gets the key that CheckTypeAdapter later matches
        // in updateType.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CheckType entity) {
        if(entity != null) {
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
