/*
 * Stores string settings as id/value rows in one SQLite table; saveSetting writes a row and
 * getSetting reads a value by id.
 */
package com.raltavio.safegallery.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingsDatabase extends SQLiteOpenHelper{

    public SettingsDatabase(Context context) {
        super(context, "SafeGallery.db", null, 2);
    }

    /**
     * data[0] is the id and data[1] the value, so at least two strings are required; inserting
     * does not check for an existing id, and an update whose id has no row stores nothing.
     */
    public void saveSetting(boolean isUpdate,String... data) {
        SQLiteDatabase save = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", data[1]);
        if (isUpdate) {
            save.update("tbl_setting", contentValues, "id =? ", new String[]{data[0]});
        } else {
            contentValues.put("id", data[0]);
            save.insert("tbl_setting", null, contentValues);
        }
        save.close();
    }

    public String getSetting(String id) {
        SQLiteDatabase select = getWritableDatabase();
        String value = null;
        Cursor cursor = select.rawQuery("SELECT value FROM tbl_setting WHERE id=?", new String[]{id});
        if (cursor.getCount() > 0) {
            // With duplicate ids the last row read wins; null is returned when no row matches.
            while (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
        }
        cursor.close();
        return value;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE tbl_setting(id TEXT ,value TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int versionOld, int versionNew) {
        // Any version change drops the table, so all saved settings are lost.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS tbl_setting");
        onCreate(sqLiteDatabase);
    }
}
