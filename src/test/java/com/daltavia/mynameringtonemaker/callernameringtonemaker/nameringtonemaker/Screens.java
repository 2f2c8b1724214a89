/*
 * Static helpers for the Robolectric tests. They start activities through the full setup, drive
 * the main looper and shape the device: no network, only a browser, extra installed packages,
 * files on external storage and media rows. They also read back what screens show.
 * launchWithCatalog is the entry for tests that need the promoted-apps catalog. It starts the
 * catalog server before the launcher and polls until the launcher's grid has an adapter, and later
 * screens are checked against the launcher's static lists.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.Mainsplashscreen;
import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.CatalogServer;
import host.ContactsProvider;
import host.MediaProvider;

/** Test helpers: the host's stand-ins, starting screens as the app does, and reading them. */
public final class Screens {

    public static void registerProviders() {
        MediaProvider.register();
        ContactsProvider.register();
    }

    /** Starts the launcher with the catalog stand-in and waits until its grid is filled. */
    public static Mainsplashscreen launchWithCatalog() throws Exception {
        // Started first so it can answer when the launcher asks for the catalog.
        CatalogServer.start();
        final Mainsplashscreen home = start(Mainsplashscreen.class);
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.recyler_grid_ads)).getAdapter() != null);
        return home;
    }

    /** Asserts that the screen's promoted-apps grid shows the launcher's catalog. */
    public static void assertGridFromCatalog(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.recyler_grid_ads);
        // The item count must equal the launcher's static name list, and the first cell must show
        // the first app name from that list.
        assertEquals(Mainsplashscreen.adNames.size(), grid.getAdapter().getItemCount());
        assertEquals(Mainsplashscreen.adAppNames.get(0),
                ((TextView) grid.getChildAt(0).findViewById(R.id.appname_gridview_ads)).getText().toString());
    }

    public static void networkDown() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** A phone with a browser and no store app: starting an activity nothing handles throws. */
    public static void browserOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // Only the https scheme with the default category is registered, so an intent with any
        // other scheme, such as a market: link, finds no handler.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    /** Installs packages of these names, as the phone's package manager would list them. */
    public static void install(String... packageNames) {
        for (String packageName : packageNames) {
            // Each package gets a bare PackageInfo that holds only its name.
            PackageInfo installed = new PackageInfo();
            installed.packageName = packageName;
            shadowOf(app().getPackageManager()).installPackage(installed);
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asserts that `from` started `screen` last, and starts it with that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The intent the screen actually sent is reused, so the new screen gets the same extras it
        // would get in the app.
        return start(screen, started(from, screen));
    }

    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void click(Activity activity, int id) {
        // Idling after the click runs whatever the click posted to the main looper before the
        // caller checks the results.
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times with 50 ms between tries, about five seconds, then returns
        // without failing; a caller that needs the condition must assert it afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // The sleep gives background threads time to finish, and idle then runs what they
            // posted to the main thread.
            Thread.sleep(50);
            idle();
        }
    }

    public static File file(String path, String content) throws IOException {
        // Paths are relative to external storage; parent folders are created as needed, and an
        // existing file is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /** Registers a file in the media store, as the phone's media scanner would. */
    public static Uri addMedia(Uri table, File file, String title, long dateAdded) {
        ContentValues values = new ContentValues();
        // The DATA column holds the absolute path, so code reading the row can get back to the
        // file.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, 1);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 0);
        return app().getContentResolver().insert(table, values);
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first order: a view's own text comes before its children's.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
