package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The app's Application: keeps the number of times the app was opened in SharedPreferences, so
 * the count outlives the screen that wrote it.
 */
public class Preferencemanager extends Application {
    private static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so the static getter and setter work only after the Application has been
        // created.
        prefs = getSharedPreferences("Preferencemanager", MODE_PRIVATE);
    }

    public static int getOpenCount() {
        return prefs.getInt("openCount", 0);
    }

    public static void setOpenCount(int count) {
        // commit writes synchronously, so the new count is stored when this returns.
        prefs.edit().putInt("openCount", count).commit();
    }
}
