/*
 * Inserts two contacts, taps one in CreateContactList and checks that the mp3Uri extra becomes
 * that contact's CUSTOM_RINGTONE while the other contact keeps none.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateContactListTest {

    @Test
    public void aTappedContactGetsTheRingtone() {
        registerProviders();
        // Bob is inserted before Alice, so his being at position 1 comes from the list's order,
        // not from insertion order.
        for (String name : new String[] {"Bob", "Alice"}) {
            ContentValues contact = new ContentValues();
            contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
            app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        }
        // Any content Uri string will do: the screen is expected to store it unchanged.
        String mp3Uri = "content://media/external/audio/media/7";
        CreateContactList list = start(CreateContactList.class,
                new Intent(app(), CreateContactList.class).putExtra("mp3Uri", mp3Uri));
        shadowOf(list.getListView()).performItemClick(1);
        // The screen confirms with a toast naming the contact and closes itself.
        assertEquals("Ringtone assigned to Bob", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        try (Cursor contacts = app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.CUSTOM_RINGTONE},
                null, null, ContactsContract.Contacts.DISPLAY_NAME)) {
            // Sorted by DISPLAY_NAME, the first row is Alice, whose ringtone must stay null; the
            // second is Bob with the Uri.
            contacts.moveToFirst();
            assertEquals(null, contacts.getString(1));
            contacts.moveToNext();
            assertEquals("Bob", contacts.getString(0));
            assertEquals(mp3Uri, contacts.getString(1));
        }
    }
}
