/*
 * Robolectric tests of the Setting screen. The folder picker must list only subfolders under a
 * ".." parent row and move into a folder when it is tapped. It must save the chosen folder in
 * AppState.defaultFolder and show it, also on a newly started Setting. A folder that cannot be
 * listed still offers "..", and at "/" there is no parent row. The about, email and privacy rows
 * must send their intents, email must do nothing without a mail app, and the promotion frame must
 * stay hidden when only the skipped catalog entry is left.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.Mainsplashscreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.About;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Setting;
import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static String info(Setting setting) {
        return ((TextView) setting.findViewById(R.id.info)).getText().toString();
    }

    @Test
    public void aFolderPickedInThePickerIsSavedAndShown() throws Exception {
        networkDown();
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Alpha").mkdirs();
        new File(root, "Beta/Inner").mkdirs();
        // A plain file at the root, which the picker must leave out of its folder list.
        file("notes.txt", "not a folder");
        Setting setting = start(Setting.class);
        assertEquals(AppState.fallbackFolder, info(setting));

        click(setting, R.id.storage);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView folders = (ListView) shadowOf(picker).getView();
        assertEquals(Arrays.asList("..", "Alpha", "Beta"), texts(folders));
        // Position 2 is Beta, after ".." and Alpha.
        shadowOf(folders).performItemClick(2);
        // Lets 100 ms of posted main-looper work run before Beta's contents are expected.
        idleFor(100);
        assertEquals(Arrays.asList("..", "Inner"), texts(folders));
        // OK saves the folder now shown, Beta, not the Inner child it only lists.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        String beta = new File(root, "Beta").getAbsolutePath();
        assertEquals(beta, info(setting));
        assertEquals(beta, AppState.defaultFolder);
        // A new Setting must read the saved folder back, which shows that it outlives the screen
        // that chose it.
        assertEquals(beta, info(start(Setting.class)));
    }

    @Test
    public void thePickerShowsOnlyTheParentOfAnUnlistableFolderAndNoParentAtTheRoot() {
        FolderPickerDialog picker = new FolderPickerDialog(start(Setting.class));
        // Anonymous File subclasses model a folder whose listing returns null and a child whose
        // parent is that folder, with no real storage involved.
        final File unlistable = new File(Environment.getExternalStorageDirectory().getPath()) {
            @Override
            public File[] listFiles(FileFilter filter) {
                return null;
            }
        };
        picker.currentDir = new File(unlistable, "Inner") {
            @Override
            public File getParentFile() {
                return unlistable;
            }
        };
        // Row 0 is "..", so the tap moves to the unlistable folder, whose null listing leaves only
        // the parent row.
        shadowOf(picker.folderList).performItemClick(0);
        assertEquals(1, picker.folderList.getCount());
        assertEquals("..", picker.folderList.getItemAtPosition(0));

        // Taps ".." until row 0 is something else, capped at 30 taps so the loop always ends.
        for (int i = 0; i < 30 && "..".equals(picker.folderList.getItemAtPosition(0)); i++) {
            shadowOf(picker.folderList).performItemClick(0);
        }
        // At "/" the parent row is gone, so the first row is a real folder.
        assertEquals("/", picker.currentDir.getPath());
        assertNotEquals("..", picker.folderList.getItemAtPosition(0));
    }

    @Test
    public void aboutEmailAndPrivacyRowsSendTheirIntentsAndTheGridFillsFromTheCatalog() throws Exception {
        launchWithCatalog();
        Setting setting = start(Setting.class);
        assertGridFromCatalog(setting);

        click(setting, R.id.about);
        About about = follow(setting, About.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("Name Ringtone Maker\nVersion 1.0"));

        click(setting, R.id.email);
        Intent email = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto:support@example.com", email.getDataString());

        click(setting, R.id.privacy);
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals("https://example.com/privacy", privacy.getDataString());

        // Without a mail app or a store app: email does nothing, the promotion opens its web page.
        browserOnly();
        // With no mail handler, the email row starts nothing and does not throw.
        click(setting, R.id.email);
        assertEquals(null, shadowOf(setting).getNextStartedActivity());
        // With no store handler, the promotion frame must open the promo21 web page.
        click(setting, R.id.interAdFrame);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo21",
                shadowOf(setting).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePromotionStaysHiddenWhenOnlyTheSkippedEntryIsLeft() throws Exception {
        // With both packages installed, one entry remains in the sorted list, and the promotion
        // frame must treat it as the entry to skip.
        install("com.example.promo20", "com.example.promo21");
        launchWithCatalog();
        assertEquals(1, Mainsplashscreen.sortedTypeTwoApps.size());
        assertFalse(start(Setting.class).findViewById(R.id.interAdFrame).isShown());
    }
}
