package com.allavio.epetspreadhelper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The device's contacts and call log, which are the host's part: one contact with a number and
 * two calls, three once a new call has come in.
 */
public class DeviceProvider extends ContentProvider {

	boolean newCall;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor;
		if ("call_log".equals(uri.getAuthority())) {
			cursor = new MatrixCursor(new String[] { "_id", "number", "name", "type", "date", "duration" });
			cursor.addRow(new Object[] { 1, "13911112222", "老客户", 1, "1765000000000", "30" });
			cursor.addRow(new Object[] { 2, "13933334444", "", 3, "1764000000000", "0" });
			if (newCall) {
				cursor.addRow(new Object[] { 3, "13955557777", "", 2, "1763000000000", "60" });
			}
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		} else if (uri.getPath().startsWith("/contacts/")) {
			cursor = new MatrixCursor(new String[] { "_id", "has_phone_number" });
			cursor.addRow(new Object[] { 7, 1 });
		} else {
			cursor = new MatrixCursor(new String[] { "data1", "data2" });
			cursor.addRow(new Object[] { "13955556666", 2 });
		}
		return cursor;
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
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
