/*
 * Returns the current row's "_id" value as a string; throws when the cursor has no such column.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.cursor;

import android.database.Cursor;

public final class RowIdHelper {
	public static String getRowId(Cursor cursor) {

		return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
	}

}
