/*
 * Robolectric tests of Mainsplashscreen. Its five buttons must start their screens, and its grid
 * must fill from the catalog in uid order, without installed apps, with a store link per cell and
 * a top ad. The rate dialog must follow the open count kept by Preferencemanager. Back must ask
 * through AdScreen when online and through a dialog on the screen itself when offline.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.MyWork;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.vdsogcutr.CutterSplashscreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.voicechgr.MainActivityVoice;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AdScreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Preferencemanager;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Setting;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone.HomeActivity;
import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainsplashscreenTest {

    @Test
    public void buttonsOpenTheirScreensAndTheGridFillsFromTheCatalog() throws Exception {
        Mainsplashscreen home = launchWithCatalog();
        // On this screen More starts MainActivityVoice and Rate us starts CutterSplashscreen,
        // where the other home screens open web pages.
        Object[][] routes = {{R.id.start, HomeActivity.class}, {R.id.Work, MyWork.class}, {R.id.Setting, Setting.class},
                {R.id.More, MainActivityVoice.class}, {R.id.Rateus, CutterSplashscreen.class}};
        for (Object[] route : routes) {
            click(home, (Integer) route[0]);
            started(home, (Class<?>) route[1]);
        }
        RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
        // The full catalog gives nine entries when nothing extra is installed.
        assertEquals(9, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        assertEquals("App 1", ((TextView) cell.itemView.findViewById(R.id.appname_gridview_ads)).getText().toString());
        cell.itemView.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // No browserOnly call has been made, so any intent resolves and the cell's market: link is
        // kept as it is.
        assertEquals("market://details?id=com.example.app1", store.getDataString());
        // With nine entries the top ad is App 11; compare the seven-entry case below, where the
        // last app is used.
        assertEquals("App 11", ((TextView) home.findViewById(R.id.topadname)).getText().toString());
    }

    @Test
    public void catalogLeavesOutThisAppAndInstalledAppsAndSortsByUid() throws Exception {
        // With these two packages installed, app2 and app4 drop out of the nine, leaving seven.
        install("com.example.app4.greenhouse", "com.example.app2");
        Mainsplashscreen home = launchWithCatalog();
        assertEquals(Arrays.asList("app1.png", "app3.png", "app7.png", "app8.png", "app9.png", "app11.png",
                "app12.png"), Mainsplashscreen.adNames);
        // With fewer than eight apps the top ad is the last one.
        assertEquals("App 12", ((TextView) home.findViewById(R.id.topadname)).getText().toString());
        // Sorted by uid as numbers: a string sort would put "100" before "20".
        assertEquals(Arrays.asList("20", "21", "100"), uids(Mainsplashscreen.sortedTypeTwoApps));
        assertTrue(Mainsplashscreen.hasUid100App);
    }

    /**
     * Reads the uid field of each map, in list order.
     */
    private static List<String> uids(List<HashMap<String, String>> apps) {
        String[] uids = new String[apps.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = apps.get(i).get("uid");
        }
        return Arrays.asList(uids);
    }

    @Test
    public void rateDialogShowsOnTheSecondOpeningAndThenOnEveryThirdFromTheTenth() {
        networkDown();
        // The first opening raises the stored count to 1 and shows no rate dialog.
        start(Mainsplashscreen.class).finish();
        assertEquals(1, Preferencemanager.getOpenCount());
        assertEquals(null, ShadowDialog.getLatestDialog());

        start(Mainsplashscreen.class);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(rate.findViewById(R.id.ratingBar) != null);

        // After setting 7, the next start is the eighth opening, which must show no new dialog, so
        // the latest dialog is still the one from opening two.
        Preferencemanager.setOpenCount(7);
        start(Mainsplashscreen.class);
        assertSame(rate, ShadowDialog.getLatestDialog());

        // After setting 9, the next start is the tenth opening, the first under the every-third
        // rule, so a new dialog must appear.
        Preferencemanager.setOpenCount(9);
        start(Mainsplashscreen.class);
        assertNotSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnlineAsksInAdScreenWhoseYesClosesTheHomeScreen() {
        Mainsplashscreen home = start(Mainsplashscreen.class);
        home.onBackPressed();
        AdScreen question = follow(home, AdScreen.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question.getString(R.string.sure_exit), shadowOf(dialog).getMessage().toString());
        // No closes only AdScreen, and the launcher keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(question.isFinishing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        question = follow(home, AdScreen.class);
        // Yes makes AdScreen send message 111 to the launcher's exit handler, which must finish
        // the launcher once the looper idles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(question.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOfflineAsksInAnExitDialog() {
        networkDown();
        Mainsplashscreen home = start(Mainsplashscreen.class);
        home.onBackPressed();
        // Offline, Back starts no activity; the question appears as a dialog on the launcher
        // itself.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.sure_exit), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(home.isFinishing());
    }
}
