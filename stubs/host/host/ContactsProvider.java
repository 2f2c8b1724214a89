// Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
// does not have: contacts with _id, display_name and custom_ringtone in SQLite.
package host;

import android.net.Uri;

import org.robolectric.Robolectric;

public class ContactsProvider extends TableProvider {

    public static ContactsProvider register() {
        return Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, custom_ringtone TEXT)");
        return true;
    }

    /** content://com.android.contacts/contacts[/ID] */
    @Override
    String table(Uri uri) {
        // Only contacts has a table here, unlike the phone.
        return uri.getPathSegments().get(0);
    }

    @Override
    int idSegment() {
        return 1;
    }
}
