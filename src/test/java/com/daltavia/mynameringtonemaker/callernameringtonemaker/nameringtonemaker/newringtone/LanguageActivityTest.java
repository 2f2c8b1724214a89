/*
 * Checks the language list reached from home through Settings: it shows eight languages, with the
 * first checked by default. A tap saves the row's position under Key and its locale under lng in
 * HomeActivity.prefs, and CreateRingtone's onInit then gives that locale to the speech engine. The
 * second test clears the static prefs, as in a process restored straight into a screen, and
 * expects both screens to open, with en_US as the fallback.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Setting;

import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    private static int checkDrawable(RecyclerView rows, int position) {
        // A row's check state is read from the drawable resource its image background was created
        // from.
        return shadowOf(rows.getChildAt(position).findViewById(R.id.img_set).getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsOpensSettingAndTheCheckedLanguageIsSavedShownAndSpoken() {
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Settings", ((Button) home.findViewById(R.id.flashlight)).getText().toString());
        click(home, R.id.flashlight);
        started(home, Setting.class);
        click(home, R.id.btn_lng);
        LanguageActivity languages = follow(home, LanguageActivity.class);
        RecyclerView rows = languages.findViewById(R.id.recycler_view1);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals(R.drawable.checkbox_fill, checkDrawable(rows, 0));

        rows.getChildAt(2).findViewById(R.id.img_set).performClick();
        // Lets the click's posted work run before prefs are read.
        idleFor(100);
        // Row 2 is German: position 2 under Key, de_DE under lng.
        assertEquals(2, HomeActivity.prefs.getInt("Key", 0));
        assertEquals("de_DE", HomeActivity.prefs.getString("lng", null));
        // Only attached rows are checked, each by its adapter position, so exactly row 2 may show
        // checkbox_fill.
        for (int i = 0; i < rows.getChildCount(); i++) {
            int position = rows.getChildAdapterPosition(rows.getChildAt(i));
            assertEquals(position == 2 ? R.drawable.checkbox_fill : R.drawable.checkbox_unfill, checkDrawable(rows, i));
        }

        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        click(home, R.id.btn_create);
        CreateRingtone create = follow(home, CreateRingtone.class);
        // onInit is called by hand with SUCCESS in place of the engine's callback.
        create.onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("de", "DE"), shadowOf(CreateRingtone.tts).getCurrentLanguage());
    }

    @Test
    public void theLanguageAndCreateScreensOpenInAProcessRestoredStraightIntoThem() {
        // Such a process has not run the home screen.
        HomeActivity.prefs = null;
        LanguageActivity languages = start(LanguageActivity.class);
        assertEquals(8, ((RecyclerView) languages.findViewById(R.id.recycler_view1)).getAdapter().getItemCount());
        HomeActivity.prefs = null;
        start(CreateRingtone.class).onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("en", "US"), shadowOf(CreateRingtone.tts).getCurrentLanguage());
    }
}
