/*
 * Content provider backed by one SQLite table of search results, each row holding a name and a
 * path under an autoincrement _id. onCreate opens a writable database once and keeps it in db,
 * which delete, insert and query all share. Inserts return the new row's URI under CONTENT_URI and
 * notify observers. Query cursors watch the caller's URI, and update changes nothing.
 */
package com.cytezo.shareall.fmanager.search;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class SearchResultsProvider extends ContentProvider {

	/**
	 * Builds "CREATE TABLE m24_search_results (_id integer primary key autoincrement, NAME text
	 * not null, PATH text not null);". Every insert must therefore supply both NAME and PATH.
	 */
	public static final String CREATE_TABLE_SQL = String
			.format("CREATE TABLE %s (%s integer primary key autoincrement, %s text not null, %s text not null);",
					"m24_search_results", "_id",
					"NAME", "PATH");

	/**
	 * Opens the database file at schema version 1. onCreate runs only when the file is first
	 * created.
	 */
	private static class SearchDatabaseHelper extends SQLiteOpenHelper {

		public SearchDatabaseHelper(Context context) {
			super(context, "m24shareit_search.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade discards every stored result and recreates the empty table.
			db.execSQL("DROP TABLE IF EXISTS m24_search_results");
			onCreate(db);
		}
	}

	// Provider constants

	public static final Uri CONTENT_URI = Uri.parse("content://ushare.search");

	public SQLiteDatabase db;
	public SearchDatabaseHelper dbHelper;

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		// A null where deletes all rows. Observers of the given URI are then notified so their
		// cursors can reload.
		int count = db.delete("m24_search_results", where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.item/vnd.openintents.search_result";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// insert returns -1 on failure, for example when NAME or PATH is missing, so only a
		// positive id counts as success.
		long rowId = db.insert("m24_search_results", "", values);
		if (rowId > 0) {
			Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(_uri, null);
			return _uri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		dbHelper = new SearchDatabaseHelper(getContext());
		// The first call to getWritableDatabase triggers the helper's onCreate or onUpgrade as
		// needed.
		db = dbHelper.getWritableDatabase();
		return (dbHelper != null);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// No rows are ever changed here; the result is always 0.
		return 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("m24_search_results");

		// Without an order, rows come back by ascending _id, that is, in insertion order.
		if (sortOrder == null || sortOrder.isEmpty()) {
			sortOrder = "_id";
		}

		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

		// Lets this cursor be told about notifyChange calls on the same URI.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

}
