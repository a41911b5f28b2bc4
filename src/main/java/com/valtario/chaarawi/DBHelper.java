/*
 * SQLite helper for one table whose id column is an integer and whose Part, Link and Time columns
 * are text, mapping its rows to Charawi objects. onCreate builds the table, and onUpgrade drops
 * and rebuilds it, which loses every row. add inserts one row, getAllData returns all rows, and
 * getDetail returns the rows matching an id. Each of these opens the database through
 * getWritableDatabase. close is overridden to fetch the writable database and close it.
 */
package com.valtario.chaarawi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "db_charawi.sqlite";
	public static final int DB_VERSION = 1;
	private final String TABLE_NAME = "tbl_charawi";
	private final String ID = "id";
	private final String Part = "Part";
	private final String Link = "Link";
	private final String Time = "Time";

	/**
	 * Used only by the file-level helpers below, which work on DB_NAME inside this directory
	 * rather than through the helper.
	 */
	private static String DB_PATH = "/data/data/com.valtario.chaarawi/databases/";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key, so several rows may share one id, and getDetail returns
		// all of them as the parts of one entry.
		String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + ID
				+ " INTEGER ," + Part + " VARCHAR ," + Link + " VARCHAR ,"
				+ Time + " VARCHAR " + ")";
		db.execSQL(CREATE_TABLE);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	private void deleteDataBase() {

		File dbFile = new File(DB_PATH + DB_NAME);
		dbFile.delete();
	}

	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	/**
	 * The helper is opened first so the database file exists, created through onCreate if absent.
	 * The same file is then opened read-write by path and closed at once.
	 */
	public void openDataBase() throws SQLException {
		this.getWritableDatabase();
		SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE).close();

	}

	@Override
	public void close() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.close();
	}

	public void add(Charawi chaar) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues vals = new ContentValues();
		vals.put(ID, chaar.getId());
		vals.put(Part, chaar.getPart());
		vals.put(Link, chaar.getLink());
		vals.put(Time, chaar.getTime());

		db.insert(TABLE_NAME, null, vals);
		db.close();
	}

	public ArrayList<Charawi> getAllData() {

		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<Charawi> dataArrays = new ArrayList<Charawi>();
		try {
			Cursor cursor = db.query(TABLE_NAME, new String[] { ID, Part, Link,
					Time }, null, null, null, null, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the do-while
			// is skipped and an empty list is returned.
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				do {
					Charawi row = new Charawi();
					// A NULL id makes parseInt throw NumberFormatException, which the SQLException
					// handler below does not catch.
					row.setId(Integer.parseInt(cursor.getString(0)));
					row.setPart(cursor.getString(1));
					row.setLink(cursor.getString(2));
					row.setTime(cursor.getString(3));

					dataArrays.add(row);
				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (SQLException e) {

			// On an SQLException the rows gathered so far are still returned.
			Log.e("DB Error", e.toString());
			e.printStackTrace();

		}
		return dataArrays;
	}

	public ArrayList<Charawi> getDetail(int id) {

		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<Charawi> list_dt = new ArrayList<Charawi>();
		try {

			Cursor cursor = db.query(TABLE_NAME, new String[] { ID, Part, Link,
					Time }, ID + "=" + id, null, null, null, null);
			cursor.moveToFirst();

			// The loop tests before reading, so an empty result yields an empty list.
			while (!cursor.isAfterLast()) {
				Charawi row = new Charawi();
				row.setId(Integer.parseInt(cursor.getString(0)));
				row.setPart(cursor.getString(1));
				row.setLink(cursor.getString(2));
				row.setTime(cursor.getString(3));
				list_dt.add(row);
				cursor.moveToNext();

			}
			cursor.close();
			return list_dt;

		} catch (SQLException e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}
		return list_dt;
	}
}
