/*
 * Maps Collect entities to rows of the COLLECT SQLite table so that greenDAO's AbstractDao can
 * save and load them. Inserts and updates pass through bindValues, and loads and refreshes pass
 * through readKey and the two readEntity methods. The row id is written back to the entity after
 * an insert. All of these rely on one column order: the Properties ordinals, the createTable
 * column list, the 1-based statement parameters (ordinal + 1) and the 0-based cursor offsets
 * (offset + ordinal). Reordering or adding a field means changing all four together.
 */
package com.jalmefen.guangxivideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COLLECT.
*/
public class CollectDao extends AbstractDao<Collect, Long> {

    /**
     * Same name as the quoted table name in createTable and dropTable; the two must be kept equal.
     */
    public static final String TABLENAME = "COLLECT";

    /**
     * Properties of entity Collect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make id the key read by readKey and getKey; the
         * ordinal is also the cursor offset readEntity uses for this column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Collect_name = new Property(1, String.class, "collect_name", false, "COLLECT_NAME");
        public final static Property Collect_title = new Property(2, String.class, "collect_title", false, "COLLECT_TITLE");
        public final static Property Collect_content = new Property(3, String.class, "collect_content", false, "COLLECT_CONTENT");
        public final static Property Collect_image = new Property(4, String.class, "collect_image", false, "COLLECT_IMAGE");
        public final static Property Collect_time = new Property(5, String.class, "collect_time", false, "COLLECT_TIME");
        public final static Property Program_id = new Property(6, String.class, "program_id", false, "PROGRAM_ID");
        public final static Property Video_id = new Property(7, String.class, "video_id", false, "VIDEO_ID");
        public final static Property Anthology_type = new Property(8, String.class, "anthology_type", false, "ANTHOLOGY_TYPE");
    };


    public CollectDao(DaoConfig config) {
        super(config);
    }
    
    public CollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the statement when COLLECT already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so an insert that leaves _id unbound
        // gets a fresh id. The other eight columns are nullable TEXT, which is why every string
        // field may be null.
        db.execSQL("CREATE TABLE " + constraint + "'COLLECT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COLLECT_NAME' TEXT," + // 1: collect_name
                "'COLLECT_TITLE' TEXT," + // 2: collect_title
                "'COLLECT_CONTENT' TEXT," + // 3: collect_content
                "'COLLECT_IMAGE' TEXT," + // 4: collect_image
                "'COLLECT_TIME' TEXT," + // 5: collect_time
                "'PROGRAM_ID' TEXT," + // 6: program_id
                "'VIDEO_ID' TEXT," + // 7: video_id
                "'ANTHOLOGY_TYPE' TEXT);"); // 8: anthology_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COLLECT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Collect entity) {
        // Fields that are null are skipped below rather than bound. Clearing first makes those
        // parameters NULL instead of keeping a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is ordinal 0. A null id leaves _id NULL, so SQLite assigns the next
            // rowid on insert.
            stmt.bindLong(1, id);
        }

        String collect_name = entity.getCollect_name();
        if (collect_name != null) {
            // Each string field binds at its ordinal + 1; for example collect_name, ordinal 1,
            // goes to parameter 2.
            stmt.bindString(2, collect_name);
        }

        String collect_title = entity.getCollect_title();
        if (collect_title != null) {
            stmt.bindString(3, collect_title);
        }

        String collect_content = entity.getCollect_content();
        if (collect_content != null) {
            stmt.bindString(4, collect_content);
        }

        String collect_image = entity.getCollect_image();
        if (collect_image != null) {
            stmt.bindString(5, collect_image);
        }

        String collect_time = entity.getCollect_time();
        if (collect_time != null) {
            // collect_time, ordinal 5, binds at parameter 6; it is stored as whatever string the
            // entity holds.
            stmt.bindString(6, collect_time);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(7, program_id);
        }

        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(8, video_id);
        }

        String anthology_type = entity.getAnthology_type();
        if (anthology_type != null) {
            // Parameter 9 is the last of the nine columns, matching ordinal 8.
            stmt.bindString(9, anthology_type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so a cursor that begins with
        // other columns still works. The isNull check matters because getLong returns 0 for NULL,
        // and 0 would look like a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Collect readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine consecutive cursor columns starting at offset, in
        // constructor order. Each SQL NULL becomes Java null.
        Collect entity = new Collect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // collect_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collect_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // collect_content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // collect_image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // collect_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // program_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // video_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // anthology_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Collect entity, int offset) {
        // Overwrites every field of an existing entity from the same offsets as the constructor
        // version, so a reloaded row fully replaces the entity's state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCollect_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollect_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCollect_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCollect_image(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCollect_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgram_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideo_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAnthology_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Collect entity, long rowId) {
        // rowId equals _id because of the INTEGER PRIMARY KEY. Storing it lets later update,
        // delete and getKey calls find the row the insert just made.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Collect entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update and refresh be used on these entities.
        return true;
    }
    
}
