/*
 * Maps CheckItem entities to the CHECK_ITEM table for greenDAO's AbstractDao, keyed by a Long id.
 * Each of the 13 columns keeps one index everywhere: the ordinal in Properties, the column
 * position in createTable, the cursor offset in readEntity and that position plus one as the
 * statement index in bindValues. A null field is left unbound on write and read back as null, so
 * every column is nullable except the key. After an insert, updateKeyAfterInsert writes the new
 * row id into the entity, which is how a CheckItem without an id gets one.
 */
package com.cymevio.scheck.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "CHECK_ITEM".
*/
public class CheckItemDao extends AbstractDao<CheckItem, Long> {

    /**
     * Table name shared by createTable, dropTable and the SQL built for queries.
     */
    public static final String TABLENAME = "CHECK_ITEM";

    /**
     * Properties of entity CheckItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key: ordinal 0, marked as primary key, stored in the "_id" column that Android
         * cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds the id of the owning check; the table declares no foreign-key constraint, so
         * nothing in SQLite ties it to an existing row.
         */
        public final static Property CheckId = new Property(1, Long.class, "CheckId", false, "CHECK_ID");
        public final static Property RectStep = new Property(2, String.class, "RectStep", false, "RECT_STEP");
        public final static Property RectContent = new Property(3, String.class, "RectContent", false, "RECT_CONTENT");
        public final static Property RectTime = new Property(4, String.class, "RectTime", false, "RECT_TIME");
        public final static Property RectResult = new Property(5, Integer.class, "RectResult", false, "RECT_RESULT");
        public final static Property RectPhoto = new Property(6, String.class, "RectPhoto", false, "RECT_PHOTO");
        public final static Property RectManagerPerson = new Property(7, String.class, "RectManagerPerson", false, "RECT_MANAGER_PERSON");
        public final static Property RectWorkPerson = new Property(8, String.class, "RectWorkPerson", false, "RECT_WORK_PERSON");
        public final static Property RectDepartment = new Property(9, String.class, "RectDepartment", false, "RECT_DEPARTMENT");
        public final static Property RectSort = new Property(10, String.class, "RectSort", false, "RECT_SORT");
        public final static Property RectLevel = new Property(11, Integer.class, "RectLevel", false, "RECT_LEVEL");
        public final static Property RectStatus = new Property(12, Integer.class, "RectStatus", false, "RECT_STATUS");
    }


    /**
     * Without a session; the second constructor also passes the DaoSession to the base class.
     */
    public CheckItemDao(DaoConfig config) {
        super(config);
    }
    
    public CheckItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, so repeated setup calls do not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, the bind indices and the read
        // offsets; moving or adding a column means changing all four. "_id INTEGER PRIMARY KEY"
        // makes the key the SQLite row id, so a NULL id on insert gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHECK_ID\" INTEGER," + // 1: CheckId
                "\"RECT_STEP\" TEXT," + // 2: RectStep
                "\"RECT_CONTENT\" TEXT," + // 3: RectContent
                "\"RECT_TIME\" TEXT," + // 4: RectTime
                "\"RECT_RESULT\" INTEGER," + // 5: RectResult
                "\"RECT_PHOTO\" TEXT," + // 6: RectPhoto
                "\"RECT_MANAGER_PERSON\" TEXT," + // 7: RectManagerPerson
                "\"RECT_WORK_PERSON\" TEXT," + // 8: RectWorkPerson
                "\"RECT_DEPARTMENT\" TEXT," + // 9: RectDepartment
                "\"RECT_SORT\" TEXT," + // 10: RectSort
                "\"RECT_LEVEL\" INTEGER," + // 11: RectLevel
                "\"RECT_STATUS\" INTEGER);"); // 12: RectStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CheckItem entity) {
        // The statement is reused between entities and null fields are skipped rather than bound,
        // so without clearing, a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        Long CheckId = entity.getCheckId();
        if (CheckId != null) {
            stmt.bindLong(2, CheckId);
        }
 
        String RectStep = entity.getRectStep();
        if (RectStep != null) {
            stmt.bindString(3, RectStep);
        }
 
        String RectContent = entity.getRectContent();
        if (RectContent != null) {
            stmt.bindString(4, RectContent);
        }
 
        String RectTime = entity.getRectTime();
        if (RectTime != null) {
            stmt.bindString(5, RectTime);
        }
 
        Integer RectResult = entity.getRectResult();
        if (RectResult != null) {
            // Integer columns are bound with bindLong; the int value widens without loss.
            stmt.bindLong(6, RectResult);
        }
 
        String RectPhoto = entity.getRectPhoto();
        if (RectPhoto != null) {
            stmt.bindString(7, RectPhoto);
        }
 
        String RectManagerPerson = entity.getRectManagerPerson();
        if (RectManagerPerson != null) {
            stmt.bindString(8, RectManagerPerson);
        }
 
        String RectWorkPerson = entity.getRectWorkPerson();
        if (RectWorkPerson != null) {
            stmt.bindString(9, RectWorkPerson);
        }
 
        String RectDepartment = entity.getRectDepartment();
        if (RectDepartment != null) {
            stmt.bindString(10, RectDepartment);
        }
 
        String RectSort = entity.getRectSort();
        if (RectSort != null) {
            stmt.bindString(11, RectSort);
        }
 
        Integer RectLevel = entity.getRectLevel();
        if (RectLevel != null) {
            stmt.bindLong(12, RectLevel);
        }
 
        Integer RectStatus = entity.getRectStatus();
        if (RectStatus != null) {
            stmt.bindLong(13, RectStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, which is nonzero when the
        // query puts other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CheckItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; each column is checked for NULL first so that absent
        // values stay null instead of turning into 0 or an empty string.
        CheckItem entity = new CheckItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CheckId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RectStep
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // RectContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // RectTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // RectResult
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // RectPhoto
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // RectManagerPerson
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // RectWorkPerson
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // RectDepartment
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // RectSort
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // RectLevel
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // RectStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CheckItem entity, int offset) {
        // Refills an existing entity in place, with the same offsets and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRectStep(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRectContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRectTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRectResult(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRectPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRectManagerPerson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRectWorkPerson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRectDepartment(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRectSort(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRectLevel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRectStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected Long updateKeyAfterInsert(CheckItem entity, long rowId) {
        // Gives the entity the row id SQLite assigned, so a later update or delete finds the same
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CheckItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class run updates on existing rows, not only inserts and deletes.
        return true;
    }
    
}
