/*
 * Opens Player2 on a file path given in the audiourl extra and checks its title, its time format
 * and both Set As choices. The test inserts no media row itself; each choice is checked by reading
 * DATA back from the Uri it produces and comparing it with the file's path.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Player2Test {
    private File ringtone;
    private Player2 player;

    @Before
    public void openPlayer() throws Exception {
        registerProviders();
        ringtone = file("NameRingtone/sam123_namering.mp3", "HeySam");
        player = start(Player2.class, new Intent(app(), Player2.class).putExtra("audiourl", ringtone.getPath()));
    }

    /** Opens the "Set As" menu and picks the item at position. */
    private void setAs(int position) {
        click(player, R.id.btnsetas);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set As Ringtone", ((TextView) shadowOf(menu).getCustomTitleView().findViewById(R.id.txt_display_title)).getText());
        // Item 0 makes the file the default ringtone; item 1 assigns it to a contact.
        shadowOf(menu).clickOnItem(position);
        idle();
    }

    private static String dataOf(Uri row) {
        try (Cursor cursor = app().getContentResolver().query(row, new String[] {MediaStore.Audio.Media.DATA}, null, null, null)) {
            // The Uri must name an existing row; otherwise moveToFirst returns false and getString
            // throws.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void showsTheFileNameAndFormatsTimesAsMinutesAndSeconds() throws Exception {
        // The title is the file name without .mp3.
        assertEquals("sam123_namering", ((TextView) player.findViewById(R.id.txt_file)).getText().toString());
        // 125000 ms is 2 min 5 s; 3725000 ms is 62 min 5 s, so minutes are not folded into hours.
        assertEquals("02:05", Player2.formatTime(125000));
        assertEquals("62:05", Player2.formatTime(3725000));
    }

    @Test
    public void setAsDefaultRingtoneMakesTheFilesMediaRowTheDefault() {
        setAs(0);
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE);
        assertEquals(ringtone.getPath(), dataOf(ringtoneUri));
    }

    @Test
    public void assignToContactOpensTheContactListWithTheRowsUri() {
        setAs(1);
        Intent contacts = started(player, CreateContactList.class);
        // The row's Uri travels as a string in mp3Uri, the extra CreateContactList reads.
        assertEquals(ringtone.getPath(), dataOf(Uri.parse(contacts.getStringExtra("mp3Uri"))));
    }
}
