/*
 * Shows one padded text view with the app name from resources and, on the next line, the version
 * name read from the package manager.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.mynameringtonemaker.nameringtoneanouncer.R;

/**
 * Shows the app's name and its version name.
 */
public class About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty if the package lookup fails, so the text then ends in "Version " with
        // nothing after it.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView aboutText = new TextView(this);
        aboutText.setPadding(32, 32, 32, 32);
        aboutText.setText(getString(R.string.app_name) + "\nVersion " + versionName);
        setContentView(aboutText);
    }
}
