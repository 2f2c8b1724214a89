/*
 * An activity for the settings screen: it shows the saved music folder, lets the user pick another
 * one, and opens email, rating, more-apps, about and privacy targets from one click handler.
 * onCreate loads the folder from SharedPreferences into AppState.defaultFolder. It then shows
 * AppState's shared interstitial if that one is loaded, or else loads its own and shows it when
 * loading finishes. With an active network it fills a three-column RecyclerView of promoted apps
 * through AdsAdapter and AdViewHolder, and showInterAd overlays one more promoted app. The grid
 * and the overlay read static lists from Mainsplashscreen, which this class only reads and never
 * fills.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.FolderPickerDialog;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.Mainsplashscreen;

import java.io.File;
import java.util.ArrayList;

public class Setting extends Activity implements View.OnClickListener {
    /**
     * onClick compares the clicked view against these fields by identity to choose the action;
     * infoText and storageText both open the folder picker.
     */
    TextView infoText, privacyText, rateText, storageText, emailText, moreText, aboutText;
    FrameLayout interAdFrame;
    ImageView interImage;
    /**
     * A static field kept apart from AppState.interstitialAd; it holds the ad this activity builds
     * when the shared one is null or not yet loaded.
     */
    public static InterstitialAd interstitialAd;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        infoText = (TextView) findViewById(R.id.info);
        storageText = (TextView) findViewById(R.id.storage);
        emailText = (TextView) findViewById(R.id.email);
        rateText = (TextView) findViewById(R.id.rate);
        moreText = (TextView) findViewById(R.id.more);
        aboutText = (TextView) findViewById(R.id.about);
        privacyText = (TextView) findViewById(R.id.privacy);
        infoText.setOnClickListener(this);
        storageText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        prefs = getSharedPreferences("com.globalpixel.videoeditor.mp4tomp3", MODE_PRIVATE);
        // This preferences file and key are also written by the folder picker in onClick, so the
        // path survives restarts; with nothing saved, fallbackFolder is used.
        AppState.defaultFolder = prefs
                .getString("com.globalpixel.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER", AppState.fallbackFolder);
        new StringBuilder("DIRECTORY...video  = mydata.default_file_location = ")
                .append(AppState.defaultFolder);
        infoText.setText("" + AppState.defaultFolder);
        // If the shared interstitial in AppState exists and its inner check passes, that instance
        // is reused here; otherwise this activity builds its own and calls show() on it from the
        // listener's onAdLoaded() callback.
        if (AppState.interstitialAd != null) {
            if (AppState.interstitialAd.isLoaded()) {
                AppState.interstitialAd.show();
            } else {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdEventListener(this) {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                    }
                });

            }
        } else {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdEventListener(this) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }
            });
        }
        // Both views are looked up before showInterAd runs, which needs them. closeinterad and
        // onBackPressed also use interAdFrame, so it must exist in the setting layout even when
        // there is no network.
        interAdFrame = (FrameLayout) findViewById(R.id.interAdFrame);
        interImage = (ImageView) findViewById(R.id.Interimage);
        if (isNetworkConnected()) {

            RecyclerView gridview_ads = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            // Three columns; AdViewHolder sizes each card to about a third of the screen width.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridview_ads.setNestedScrollingEnabled(false);
            gridview_ads.setHasFixedSize(true);
            gridview_ads.setLayoutManager(gridLayoutManager);
            // The row count comes from adNames, but binding reads adAppNames and clicks read
            // adUrls at the same position, so the three lists must have matching length and order.
            AdsAdapter adapter = new AdsAdapter(this, Mainsplashscreen.adNames);
            gridview_ads.setAdapter(adapter);
            showInterAd();
        }
    }

    /**
     * The View argument is ignored; it only hides the promotion overlay, as the first back press
     * also does.
     */
    public void closeinterad(View view) {
        interAdFrame.setVisibility(View.GONE);

    }

    /**
     * Returns true only when getPackageInfo finds the package; NameNotFoundException is taken to
     * mean the package is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onBackPressed() {
        try {
            if (interAdFrame.getVisibility() == View.VISIBLE) {
                interAdFrame.setVisibility(View.GONE);
            } else {
                super.onBackPressed();

            }
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-frame promotion for one entry of sortedTypeTwoApps. When hasUid100App is true,
     * entry 0 is skipped. Tapping the frame opens the entry's url and hides the frame.
     */
    private void showInterAd() {
        if (isNetworkConnected()) {
            // Does nothing when no entry is left past the skipped first one, so the frame is shown
            // only when there is at least one app to promote.
            if (Mainsplashscreen.sortedTypeTwoApps.size() > (Mainsplashscreen.hasUid100App ? 1 : 0)) {
                interAdFrame.setVisibility(View.VISIBLE);

                // Example: hasUid100App true, three entries, entry 1 installed and entry 2 not:
                // the loop starts at 1, skips it and stops with index 2. If every candidate is
                // installed, no break happens and index keeps its start value.
                int index = 0;
                if (Mainsplashscreen.hasUid100App) {
                    index = 1;
                }
                // Pick the first advertised app that is not installed yet
                for (int j = index; j < Mainsplashscreen.sortedTypeTwoApps.size(); j++) {
                    String url = Mainsplashscreen.sortedTypeTwoApps.get(j).get("url");
                    // Takes the text after "id=" up to the next '&' as the package name; a url with
                    // no "id=" throws ArrayIndexOutOfBoundsException here. For
                    // "details?id=com.x.app&hl=en" this gives "com.x.app".
                    String packageName = url.split("id=")[1].split("&")[0];
                    new StringBuilder(">>>url2 = ").append(packageName).append(" url =  ").append(url);
                    if (!isPackageInstalled(packageName)) {
                        index = j;
                        break;
                    }
                }
                // Copied into a final local so the anonymous image listener can use it.
                final ImageView imageView = interImage;
                // The "name" value is a file name appended to imageBaseUrl to build the image
                // address.
                String imageurl = Mainsplashscreen.sortedTypeTwoApps.get(index).get("name");
                try {

                    ImageLoader.getInstance()
                            .displayImage(Mainsplashscreen.imageBaseUrl + imageurl, imageView,
                                    Mainsplashscreen.displayOptions, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            // The image view is made visible only after the bitmap
                                            // arrives, so until then the frame can show with no
                                            // picture.
                                            imageView.setVisibility(View.VISIBLE);
                                        }
                                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fixed here so a click opens the same entry whose image is displayed, even though
                // index is a local variable.
                final int selectedIndex = index;
                interAdFrame.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url2 =
                                "" + Mainsplashscreen.sortedTypeTwoApps.get(selectedIndex).get("url");
                        Uri uri = Uri.parse(url2);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // These flags start the store view as its own document task and keep it
                        // out of the back stack.
                        goToMarket.addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // Fallback opens the store's web page for the same app.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2.replace("market://", "https://play.google.com/store/apps/"))));
                        }
                        // Runs after either startActivity branch, so the overlay closes once the
                        // user has followed it.
                        interAdFrame.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Returns false when there is no active network, as well as when the active one is not
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        }
        return ni.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == emailText) {
            // A lookup failure only shows a toast; the email intent below is still sent.
            String sPackageVersionName = null;
            try {
                sPackageVersionName =
                        getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName",
                        Toast.LENGTH_SHORT).show();

            }
            try {
                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                // The address comes from a string resource; a missing resource or no mail app is
                // caught and logged, and nothing else happens.
                emailIntent.setData(Uri.parse(
                        "mailto:" + getResources().getString(R.string.EmailofAuthor)));
                startActivity(emailIntent);
            } catch (Resources.NotFoundException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (v == storageText || v == infoText) {
            // The listener must be set before the dialog is shown. On selection the path is saved,
            // read back, shown in infoText and copied to AppState.defaultFolder so other screens
            // see the new folder.
            FolderPickerDialog picker = new FolderPickerDialog(Setting.this);
            picker.listener = new FolderPickerDialog.OnFolderSelectedListener() {
                @Override
                public void onFolderSelected(File file) {
                    prefs.edit().putString("com.globalpixel.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER",
                            file.getAbsolutePath()).apply();
                    // apply() updates the in-memory preferences at once, so this read returns the
                    // path just stored even before it is written to disk.
                    String text = prefs.getString(
                            "com.globalpixel.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER", AppState.fallbackFolder);
                    infoText.setText(text);
                    AppState.defaultFolder = text;
                }
            };
            picker.dialog.show();

        } else if (v == rateText) {
            rateUs();

        } else if (v == moreText) {
            // The store page address is built from the developerName string resource; no
            // ActivityNotFoundException handling surrounds this call.
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/developer?id=" + getResources()
                            .getString(R.string.developerName)));

            startActivity(browse);
        } else if (v == aboutText) {
            startActivity(new Intent(this, About.class));
        } else if (v == privacyText) {
            Uri uri = Uri.parse(getResources().getString(R.string.Privacylink));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    private void rateUs() {
        // Tries the store app's market scheme first and falls back to the web details page for the
        // same package name when no app handles that scheme.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * One grid cell. The constructor sizes the card and icon from AppState.screenWidth; for
     * example, with a width of 1080 the card is 308 by 270 (1080 / 3.5 truncated, and 1080 / 4)
     * and the icon is 180 square. When screenWidth is still 0, every size is 0. The casts require
     * the card's parent in gridview_item_ads to be a FrameLayout and the image's parent to be a
     * LinearLayout.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView name;
        CardView cardView;

        public AdViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            name = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams cardParams =
                    (FrameLayout.LayoutParams) cardView.getLayoutParams();
            cardParams.width = (int) (AppState.screenWidth / 3.5);
            cardParams.height = AppState.screenWidth / 4;
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = AppState.screenWidth / 6;
            layoutParams.height = AppState.screenWidth / 6;
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens and used to index adUrls, the list that
            // runs parallel to adNames.
            int position = getAdapterPosition();
            String url = Mainsplashscreen.adUrls.get(position);
            Uri uri = Uri.parse(url);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("market://", "https://play.google.com/store/apps/"))));
            }
        }
    }

    public final class AdsAdapter extends RecyclerView.Adapter {
        ArrayList<String> items = new ArrayList<>();
        private Context context;

        /**
         * The passed list replaces the initial empty one; getItemCount reads its size at every
         * layout.
         */
        public AdsAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.gridview_item_ads, null);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            // The label is read from adAppNames at the same index as the image name in adNames.
            holder.name.setText(Mainsplashscreen.adAppNames.get(i));

            try {
                // The image address is imageBaseUrl plus the entry from adNames; any exception
                // from the loader is logged and the row keeps its text label.
                ImageLoader.getInstance()
                        .displayImage(Mainsplashscreen.imageBaseUrl + Mainsplashscreen.adNames.get(i),
                                holder.image, Mainsplashscreen.displayOptions, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);

                                    }
                                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
