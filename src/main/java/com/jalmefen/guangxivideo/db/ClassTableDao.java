/*
 * greenDAO mapping of ClassTable to CLASS_TABLE with three columns. Property ordinals, SQL column
 * order, cursor offsets and bind indexes (ordinal plus one) must stay aligned. Inserts bind the
 * non-null fields, and the row id assigned on insert is written back into the entity.
 */
package com.jalmefen.guangxivideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CLASS_TABLE.
*/
public class ClassTableDao extends AbstractDao<ClassTable, Long> {

    public static final String TABLENAME = "CLASS_TABLE";

    /**
     * Properties of entity ClassTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the offsets in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Class_name = new Property(1, String.class, "class_name", false, "CLASS_NAME");
        public final static Property Class_content = new Property(2, String.class, "class_content", false, "CLASS_CONTENT");
    };


    public ClassTableDao(DaoConfig config) {
        super(config);
    }
    
    public ClassTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creation is a no-op when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY aliases the rowid, so a row inserted without an id gets
        // the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "'CLASS_TABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CLASS_NAME' TEXT," + // 1: class_name
                "'CLASS_CONTENT' TEXT);"); // 2: class_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLASS_TABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClassTable entity) {
        // Clearing first stops values from a previous entity leaking into columns that are null in
        // this one; an unbound parameter binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so column 0 binds at 1.
            stmt.bindLong(1, id);
        }

        String class_name = entity.getClass_name();
        if (class_name != null) {
            stmt.bindString(2, class_name);
        }

        String class_content = entity.getClass_content();
        if (class_content != null) {
            stmt.bindString(3, class_content);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the entity's first column in the cursor. For example, an offset of 0 reads _id
        // from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClassTable readEntity(Cursor cursor, int offset) {
        // Builds a new entity; the overload below refills an existing one.
        ClassTable entity = new ClassTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // class_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // class_content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClass_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClass_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ClassTable entity, long rowId) {
        // Storing the insert's row id in the entity makes later updates and deletes target that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClassTable entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows existing rows to be updated through this DAO.
        return true;
    }
    
}
