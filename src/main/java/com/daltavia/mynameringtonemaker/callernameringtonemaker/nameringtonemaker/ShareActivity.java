/*
 * Home screen shown after a ringtone is saved: it reads the file path and display name from the
 * launching intent, wires buttons and image views to store pages, settings, the saved-work list
 * and playback, and bumps a persisted open counter. On creation, and on resume when
 * AppState.adReloadFlag is 1, it tries to show an interstitial through loadInterstitialAd. When a
 * network is connected it fills a three-column ad grid and one randomly chosen featured slot from
 * the lists held in Mainsplashscreen, which are indexed in step by position. The static
 * exitHandler lets other code close this screen by sending message 111.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ShareActivity extends Activity implements OnClickListener {
	ImageView cameraImageView, galleryImageView;
	Button startButton,moreButton,rateUsButton,settingButton,workButton,playButton;
	/**
	 * Set true only by the gallery image click and cleared on every result that carries request
	 * code 2.
	 */
	private boolean pickingImage = false;
	boolean adShown = false;
	/**
	 * Static so the anonymous ad listeners below can reach the ad they must show once it loads.
	 */
	public static InterstitialAd interstitialAd;
	/**
	 * Static and replaced on each onCreate, so a message 111 finishes whichever instance was
	 * created most recently.
	 */
	public static Handler exitHandler;
	/**
	 * Filled from the "title" extra; it stays null when the intent carries no extras.
	 */
	String mp3Path;

	AppState appState = AppState.getInstance();
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homescreen2);
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		cameraImageView=(ImageView)findViewById(R.id.ivCamera);
		galleryImageView=(ImageView)findViewById(R.id.ivGallery);
		startButton=(Button)findViewById(R.id.start);
		moreButton=(Button)findViewById(R.id.More);
		rateUsButton=(Button)findViewById(R.id.Rateus);
		settingButton=(Button)findViewById(R.id.Setting);
		workButton=(Button)findViewById(R.id.Work);
		
		startButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		rateUsButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		workButton.setOnClickListener(this);
		
		playButton=(Button)findViewById(R.id.Play);
		
		LinearLayout adlayout;
		Button getsong;
		
		adlayout=(LinearLayout)findViewById(R.id.myappadframe);
	
	
		// button1 and button2 are only looked up; if any lookup throws, getsong is set to null.
		try{
			findViewById(R.id.button1);
			findViewById(R.id.button2);
			getsong=(Button)findViewById(R.id.button3);
		}
		catch(Exception e){
			e.printStackTrace();
			getsong=null;
		}
		// Hide the song cutter promotion when that app is already installed
		boolean b=isPackageInstalled("com.universaldream.musiceditor.mp3editor.songcutter");
		if(b)
			adlayout.setVisibility(View.GONE);
		
		// Each use of getsong sits in its own try, so a failure there is printed and the rest of
		// onCreate still runs.
		try{
			// Pulses the button about its centre between 95% and 110% size, 500 ms per half-cycle,
			// reversing without end.
			ScaleAnimation scale = new ScaleAnimation((float)0.95,(float) 1.1, (float)0.95, (float)1.1,Animation.RELATIVE_TO_SELF, (float) 0.5,Animation.RELATIVE_TO_SELF, (float) 0.5); 
			scale.setDuration(500);
			scale.setFillAfter(true);
			scale.setRepeatMode(Animation.REVERSE);
			scale.setRepeatCount(Animation.INFINITE);

			getsong.startAnimation(scale);
		}
		
		catch(Exception e){
			e.printStackTrace();
		}
		
		try
		{
		getsong.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				openSongCutterMarket();
			}
		});
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
        // Cleared before the launch-time ad load so that the onResume that follows onCreate does
        // not start a second load.
        AppState.adReloadFlag = 0;
		// Persists one more app open per creation of this screen.
		Preferencemanager.setOpenCount(Preferencemanager.getOpenCount() + 1);
		Preferencemanager.getOpenCount();
		
		loadInterstitialAd();
			
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Stored before the grid adapter runs, because each AdViewHolder sizes its card and icon
		// from AppState.screenWidth.
		AppState.screenWidth = metrics.widthPixels;
		AppState.screenHeight = metrics.heightPixels;

		// Finishes this screen when message 111 arrives
		exitHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 111)
					finish();
				return false;
			}
		});

		isNetworkAvailable();
		// The ad grid and featured slot are set up only when getActiveNetworkInfo reports a
		// connected network.
		if (isNetworkAvailable()) {
			GridLayoutManager mlayoutManager;

			// Three columns; each card is sized to a third of the width or less (see
			// AdViewHolder).
			mlayoutManager = new GridLayoutManager(this, 3);

			final RecyclerView adGrid = (RecyclerView) findViewById(R.id.recyler_grid_ads);

			adGrid.setHasFixedSize(true);

			adGrid.setLayoutManager(mlayoutManager);
			AdGridAdapter adapter;
			adapter = new AdGridAdapter(ShareActivity.this,
					Mainsplashscreen.adNames);

			adGrid.setAdapter(adapter);
			try {
				// With 4 app names, nextInt returns 0 to 3; with none, nextInt throws
				// IllegalArgumentException, which the catch below prints, skipping the featured
				// slot setup.
				int set = Mainsplashscreen.adAppNames.size();
				Random rand=new Random();
				final int nextInt = rand.nextInt(set);
				new StringBuilder("come or not.....").append(Mainsplashscreen.adAppNames.get(nextInt));
				new StringBuilder("come or not,,iiii.....").append(Mainsplashscreen.adNames.get(nextInt));
				
			    ImageView adicon=(ImageView) findViewById(R.id.appiconad);
			    
			    LinearLayout out=(LinearLayout) findViewById(R.id.outer);
				out.setVisibility(View.VISIBLE);
				
				TextView adname=(TextView) findViewById(R.id.appname);
				adname.setVisibility(View.VISIBLE);
				TextView adinfo=(TextView) findViewById(R.id.adinfo);
				adinfo.setVisibility(View.VISIBLE);
				adname.setText(Mainsplashscreen.adAppNames.get(nextInt));
				
				
				// The click reads adUrls at the same index as the displayed name, so adAppNames
				// and adUrls must line up entry for entry.
				adicon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url=Mainsplashscreen.adUrls.get(nextInt);
						
						final Uri uri = Uri.parse(url);
						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						// If no app handles the flagged intent, open the store's web page for
						// the same app.
						try
						{
						startActivity(intent);
						}
						catch(ActivityNotFoundException e)
						{
						startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(url.replace("market://", "https://play.google.com/store/apps/"))));
						}
						
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
	
	// Opens the gallery picker under request code 2, the same as the gallery view, but leaves
	// pickingImage unchanged.
	cameraImageView.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent,2);
		}
	});
	
	galleryImageView.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			pickingImage=true;
			Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		 	startActivityForResult(intent,2);
		 }
	});
	
	playButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			System.out.println("kkkkkkkkkkkkkmp3Path>>>>>>>>-"+mp3Path);
			File dest=new File(mp3Path);
			Intent intent1 = new Intent();  
			intent1.setAction(android.content.Intent.ACTION_VIEW);  
			intent1.setDataAndType(Uri.fromFile(dest),"audio/*");    
			startActivityForResult(intent1,10);
		}
	});
	
	findViewById(R.id.ivwork).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i=new Intent(ShareActivity.this,MyWork.class);
			startActivity(i);
			
		}
	});
	
	findViewById(R.id.ivRateUs).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			rateUs();
			
		}
	});
	
	findViewById(R.id.ivShare).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			openDeveloperPage();
			
		}
	});
	
	findViewById(R.id.frmsetting).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i=new Intent(ShareActivity.this,Setting.class);
			startActivity(i);
			
		}
	});
	
	
		// The "title" extra is the saved file path and "name" the label; a name of "Ringtone"
		// shows as "Ringtone.mp3".
		Intent i=getIntent();
		Bundle extras=i.getExtras();
		System.out.println("kkkkkkkkkkkkkkkkkkkk");
		if(extras!=null){
			mp3Path=extras.getString("title");
			String name=extras.getString("name");
			System.out.println("kkkkkkkkkkkkkkkkkkkk---"+mp3Path);
			((TextView)findViewById(R.id.titlesong)).setText(name+".mp3");
		}

	}
	
	/**
	 * Shows the shared ad if it is already loaded; otherwise a new interstitial is
	 * requested here.
	 */
	private void loadInterstitialAd() {

		// A non-null AppState.interstitialAd that has finished loading is shown at once and no new
		// request is made.
		if (AppState.interstitialAd != null) {

			if (AppState.interstitialAd.isLoaded()) {

				AppState.interstitialAd.show();
			} else {
				// The shared ad exists but is not ready, so a fresh ad is created in this
				// activity's static field and shown from onAdLoaded when the load completes.
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));

				interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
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

			// No shared ad at all: the same request-and-show-on-load path as the branch above.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));

			interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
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
	 * The developer id comes from the developerName string resource and is appended to the store's
	 * developer URL.
	 */
	private void openDeveloperPage() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="
				+ getResources().getString(R.string.developerName)));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful pick with data continues; any other result for code 2 falls to the
		// toast branch below.
		if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
			try {
				pickingImage = false;
				Uri selectedImage = data.getData();
				
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Get the cursor
				try (Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null)) {
					// Move to first row
					cursor.moveToFirst();

					// The path is read from the MediaStore DATA column and decoded into a local
					// bitmap.
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String imgDecodableString = cursor.getString(columnIndex);
	 
					Bitmap image = BitmapFactory.decodeFile(imgDecodableString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == 2) {
			// Reached when the picker was cancelled or returned no data, clearing the picking
			// state and telling the user.
			pickingImage = false;
			Toast.makeText(this, "You have not selected any Image",
					Toast.LENGTH_SHORT).show();
		}
	
		
		
	}

	/**
	 * Binds ad cards for the grid; position i indexes Mainsplashscreen's name, image and URL lists
	 * alike.
	 */
	public final class AdGridAdapter extends RecyclerView.Adapter {

		private Context context;
		ArrayList<String> items = new ArrayList<String>();

		public AdGridAdapter(Context context,
				ArrayList<String> imagesIdStrings) {
			super();
			this.context = context;
			this.items = imagesIdStrings;
		}

		@Override
		public int getItemCount() {

			// The count comes from the list passed in, which onCreate supplies as adNames, so
			// adAppNames and adUrls need at least as many entries.
			return this.items.size();
		}

		

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.gridview_item_ads, null);

			return new AdViewHolder(view);
		}

	

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
			adViewHolder.adName.setText(Mainsplashscreen.adAppNames.get(i));

			try {
				
				// The image URL is imageBaseUrl followed by the entry from adNames, loaded with
				// the shared display options; load errors are printed.
				ImageLoader.getInstance().displayImage(
						Mainsplashscreen.imageBaseUrl
								+ Mainsplashscreen.adNames.get(i),
						adViewHolder.adImage,
						Mainsplashscreen.displayOptions, new SimpleImageLoadingListener() {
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

	public final class AdViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		ImageView adImage;
		TextView adName;
		CardView adCard;

		public AdViewHolder(View view) {
			super(view);

			view.setOnClickListener(this);

			this.adImage = (ImageView) view
					.findViewById(R.id.android_gridview_image_ads);
			this.adName = (TextView) view
					.findViewById(R.id.appname_gridview_ads);
			this.adCard = (CardView) view
					.findViewById(R.id.card_view_ads_item);
			
			// On a 1080-pixel-wide screen the card becomes 1080 / 3.5 = 308 pixels square and the
			// icon 1080 / 6 = 180; the casts require the card to sit in a FrameLayout and the
			// image in a LinearLayout.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adCard.getLayoutParams();
			layoutParams.width = (int) (AppState.screenWidth / 3.5);
			layoutParams.height = (int) (AppState.screenWidth / 3.5);

			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) adImage.getLayoutParams();
			imageParams.width = (int) (AppState.screenWidth / 6);
			imageParams.height = (int) (AppState.screenWidth / 6);
			
		}

		@Override
		public void onClick(View v) {

			// getAdapterPosition gives the bound item's current index, which picks the matching
			// entry in adUrls.
			int pos = getAdapterPosition();
			
			String url=Mainsplashscreen.adUrls.get(pos);
			
			final Uri uri = Uri.parse(url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try
			{
			startActivity(intent);
			}
			catch(ActivityNotFoundException e)
			{
			startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse(url.replace("market://", "https://play.google.com/store/apps/"))));
			}
			
			
			
		}
	}
	
	
	/**
	 * Dispatch compares the clicked view by identity against the buttons found in onCreate;
	 * startButton does nothing.
	 */
	@Override
	public void onClick(View view) {
		if(view==rateUsButton){
			rateUs();
		}
		else if(view==moreButton)
			openDeveloperPage();
		else if(view==settingButton)
			startActivity(new Intent(this,Setting.class));
		else if(view==startButton){
			
		
		}
		else if(view==workButton){
			startActivity(new Intent(this,MyWork.class));
		}
		
	}
	
	/**
	 * Returns false when there is no active network or it is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Opens this app's own listing by package name, first through the market scheme, then through
	 * the web URL if no app handles it.
	 */
	protected void rateUs() {
	    Uri uri = Uri.parse("market://details?id=" + getPackageName());
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	        startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
	       startActivity(new Intent(Intent.ACTION_VIEW,
	                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Preferencemanager.getOpenCount();

		// Loads another interstitial on resume only when AppState.adReloadFlag equals 1; onCreate
		// sets it to 0.
		if (AppState.adReloadFlag == 1) {
			loadInterstitialAd();
		}
		
	}
	
	/**
	 * Entry point for a view that names this method as its click handler; it does the same as the
	 * pulsing promotion button.
	 */
	public void gotos(View v){
		openSongCutterMarket();
	}
	
	/**
	 * Same two-step open as rateUs, but for the promoted editor's package; the return skips the
	 * web fallback once the market intent starts.
	 */
	final void openSongCutterMarket() {
		Uri uri = Uri.parse(new StringBuilder("market://details?id=").append("com.universaldream.musiceditor.mp3editor.songcutter").toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(intent);
			return;
		}
		catch(ActivityNotFoundException e) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append("com.universaldream.musiceditor.mp3editor.songcutter").toString())));
		}
		

	}
	 /**
	  * Ends the screen with finish() in place of the default back handling.
	  */
	 @Override
	    public void onBackPressed(){
	 super.finish();
	    }
	 
	 /**
	  * getPackageInfo throws NameNotFoundException for a package not on the device, which maps to
	  * false; onCreate uses this to hide the promotion frame.
	  */
	 private boolean isPackageInstalled(String packagename)  {
		    PackageManager pm = getPackageManager();
		    try {
		        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		        return true;
		    } catch (NameNotFoundException e) {
		        return false;
		    }
		}
	 

}
