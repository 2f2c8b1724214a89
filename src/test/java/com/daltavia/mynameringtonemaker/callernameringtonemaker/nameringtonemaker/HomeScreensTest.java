/*
 * Robolectric tests for HomeScreenMyName, HomeScreen2MyName and ShareActivity. Each button must
 * start the expected screen or open the expected address, and Back on the first screen must go to
 * AdScreen. A route pairs a view id with a target: an activity class is compared by component
 * name, and a string is compared with the started intent's data. The promoted-app grids of the
 * second home screen and the share screen must match the launcher's catalog.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AdScreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Setting;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone.HomeActivity;
import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * The listing page that Rate us must open once no store app is present.
     */
    private static final String WEB_LISTING =
            "https://play.google.com/store/apps/details?id=com.mynameringtonemaker.nameringtoneanouncer";

    /**
     * Clicks each id in turn and checks the very next started intent. A route that starts nothing
     * leaves that intent null, so the test fails on the next call.
     */
    private static void assertRoutes(Activity home, Object[][] routes) {
        for (Object[] route : routes) {
            click(home, (Integer) route[0]);
            Intent next = shadowOf(home).getNextStartedActivity();
            if (route[1] instanceof Class) {
                assertEquals(((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            } else {
                assertEquals(route[1], next.getDataString());
            }
        }
    }

    @Test
    public void homeScreenMyNameRoutesItsButtonsAndBackAsksInAdScreen() {
        String developerPage = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
        HomeScreenMyName home = start(HomeScreenMyName.class);
        assertRoutes(home, new Object[][] {{R.id.start, HomeActivity.class}, {R.id.Setting, Setting.class},
                {R.id.Work, MyWork.class}, {R.id.More, developerPage}, {R.id.ivwork, MyWork.class},
                {R.id.frmsetting, Setting.class}});
        browserOnly();
        assertRoutes(home, new Object[][] {{R.id.Rateus, WEB_LISTING}});
        home.onBackPressed();
        follow(home, AdScreen.class);
    }

    @Test
    public void homeScreen2AndShareActivityFillTheirGridsFromTheCatalogPlayTheTitleFileAndOpenWebPagesWithoutAStore() throws Exception {
        launchWithCatalog();

        HomeScreen2MyName home2 = start(HomeScreen2MyName.class);
        assertGridFromCatalog(home2);
        assertRoutes(home2, new Object[][] {{R.id.Setting, Setting.class}, {R.id.Work, MyWork.class}});

        // The file is passed in the title extra, yet the expected title "sam.mp3" is the name
        // extra with .mp3 added, not the file's own name.
        File ringtone = file("NameRingtone/sam1_namering.mp3", "HeySam");
        ShareActivity share = start(ShareActivity.class, new Intent(app(), ShareActivity.class)
                .putExtra("title", ringtone.getPath()).putExtra("name", "sam"));
        assertGridFromCatalog(share);
        assertEquals("sam.mp3", ((TextView) share.findViewById(R.id.titlesong)).getText().toString());
        click(share, R.id.Play);
        // Play starts its player with startActivityForResult, and that intent must carry the file
        // uri with an audio wildcard type.
        Intent play = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", play.getType());
        assertEquals(Uri.fromFile(ringtone), play.getData());
        assertRoutes(share, new Object[][] {{R.id.Work, MyWork.class}, {R.id.frmsetting, Setting.class},
                {R.id.Setting, Setting.class}});
        assertTrue(share.findViewById(R.id.outer).isShown());

        // From here only https activities resolve, so Rate us and a tap on the first promoted cell
        // must open web pages.
        browserOnly();
        assertRoutes(home2, new Object[][] {{R.id.Rateus, WEB_LISTING}});
        ((RecyclerView) home2.findViewById(R.id.recyler_grid_ads)).getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app1",
                shadowOf(home2).getNextStartedActivity().getDataString());
        assertRoutes(share, new Object[][] {{R.id.Rateus, WEB_LISTING}});
    }
}
