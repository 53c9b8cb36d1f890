/*
 * Maps DistRect objects to rows of the DIST_RECT table for greenDAO: the row id as key, a nullable
 * integer RECT_ID and a text RECT_DETAIL column. DaoMaster runs createTable and dropTable; the
 * greenDAO base calls bindValues before writes, readKey and readEntity on query cursors, and
 * updateKeyAfterInsert after insert. Column ordinals 0 to 2 in Properties, the table statement and
 * the cursor reads must stay in step with bind indexes 1 to 3.
 */
package com.cymevio.scheck.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "DIST_RECT".
*/
public class DistRectDao extends AbstractDao<DistRect, Long> {

    public static final String TABLENAME = "DIST_RECT";

    /**
     * Properties of entity DistRect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * RectId is a separate column from the key _id, so the local row id and RectId can differ.
         */
        public final static Property RectId = new Property(1, Long.class, "RectId", false, "RECT_ID");
        public final static Property RectDetail = new Property(2, String.class, "RectDetail", false, "RECT_DETAIL");
    }


    public DistRectDao(DaoConfig config) {
        super(config);
    }
    
    public DistRectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RECT_ID has no unique constraint, so several rows can hold the same RectId.
        db.execSQL("CREATE TABLE " + constraint + "\"DIST_RECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECT_ID\" INTEGER," + // 1: RectId
                "\"RECT_DETAIL\" TEXT);"); // 2: RectDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIST_RECT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DistRect entity) {
        // Clearing first keeps values from the previous row out of a reused statement; null fields
        // stay unbound and are stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long RectId = entity.getRectId();
        if (RectId != null) {
            // RectId is a Long, so it binds as an integer at index 2, matching column ordinal 1.
            stmt.bindLong(2, RectId);
        }
 
        String RectDetail = entity.getRectDetail();
        if (RectDetail != null) {
            stmt.bindString(3, RectDetail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DistRect readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first, because getLong on a NULL column returns 0 and would
        // turn a missing RectId into 0.
        DistRect entity = new DistRect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // RectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // RectDetail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DistRect entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRectDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DistRect entity, long rowId) {
        // Writes the assigned rowid back into the entity so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DistRect entity) {
        // A null entity, or one not yet saved, gives a null key.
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
