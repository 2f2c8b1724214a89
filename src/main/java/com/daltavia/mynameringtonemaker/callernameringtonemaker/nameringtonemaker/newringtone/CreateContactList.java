/*
 * Shows every contact's display name, sorted by that name, in a list backed by a contacts cursor
 * that the activity manages. A tap writes the uri string from the "mp3Uri" extra into that
 * contact's CUSTOM_RINGTONE column, confirms with a toast naming the contact and closes the
 * screen.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Lists the contacts by display name; a tap gives that contact the ringtone whose content uri
 * came in the "mp3Uri" extra.
 */
public class CreateContactList extends ListActivity {
    String mp3Uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mp3Uri = getIntent().getStringExtra("mp3Uri");
        Cursor contacts = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME },
                null, null, ContactsContract.Contacts.DISPLAY_NAME);
        // Ties the cursor to the activity's lifecycle, so it is deactivated and requeried along
        // with the activity and closed when the activity is destroyed.
        startManagingCursor(contacts);
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, contacts,
                new String[] { ContactsContract.Contacts.DISPLAY_NAME }, new int[] { android.R.id.text1 }));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        Cursor contact = (Cursor) list.getItemAtPosition(position);
        String name = contact.getString(contact.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mp3Uri);
        // The id comes from the adapter, which for a cursor adapter is the _ID column queried
        // above, so appending it to the contacts uri addresses the tapped contact.
        getContentResolver().update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id),
                values, null, null);
        Toast.makeText(this, "Ringtone assigned to " + name, Toast.LENGTH_SHORT).show();
        finish();
    }
}
