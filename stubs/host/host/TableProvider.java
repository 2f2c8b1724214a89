// Part of the stand-ins for the phone's system providers, which Robolectric does not have: a
// ContentProvider over one in-memory SQLite table per kind of row, where a uri that ends in a
// row id acts on that row alone. As on the phone, its cursors watch the uri they were queried with,
// and insert, update and delete notify that uri's observers.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;

abstract class TableProvider extends ContentProvider {
    SQLiteDatabase db;

    /** The table that the uri names. */
    abstract String table(Uri uri);

    /** The number of path segments before a row id. */
    abstract int idSegment();

    @Override
    public boolean onCreate() {
        // Rows last only as long as this provider; the phone's stores keep them.
        db = SQLiteDatabase.create(null);
        return true;
    }

    private boolean hasId(Uri uri) {
        return uri.getPathSegments().size() > idSegment();
    }

    private String where(Uri uri, String selection) {
        if (!hasId(uri)) {
            return selection;
        }
        return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!hasId(uri)) {
            return selectionArgs;
        }
        String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        System.arraycopy(args, 0, args, 1, args.length - 1);
        args[0] = uri.getPathSegments().get(idSegment());
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(table(uri), projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** Tells the observers of uri (and of the uris above it) that its rows changed; answers result. */
    <T> T changed(Uri uri, T result) {
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return changed(uri, ContentUris.withAppendedId(uri, db.insert(table(uri), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return changed(uri, db.delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return changed(uri, db.update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs)));
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, where the phone's contacts provider answers a type.
        return null;
    }
}
