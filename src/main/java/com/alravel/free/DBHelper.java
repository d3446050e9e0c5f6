/*
 * Opens the SQLite database "save" at version 2 with two tables: saved, holding an autoincrement
 * _id, text columns name, date and num, and integer columns n, maxmin and m; and locale, holding
 * one text column. The KEY_ and LOCALE_ constants give callers these names.
 */
package com.alravel.free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public static final String TABLE_SAVED = "saved";
	public static final String TABLE_LOCALE = "locale";
	
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_MAS = "num";
	public static final String KEY_DATE = "date";
	public static final String KEY_MAXMIN = "maxmin";
	public static final String KEY_COLUM = "m";
	public static final String KEY_ROW = "n";
	
	public static final String LOCALE_ID = "locale";
	
	public static final String DATABASE_NAME = "save";
    public static final int DATABASE_VERSION = 2;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table "+TABLE_SAVED+"("
				  + KEY_ID + " integer PRIMARY KEY AUTOINCREMENT,"
				  + KEY_NAME + " text,"
                  + KEY_ROW + " integer,"
				  + KEY_DATE + " text,"
				  + KEY_MAS + " text,"
                  + KEY_MAXMIN + " integer,"
				  + KEY_COLUM + " integer"+")");
		db.execSQL("create table "+TABLE_LOCALE+"("
				  + LOCALE_ID + " text"+")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version upgrade drops both tables and rebuilds them, discarding every stored row.
		db.execSQL("drop table if exists "+TABLE_SAVED);
		db.execSQL("drop table if exists "+TABLE_LOCALE);
		 
        onCreate(db);
	}

}
