/*
 * Builds the home screen. onCreate wires buttons and icons to store pages, settings and the work
 * list. It sizes a top promo banner and a three-column grid of promoted apps from the screen
 * width, and it starts an interstitial ad. The screen size, the promo lists and the shared
 * interstitial sit in static fields of AppState and Mainsplashscreen, which this class reads but
 * does not fill. The grid's adapter and view holder read three parallel lists by the same
 * position, and a static handler lets a message with what 111 close the screen.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.Mainsplashscreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Preferencemanager;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Setting;

import java.util.ArrayList;

public class HomeScreen2MyName extends Activity implements View.OnClickListener {
    /**
     * loadInterstitialAd sets this when AppState holds no loaded ad. Because the field is static,
     * each new instance replaces the earlier one across activity instances.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Static, so code outside this activity can post to it. Each onCreate replaces it with a
     * handler bound to the newest instance.
     */
    public static Handler uiHandler;
    /**
     * Set only when the gallery icon starts a pick. onActivityResult clears it on both the success
     * path and the failure path.
     */
    private boolean imagePickPending = false;
    ImageView cameraIcon, galleryIcon;
    boolean adShown = false;
    AppState appState = AppState.getInstance();
    Button startButton, moreButton, rateUsButton, settingButton, workButton;

    /**
     * Order matters in onCreate: the screen metrics are stored in AppState before the grid adapter
     * and the top banner are built, because both size their views from AppState.screenWidth.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set. A loaded ad already held by AppState is shown at once;
        // otherwise showing happens later, through the listener.
        loadInterstitialAd();
        setContentView(R.layout.homescreen2myname);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cameraIcon = (ImageView) findViewById(R.id.ivCamera);
        galleryIcon = (ImageView) findViewById(R.id.ivGallery);
        startButton = (Button) findViewById(R.id.start);
        moreButton = (Button) findViewById(R.id.More);
        rateUsButton = (Button) findViewById(R.id.Rateus);
        settingButton = (Button) findViewById(R.id.Setting);
        workButton = (Button) findViewById(R.id.Work);
        startButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        workButton.setOnClickListener(this);
        // button3 stays null if its lookup fails. Each later use of button3 sits in its own try,
        // so a missing button only skips that one step.
        Button button3 = null;
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.myappadframe);
        try {
            findViewById(R.id.button1);
            findViewById(R.id.button2);
            button3 = (Button) findViewById(R.id.button3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // hide the promo frame when the song cutter app is already installed
        if (isPackageInstalled("com.universaldream.musiceditor.mp3editor.songcutter")) {
            adLayout.setVisibility(View.GONE);
        }
        try {
            // Pulses between 95% and 110% around the center.
            ScaleAnimation scale = new ScaleAnimation(0.95F, 1.1F, 0.95F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            // One half-cycle takes 500 ms. With REVERSE and INFINITE the button grows, then
            // shrinks, without end, and fillAfter keeps the last applied scale.
            scale.setDuration(500L);
            scale.setFillAfter(true);
            scale.setRepeatMode(Animation.REVERSE);
            scale.setRepeatCount(Animation.INFINITE);
            button3.startAnimation(scale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            button3
                    .setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View view) {
                            HomeScreen2MyName.this.openSongCutterMarket();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared on every creation, so onResume does not reload the ad until something sets the
        // flag back to 1.
        AppState.adReloadFlag = 0;
        // Persists a launch counter that rises by one on each creation of this screen.
        Preferencemanager.setOpenCount((Preferencemanager.getOpenCount() + 1));
        Preferencemanager.getOpenCount();
        loadInterstitialAd();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Cached in pixels. A width of 1080 gives a 216 px top icon and 308 px grid cards further
        // down.
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;
        // Only what == 111 reaches finish(): case 111 falls out of the switch, while every other
        // value returns from default first. Both paths return false, so the message is never
        // reported as handled.
        uiHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        return false;
                    case 111:
                }
                HomeScreen2MyName.this.finish();
                return false;
            }
        });
        isNetworkConnected();
        // The promo grid gets its adapter only when a network is connected; offline, the
        // RecyclerView is left empty.
        if (isNetworkConnected()) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new AdAdapter(this, Mainsplashscreen.adNames));
        }
        cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both image icons launch the same pick with request code 2, so onActivityResult
                // handles them identically. Only the gallery icon marks imagePickPending.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
            }
        });
        galleryIcon.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               imagePickPending = true;
                                               Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                               startActivityForResult(intent, 2);
                                           }
                                       }
        );
        // These icons lead to the same targets as the buttons handled in onClick: MyWork, rating,
        // the developer page and Setting.
        findViewById(R.id.ivwork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeScreen2MyName.this, MyWork.class);
                startActivity(i);
            }
        });
        findViewById(R.id.ivRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs();
            }
        });
        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeveloperPage();
            }
        });
        findViewById(R.id.frmsetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreen2MyName.this, Setting.class));
            }
        });
        try {
            // getting top ad,
            ImageView myAppIcon = (ImageView) findViewById(R.id.topadicon);
            LinearLayout myAppLayout = ((LinearLayout) findViewById(R.id.lineartopAd));
            // The banner parts are made visible before any list data is read, so they stay visible
            // even if a later step throws.
            myAppLayout.setVisibility(View.VISIBLE);
            TextView myAppname = ((TextView) findViewById(R.id.topadname));
            myAppname.setVisibility(View.VISIBLE);
            myAppname.setSelected(true);
            TextView myAppInstall = ((TextView) findViewById(R.id.topadsinstall));
            myAppInstall.setVisibility(View.VISIBLE);
            // The install label pulses in opacity through setAlphaAnimation.
            setAlphaAnimation(myAppInstall);
            LinearLayout.LayoutParams myAppIconparams = (LinearLayout.LayoutParams) myAppIcon.getLayoutParams();
            // With a width of 1080 px, the icon is 216x216, the install label 270x135, and the
            // name 540 wide.
            myAppIconparams.width = AppState.screenWidth / 5;
            myAppIconparams.height = AppState.screenWidth / 5;
            LinearLayout.LayoutParams myAppInstallparams = (LinearLayout.LayoutParams) myAppInstall.getLayoutParams();
            myAppInstallparams.width = AppState.screenWidth / 4;
            myAppInstallparams.height = AppState.screenWidth / 8;
            LinearLayout.LayoutParams myAppnameparams = (LinearLayout.LayoutParams) myAppname.getLayoutParams();
            myAppnameparams.width = AppState.screenWidth / 2;
            // load the top ad's icon and name from the sorted list: the third, or the last when
            // there are fewer
            final int topAd = Math.min(2, Mainsplashscreen.sortedTypeOneApps.size() - 1);
            // The "name" entry is an image path appended to imageBaseUrl; the label shown to the
            // user comes from "appname".
            String url = Mainsplashscreen.sortedTypeOneApps.get(topAd).get("name");
            try {
                // The image loads asynchronously, and the listener only forwards to its
                // superclass.
                ImageLoader.getInstance().displayImage(Mainsplashscreen.imageBaseUrl + url, myAppIcon, Mainsplashscreen.displayOptions, new SimpleImageLoadingListener() {
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            myAppname.setText((Mainsplashscreen.sortedTypeOneApps.get(topAd).get("appname")));
            myAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is looked up at click time, so it reads whatever the list holds at
                    // index topAd at that moment.
                    String applicationUrl = (Mainsplashscreen.sortedTypeOneApps.get(topAd).get("url"));
                    Uri uri = Uri.parse(applicationUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The store page opens in a separate document task and is not kept in the back
                    // history once left.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // The fallback opens the store's web page for the same app.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(applicationUrl.replace("market://", "https://play.google.com/store/apps/"))));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows AppState's shared ad at once if it has loaded. If it has not, or if AppState holds
     * none, this method creates a new ad in this class's static field, requests it, and shows it
     * from onAdLoaded. The two creating branches do the same work.
     */
    private void loadInterstitialAd() {
        if (AppState.interstitialAd != null) {
            if (AppState.interstitialAd.isLoaded()) {
                AppState.interstitialAd.show();
            } else {
                HomeScreen2MyName.interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
                interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
                        .build());
                interstitialAd.setAdListener(new AdEventListener(this) {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // When the listener's onAdLoaded() fires, the ad is shown at once.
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
            HomeScreen2MyName.interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
                    .build());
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

    /**
     * Builds the store's developer listing URL by appending the developerName string resource to
     * the developer id query.
     */
    private void openDeveloperPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String devName = getResources().getString(R.string.developerName);
        String url = "https://play.google.com/store/apps/developer?id="
                + devName;
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Acts only when the request code is 2, the result is RESULT_OK and an Intent is present. Any
     * other result, including other request codes, shows the "no image" toast.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
            try {
                imagePickPending = false;
                Uri selectedImage = data.getData();
                // Asks the media provider for the file-system path column of the picked item.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // try-with-resources closes the cursor. If the cursor is null or the column is
                // missing, the code throws inside the block and the outer catch logs it.
                try (Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null)) {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    BitmapFactory.decodeFile(picturePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imagePickPending = false;
            Toast.makeText(this, "You have not selected any Image",
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Fades the view between 60% and 100% opacity, taking 300 ms each way and repeating without
     * end.
     */
    public void setAlphaAnimation(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.6F, 1.0F);
        animation.setDuration(300L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Matches the clicked view by identity against the five buttons stored in onCreate. A click on
     * startButton reaches an empty branch.
     */
    public void onClick(View view) {
        if (view == rateUsButton) {
            rateUs();
        } else if (view == moreButton) {
            openDeveloperPage();
        } else if (view == settingButton) {
            startActivity(new Intent(this, Setting.class));
        } else if (view == startButton) {

        } else if (view == workButton) {
            startActivity(new Intent(this, MyWork.class));
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * First tries the market: scheme for this app's own package. If no activity handles that
     * scheme, it opens the https details page for the same id.
     */
    protected void rateUs() {
        String packageName = getPackageName();
        Intent viewIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + packageName));
        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException anfe) {
            viewIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + packageName));
            startActivity(viewIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Preferencemanager.getOpenCount();
        // Reloads only after something sets the flag to 1 while this screen already exists, since
        // onCreate resets it to 0.
        if (AppState.adReloadFlag == 1) {
            loadInterstitialAd();
        }
    }

    /**
     * Public with a single View parameter, which is the signature an XML android:onClick attribute
     * needs. It opens the same page as button3.
     */
    public void gotos(View view) {
        openSongCutterMarket();
    }

    /**
     * Follows the rateUs pattern for the song cutter package, with flags that open the store as a
     * separate document. When the market: scheme has no handler, it falls back to an http details
     * page.
     */
    final void openSongCutterMarket() {
        String songcutterName = "com.universaldream.musiceditor.mp3editor.songcutter";
        Uri uri = Uri.parse(new StringBuilder().append("market://details?id=")
                .append(songcutterName).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(new StringBuilder()
                            .append("http://play.google.com/store/apps/details?id=")
                            .append(songcutterName).toString())));
        }
    }


    /**
     * Ends this activity directly instead of calling super.
     */
    @Override
    public void onBackPressed() {
        HomeScreen2MyName.this.finish();
    }

    /**
     * Any package info returned counts as installed; GET_ACTIVITIES only widens what is fetched.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // Only the not-found case means absent.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Holds one grid cell and handles its click. The constructor sizes the card and icon from
     * AppState.screenWidth, so that value must be set before any holder is created. At 1080 px the
     * card is 1080/3.5 = 308.57, cast to a 308 px square, and the icon is 180 px.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView adImage;
        TextView adName;
        CardView adCard;

        public AdViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.adImage = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            this.adName = (TextView) view.findViewById(R.id.appname_gridview_ads);
            this.adCard = (CardView) view.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) this.adCard.getLayoutParams();
            cardParams.width = (int) (AppState.screenWidth / 3.5);
            cardParams.height = (int) (AppState.screenWidth / 3.5);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) this.adImage.getLayoutParams();
            imageParams.width = AppState.screenWidth / 6;
            imageParams.height = AppState.screenWidth / 6;
        }

        public void onClick(View view) {
            int index = getAdapterPosition();
            String applicationUrl = Mainsplashscreen.adUrls.get(index);
            Uri uri = Uri.parse(applicationUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(applicationUrl.replace("market://", "https://play.google.com/store/apps/"))));
            }
        }
    }

    /**
     * Counts cells from the list passed in (adNames from onCreate), but binds the text and images
     * by position straight from Mainsplashscreen's static lists.
     */
    public final class AdAdapter extends RecyclerView.Adapter {
        private Context context;
        ArrayList<String> items = new ArrayList<>();

        public AdAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            // The default empty list is replaced by the caller's list reference.
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Position indexes adAppNames and adNames in parallel, so both must be at least as
            // long as items.
            adHolder.adName.setText(Mainsplashscreen.adAppNames.get(position));
            try {
                ImageLoader.getInstance().displayImage(Mainsplashscreen.imageBaseUrl + Mainsplashscreen.adNames.get(position), adHolder.adImage, Mainsplashscreen.displayOptions, new SimpleImageLoadingListener() {
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdViewHolder(view);
        }
    }
}
