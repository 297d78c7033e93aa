/*
 * Callback that receives the database plus old and new version numbers, so the implementer can
 * apply schema changes.
 */
package com.dallato.vehicle.ui.didi.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * <p>SQliteOpenHelper数据库更新监听器  可根据当前版本号和就版本号选择更新项去更新自己的数据库表结构操作</p>
 */

public interface OnSqliteUpdateListener {

    void onSqliteUpdateListener(SQLiteDatabase db, int oldVersion, int newVersion);

}
