/*
 * Acts as the app's main menu. On creation it makes sure a NameRingtone folder exists on external
 * storage and stores the app's private preferences in the static prefs field. It then wires four
 * buttons to open the language, create, list and Setting screens. Last, it shows an interstitial
 * ad: the shared AppState ad when that one is already loaded, and otherwise a new ad that it loads
 * into its own static interstitialAd field and shows as soon as loading finishes.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Setting;

import java.io.File;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    Button languageButton, createButton, listButton, settingButton;
    /**
     * Folder under the external storage root; onCreate creates it only when it does not yet exist,
     * so later launches leave it as it is.
     */
    File ringtoneDir;
    /**
     * Static so other screens read the same preferences object; LanguageActivity assigns it again
     * in its own onCreate.
     */
    public static SharedPreferences prefs;
    /**
     * Holds the ad this screen loads when the shared AppState ad is missing or not ready; being
     * static, each new load replaces the previous one.
     */
    public static InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);

        ringtoneDir = new File(Environment.getExternalStorageDirectory() + "/NameRingtone");
        if (!ringtoneDir.exists()) {
            ringtoneDir.mkdirs();
        }
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Logs the stored values, falling back to 0 for Key and en_US for lng when nothing has
        // been saved yet.
        Log.e("", "Key " + prefs.getInt("Key", 0));
        Log.e("", "Language" + prefs.getString("lng", "en_US"));
        // The settings button uses this activity's own onClick.
        languageButton = (Button) findViewById(R.id.btn_lng);
        settingButton = (Button) findViewById(R.id.flashlight);
        settingButton.setOnClickListener(this);
        createButton = (Button) findViewById(R.id.btn_create);
        // The other three buttons each get their own inner listener class instead of going through
        // the switch in onClick.
        languageButton.setOnClickListener(new LanguageButtonListener());
        createButton.setOnClickListener(new CreateButtonListener());
        listButton = (Button) findViewById(R.id.btn_list);
        listButton.setOnClickListener(new ListButtonListener());

        // Show the preloaded interstitial if it is ready, otherwise load a new one and show it once loaded
        if(AppState.interstitialAd != null) {
            // Only a fully loaded shared ad is shown here; any other state falls through to
            // loading a fresh ad.
            if(AppState.interstitialAd.isLoaded()) {
                AppState.interstitialAd.show();
            } else {
                Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT).show();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));

                // loadAd starts the request asynchronously, and the listener set next is what
                // shows the ad once it arrives.
                interstitialAd.loadAd(new AdRequest.Builder().build());

                interstitialAd.setAdListener(new AdEventListener(this) {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Shows the ad as soon as loading completes, even though the menu is
                        // already on screen by then.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // No ad is shown on a failed load; any further handling lies in the
                        // AdEventListener base class.
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        } else {
            // With no shared ad at all, the same load-then-show path as above runs.
            Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT).show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));

            interstitialAd.loadAd(new AdRequest.Builder().build());

            interstitialAd.setAdListener(new AdEventListener(this) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the flashlight id is handled, and it opens Setting; other ids do
            // nothing.
            case R.id.flashlight:
                Intent settingIntent = new Intent(this,Setting.class);
                startActivity(settingIntent);
                break;


        }

    }


    /**
     * Each inner listener opens one screen through an explicit intent, and this activity stays on
     * the back stack beneath it.
     */
    final class LanguageButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent languageIntent = new Intent(HomeActivity.this, LanguageActivity.class);
            startActivity(languageIntent);

        }
    }

    final class CreateButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Intent ringtoneIntent = new Intent(HomeActivity.this, CreateRingtone.class);
            startActivity(ringtoneIntent);
        }
    }

    final class ListButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent listIntent = new Intent(HomeActivity.this, MyRingtoneList.class);
            startActivity(listIntent);

        }
    }


}
