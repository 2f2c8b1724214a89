/*
 * Shows the user's saved sounds. onCreate first reads a preferred folder into
 * AppState.defaultFolder. It then lists the .mp3 and .3gp files of the sounds1 folder on external
 * storage in a ListView and sets AppState.defaultFolder to that folder. Tapping an entry hands its
 * file to an audio player by ACTION_VIEW. At the end of onCreate, a shared ad from AppState is
 * shown if it is already loaded; otherwise a new ad is loaded and shown once it is ready.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;

import java.io.File;
import java.util.ArrayList;

public class MyWork extends Activity {
	
	private static final Uri videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	protected Context context;

	private SharedPreferences prefs;
    /**
     * Static; the listener's onAdLoaded shows the ad through this field.
     */
    public static InterstitialAd interstitialAd;

	int position = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();		
		setContentView(R.layout.activity_video_list);		
		// Private preference file; the key read below holds the chosen music folder.
		prefs = getSharedPreferences("com.globalpixel.videoeditor.mp4tomp3", Context.MODE_PRIVATE);

		// The preferred folder comes from private prefs and falls back to
		// AppState.fallbackFolder when the key is absent.
		String folderPath = AppState.fallbackFolder;
		if( prefs != null ) {
			folderPath = prefs.getString( "com.globalpixel.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER", AppState.fallbackFolder );
		}


		AppState.defaultFolder = folderPath;
		String savePath = folderPath + "/";
		loadSoundFiles();
		// Overwrites the preference-based AppState.defaultFolder set above, so after onCreate it
		// always holds the sounds1 path.
		File file = new File( Environment.getExternalStorageDirectory().getAbsolutePath()  + "/sounds1/" );
		AppState.defaultFolder = file.toString();
		// Shows the sounds1 path that the list was read from.
		TextView textview = (TextView) findViewById(R.id.info);
		textview.setText("(Audio Saved at: "+file.toString());

		// Follows the same steps as HomeScreenMyName.loadInterstitialAd, without the toast.
		if(null != AppState.interstitialAd) {
			if (AppState.interstitialAd.isLoaded()) {
				AppState.interstitialAd.show();
			}
			else {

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
		} else {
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
	private void loadSoundFiles() {
		// Starts empty, so a missing folder or a null result from list() gives an empty list
		// rather than an exception.
		String[] allfiles = {};
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sounds1/";
		File directory = new File(path);
		if (directory.isDirectory()) {
			String[] listed = directory.list();
			if (listed != null) {
				allfiles = listed;
			}
		}

		for (int i = 0; i < allfiles.length; i++) {
			Log.d(">>>","Video:" + i + " File name" + allfiles[i]);
		}

		ArrayList<String> files = new ArrayList<String>();

		for (int i = 0; i < allfiles.length; i++) {
			// Matches case-sensitively on the text after the last dot. song.mp3 and a.b.3gp pass;
			// TONE.MP3 and a name with no dot do not.
			if (getFileExtension(allfiles[i]).equals("mp3") ||getFileExtension(allfiles[i]).equals("3gp")) {
				files.add(allfiles[i]);
			}
		}

		Log.d(">>>", "VIDEO ...allfiles  = " + files);
		// Copied into an array in the same order, so a list position indexes the same name in
		// files.
		String[] mString = new String[files.size()];

		for (int j = 0; j < files.size(); j++) {
			mString[j] = files.get(j);

		}

		final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.video_listview, mString);

		/** Setting the adapter data into the listView **/
		ListView listView = (ListView) findViewById(R.id.videolistview);
		listView.setAdapter(adapter1);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Open the selected sound file in an audio player
				String videoname = files.get(position);
				// Rebuilds the full path from the fixed sounds1 folder and the tapped name.
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sounds1/" + videoname;
				File file = new File(path);

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file),"audio/*");
				startActivityForResult(intent, 10);
			}
		});
	}
	private static String getFileExtension(String fileName) {
		// With no dot, lastIndexOf gives -1 and substring(0) returns the whole name, so readme
		// gives readme. For song.mp3, i is 4 and the result is mp3.
		int i = fileName.lastIndexOf(".");
		String extension = fileName.substring(i + 1, fileName.length());
		return extension;
	}

}
