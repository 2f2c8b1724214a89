// Stand-in for the phone's media store (authority "media"), which Robolectric does not have: audio,
// video and images rows in SQLite. Every volume (internal, external) shares one table per kind, so
// a file the app registers under its external storage is found through EXTERNAL_CONTENT_URI.
package host;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

public class MediaProvider extends TableProvider {

    public static MediaProvider register() {
        return Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        for (String table : new String[] {"audio", "video", "images"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " artist TEXT, album TEXT, _size INTEGER, mime_type TEXT, date_added INTEGER,"
                    + " is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER, is_music INTEGER)");
        }
        return true;
    }

    /** content://media/VOLUME/KIND/media[/ID] */
    @Override
    String table(Uri uri) {
        // On the phone audio/albums lists albums; here it reads the audio rows.
        return uri.getPathSegments().get(1);
    }

    @Override
    int idSegment() {
        return 3;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!values.containsKey("date_added")) {
            values.put("date_added", System.currentTimeMillis() / 1000);
        }
        return super.insert(uri, values);
    }

    /** Every volume shares the table, so the observers of the "external" view of all volumes are told too. */
    @Override
    <T> T changed(Uri uri, T result) {
        if (!"external".equals(uri.getPathSegments().get(0))) {
            super.changed(uri.buildUpon().path(uri.getPath().replaceFirst("^/[^/]+", "/external")).build(), result);
        }
        return super.changed(uri, result);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
