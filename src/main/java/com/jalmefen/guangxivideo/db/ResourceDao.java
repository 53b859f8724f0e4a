/*
 * Maps Resource entities to the RESOURCE table for greenDAO. bindValues fills parameters at
 * ordinal + 1, and readKey and readEntity read cursor columns at offset + ordinal. After an
 * insert, the row id is written back into the entity. Unlike the other tables, one column,
 * resource_page, is a non-null integer. It is always bound and read without a null check, while
 * the other fields treat null as SQL NULL. The Properties list, the createTable order, the bind
 * indexes and the read offsets must change together.
 */
package com.jalmefen.guangxivideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table RESOURCE.
*/
public class ResourceDao extends AbstractDao<Resource, Long> {

    public static final String TABLENAME = "RESOURCE";

    /**
     * Properties of entity Resource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Resource_name = new Property(1, String.class, "resource_name", false, "RESOURCE_NAME");
        public final static Property Resource_url = new Property(2, String.class, "resource_url", false, "RESOURCE_URL");
        /**
         * Declared as int.class rather than a wrapper, which is why the code below never treats
         * this column as nullable.
         */
        public final static Property Resource_page = new Property(3, int.class, "resource_page", false, "RESOURCE_PAGE");
        public final static Property Resource_content = new Property(4, String.class, "resource_content", false, "RESOURCE_CONTENT");
    };


    public ResourceDao(DaoConfig config) {
        super(config);
    }
    
    public ResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RESOURCE_PAGE is INTEGER NOT NULL. An insert that left it NULL would fail, so bindValues
        // always binds it. The other columns are nullable TEXT, and _id is the rowid.
        db.execSQL("CREATE TABLE " + constraint + "'RESOURCE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'RESOURCE_NAME' TEXT," + // 1: resource_name
                "'RESOURCE_URL' TEXT," + // 2: resource_url
                "'RESOURCE_PAGE' INTEGER NOT NULL," + // 3: resource_page
                "'RESOURCE_CONTENT' TEXT);"); // 4: resource_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RESOURCE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Resource entity) {
        // Skipped null strings are left NULL by this clear instead of keeping an earlier bound
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id lets SQLite assign the next rowid on insert.
            stmt.bindLong(1, id);
        }

        String resource_name = entity.getResource_name();
        if (resource_name != null) {
            stmt.bindString(2, resource_name);
        }

        String resource_url = entity.getResource_url();
        if (resource_url != null) {
            stmt.bindString(3, resource_url);
        }
        // The page is bound unconditionally, so the NOT NULL column always gets a value; page 0 is
        // stored as 0.
        stmt.bindLong(4, entity.getResource_page());

        String resource_content = entity.getResource_content();
        if (resource_content != null) {
            stmt.bindString(5, resource_content);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key as null instead of getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Resource readEntity(Cursor cursor, int offset) {
        // resource_page is read with getInt and no isNull check, because the column cannot hold
        // NULL; the string columns still map NULL to null.
        Resource entity = new Resource( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resource_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resource_url
            cursor.getInt(offset + 3), // resource_page
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // resource_content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Resource entity, int offset) {
        // Overwrites all five fields from the same offsets as the constructor version, with the
        // page read directly as an int.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResource_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResource_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResource_page(cursor.getInt(offset + 3));
        entity.setResource_content(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Resource entity, long rowId) {
        // rowId is the _id just assigned; it is stored so later key-based calls find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Resource entity) {
        // Returns null both for a null entity and for an entity that has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
