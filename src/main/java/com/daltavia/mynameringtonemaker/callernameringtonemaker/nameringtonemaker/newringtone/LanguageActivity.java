/*
 * Lists the supported languages in a RecyclerView. onCreate rebuilds two parallel static lists of
 * display labels and locale codes, pairs each label and code with a selected flag into
 * LanguageEntry items, and hands those items to a LanguageAdapter. The lists, items and adapter
 * are static fields, shared across instances and reachable from other classes. After the list is
 * set up, the screen shows an interstitial ad by the same rule as HomeActivity: it reuses the
 * shared AppState ad when that ad is loaded, and otherwise loads its own ad and shows it when it
 * is ready.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.language.LanguageAdapter;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.language.LanguageEntry;

import java.util.ArrayList;

public class LanguageActivity extends AppCompatActivity {
    /**
     * Built anew on every onCreate, with one LanguageEntry per language in the same order as
     * languages.
     */
    public static ArrayList<LanguageEntry> items;
    RecyclerView recyclerView;
    /**
     * Static, so it outlives a single activity instance; each onCreate replaces it with a new
     * adapter over the fresh items.
     */
    static LanguageAdapter adapter;

    /**
     * Display labels. Index i here must match index i in languageCodes, because items pairs the
     * two lists by position.
     */
    public static ArrayList<String> languages = new ArrayList<String>();
    public static ArrayList<String> languageCodes = new ArrayList<String>();
    /**
     * One flag per language, read by position when the items are built.
     */
    public static ArrayList<Boolean> selected = new ArrayList<Boolean>();
    public static InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_language);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clearing first keeps the list at eight entries when the activity is recreated, because
        // static lists survive between instances.
        languages.clear();
        languages.add("US");
        languages.add("CANADA_FRENCH");
        languages.add("Germany");
        languages.add("Japanese");
        languages.add("Korean ");
        languages.add("Polish");
        languages.add("Spanish ");
        languages.add("Swedish");

        languageCodes.clear();
        // The codes line up with the labels above, e.g. index 1 pairs CANADA_FRENCH with fr_CA;
        // en_US at index 0 is also the default that HomeActivity logs for lng.
        languageCodes.add("en_US");
        languageCodes.add("fr_CA");
        languageCodes.add("de_DE");
        languageCodes.add("ja_JP");
        languageCodes.add("ko_KR");
        languageCodes.add("pl_PL");
        languageCodes.add("es_ES");
        languageCodes.add("sv_SE");


        // Set here too, as the process may restart directly into this screen.
        HomeActivity.prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Logs the stored Key, or 0 if none is saved.
        Log.e("", "==Key " + HomeActivity.prefs.getInt("Key", 0));

        // Appends one false per language. This list is not cleared first, so on a second onCreate
        // it holds sixteen flags, and the loop below still reads only indexes 0 to 7.
        for (int i = 0; i < languages.size(); i++) {
            selected.add(false);
        }


        items = new ArrayList<LanguageEntry>();
        for (int i = 0; i < languages.size(); i++) {
            // Each entry takes the label, flag and code at the same index; with the flags added
            // above, i = 2 gives Germany, false, de_DE.
            items.add(new LanguageEntry(languages.get(i), selected.get(i),languageCodes.get(i)));
        }
        // The adapter gets this activity as its context and the freshly built items list.
        adapter = new LanguageAdapter(this, items);
        recyclerView.setAdapter(adapter);

        // Show the preloaded interstitial if it is ready, otherwise load a new one and show it once loaded
        if(AppState.interstitialAd != null) {
            if(AppState.interstitialAd.isLoaded()) {
                AppState.interstitialAd.show();
            } else {
                Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT).show();
                // Stored in this class's own static field, separate from
                // HomeActivity.interstitialAd.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));

                interstitialAd.loadAd(new AdRequest.Builder().build());

                interstitialAd.setAdListener(new AdEventListener(this) {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Shown as soon as it loads, on top of the language list.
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
        } else {
            // No shared ad exists, so the same load-then-show path as above runs.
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
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
