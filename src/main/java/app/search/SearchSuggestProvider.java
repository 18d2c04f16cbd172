/*
 * A content provider at a fixed content Uri whose every operation returns a constant: onCreate
 * reports success, delete and update report 0 rows, and getType, insert and query return null.
 * FileSearcher fills the suggestion columns only when its target Uri is this same CONTENT_URI
 * instance.
 */
package app.search;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 *	Provides a ContentProvider for the built-in Android search suggestion UI
 */
public class SearchSuggestProvider extends ContentProvider{

	public static final Uri CONTENT_URI =Uri.parse("content://ushare.search.suggest");
	
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
