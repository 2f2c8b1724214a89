/*
 * Tests the saved-ringtone list opened from home. Setup adds tone0 to tone2 under NameRingtone,
 * each with a file and a media row, plus a song under Music that must stay out of the list. The
 * list shows tone2, tone1, tone0. Each row's options button opens a menu whose Delete, Share, Set
 * as Default Ringtone and Rename must act on the row it was opened on. openMenu and pick rebind
 * the list after each step, which moves the adapter's cursor, so these tests fail if an action
 * follows the cursor instead of that row.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneListTest {
    /**
     * files[i] and rows[i] belong to tone i; the list shows them in reverse, so position p is tone
     * 2 - p.
     */
    private final File[] files = new File[3];
    private final Uri[] rows = new Uri[3];
    private MyRingtoneList list;
    private ListView listView;

    @Before
    public void listThreeRingtones() throws Exception {
        registerProviders();
        for (int i = 0; i < 3; i++) {
            files[i] = file("NameRingtone/tone" + i + ".mp3", "tone" + i);
            rows[i] = addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, files[i], "tone" + i, 1000 + i);
        }
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/song.mp3", "song"), "song", 2000);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btn_list);
        list = follow(home, MyRingtoneList.class);
        listView = list.findViewById(R.id.listview);
    }

    /** The list binds its rows again (as on a layout pass), which moves the adapter's cursor. */
    private void rebind() {
        listView.invalidateViews();
        idle();
    }

    /** Opens the menu with the options button of the row at position; answers the menu's title. */
    private String openMenu(int position) {
        listView.getChildAt(position).findViewById(R.id.row_options_button).performClick();
        idle();
        // Rebinding after the menu is up moves the cursor, so the title and later actions show
        // they kept the opened row.
        rebind();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) shadowOf(menu).getCustomTitleView().findViewById(R.id.txt_display_title)).getText().toString();
    }

    private void pick(String action) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        Adapter items = shadowOf(menu).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by title, so menu order does not matter; a title not in the menu
            // clicks nothing.
            if (((MenuItem) items.getItem(i)).getTitle().equals(action)) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        idle();
        rebind();
    }

    private int rowCount(Uri row) {
        // Querying a row's own Uri gives 1 while it exists and 0 once deleted.
        try (Cursor cursor = app().getContentResolver().query(row, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void listsOnlyTheAppsFolderNewestFirstAndDeletesTheRowTheMenuWasOpenedOn() {
        assertEquals(Arrays.asList("tone2", "tone1", "tone0"), texts(listView));
        assertEquals("tone2", openMenu(0));
        // Opening row 2 after row 0 leaves tone0 as the target of Delete.
        assertEquals("tone0", openMenu(2));
        pick("Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(files[0].exists());
        assertEquals(0, rowCount(rows[0]));
        assertTrue(files[1].exists() && files[2].exists());
        assertEquals(2, rowCount(rows[1]) + rowCount(rows[2]));
    }

    @Test
    public void shareAndSetAsDefaultActOnTheRowTheMenuWasOpenedOn() {
        openMenu(1);
        pick("Share");
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Position 1 is tone1; only the last segment, the row id, is compared.
        assertEquals(rows[1].getLastPathSegment(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        openMenu(2);
        pick("Set as Default Ringtone");
        // Position 2 is tone0, so rows[0] must become the default ringtone.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE);
        assertEquals(rows[0].getLastPathSegment(), ringtone.getLastPathSegment());
    }

    @Test
    public void renameRefusesAnEmptyOrExistingNameKeepsTheRowWhenTheMoveFailsAndMovesTheFileOtherwise() {
        // "Mom/Dad" names a folder that does not exist, so the file cannot be moved there.
        String[] names = {"", "tone1", "Mom/Dad", "renamed"};
        // Expected alert per name: an empty or existing name alerts; a failed move and a good name
        // show none, seen as no new alert dialog.
        String[] alerts = {"Enter File name !", " File name Already Exists !", null, null};
        for (int i = 0; i < names.length; i++) {
            openMenu(2);
            pick("Rename");
            Dialog rename = ShadowDialog.getLatestDialog();
            assertEquals("tone0", ((EditText) rename.findViewById(R.id.filename)).getText().toString());
            ((EditText) rename.findViewById(R.id.filename)).setText(names[i]);
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            rename.findViewById(R.id.save).performClick();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(alerts[i], alert == before ? null : shadowOf(alert).getMessage().toString());
            // tone0's file and row survive the first three tries and are gone only after the
            // rename to renamed.
            assertEquals(i < 3, files[0].exists());
            assertEquals(i < 3 ? 1 : 0, rowCount(rows[0]));
        }
        // The new file stays in the same folder and keeps the .mp3 extension.
        File renamed = new File(files[0].getParentFile(), "renamed.mp3");
        assertTrue(renamed.exists());
        try (Cursor row = app().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.TITLE}, MediaStore.Audio.Media.DATA + "=?", new String[] {renamed.getPath()}, null)) {
            row.moveToFirst();
            assertEquals("renamed", row.getString(0));
        }
        idle();
        // After idling, the renamed entry is listed first, ahead of tone2.
        assertEquals(Arrays.asList("renamed", "tone2", "tone1"), texts(listView));
    }
}
