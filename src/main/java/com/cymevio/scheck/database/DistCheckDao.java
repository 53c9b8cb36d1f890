/*
 * Maps DistCheck objects to rows of the DIST_CHECK table for greenDAO, with the row id as key and
 * two text columns. createTable and dropTable run the table statements for DaoMaster. The greenDAO
 * base calls bindValues before insert and update, readKey and readEntity on query cursors, and
 * updateKeyAfterInsert once a row is written. Column ordinals 0 to 2 are shared by Properties, the
 * table statement and the cursor reads, and appear shifted by one in the statement bindings, so a
 * column change must touch all four.
 */
package com.cymevio.scheck.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "DIST_CHECK".
*/
public class DistCheckDao extends AbstractDao<DistCheck, Long> {

    public static final String TABLENAME = "DIST_CHECK";

    /**
     * Properties of entity DistCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal must match the column's place in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveCheck = new Property(1, String.class, "SaveCheck", false, "SAVE_CHECK");
        public final static Property SubmitCheckList = new Property(2, String.class, "SubmitCheckList", false, "SUBMIT_CHECK_LIST");
    }


    public DistCheckDao(DaoConfig config) {
        super(config);
    }
    
    public DistCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DIST_CHECK"
        // (...), so running it again does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIST_CHECK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SAVE_CHECK\" TEXT," + // 1: SaveCheck
                "\"SUBMIT_CHECK_LIST\" TEXT);"); // 2: SubmitCheckList
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIST_CHECK\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DistCheck entity) {
        // The statement is reused across rows, so old bindings are cleared first; a null field
        // then stays unbound, which SQLite stores as NULL, and a null id on insert lets SQLite
        // assign the rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String SaveCheck = entity.getSaveCheck();
        if (SaveCheck != null) {
            stmt.bindString(2, SaveCheck);
        }
 
        String SubmitCheckList = entity.getSubmitCheckList();
        if (SubmitCheckList != null) {
            stmt.bindString(3, SubmitCheckList);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DistCheck readEntity(Cursor cursor, int offset) {
        DistCheck entity = new DistCheck( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SaveCheck
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // SubmitCheckList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DistCheck entity, int offset) {
        // Refills an existing object in place, overwriting every field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveCheck(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubmitCheckList(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DistCheck entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity so later updates and deletes find the
        // row; with an explicit id, rowId equals that id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DistCheck entity) {
        // A null entity, or one never inserted, yields a null key.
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
