/*
 * Tests the create-ringtone screen, opened from the home screen's create button. fillIn types the
 * name Sam, picks a prefix in the chooser dialog fragment and a phrase in the set dialog. The
 * expected text is prefix, name and, with the phrase switch on, phrase. Saving writes that text to
 * a file under NameRingtone, adds it to the audio media store as a ringtone and opens Player2 with
 * its path in audiourl. Save and share end on a background task, so tests wait for
 * create.ringtoneUri and then advance the main looper so the posted follow-up runs.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;

import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CreateRingtoneTest {
    private CreateRingtone create;

    @Before
    public void openCreateScreen() {
        registerProviders();
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btn_create);
        create = follow(home, CreateRingtone.class);
    }

    /** Types the name, picks "Doctor" in the prefix chooser and "please answer the phone" as phrase. */
    private void fillIn() {
        ((EditText) create.findViewById(R.id.edit_txt)).setText("Sam");
        click(create, R.id.btn_prefix);
        // The chooser is a framework DialogFragment tagged dialog, so it is found through
        // getFragmentManager rather than a support manager.
        DialogFragment chooser = (DialogFragment) create.getFragmentManager().findFragmentByTag("dialog");
        ListView phrases = chooser.getDialog().findViewById(R.id.list);
        // Item 5 is the Doctor prefix; item 0 is the no-prefix choice used in
        // noneLeavesThePrefixOut.
        shadowOf(phrases).performItemClick(5);
        click(create, R.id.btn_set);
        ShadowDialog.getLatestDialog().findViewById(R.id.lnr_2).performClick();
    }

    private static String text(File file) throws Exception {
        // trim() lets the file text match the preview text without its trailing space.
        return new String(Files.readAllBytes(file.toPath())).trim();
    }

    @Test
    public void anEmptyNameIsRefused() {
        // With no name typed, save must toast and start nothing.
        click(create, R.id.btn_save);
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void createWritesTheSpokenTextUnderNameRingtoneRegistersItAndOpensThePlayer() throws Exception {
        fillIn();
        click(create, R.id.btn_save);
        waitFor(() -> create.ringtoneUri != null);
        // Advances the main looper 4 s so the posted start of Player2 runs.
        idleFor(4000);
        Intent player = started(create, Player2.class);
        File ringtone = new File(player.getStringExtra("audiourl"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "NameRingtone"), ringtone.getParentFile());
        // The lower-cased name plus digits, e.g. sam1234_namering.mp3.
        assertTrue(ringtone.getName().matches("sam\\d+_namering\\.mp3"));
        assertEquals("Doctor Sam please answer the phone", text(ringtone));
        try (Cursor row = app().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.SIZE},
                MediaStore.Audio.Media.DATA + "=?", new String[] {ringtone.getPath()}, null)) {
            // Exactly one media row has this path; its title is the file name without .mp3, it is
            // flagged as a ringtone and its size matches the file.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(ringtone.getName().replace(".mp3", ""), row.getString(0));
            assertEquals(1, row.getInt(1));
            assertEquals(ringtone.length(), row.getLong(2));
        }
    }

    @Test
    public void withThePhraseSwitchOffPreviewAndCreateLeaveThePhraseOut() throws Exception {
        fillIn();
        // btn_enable turns the phrase off, so preview and file hold only Doctor Sam, and the
        // preview loses its trailing space.
        click(create, R.id.btn_enable);
        click(create, R.id.btn_play);
        assertEquals("Doctor Sam", shadowOf(CreateRingtone.tts).getLastSpokenText());
        click(create, R.id.btn_save);
        waitFor(() -> create.ringtoneUri != null);
        idleFor(4000);
        assertEquals("Doctor Sam", text(new File(started(create, Player2.class).getStringExtra("audiourl"))));
    }

    @Test
    public void noneLeavesThePrefixOut() {
        fillIn();
        shadowOf(create).getNextStartedActivity();
        click(create, R.id.btn_prefix);
        DialogFragment chooser = (DialogFragment) create.getFragmentManager().findFragmentByTag("dialog");
        // Item 0 drops the prefix, so the text starts with the name.
        shadowOf((ListView) chooser.getDialog().findViewById(R.id.list)).performItemClick(0);
        click(create, R.id.btn_play);
        assertEquals("Sam please answer the phone ", shadowOf(CreateRingtone.tts).getLastSpokenText());
    }

    @Test
    public void previewSpeaksTheTextAndShareOffersTheNewFile() throws Exception {
        fillIn();
        click(create, R.id.btn_play);
        assertEquals("Doctor Sam please answer the phone ", shadowOf(CreateRingtone.tts).getLastSpokenText());
        // QUEUE_FLUSH makes a new preview drop whatever the engine still has queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(CreateRingtone.tts).getQueueMode());

        click(create, R.id.btn_share);
        // ringtoneUri is set on the task's thread before onPostExecute schedules the chooser.
        waitFor(() -> {
            // Each try advances the looper 3 s before checking, since the chooser is started from
            // posted work.
            idleFor(3000);
            return shadowOf(create).peekNextStartedActivity() != null;
        });
        Intent chooser = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("Doctor Sam please answer the phone", text(shared));
    }
}
