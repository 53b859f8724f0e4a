/*
 * Maps History entities to the ten-column HISTORY table for greenDAO. bindValues fills statement
 * parameters at ordinal + 1 for inserts and updates. readKey and the two readEntity methods read
 * cursor columns at offset + ordinal. After an insert, the new row id is written back into the
 * entity. The Properties list, the createTable column order, the bind indexes and the read offsets
 * describe the same order and must change together.
 */
package com.jalmefen.guangxivideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table HISTORY.
*/
public class HistoryDao extends AbstractDao<History, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY";

    /**
     * Properties of entity History.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id, ordinal 0, is the key. The nine other properties are nullable strings, including
         * history_play and history_time, which are stored as TEXT rather than numbers.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property History_name = new Property(1, String.class, "history_name", false, "HISTORY_NAME");
        public final static Property History_title = new Property(2, String.class, "history_title", false, "HISTORY_TITLE");
        public final static Property History_url = new Property(3, String.class, "history_url", false, "HISTORY_URL");
        public final static Property History_play = new Property(4, String.class, "history_play", false, "HISTORY_PLAY");
        public final static Property History_time = new Property(5, String.class, "history_time", false, "HISTORY_TIME");
        public final static Property History_image = new Property(6, String.class, "history_image", false, "HISTORY_IMAGE");
        public final static Property Program_id = new Property(7, String.class, "program_id", false, "PROGRAM_ID");
        public final static Property Video_id = new Property(8, String.class, "video_id", false, "VIDEO_ID");
        public final static Property Anthology_type = new Property(9, String.class, "anthology_type", false, "ANTHOLOGY_TYPE");
    };


    public HistoryDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing HISTORY table is left untouched and no error is
        // raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the SQLite rowid, so inserting with an unbound id creates a
        // new one. Every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'HISTORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HISTORY_NAME' TEXT," + // 1: history_name
                "'HISTORY_TITLE' TEXT," + // 2: history_title
                "'HISTORY_URL' TEXT," + // 3: history_url
                "'HISTORY_PLAY' TEXT," + // 4: history_play
                "'HISTORY_TIME' TEXT," + // 5: history_time
                "'HISTORY_IMAGE' TEXT," + // 6: history_image
                "'PROGRAM_ID' TEXT," + // 7: program_id
                "'VIDEO_ID' TEXT," + // 8: video_id
                "'ANTHOLOGY_TYPE' TEXT);"); // 9: anthology_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, History entity) {
        // Null fields below are skipped, not bound. Clearing first makes them NULL instead of
        // leaving earlier values in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is ordinal 0. A null id lets SQLite pick the next rowid on insert.
            stmt.bindLong(1, id);
        }

        String history_name = entity.getHistory_name();
        if (history_name != null) {
            // Each string field binds at its ordinal + 1; for example history_name, ordinal 1,
            // goes to parameter 2.
            stmt.bindString(2, history_name);
        }

        String history_title = entity.getHistory_title();
        if (history_title != null) {
            stmt.bindString(3, history_title);
        }

        String history_url = entity.getHistory_url();
        if (history_url != null) {
            stmt.bindString(4, history_url);
        }

        String history_play = entity.getHistory_play();
        if (history_play != null) {
            // history_play, ordinal 4, binds at parameter 5. Its string is stored as given, with
            // no conversion.
            stmt.bindString(5, history_play);
        }

        String history_time = entity.getHistory_time();
        if (history_time != null) {
            stmt.bindString(6, history_time);
        }

        String history_image = entity.getHistory_image();
        if (history_image != null) {
            stmt.bindString(7, history_image);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            // program_id, ordinal 7, binds at parameter 8.
            stmt.bindString(8, program_id);
        }

        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(9, video_id);
        }

        String anthology_type = entity.getAnthology_type();
        if (anthology_type != null) {
            // Parameter 10 is the last of the ten columns, anthology_type with ordinal 9.
            stmt.bindString(10, anthology_type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. The isNull check keeps a NULL key as null rather than
        // getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public History readEntity(Cursor cursor, int offset) {
        // Reads ten consecutive columns from offset in the same order as the History constructor's
        // parameters, mapping each SQL NULL to null.
        History entity = new History( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // history_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // history_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // history_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // history_play
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // history_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // history_image
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // program_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // video_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // anthology_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, History entity, int offset) {
        // Overwrites all ten fields of an existing entity from the same offsets, so a refreshed
        // entity matches the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHistory_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHistory_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHistory_play(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHistory_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHistory_image(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProgram_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideo_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAnthology_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(History entity, long rowId) {
        // rowId is the _id SQLite just assigned. Storing it lets later update, delete and getKey
        // calls target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(History entity) {
        // Returns null for a null entity, and also for an entity whose id has not been set by an
        // insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh on History entities.
        return true;
    }
    
}
