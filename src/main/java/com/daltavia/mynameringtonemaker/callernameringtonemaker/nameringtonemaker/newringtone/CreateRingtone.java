/*
 * Builds a spoken ringtone from an optional prefix, a typed name and an optional phrase with the
 * TextToSpeech engine, then previews, saves or shares it. The preview path speaks the text
 * directly. The save and share paths each clear the shared speechText buffer and start a
 * background task. That task rebuilds the text, synthesizes it into an .mp3 under the external
 * NameRingtone folder and registers the file with the MediaStore, setting ringtoneUri. Save then
 * opens Player2 with the file path, and share sends ringtoneUri through a chooser. A seek bar
 * drives the music stream volume, and interstitial ads are requested at start and on some clicks.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class CreateRingtone extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
	/**
	 * Created in onCreate with this activity as its init listener, and stopped and shut down in
	 * onDestroy. Being static, one engine is shared by every instance of the screen, and each
	 * onCreate replaces it.
	 */
	public static TextToSpeech tts;
	/**
	 * Reused text buffer; every path that builds the spoken text appends to it, so each caller
	 * clears it first (at the preview, save and share clicks).
	 */
	StringBuilder speechText = new StringBuilder();
	LinearLayout customLayout;
	ImageButton enableButton;
	/**
	 * 1 means the phrase section is shown and its phrase is spoken; 2 means it is hidden and left
	 * out. Only ToggleCustomListener moves between the two values.
	 */
	int toggleState = 1;
	ImageButton saveButton, playButton, shareButton, prefixButton, setButton;
	EditText nameInput;
	/**
	 * Static, so it can be reached without an instance of this activity; the text it shows is what
	 * gets spoken, and "None" means no prefix.
	 */
	static TextView prefixText;
	TextView volumeText, phoneText;
	/**
	 * Kept equal to phoneText by every phrase option, but the spoken text is read from phoneText,
	 * not from this field.
	 */
	String phoneMessage;
	File ringtoneDir;
	/**
	 * Set by saveToMediaStore and by the version branches after it; the share runnable sends
	 * whatever value it holds at that moment.
	 */
	Uri ringtoneUri;
	SeekBar volumeBar;

	/**
	 * Static and filled only when AppState's ad is absent or not yet loaded, in which case each
	 * loadInterstitialAd call replaces it.
	 */
	public static InterstitialAd interstitialAd; // The interstitial ad
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_createringtone);
		// Set here too, as the process may restart directly into this screen.
		HomeActivity.prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

		// The engine starts asynchronously; the language is only set later in onInit, once the
		// engine reports success.
		tts = new TextToSpeech(this, this);
		// Starts at 1 so the first tap on the enable button hides the phrase section and drops the
		// phrase from the text.
		toggleState = 1;
		customLayout = (LinearLayout) findViewById(R.id.lnr_custom);
		saveButton = (ImageButton) findViewById(R.id.btn_save);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		playButton = (ImageButton) findViewById(R.id.btn_play);

		nameInput = (EditText) findViewById(R.id.edit_txt);

		prefixButton = (ImageButton) findViewById(R.id.btn_prefix);
		prefixText = (TextView) findViewById(R.id.txt_refix);
		prefixText.setText("Hey");

		phoneText = (TextView) findViewById(R.id.txt_phone);
		// The default phrase is written to both the view and phoneMessage so the two start out
		// matched, as the phrase options keep them.
		phoneText.setText("Your Phone is ringing , please answer the phone ");
		phoneMessage = "Your Phone is ringing , please answer the phone ";
		setButton = (ImageButton) findViewById(R.id.btn_set);
		// Constructing this listener may show an ad (one chance in three), so that check runs once
		// here in onCreate, not on each click.
		setButton.setOnClickListener(new OpenPhraseDialogListener());

		enableButton = (ImageButton) findViewById(R.id.btn_enable);
		enableButton.setOnClickListener(new ToggleCustomListener());

		volumeText = (TextView) findViewById(R.id.textViewVolume);
		volumeBar = (SeekBar) findViewById(R.id.seekBarVolume);

		final AudioManager audioManager = (AudioManager) this
				.getSystemService(AUDIO_SERVICE);
		// The volume math uses the music stream's number of steps. For example, with 15 steps a
		// stream volume of 6 shows as 6 * 100 / 15 = 40%, and the bar starts at 40.
		final float deviceMaxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float currentVolume = (audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / deviceMaxVol);
		volumeText.setText((int) currentVolume + "%");
		// The listener is attached only after this call, so setting the starting position does not
		// write a volume back to the device.
		volumeBar.setProgress((int) currentVolume);

		volumeBar

		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				volumeText.setText(progress + "%");
				// Makes the hardware volume keys adjust the music stream while this screen is in
				// front.
				CreateRingtone.this.setVolumeControlStream(
						AudioManager.STREAM_MUSIC);
				// Change the device volume.
				audioManager.setStreamVolume(

				AudioManager.STREAM_MUSIC, (int) (progress * deviceMaxVol / 100),
						0);
			}
		});

		saveButton.setOnClickListener(new CreateClickListener());
		shareButton.setOnClickListener(new ShareClickListener());
		playButton.setOnClickListener(new SpeakPreviewListener());
		String[] prefix = { "None", "Hey", "Hi", "Mister", "Miss", "Doctor",
				"Dear", "Excuse me", "Officer", "Detective", "Cornel", "Chief",
				"What\u2019s up" };

		// The prefix button is handled by the activity's own onClick, unlike the other buttons,
		// which have their own listener classes.
		prefixButton.setOnClickListener(this);
		
		// Runs on every creation of the screen, and the ShareClickListener constructor above also
		// calls it.
		loadInterstitialAd();
	}
	/**
	 * If AppState already holds a loaded ad, it is shown at once. Otherwise, whether AppState's ad
	 * is missing or still loading, a fresh ad is built from the inter_ad unit id, requested, and
	 * shown as soon as it finishes loading. The two else branches do the same steps.
	 */
	private void loadInterstitialAd() {
		if (AppState.interstitialAd != null) {
			if (AppState.interstitialAd.isLoaded()) {
				AppState.interstitialAd.show();
			} else {
				Toast.makeText(getApplicationContext(), "Loading ads..",
						Toast.LENGTH_SHORT).show();
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(getResources()
						.getString(R.string.inter_ad));

				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				interstitialAd.setAdListener(new AdEventListener(this) {

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// Shown from the load callback, so the ad appears over this screen
						// whenever loading completes, not when the user acts.
						interstitialAd.show();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}
				});
			}
		} else {
			Toast.makeText(getApplicationContext(), "Loading ads..",
					Toast.LENGTH_SHORT).show();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources()
					.getString(R.string.inter_ad));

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
				public void onAdOpened() {
					super.onAdOpened();
				}
			});
		}
	}
	@Override
	public void onClick(View view) {
		// Matched by view identity; the prefix button is the only view registered with this
		// handler.
		if (view == prefixButton) {
			Random ran = new Random();
			// nextInt(3) returns 0, 1 or 2 with equal chance, so an ad is tried on about one tap
			// in three.
			if (ran.nextInt(3) == 0) {
				loadInterstitialAd();
			}
			FragmentManager fm = this.getFragmentManager();
			PhraseChooserFragment phraseDialog = new PhraseChooserFragment();
			// A new chooser fragment is shown on each tap, tagged "dialog".
			phraseDialog.show(fm, "dialog");
		}
	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			// The engine language comes from the "lng" preference, with "en_US" as the default: its
			// language and country parts make the Locale. If the language is missing or
			// unsupported, the failure is only logged and nothing else changes.
			String[] lng = HomeActivity.prefs.getString("lng", "en_US").split("_");
			// For example "en_US" splits into "en" and "US". The stored value needs an underscore,
			// because lng[1] is read without a length check.
			int result = tts.setLanguage(new Locale(lng[0], lng[1]));
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "Language is not supported");
			}

		} else {
			// On failure no language is set; the speak and synthesize calls elsewhere still run,
			// since they only check that tts is not null.
			Log.e("TTS", "Initilization Failed");
		}

	}

	class ToggleCustomListener implements View.OnClickListener {
		/**
		 * Flips between the two states; any other value of toggleState would leave the layout and
		 * the icon unchanged.
		 */
		public void onClick(View v) {
			if (toggleState == 1) {
				customLayout.setVisibility(View.GONE);
				enableButton.setBackgroundResource(R.drawable.checkbox_unfill);
				toggleState = 2;
			} else if (toggleState == 2) {
				customLayout.setVisibility(View.VISIBLE);
				enableButton.setBackgroundResource(R.drawable.checkbox_fill);
				toggleState = 1;
			}
		}
	}

	class OpenPhraseDialogListener implements View.OnClickListener {

		OpenPhraseDialogListener() {
			Random ran = new Random();
			if (ran.nextInt(3) == 0) {
				loadInterstitialAd();
			}
		}

		public void onClick(View v) {
			if (tts != null) {
				// Stops any preview that is playing so it does not carry on under the dialog.
				tts.stop();
			}
			// A new dialog is built on every click, and setCancelable lets a back press or an
			// outside tap close it without changing the phrase.
			PhraseDialog ob = new PhraseDialog(CreateRingtone.this);
			ob.show();
			ob.setCancelable(true);
		}
	}

	/**
	 * Dialog listing nine fixed phrases. Each row's handler writes its phrase into phoneText and
	 * phoneMessage and closes the dialog. Each option class also implements
	 * DialogInterface.OnClickListener with the same body, but only the View listener is registered
	 * here.
	 */
	public final class PhraseDialog extends Dialog {

		public PhraseDialog(Context context) {
			super(context);

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.file_text);

			LinearLayout lnr_0 = (LinearLayout) findViewById(R.id.lnr_0);
			LinearLayout lnr_1 = (LinearLayout) findViewById(R.id.lnr_1);
			LinearLayout lnr_2 = (LinearLayout) findViewById(R.id.lnr_2);
			LinearLayout lnr_3 = (LinearLayout) findViewById(R.id.lnr_3);
			LinearLayout lnr_4 = (LinearLayout) findViewById(R.id.lnr_4);
			LinearLayout lnr_5 = (LinearLayout) findViewById(R.id.lnr_5);
			LinearLayout lnr_6 = (LinearLayout) findViewById(R.id.lnr_6);
			LinearLayout lnr_7 = (LinearLayout) findViewById(R.id.lnr_7);
			LinearLayout lnr_8 = (LinearLayout) findViewById(R.id.lnr_8);

			lnr_0.setOnClickListener(new NoneOption());
			lnr_1.setOnClickListener(new FullRingingOption());
			lnr_2.setOnClickListener(new AnswerPhoneOption());
			lnr_3.setOnClickListener(new PhoneRingingOption());
			lnr_4.setOnClickListener(new PickUpCallOption());
			lnr_5.setOnClickListener(new SomeoneCallingOption());
			lnr_6.setOnClickListener(new ReceiveCallOption());
			// The last two rows are bound to CallReceivingOption and then TakeALookOption, which
			// is not the order the classes appear in below.
			lnr_7.setOnClickListener(new CallReceivingOption());
			lnr_8.setOnClickListener(new TakeALookOption());

		}

		/**
		 * Choosing "None" makes every text builder skip the phrase, because they compare phoneText
		 * to "None" ignoring case.
		 */
		final class NoneOption implements DialogInterface.OnClickListener,
				View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				phoneText.setText("None");
				phoneMessage = "None";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {
				phoneText.setText("None");
				phoneMessage = "None";
				PhraseDialog.this.dismiss();
			}

		}

		/**
		 * Restores the same phrase onCreate sets as the default.
		 */
		final class FullRingingOption implements DialogInterface.OnClickListener,
				View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				phoneText.setText("Your Phone is ringing , please answer the phone ");
				phoneMessage = "Your Phone is ringing , please answer the phone ";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {

				phoneText.setText("Your Phone is ringing , please answer the phone ");
				phoneMessage = "Your Phone is ringing , please answer the phone ";
				PhraseDialog.this.dismiss();
			}
		}

		final class AnswerPhoneOption implements DialogInterface.OnClickListener,
				View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				phoneText.setText("please answer the phone ");
				phoneMessage = "please answer the phone ";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {
				phoneText.setText("please answer the phone ");
				phoneMessage = "please answer the phone ";
				PhraseDialog.this.dismiss();
			}
		}

		final class PhoneRingingOption implements DialogInterface.OnClickListener,
				View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {

				phoneText.setText("your phone is ringing");
				phoneMessage = "your phone is ringing";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {

				phoneText.setText("your phone is ringing");
				phoneMessage = "your phone is ringing";
				PhraseDialog.this.dismiss();
			}

		}

		final class PickUpCallOption implements DialogInterface.OnClickListener,
				View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {

				phoneText.setText("Please pick up call");
				phoneMessage = "Please pick up call";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {

				phoneText.setText("Please pick up call");
				phoneMessage = "Please pick up call";
				PhraseDialog.this.dismiss();
			}
		}

		final class SomeoneCallingOption implements
				DialogInterface.OnClickListener, View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {

				phoneText.setText("Someone is calling you, take your phone");
				phoneMessage = "Someone is calling you, take your phone";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {

				phoneText.setText("Someone is calling you, take your phone");
				phoneMessage = "Someone is calling you, take your phone";
				PhraseDialog.this.dismiss();
			}
		}

		final class ReceiveCallOption implements DialogInterface.OnClickListener,
				View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {

				phoneText.setText("Please receive your call");
				phoneMessage = "Please receive your call";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {

				phoneText.setText("Please receive your call");
				phoneMessage = "Please receive your call";
				PhraseDialog.this.dismiss();
			}
		}

		final class TakeALookOption implements DialogInterface.OnClickListener,
				View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {

				phoneText.setText("Your phone is ringing please take a look");
				phoneMessage = "Your phone is ringing please take a look";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {

				phoneText.setText("Your phone is ringing please take a look");
				phoneMessage = "Your phone is ringing please take a look";
				PhraseDialog.this.dismiss();
			}
		}

		final class CallReceivingOption implements
				DialogInterface.OnClickListener, View.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {

				phoneText.setText("Please check your phone, Call is receiving");
				phoneMessage = "Please check your phone, Call is receiving";
				PhraseDialog.this.dismiss();
			}

			@Override
			public void onClick(View view) {

				phoneText.setText("Please check your phone, Call is receiving");
				phoneMessage = "Please check your phone, Call is receiving";
				PhraseDialog.this.dismiss();
			}
		}
	}

	@Override
	public void onDestroy() {
		// stop ends any speech in progress, and shutdown releases the engine; the static field
		// keeps the shut-down instance until the next onCreate replaces it.
		if (tts != null) {
			tts.stop();
			tts.shutdown();

		}
		super.onDestroy();
	}

	@Override
	public void onStart() {

		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Speaks the text without saving it. The buffer is cleared before the name check, so a
	 * rejected click still leaves it empty.
	 */
	class SpeakPreviewListener implements View.OnClickListener {
		public void onClick(View v) {
			Random ran = new Random();
			if (ran.nextInt(3) == 0) { // This statement
										// will be
										// true in
										// almost 33%
										// case
				loadInterstitialAd();
			}
			speechText.setLength(0);

			// Trimming rejects a name made only of spaces, but the name is appended untrimmed, so
			// surrounding spaces are still spoken.
			if (nameInput.getText().toString().trim().isEmpty()) {
				Toast.makeText(getApplicationContext(),
						"Please Enter the name !", Toast.LENGTH_LONG).show();
			} else {
				// The parts are separated by one space. For example, prefix "Hey" and name "Sam"
				// give "Hey Sam" at the start of the text. While the phrase switch is off
				// (toggleState 2), the phrase is left out.
				if (!prefixText.getText().toString()
						.equalsIgnoreCase("None")) {
					speechText.append(prefixText.getText().toString()).append(" ");
				}
				speechText.append(nameInput.getText().toString());

				if (toggleState != 2 && !phoneText.getText().toString().equalsIgnoreCase("None")) {
					speechText.append(" ").append(phoneText.getText().toString());
				}

				if (tts != null) {
					// QUEUE_FLUSH drops anything already queued or playing, so repeated taps
					// restart the preview instead of stacking it.
					tts.speak(speechText.toString(), android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);

				} else {
					Log.e("", "===Not Present Speech");
				}
			}
		}
	}

	/**
	 * Stops the preview, checks the name, clears the buffer and starts a PlayRingtoneTask. The
	 * clear has to happen here because the task only appends; without it a second save would
	 * repeat the previous text.
	 */
	class CreateClickListener implements View.OnClickListener {

		public void onClick(View v) {

			if (tts != null) {
				tts.stop();

			}
			if (nameInput.getText().toString().trim().isEmpty()) {
				Toast.makeText(getApplicationContext(),
						"Please Enter the name !", Toast.LENGTH_LONG).show();
			} else {
				speechText.setLength(0);
				new PlayRingtoneTask().execute();

			}
		}

	}

	/**
	 * Raw AsyncTask used in four steps. onPreExecute shows a progress dialog the user cannot
	 * cancel. doInBackground builds the text and starts synthesis. onPostExecute registers the
	 * file. A delayed runnable then closes the dialog and opens the player.
	 */
	final class PlayRingtoneTask extends AsyncTask {

		Cursor cursor = null;
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(CreateRingtone.this);
			progressDialog.setMessage("Please Wait , Creating Ringtone ...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Same assembly rule as the preview: prefix unless "None", then the name, then the
			// phrase when the switch is on and it is not "None".
			if (!prefixText.getText().toString().equalsIgnoreCase("None")) {
				speechText.append(prefixText.getText().toString()).append(" ");
			}
			speechText.append(nameInput.getText().toString());

			if (toggleState != 2 && !phoneText.getText().toString()
					.equalsIgnoreCase("None")) {
				speechText.append(" ").append(phoneText.getText().toString());
			}
			ringtoneDir = new File(Environment.getExternalStorageDirectory()
					+ "/NameRingtone");
			HashMap<String, String> utteranceParams = new HashMap<String, String>();
			// For example, the name "Sam" at millisecond 123 gives <external
			// root>/NameRingtone/sam123_namering.mp3. The name is lowercased but not trimmed, and
			// the timestamp keeps each save in its own file.
			filePath = ringtoneDir
					+ "/"
					+ nameInput.getText().toString().toLowerCase()
							+ System.currentTimeMillis() + "" + "_namering" + ".mp3";

			// The spoken text itself serves as the utterance id for this synthesis request.
			utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
					speechText.toString());
			// Uses the older HashMap form of synthesizeToFile, which queues the request to write
			// into filePath.
			tts.synthesizeToFile(speechText.toString(), utteranceParams, filePath);

			return true;
		}

		@Override
		protected void onPostExecute(Object object) {
			// The dialog cannot be cancelled, so this guard normally passes; if it fails, nothing
			// is registered and the player is not opened.
			if (progressDialog != null && progressDialog.isShowing()) {
				saveToMediaStore(filePath);
				if ((android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)) {
					Log.e("", "android Kitkat Version File " + Build.VERSION.SDK_INT);
					// Title from the path: ".../NameRingtone/sam123_namering.mp3" becomes
					// "sam123_namering.mp3", then "sam123_namering".
					String title_nameNew = filePath.substring(filePath
							.lastIndexOf("/") + 1);

					title_nameNew = title_nameNew.substring(0,
							title_nameNew.lastIndexOf("."));

					ContentValues values = new ContentValues();

					values.put(MediaStore.MediaColumns.DATA, filePath);
					values.put(MediaStore.MediaColumns.TITLE, title_nameNew);
					values.put(MediaStore.MediaColumns.SIZE, new File(filePath).length());
					values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
					values.put(MediaStore.Audio.Media.ARTIST, CreateRingtone.this
							.getResources().getString(R.string.app_name));
					values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
					values.put(MediaStore.Audio.Media.IS_ALARM, false);
					values.put(MediaStore.Audio.Media.IS_MUSIC, false);

					Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
					Log.e("", "=====Enter ====" + uri);

					// Removes any row already holding this path before inserting, so one file
					// keeps a single MediaStore entry.
					CreateRingtone.this.getContentResolver().delete(uri,
							MediaStore.MediaColumns.DATA + "=?",
							new String[] { filePath });

					ringtoneUri = getApplicationContext()
							.getContentResolver().insert(uri, values);
					Log.e("", "====file Scan path type%%%% path" + String.valueOf(ringtoneUri));
				} else {
					Log.e("", "android Version File" + Build.VERSION.SDK_INT);

					Uri path = Uri.fromFile(new File(filePath));

					Log.e("", "android uri :::" + path);
					ringtoneUri = path;

					CreateRingtone.this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, path));

				}

				Handler handler = new Handler();
				// Opens the player 4000 ms after registration, on the main thread that created
				// this Handler.
				handler.postDelayed(new PlayDelayRunnable(), 4000);

			}
		}

		/**
		 * Written in doInBackground and read by onPostExecute and the runnable, so each task
		 * instance keeps its own path.
		 */
		String filePath;

		final class PlayDelayRunnable implements Runnable {

			public void run() {
				// Closes the progress dialog, then passes the file path to Player2 under the
				// "audiourl" extra.
				progressDialog.dismiss();
				Intent intent = new Intent(CreateRingtone.this, Player2.class);
				intent.putExtra("audiourl", filePath);
				startActivity(intent);
			}
		}
	}

	class ShareClickListener implements View.OnClickListener {

		/**
		 * Built once in onCreate, so this call makes onCreate reach loadInterstitialAd twice, here
		 * and at its end.
		 */
		ShareClickListener() {
			loadInterstitialAd();
		}

		public void onClick(View v) {

			if (tts != null) {
				tts.stop();

			}
			if (nameInput.getText().toString().trim().isEmpty()) {
				Toast.makeText(getApplicationContext(),
						"Please Enter the name !", Toast.LENGTH_LONG).show();
			} else {
				// Cleared here because synthesizeRingtone only appends to the shared buffer.
				speechText.setLength(0);
				new ShareRingtoneTask().execute();

			}
		}

	}

	/**
	 * Same flow as PlayRingtoneTask, except the MediaStore work runs inside doInBackground, and
	 * after a 3000 ms delay the result is shared instead of played.
	 */
	final class ShareRingtoneTask extends AsyncTask {

		Cursor cursor = null;
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(CreateRingtone.this);
			progressDialog.setMessage("Please Wait , Creating Ringtone ...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {

			return synthesizeRingtone();

		}

		@Override
		protected void onPostExecute(Object object) {
			// Only when the dialog is still up does the delayed share get scheduled; ringtoneUri
			// is already set by then.
			if (progressDialog != null && progressDialog.isShowing()) {
				Log.e("", "Share file path" + ringtoneUri);

				Handler handler = new Handler();
				handler.postDelayed(new ShareDelayRunnable(), 3000);

			}
		}

		final class ShareDelayRunnable implements Runnable {

			public void run() {
				progressDialog.dismiss();
				try {

					// Sends ringtoneUri as EXTRA_STREAM with a generic audio type through a
					// chooser titled "Share File". Any exception, such as no app to handle it, is
					// only logged.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("audio/*");
					share.putExtra(Intent.EXTRA_STREAM, ringtoneUri);
					startActivity(Intent.createChooser(share, "Share File"));

				} catch (Exception e) {
					Log.e("", "Error :: " + e.getMessage());
				}
			}
		}

		private Boolean synthesizeRingtone() {

			if (!prefixText.getText().toString().equalsIgnoreCase("None")) {
				speechText.append(prefixText.getText().toString()).append(" ");
			}
			speechText.append(nameInput.getText().toString());

			if (toggleState != 2 && !phoneText.getText().toString()
					.equalsIgnoreCase("None")) {
				speechText.append(" ").append(phoneText.getText().toString());
			}
			ringtoneDir = new File(Environment.getExternalStorageDirectory()
					+ "/NameRingtone");
			HashMap<String, String> utteranceParams = new HashMap<String, String>();
			filePath = ringtoneDir
					+ "/"
					+ nameInput.getText().toString().toLowerCase()
							+ System.currentTimeMillis() + "" + "_namering" + ".mp3";

			utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
					speechText.toString());
			tts.synthesizeToFile(speechText.toString(), utteranceParams, filePath);
			saveToMediaStore(filePath);

			if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				Log.e("", "android Kitkat Version File " + Build.VERSION.SDK_INT);
				String title_nameNew = filePath.substring(filePath
						.lastIndexOf("/") + 1);

				title_nameNew = title_nameNew.substring(0,
						title_nameNew.lastIndexOf("."));
				ContentValues values = new ContentValues();

				values.put(MediaStore.MediaColumns.DATA, filePath);
				values.put(MediaStore.MediaColumns.TITLE, title_nameNew);
				values.put(MediaStore.MediaColumns.SIZE, new File(filePath).length());
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.Audio.Media.ARTIST, CreateRingtone.this
						.getResources().getString(R.string.app_name));
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
				Log.e("", "=====Enter ====" + uri);

				CreateRingtone.this.getContentResolver().delete(uri,
						MediaStore.MediaColumns.DATA + "=?",
						new String[] { filePath });

				ringtoneUri = getApplicationContext().getContentResolver()
						.insert(uri, values);
				Log.e("", "====file Scan path type%%%% path"
						+ String.valueOf(ringtoneUri));

			} else {
				Log.e("", "android Version File" + Build.VERSION.SDK_INT);

				ringtoneUri = Uri.fromFile(new File(filePath));

				Log.e("", "android uri :::" + ringtoneUri);

				CreateRingtone.this.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, ringtoneUri));

			}

			return true;
		}

		String filePath;
	}

	/**
	 * Derives a title from the file name, deletes any MediaStore row with the same path, and
	 * inserts a ringtone row, storing the new URI in ringtoneUri. The file name must contain a dot
	 * after the last slash: the title steps run outside the try, and lastIndexOf returning -1
	 * would make substring throw there.
	 */
	public void saveToMediaStore(String path) {

		String name_nameNew = path.substring(path.lastIndexOf("/") + 1);

		name_nameNew = name_nameNew
				.substring(0, name_nameNew.lastIndexOf("."));

		ContentValues mediaValues = new ContentValues();
		mediaValues.put(MediaStore.MediaColumns.DATA, path);
		mediaValues.put(MediaStore.MediaColumns.TITLE, name_nameNew);
		// File.length is read at call time and returns 0 for a file that does not exist yet.
		mediaValues.put(MediaStore.MediaColumns.SIZE, new File(path).length());
		mediaValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		mediaValues.put(MediaStore.Audio.Media.ARTIST, this.getResources()
				.getString(R.string.app_name));
		mediaValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		mediaValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		mediaValues.put(MediaStore.Audio.Media.IS_ALARM, false);
		mediaValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// If delete or insert throws, the error is only logged and ringtoneUri keeps its earlier
		// value; if insert returns null, ringtoneUri becomes null.
		try {
			// Picks the internal or external audio table from the path's location, so the delete
			// and the insert both target the same table.
			Uri uriGet = MediaStore.Audio.Media.getContentUriForPath(path);
			Log.e("", "=====Enter ====" + uriGet);

			this.getContentResolver().delete(
					uriGet,
					MediaStore.MediaColumns.DATA + "=?", new String[] { path });

			ringtoneUri = this.getApplicationContext().getContentResolver()
					.insert(uriGet, mediaValues);
			Log.e("", "File &&&&& uri " + String.valueOf(ringtoneUri));
		} catch (Exception e) {
			Log.e("", "Error" + e.getMessage());
		}

	}

}
