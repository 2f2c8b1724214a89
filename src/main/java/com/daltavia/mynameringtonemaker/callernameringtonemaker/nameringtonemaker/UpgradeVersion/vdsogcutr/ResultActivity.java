/*
 * Shows a saved video on a results screen. It plays the file named by the "uriPath" extra in a
 * VideoView set to half the screen height, shows the save folder and file name, and offers share,
 * delete, close and external-play buttons. On open, and again before external play, it tries to
 * show a full-screen interstitial ad. When a network is connected, it also fills an overlay frame
 * with a promo image for the first listed app from Mainsplashscreen that is not installed. Tapping
 * the overlay opens that app's store link, and Back or closeinterad hides the overlay first.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.vdsogcutr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.Mainsplashscreen;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;

import java.io.File;

public class ResultActivity extends Activity implements View.OnClickListener {

	private Button shareButton, deleteButton, closeButton, defaultPlayButton;
	VideoView videoView;
	FrameLayout videoFrame,interAdFrame;
	TextView filePathText, fileNameText;
	ImageView interImage;
	int screenWidth, screenHeight;
	/**
	 * Path or URI string of the video, read from the "uriPath" extra. It stays "" when the extra
	 * is absent, and share, delete and external play all parse this same value.
	 */
	String videoPath = "";
	/**
	 * MIME type used for sharing and for the media-scan broadcast; external play uses "video/mp4"
	 * instead.
	 */
	private String videoMimeType = "video/*";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window calls come before setContentView, because title features must be requested
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.resultactivity);

		videoView = (VideoView) findViewById(R.id.videoView);
		filePathText = (TextView) findViewById(R.id.filepath);
		fileNameText = (TextView) findViewById(R.id.finalVideoName);
		videoFrame = (FrameLayout) findViewById(R.id.videoFrame);

		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);

		closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);

		defaultPlayButton = (Button) findViewById(R.id.defaultPlay);
		defaultPlayButton.setOnClickListener(this);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// The cast requires videoFrame's parent to be a LinearLayout. The height is set on the
		// existing params object, so a 1920 px tall screen gives a 960 px frame.
		LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) videoFrame
				.getLayoutParams();
		frameParams.height = screenHeight / 2;

		boolean containsUrl = false;
		// getExtras() returns null when the intent carries no extras. The catch then leaves
		// containsUrl false, as it does for any other failure.
		try {
			containsUrl = getIntent().getExtras().containsKey("uriPath");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (containsUrl) {
			videoPath = getIntent().getExtras().getString("uriPath");

			Uri uri = Uri.parse(videoPath);
			videoView.setVideoURI(uri);
			videoView.requestFocus();
			videoView.start();

		}

		Uri uri = Uri.parse(videoPath);
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		videoView.start();

		// Only the last path segment is shown as the file name. The folder text comes from
		// AppState.defaultFolder, not from this path.
		File videoFpath = new File(uri.getPath());

		filePathText.setText("File Saved at :" + AppState.defaultFolder);
		fileNameText.setText("File Name :" + videoFpath.getName());

		// ---show interstitial ad---
		showInterstitialAd();

		// These lookups must come before loadInterstitialImage, which reads both fields;
		// onBackPressed also reads interAdFrame.
		interAdFrame = (FrameLayout) findViewById(R.id.interAdFrame);
		interImage = (ImageView) findViewById(R.id.Interimage);
		loadInterstitialImage();

	}

	private void loadInterstitialImage() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			isConnected = true;
		}

		// With no entry past the skipped first one nothing is shown and the frame keeps its layout
		// visibility.
		if (isConnected && Mainsplashscreen.sortedTypeTwoApps.size() > (Mainsplashscreen.hasUid100App ? 1 : 0)) {
			// visible frame
			interAdFrame.setVisibility(View.VISIBLE);

			/******** display ad images ********/
			int count = Mainsplashscreen.hasUid100App ? 1 : 0;
			// first listed app that is not installed yet; falls back to the first candidate
			int firstMissing = count;
			// With hasUid100App true, index 0 is skipped. For example, take a list of size 3 where
			// the app at index 1 is installed and the app at index 2 is not: the loop checks 1,
			// then 2, and firstMissing becomes 2. If every app is installed, firstMissing stays at
			// count.
			for (int i = count; i < Mainsplashscreen.sortedTypeTwoApps.size(); i++) {
				String url = Mainsplashscreen.sortedTypeTwoApps.get(i).get("url");

				// package id taken from the store link's query: the text after "id=" up to the next '&'
				String packageName = url
						.split("id=")[1].split("&")[0];

				// For a url ending in "details?id=com.x.y&hl=en", the package checked here is
				// com.x.y.
				if (!isPackageInstalled(packageName)) {
					firstMissing = i;
					break;
				}
			}

			// Captured as final so the listener below can make the view visible once the bitmap
			// arrives; until then the view keeps its layout visibility.
			final ImageView imageView = interImage;
			String name = Mainsplashscreen.sortedTypeTwoApps.get(firstMissing).get("name");
			try {
				// The image URL is the base URL with the app's "name" entry appended. Loading is
				// asynchronous, so the catch only covers errors thrown while starting the request.
				ImageLoader.getInstance().displayImage(
						Mainsplashscreen.imageBaseUrl
								+ name,
						imageView,
						Mainsplashscreen.displayOptions,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view,
									Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								imageView.setVisibility(View.VISIBLE);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Copied into a final local because the click listener reads the index later, when the
			// frame is tapped.
			final int adIndex = firstMissing;
			interAdFrame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Concatenating with "" turns a missing url entry into the text "null" instead
					// of a null reference.
					String url = "" + Mainsplashscreen.sortedTypeTwoApps.get(adIndex).get("url");
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try{
						startActivity(intent);
					}catch (ActivityNotFoundException anfe){
						// Opens the store's web page for the same app if no activity matched
						// the first one.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("market://", "https://play.google.com/store/apps/"))));
					}
					// Reached once a store activity has been started, so the overlay leaves the
					// screen after a successful tap.
					interAdFrame.setVisibility(View.GONE);
				}
			});

		}
	}

	@Override
	public void onBackPressed() {
		// Back first dismisses a visible overlay; a second press then leaves the screen.
		if (interAdFrame.getVisibility() == View.VISIBLE) {
			interAdFrame.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Takes a View argument, which matches the signature a layout onClick attribute needs.
	 */
	public void closeinterad(View v) {
		interAdFrame.setVisibility(View.GONE);
	}

	/**
	 * Reports installed unless getPackageInfo throws NameNotFoundException. The GET_ACTIVITIES
	 * flag only changes what details are returned.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		boolean installed = true;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public void onClick(View v) {

		// Buttons are told apart by reference, so only the four registered in onCreate reach a
		// branch.
		if (v == deleteButton) {

			final String path = videoPath;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage("Do you want to delete?");
			builder.setPositiveButton(R.string.alert_yes_button,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After a successful delete, a media-scan broadcast for the file's URI
							// lets the media store update its entry. finish() runs after Yes
							// whether or not the file existed or was deleted.
							File file = new File(path);
							if (file.exists()) {
								if (file.delete()) {
									Intent mediaScannerIntent = new Intent();
									mediaScannerIntent.setType(videoMimeType);
									mediaScannerIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									Uri fileContentUri = Uri.fromFile(file);
									mediaScannerIntent.setData(fileContentUri);
									sendBroadcast(mediaScannerIntent);

									Toast.makeText(getApplicationContext(),"Video has been deleted successfully",Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(getApplicationContext(),"Problem occure in deleting Video",Toast.LENGTH_LONG).show();
								}
							}
							finish();
						}
					});
			builder.setNegativeButton(R.string.alert_no_button,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel just closes the dialog and leaves both the file and the
							// screen in place.
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();

		} else if (v == shareButton) {

			// The same videoPath string is sent as the stream URI, and the chooser lets the user
			// pick the target app.
			Uri uri = Uri.parse(videoPath);

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType(videoMimeType);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(shareIntent, "Share to"));

		} else if (v == closeButton) {

			finish();

		} else if (v == defaultPlayButton) {

			// ---show interstitial ad---
			showInterstitialAd();

			// setDataAndType replaces the data set by the constructor with the same URI plus a
			// fixed mp4 type, which decides which players can receive the intent.
			Uri fileUri = Uri.parse(videoPath);
			Intent playIntent = new Intent(Intent.ACTION_VIEW, fileUri);
			playIntent.setDataAndType(fileUri, "video/mp4");
			startActivity(playIntent);
		}
	}

	/**
	 * Uses the shared AppState ad when it has finished loading. Otherwise, including when no
	 * shared ad exists, it builds a new ad with the inter_ad unit id, and that ad shows itself
	 * from onAdLoaded. The new ad is not stored in AppState, so each call without a loaded shared
	 * ad sends a fresh request.
	 */
	private void showInterstitialAd() {
		if (AppState.interstitialAd != null) {
			if (AppState.interstitialAd.isLoaded()) {
				AppState.interstitialAd.show();
			} else {
				final InterstitialAd interstitial = new InterstitialAd(
						ResultActivity.this);
				interstitial.setAdUnitId(getResources().getString(
						R.string.inter_ad));

				AdRequest adRequest1 = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest1);
				// The failure and close callbacks only call through to the base class, so a failed
				// load shows nothing.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						interstitial.show();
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
			final InterstitialAd interstitial = new InterstitialAd(
					ResultActivity.this);
			interstitial.setAdUnitId(getResources().getString(
					R.string.inter_ad));

			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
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
	}
}
