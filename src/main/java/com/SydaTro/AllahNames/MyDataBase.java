/*
 * Stores a purchase flag and a device ID in a one-table SQLite database. setPurchased first
 * deletes the rows for the current device ID and then inserts a new row. The two readers scan
 * every row and keep the value from the last row returned. Each method opens and closes its own
 * database handle.
 */
package com.SydaTro.AllahNames;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class MyDataBase extends SQLiteOpenHelper{
	
	/**
	 * The column order here fixes the cursor indexes the readers use: 1 is the purchase flag and 2
	 * is the device ID.
	 */
	private static String FROM[] = {
		Constants._ID,
		Constants.ISPURCHASED,
		Constants.DEVICEID
	};
	
	private static final String DATABASE_NAME = "MyPurchase.db";
	private static final int DATABASE_VERSION = 1;
	
	public MyDataBase(Context ctx){
		super(ctx,DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; _ID comes from BaseColumns and
		// numbers rows automatically.
		db.execSQL("CREATE TABLE " + Constants.TABLE_NAME + " ("
				+ Constants._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Constants.ISPURCHASED + " INTEGER,"
				+ Constants.DEVICEID + " TEXT NOT NULL);");
		System.out.println("DATABASE CREATED !!!!!!!!!!!");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public interface Constants extends BaseColumns {
		
		// Table Name
		final static String TABLE_NAME = "purchase";
		
		// Is Purchased
		final static String ISPURCHASED = "name";
		
		// The Device ID
		final static String DEVICEID = "defination";
	}
	
/**
 * The flag is stored as given, and isPurchased later counts a purchase only if it is exactly
 * "true". insertOrThrow throws SQLException if the insert fails, for example when deviceId is null
 * and meets the NOT NULL column.
 */
public void setPurchased(final String isPurchased, final String deviceId){
	clearData();
	SQLiteDatabase dbw = getWritableDatabase();
	ContentValues value = new ContentValues();
	value.put(Constants.ISPURCHASED, isPurchased);
	value.put(Constants.DEVICEID, deviceId);
	dbw.insertOrThrow(Constants.TABLE_NAME, null, value);
	dbw.close();
	}

/**
 * With no rows this returns false. With several rows, only the last row's flag counts, so a later
 * "false" overrides an earlier "true".
 */
public boolean isPurchased(){
	System.out.println("IS PURCHASED!!!!!!!!!");
	String result = null;
	SQLiteDatabase dbr = getReadableDatabase();
	
	Cursor cursor = 
			dbr.query(Constants.TABLE_NAME,FROM,
							  null, null ,null,null, null);
	while (cursor.moveToNext()) {
		result = cursor.getString(1);
	}
	cursor.close();
	dbr.close();
	if(result == null)
		return false;
	else
		return result.equals("true");
}

/**
 * Returns null when the table is empty.
 */
public String getSavedDeviceId() {	
	String result = null;
	SQLiteDatabase dbr = getReadableDatabase();
	
	Cursor cursor = 
			dbr.query(Constants.TABLE_NAME,FROM,
							  null, null ,null,null, null);
	while (cursor.moveToNext()) {
		result = cursor.getString(2);
	}
	cursor.close();
	dbr.close();
		return result;
}

/**
 * Deletes only rows whose device ID equals the main activity's current ID, so rows saved under
 * another ID stay. The ID is passed as a bound argument rather than joined into the SQL text.
 */
public void clearData(){
	String deviceId = AllahNamesActivity.mainActivity.deviceID;
	SQLiteDatabase dbw = getWritableDatabase();
	dbw.execSQL("DELETE FROM " + Constants.TABLE_NAME+ " WHERE " + Constants.DEVICEID + " = ?", new Object[]{deviceId});
	dbw.close();
    }

}
