/*
 * A greenDAO data access object that maps Check to the table "CHECK". Properties gives each
 * field's index, Java type, field name, primary-key flag and column name. createTable and
 * dropTable manage the table schema. bindValues writes an entity's fields into an insert or update
 * statement, and readEntity and readKey read them back from a cursor. updateKeyAfterInsert copies
 * the new row id into the entity. All of these use the same column order 0 to 8, and statement
 * positions are one higher than the indexes.
 */
package com.cymevio.scheck.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "CHECK".
*/
public class CheckDao extends AbstractDao<Check, Long> {

    /**
     * CHECK is an SQL keyword, which is why the SQL below wraps the table name in quotes.
     */
    public static final String TABLENAME = "CHECK";

    /**
     * Properties of entity Check.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only primary-key property, and it maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CheckName = new Property(1, String.class, "CheckName", false, "CHECK_NAME");
        public final static Property CheckTime = new Property(2, String.class, "CheckTime", false, "CHECK_TIME");
        public final static Property CheckTimes = new Property(3, String.class, "CheckTimes", false, "CHECK_TIMES");
        public final static Property CheckType = new Property(4, String.class, "CheckType", false, "CHECK_TYPE");
        public final static Property CheckContent = new Property(5, String.class, "CheckContent", false, "CHECK_CONTENT");
        public final static Property CheckPlace = new Property(6, String.class, "CheckPlace", false, "CHECK_PLACE");
        public final static Property CheckPerson = new Property(7, String.class, "CheckPerson", false, "CHECK_PERSON");
        public final static Property CheckStatus = new Property(8, Integer.class, "CheckStatus", false, "CHECK_STATUS");
    }


    public CheckDao(DaoConfig config) {
        super(config);
    }
    
    public CheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, a column declared INTEGER PRIMARY KEY is the rowid, so inserting with a null
        // id assigns a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHECK_NAME\" TEXT," + // 1: CheckName
                "\"CHECK_TIME\" TEXT," + // 2: CheckTime
                "\"CHECK_TIMES\" TEXT," + // 3: CheckTimes
                "\"CHECK_TYPE\" TEXT," + // 4: CheckType
                "\"CHECK_CONTENT\" TEXT," + // 5: CheckContent
                "\"CHECK_PLACE\" TEXT," + // 6: CheckPlace
                "\"CHECK_PERSON\" TEXT," + // 7: CheckPerson
                "\"CHECK_STATUS\" INTEGER);"); // 8: CheckStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Check entity) {
        // A statement may be reused, so clearing it first makes every skipped bind read as NULL
        // rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement positions start at 1, one above the Property index. For example, CheckName
            // has index 1 and binds at position 2.
            stmt.bindLong(1, id);
        }
 
        String CheckName = entity.getCheckName();
        if (CheckName != null) {
            stmt.bindString(2, CheckName);
        }
 
        String CheckTime = entity.getCheckTime();
        if (CheckTime != null) {
            stmt.bindString(3, CheckTime);
        }
 
        String CheckTimes = entity.getCheckTimes();
        if (CheckTimes != null) {
            stmt.bindString(4, CheckTimes);
        }
 
        String CheckType = entity.getCheckType();
        if (CheckType != null) {
            stmt.bindString(5, CheckType);
        }
 
        String CheckContent = entity.getCheckContent();
        if (CheckContent != null) {
            stmt.bindString(6, CheckContent);
        }
 
        String CheckPlace = entity.getCheckPlace();
        if (CheckPlace != null) {
            stmt.bindString(7, CheckPlace);
        }
 
        String CheckPerson = entity.getCheckPerson();
        if (CheckPerson != null) {
            stmt.bindString(8, CheckPerson);
        }
 
        Integer CheckStatus = entity.getCheckStatus();
        if (CheckStatus != null) {
            // The Integer status is widened to long, because SQLite binds all integers as long.
            stmt.bindLong(9, CheckStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Check readEntity(Cursor cursor, int offset) {
        // Each isNull test turns SQL NULL into Java null. Without it, getLong or getInt would
        // return a number for a NULL column.
        Check entity = new Check( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CheckName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CheckTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CheckTimes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CheckType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CheckContent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CheckPlace
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CheckPerson
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // CheckStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Check entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructor-based
        // reader above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCheckTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheckTimes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheckType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCheckContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCheckPlace(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheckPerson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCheckStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Check entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it lets later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Check entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows of this entity.
        return true;
    }
    
}
