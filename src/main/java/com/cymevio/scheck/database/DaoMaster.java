/*
 * Sets up the SQLite schema for seven entity tables and hands out sessions over one open database.
 * The static createAllTables and dropAllTables run each DAO's table statement in one fixed order.
 * OpenHelper builds the tables when a new database file is created, and DevOpenHelper rebuilds
 * them on upgrade. The constructor registers each DAO class, which fills daoConfigMap, and
 * newSession passes that map to a DaoSession, so a DAO must be registered here before a session
 * can use it.
 */
package com.cymevio.scheck.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper and the greenDAO base; raising it sends an existing database
     * through onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw.
        UserDao.createTable(db, ifNotExists);
        CheckDao.createTable(db, ifNotExists);
        CheckItemDao.createTable(db, ifNotExists);
        PersonDao.createTable(db, ifNotExists);
        CheckTypeDao.createTable(db, ifNotExists);
        DistCheckDao.createTable(db, ifNotExists);
        DistRectDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        CheckDao.dropTable(db, ifExists);
        CheckItemDao.dropTable(db, ifExists);
        PersonDao.dropTable(db, ifExists);
        CheckTypeDao.dropTable(db, ifExists);
        DistCheckDao.dropTable(db, ifExists);
        DistRectDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only for a new database file, so plain CREATE TABLE
            // meets no existing table.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS keeps a table missing from the old schema from aborting the upgrade; every
            // table is then recreated empty, so all stored users, checks and offline drafts are
            // lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each config in the map this fills, so a DAO left out here makes the
        // session constructor fail on a null lookup.
        registerDaoClass(UserDao.class);
        registerDaoClass(CheckDao.class);
        registerDaoClass(CheckItemDao.class);
        registerDaoClass(PersonDao.class);
        registerDaoClass(CheckTypeDao.class);
        registerDaoClass(DistCheckDao.class);
        registerDaoClass(DistRectDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope means loading the same row twice within one session returns the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
