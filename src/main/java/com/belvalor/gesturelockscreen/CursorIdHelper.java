/*
 * Reads the current row's MediaStore _ID and returns it as a decimal string; getColumnIndexOrThrow
 * throws IllegalArgumentException if the cursor has no such column.
 */
package com.belvalor.gesturelockscreen;

import android.database.Cursor;
import android.provider.MediaStore;

public class CursorIdHelper {
    public static String getCursorId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)) + "";
    }
}
