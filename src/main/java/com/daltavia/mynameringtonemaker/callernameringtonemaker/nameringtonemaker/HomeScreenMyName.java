/*
 * Runs the app's home screen. onCreate wires each button and image to an action, starts a pulsing
 * promotion button, adds one to the stored open count, records the screen size in the shared
 * AppState and requests an interstitial ad. Most actions leave by intent, either to another screen
 * of the app (HomeActivity, MyWork, Setting) or to the Play Store; rateUs and openOtherAppOnStore
 * fall back to a web URL when no app handles the market URI. Ads come from loadInterstitialAd,
 * which runs at creation and again in onResume only when AppState.adReloadFlag is 1. A static
 * Handler lets other code close the screen with message 111, and Back either opens AdScreen when
 * online or asks before exiting.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AdScreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Preferencemanager;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.Setting;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone.HomeActivity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Home screen of the app: entry point to the ringtone maker, saved work, settings and store pages.
 */
public class HomeScreenMyName extends Activity implements OnClickListener
{
    /**
     * Process-wide singleton; this class writes screenWidth, screenHeight and adReloadFlag into
     * it.
     */
    AppState appState = AppState.getInstance();
    ImageView cameraView;
    ImageView galleryView;
    Button startButton;
    /**
     * Static so other classes can reach the home screen; each onCreate replaces it, so it refers
     * to the callback of the most recently created instance.
     */
    public static Handler handler;
    Button moreButton;
    Button rateUsButton;
    Button settingButton;
    Button workButton;
    JsonHelper helper = new JsonHelper();
    JSONArray jsonArray = null;
    int count=0;
    ArrayList<Integer> indexList = new ArrayList<Integer>();
    ArrayList<Integer> idList = new ArrayList<Integer>();
    /**
     * Set when the gallery image is tapped and cleared when any result arrives in
     * onActivityResult, whether or not an image was picked.
     */
    private boolean  galleryPending = false;
    boolean flag = false;
    /**
     * Static; the listeners built in loadInterstitialAd call show() through this field once the ad
     * has loaded.
     */
    public static InterstitialAd interstitialAd;
    
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        // Starts the ad request at the very start of creation; see loadInterstitialAd for how an
        // already loaded shared ad is preferred.
        loadInterstitialAd();
        setContentView(R.layout.homescreenrmaker);
        // Stores the display size in pixels into AppState; it is recorded again below after the
        // full-screen flag is set.
        updateScreenMetrics();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cameraView = (ImageView) findViewById(R.id.ivCamera);
        galleryView = (ImageView) findViewById(R.id.ivGallery);
        startButton = (Button) findViewById(R.id.start);
        moreButton = (Button) findViewById(R.id.More);
        rateUsButton = (Button) findViewById(R.id.Rateus);
        settingButton = (Button) findViewById(R.id.Setting);
        workButton =(Button) findViewById(R.id.Work);
        startButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        workButton.setOnClickListener(this);
        findViewById(R.id.myappadframe);
        Button buttonEnableAnimation=null;
 // Each lookup and animation step sits in its own try, so if button3 is absent from the layout the
 // exception from the null button is printed and creation carries on with the remaining setup.
 try{
            findViewById(R.id.button1);
            findViewById(R.id.button2);
            buttonEnableAnimation=(Button)findViewById(R.id.button3); // pulsing promotion button
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
          
            // Scales from 95% to 110% about the view's centre (pivot at 0.5 of its own size). With
            // 500 ms per pass, REVERSE mode and INFINITE repeat, the button grows for 500 ms and
            // shrinks for 500 ms, a one-second pulse that never stops. setFillAfter keeps the last
            // transformed size.
            ScaleAnimation animation = new ScaleAnimation( (float) 0.95, 1.1f, (float) 0.95, 1.1f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5 );
            animation.setDuration( 500 );
            animation.setFillAfter( true );
            animation.setRepeatMode( Animation.REVERSE );
            animation.setRepeatCount( Animation.INFINITE );
            buttonEnableAnimation.startAnimation( animation );
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

 try
 {
     // Tapping the pulsing button opens the promoted listing through openOtherAppOnStore.
     buttonEnableAnimation.setOnClickListener( new OnClickListener() {
         @Override
         public void onClick(View view)
         {
             openOtherAppOnStore();
         }
     } );
 }
 catch (Exception e)
 {
     e.printStackTrace();
 }

        // onResume runs right after onCreate, so clearing the flag here keeps it from issuing a
        // second ad request on top of the one made at the start of onCreate.
        appState.adReloadFlag=0;
        // Adds one for each creation of this screen, so a stored count of 4 becomes 5.
        Preferencemanager.setOpenCount(Preferencemanager.getOpenCount()+1);
        Preferencemanager.getOpenCount();
        updateScreenMetrics();

        // Message 111 closes this screen
        handler = new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 111 finishes the screen. Returning false passes every message, 111
                // included, on to the Handler's own handleMessage as well.
                if (msg.what == 111)
                {
                    finish();
                }
                return false;
            }
        });
        isNetworkConnected();
        isNetworkConnected();
        // The camera and gallery images both start the same image picker with request code 2, so
        // onActivityResult handles their results the same way. Only the gallery tap sets
        // galleryPending.
        cameraView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent pictureActionIntent = null;
                pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pictureActionIntent, 2);
            }
        });

        galleryView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                galleryPending = true;
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, 2);
            }
        });

        // The image views below repeat the button actions: saved work, rate us, developer page and
        // settings.
        findViewById(R.id.ivwork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                 Intent  intent = new Intent(HomeScreenMyName.this,MyWork.class);
                startActivity(intent);
            }
        });

        findViewById( R.id.ivRateUs ).setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                rateUs();
            }
        } );

        findViewById( R.id.ivShare ).setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                openDeveloperPage();
            }
        } );

        findViewById( R.id.frmsetting ).setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent(HomeScreenMyName.this, Setting.class) );
            }
        } );


    }

    /**
     * If the shared AppState ad exists and isLoaded() returns true, it calls show() on that ad. Otherwise
     * it shows a toast and builds a fresh ad from the inter_ad unit id. The fresh ad is loaded,
     * and its listener calls interstitialAd.show() from the onAdLoaded() callback.
     */
    private void loadInterstitialAd() {
        if(null != AppState.interstitialAd) {
            if (AppState.interstitialAd.isLoaded()) {
                AppState.interstitialAd.show();
            }
            else {
                Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT).show();
                // Built with this activity as context and the unit id from the inter_ad string
                // resource. It is assigned to the static field because onAdLoaded reads it back
                // from there to call show().
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId( getResources().getString( R.string.inter_ad) );
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                // Showing from onAdLoaded means the ad appears whenever the load finishes. The
                // failure and close callbacks only pass through to AdEventListener.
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
        } else {
            // Same load-then-show path as the branch above, taken when AppState holds no shared ad
            // at all.
            Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT).show();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId( getResources().getString( R.string.inter_ad) );
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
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

    private void openDeveloperPage() {
        Intent intent = new Intent( Intent.ACTION_VIEW );
        // Builds the Play Store developer page URL from the developerName string resource and
        // opens it with whichever app handles ACTION_VIEW for it.
        intent.setData( Uri.parse( "https://play.google.com/store/apps/developer?id="+HomeScreenMyName.this.getResources().getString(R.string.developerName) ) );
        startActivity( intent );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: request code 2 from either picker, a RESULT_OK result
        // and a non-null intent. Anything else, including a user cancel, takes the else branch and
        // shows the toast.
        if ( requestCode == 2 && resultCode == Activity.RESULT_OK && data != null)
        {
            try
            {
                galleryPending= false;
                Uri selectedImage = data.getData();

                // Asks the media provider for the picked image's DATA column, which holds its
                // file-system path. Try-with-resources closes the cursor even if a read throws.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                try (Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null))
                {
                    // Only the first row is read. A null cursor or a missing column throws inside
                    // the try, and the outer catch prints the trace.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);

                    BitmapFactory.decodeFile(picturePath);
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            galleryPending= false;
            Toast.makeText(this, "You have not selected any Image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches by comparing the clicked view with the five buttons found in onCreate; a
        // click from any other view registered with this listener does nothing.
        if(view == rateUsButton )
        {
            // rateUs() opens the web listing when no store app handles the market URI.
            rateUs();
        }
        else if( view == moreButton )
        {
            openDeveloperPage();
        }
        else if (view == settingButton)
        {
                    Intent intent = new Intent(this,Setting.class);
                    startActivity(intent);
        }
        else if(view == startButton)
        {
            // Start opens the ringtone maker screen in the newringtone package.
            Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);

        }

        else if(view == workButton)
        {
            Intent intent = new Intent(this, MyWork.class);
            startActivity(intent);
        }

    }

    /**
     * Fades the given view between 60% and full opacity, 300 ms each way, back and forth without
     * end.
     */
    public void setAlphaAnimation(View button)
    {
        AlphaAnimation animation = new AlphaAnimation( 0.6f, 1.0f );
        animation.setDuration(300);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        button.startAnimation(animation);

    }

    private void updateScreenMetrics()
    {
        // Reads the default display's metrics at the time of the call and stores its width and
        // height in pixels into AppState.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( metrics );
        appState.screenWidth = metrics.widthPixels;
        appState.screenHeight = metrics.heightPixels;
    }

    /**
     * This method will check for Internet connection
     * @return true is connected
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // Returns false both when there is no active network and when one exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**Rate Us takes u to Google Play Listing of the app **/
    protected void rateUs()
    {
        final String appName = HomeScreenMyName.this.getPackageName();/**Get the package Name of the app**/
        try
        {
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + appName ) ) );/* try to open in a Play Store APP itself*/
        } catch (android.content.ActivityNotFoundException anfe) {/** If play store is not present then directly open it in the browser */
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        Preferencemanager.getOpenCount();
        // A reload happens only when another screen has set adReloadFlag to 1. onCreate resets it
        // to 0.
        if (AppState.adReloadFlag == 1)
        {
            loadInterstitialAd();
        }
    }

    /**
     * Takes the View parameter of a click handler, ignores it and opens the promoted listing.
     */
    public void gotos(View v){
        openOtherAppOnStore();
    }
    final void openOtherAppOnStore() {
        // Targets the Play Store app through a market URI; the web fallback below uses the same
        // package id.
        Uri uri = Uri.parse("market://details?id=" + "com.universaldream.musiceditor.mp3editor.songcutter");
        Intent goToPlayStore = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task each time rather
        // than on top of this app.
        goToPlayStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToPlayStore);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.universaldream.musiceditor.mp3editor.songcutter")));
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is never called, so Back never finishes this screen directly: when
        // online it opens AdScreen on top, and when offline it shows an exit dialog.
        if (isNetworkConnected())
        {
            startActivity(new Intent(HomeScreenMyName.this, AdScreen.class));
        }
        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder( HomeScreenMyName.this );

            // Cancelable, so Back closes the dialog the same way the No button does.
            builder.setCancelable( true );
            builder.setMessage( R.string.sure_exit );
            builder.setPositiveButton( R.string.alert_yes_button, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    // Yes finishes this activity and then kills the whole process, which ends any
                    // other screens of the app still in it.
                    finish();
                    android.os.Process.killProcess( android.os.Process.myPid() );
                }
            } );
            builder.setNegativeButton( R.string.alert_no_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            } );
            // The neutral button opens the app's listing.
            builder.setNeutralButton( R.string.rateus, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    rateUs();
                }
            } );

            AlertDialog alert = builder.create();

            alert.show();

        }

    }

}
