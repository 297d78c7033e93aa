package com.dallato.vehicle.ui.didi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database (AppContext.initDb). The given create statements run when the
 * database is created and again on every open, so they must be "create table if not exists".
 * A version change is handed to the OnSqliteUpdateListener. After close() the next call opens the
 * database again.
 */
public class DataBaseOpenHelper extends SQLiteOpenHelper {
    private static DataBaseOpenHelper instance;

    private final List<String> mCreateTableSqls;
    private OnSqliteUpdateListener onSqliteUpdateListener;

    private DataBaseOpenHelper(Context context, String dbName, int dbVersion, List<String> createTableSqls) {
        super(context, dbName, null, dbVersion);
        mCreateTableSqls = new ArrayList<>(createTableSqls);
    }

    /**
     * The one helper of the process; the first call fixes its name, version and create statements.
     */
    public static synchronized DataBaseOpenHelper getInstance(Context context, String dbName, int dbVersion, List<String> createTableSqls) {
        if (instance == null) {
            instance = new DataBaseOpenHelper(context.getApplicationContext(), dbName, dbVersion, createTableSqls);
        }
        return instance;
    }

    public void setOnSqliteUpdateListener(OnSqliteUpdateListener onSqliteUpdateListener) {
        this.onSqliteUpdateListener = onSqliteUpdateListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            createTables(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        for (String sql : mCreateTableSqls) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (onSqliteUpdateListener != null) {
            onSqliteUpdateListener.onSqliteUpdateListener(db, oldVersion, newVersion);
        }
    }

    /**
     * @return the new row's id, or -1 on failure
     */
    public synchronized long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * The caller closes the cursor.
     */
    public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * @return the number of rows deleted
     */
    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }
}
