/*
 * Maps Download entities to the five-column DOWNLOAD table for greenDAO. Saves go through
 * bindValues, which uses 1-based parameters at ordinal + 1. Loads go through readKey and
 * readEntity, which use cursor columns at offset + ordinal. After an insert, the row id is copied
 * into the entity. The Properties ordinals, the createTable column list, the bind indexes and the
 * read offsets must stay in the same order.
 */
package com.jalmefen.guangxivideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DOWNLOAD.
*/
public class DownloadDao extends AbstractDao<Download, Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DOWNLOAD";

    /**
     * Properties of entity Download.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id, ordinal 0, is the key. The four remaining fields are strings that may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Video_id = new Property(1, String.class, "video_id", false, "VIDEO_ID");
        public final static Property Download_savapath = new Property(2, String.class, "download_savapath", false, "DOWNLOAD_SAVAPATH");
        public final static Property Download_bean = new Property(3, String.class, "download_bean", false, "DOWNLOAD_BEAN");
        public final static Property Download_date = new Property(4, String.class, "download_date", false, "DOWNLOAD_DATE");
    };


    public DownloadDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the rowid, so an unbound id gets a new value on insert.
        // The other columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'DOWNLOAD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'VIDEO_ID' TEXT," + // 1: video_id
                "'DOWNLOAD_SAVAPATH' TEXT," + // 2: download_savapath
                "'DOWNLOAD_BEAN' TEXT," + // 3: download_bean
                "'DOWNLOAD_DATE' TEXT);"); // 4: download_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWNLOAD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Download entity) {
        // Null fields are skipped rather than bound. Clearing first leaves those parameters NULL
        // instead of holding an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the next rowid.
            stmt.bindLong(1, id);
        }

        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(2, video_id);
        }

        String download_savapath = entity.getDownload_savapath();
        if (download_savapath != null) {
            // download_savapath has ordinal 2, so it binds at parameter 3.
            stmt.bindString(3, download_savapath);
        }

        String download_bean = entity.getDownload_bean();
        if (download_bean != null) {
            stmt.bindString(4, download_bean);
        }

        String download_date = entity.getDownload_date();
        if (download_date != null) {
            // Parameter 5 is the last column, download_date with ordinal 4.
            stmt.bindString(5, download_date);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Without the isNull check, getLong would turn a NULL key into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Download readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns from offset in constructor order, mapping each SQL NULL
        // to null.
        Download entity = new Download( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // video_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // download_savapath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // download_bean
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // download_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Download entity, int offset) {
        // Overwrites every field of an existing entity from the same offsets, so a refresh
        // replaces all of its state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideo_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownload_savapath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownload_bean(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownload_date(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Download entity, long rowId) {
        // rowId is the _id just assigned, so later updates and deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Download entity) {
        // Returns null for a null entity as well as for one that has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits update and refresh.
        return true;
    }
    
}
