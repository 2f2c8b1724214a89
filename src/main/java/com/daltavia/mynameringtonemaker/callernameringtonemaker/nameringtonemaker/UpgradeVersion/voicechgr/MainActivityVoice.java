/*
 * Records microphone audio as raw 16-bit mono PCM at 11025 Hz into test.pcm on external storage,
 * then plays it back at a sample rate chosen from a spinner, so the chosen rate changes both speed
 * and pitch. The record button opens RecordingDailog and starts a background thread that keeps
 * writing samples while the shared static recording flag stays true. The dialog's cancel and back
 * handlers clear that flag, which ends the loop and closes the file. Playback reads the whole file
 * into memory, maps the spinner label to a rate, and writes the samples to one static AudioTrack,
 * releasing any earlier track first. An interstitial ad is requested on create and on each
 * playback.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.voicechgr;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivityVoice extends AppCompatActivity {

    /**
     * The path that playback checks and reads; the recording thread builds the same path on its
     * own from the storage directory's absolute path.
     */
    static File outputFile = new File(Environment.getExternalStorageDirectory(),
            "test.pcm");
    // Set to false to stop the recording thread
    static volatile Boolean recording;
    ImageView startRecButton;
    ImageView statusImage;
    ImageView playbackButton;
    private ArrayAdapter<String> frequencyAdapter;
    Integer[] sampleRates = {6050, 8500, 11025, 16000, 22050, 32000, 37800,
            44056, 44100};
    /**
     * One track is shared by all playbacks; each new playback releases the previous track, and
     * onDestroy releases it too.
     */
    static AudioTrack audioTrack;
    /**
     * Static and read by the playback listener; it is assigned later in onCreate, before any click
     * can be delivered.
     */
    static Spinner frequencySpinner;
    public static InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_voicechanger);
        //assign Spinner Values
        final Context c = getApplicationContext();
        // The playback listener compares the selected item against these same string resources, so
        // any label added here also needs a matching rate in that listener.
        final String spinnerArray[] = {c.getString(R.string.vamp), c.getString(R.string.slow_motion), c.getString(R.string.robot), c.getString(R.string.normal), c.getString(R.string.chipmunk), c.getString(R.string.funny), c.getString(R.string.bee), c.getString(R.string.elephent)};
        //Initialize the Main Window Buttons and Images
        startRecButton = (ImageView) findViewById(R.id.startrec);
        statusImage = (ImageView) findViewById(R.id.imageView3);
        playbackButton = (ImageView) findViewById(R.id.playback);

        //Set OnClickListeners for all relevant objects
        View.OnClickListener startRecListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog opens and the recording thread starts at once, without waiting for
                // the dialog to appear.
                Intent i = new Intent(getApplicationContext(), RecordingDailog.class);
                startActivity(i);

                // Each tap on the record button starts a new thread.
                Thread recordingThread = new Thread(new Runnable() {
                    public void run() {
                        recording = true;
                        File file = new File(Environment
                                .getExternalStorageDirectory()
                                .getAbsolutePath(), "test" + ".pcm");
                        try {
                            // If the file already exists nothing is created, but FileOutputStream
                            // truncates it, so each recording replaces the previous one.
                            file.createNewFile();
                            FileOutputStream stream = new FileOutputStream(file);
                            BufferedOutputStream bStream = new BufferedOutputStream(
                                    stream);
                            DataOutputStream dStream = new DataOutputStream(
                                    bStream);

                            // The capture rate; the normal label plays back at this same rate, so
                            // other rates scale speed and pitch by rate/11025, e.g. 16000 plays
                            // about 1.45 times faster and higher, 8500 about 0.77 times.
                            int sRate = 11025;
                            // The same count is used as the AudioRecord buffer size in bytes and
                            // as the length of the short array, and each read below asks for up to
                            // that many shorts.
                            int size = AudioRecord.getMinBufferSize(sRate,
                                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT);
                            int encoding = AudioFormat.ENCODING_PCM_16BIT; // 16-bit

                            short[] s = new short[size];
                            AudioRecord ar = new AudioRecord(
                                    MediaRecorder.AudioSource.MIC, sRate,
                                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                    encoding, size);

                            ar.startRecording();
                            //Use a blocking call implying the next call will only be executed if the first one had returned
                            while (recording) {

                                // Returns the number of shorts actually read, and only that many
                                // are written; a negative error code makes the for loop write
                                // nothing.
                                int read = ar.read(s, 0, size);

                                for (int i = 0; i < read; i++)
                                    dStream.writeShort(s[i]);
                            }
                            //This code will be executed when user requests to stop recording
                            if (!recording) {
                                // Stopping and releasing the recorder frees the microphone;
                                // closing dStream flushes the buffer and closes the file beneath
                                // it.
                                ar.stop();
                                ar.release();
                                dStream.close();
                            }

                        } catch (IOException e) {
                            // An IOException ends the thread after printing the trace; no message
                            // reaches the UI.
                            e.printStackTrace();
                        }
                    }
                });
                recordingThread.start();

            }
        };
        startRecButton.setOnClickListener(startRecListener);

        final View.OnClickListener playbackListener = new View.OnClickListener() {

            @SuppressWarnings("resource")
            public void onClick(View v) {
                // Does nothing when no recording has been made yet.
                if (outputFile.exists()) {
                    loadInterstitialAd();
                    String playFrequency = (String) frequencySpinner.getSelectedItem();
                    outputFile = new File(Environment
                            .getExternalStorageDirectory(), "test.pcm");
                    // Two bytes per sample, so a 44100-byte file gives 22050 samples, about 2 s at
                    // 11025 Hz; integer division drops an odd trailing byte.
                    short[] music = new short[(int) (outputFile.length() / 2)];
                    FileInputStream fStream;
                    try {
                        fStream = new FileInputStream(outputFile);
                        BufferedInputStream bStream = new BufferedInputStream(
                                fStream);
                        DataInputStream dStream = new DataInputStream(bStream);
                        int i = 0;
                        // Reads shorts in file order until the stream reports nothing more
                        // available; i is the next free slot in music.
                        while (dStream.available() > 0) {
                            music[i] = dStream.readShort();
                            i++;
                        }
                        dStream.close();
                        // Each if below compares the selected label with one string resource and
                        // sets its rate, e.g. the funny label gives 22050, which plays the 11025
                        // Hz clip twice as fast.
                        int sampleRate = 0;
                        if (playFrequency.equals(getString(R.string.vamp))) {
                            sampleRate = 5000;
                        }
                        if (playFrequency.equals(getString(R.string.slow_motion))) {
                            sampleRate = 6050;
                        }
                        if (playFrequency.equals(getString(R.string.robot))) {
                            sampleRate = 8500;
                        }
                        if (playFrequency.equals(getString(R.string.normal))) {
                            sampleRate = 11025;
                        }
                        if (playFrequency.equals(getString(R.string.chipmunk))) {
                            sampleRate = 16000;
                        }
                        if (playFrequency.equals(getString(R.string.funny))) {
                            sampleRate = 22050;
                        }
                        if (playFrequency.equals(getString(R.string.bee))) {
                            sampleRate = 41000;
                        }
                        if (playFrequency.equals(getString(R.string.elephent))) {
                            sampleRate = 30000;
                        }

                        // The buffer holds the whole recording, two bytes a sample and at least
                        // the track's minimum, so the write below does not wait for playback.
                        if (audioTrack != null) {
                            // Frees the previous track, which also stops any playback still
                            // running on it, before a new one is built.
                            audioTrack.release();
                        }
                        // Uses the same mono 16-bit format as the recording; for 22050 samples the
                        // buffer is max(44100 bytes, the track's minimum).
                        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                                sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, Math.max(music.length * 2,
                                AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                        AudioFormat.ENCODING_PCM_16BIT)),
                                AudioTrack.MODE_STREAM);
                        // start audio

                        audioTrack.play();
                        // write the samples to the track
                        audioTrack
                                .write(music, 0, music.length);

                    } catch (FileNotFoundException e) {
                        // FileNotFoundException is a subclass of IOException and must be caught
                        // first; both cases only print the trace.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        playbackButton.setOnClickListener(playbackListener);

        frequencySpinner = (Spinner) findViewById(R.id.frequency);
        frequencyAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerArray);
        frequencyAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(frequencyAdapter);
        statusImage.setVisibility(View.VISIBLE);
        Toast.makeText(getApplicationContext(), "Start and Convert Voice",
                Toast.LENGTH_LONG).show();
        // An ad is requested each time the activity is created.
        loadInterstitialAd();
    }

    /**
     * Reuses the shared AppState ad when the check on it passes; otherwise it loads a new ad into
     * this activity's static field, and the listener calls show() on that ad.
     */
    final void loadInterstitialAd() {
        if (AppState.interstitialAd != null) {
            // A shared ad that has already loaded is shown at once, with no new request.
            if (AppState.interstitialAd.isLoaded()) {
                AppState.interstitialAd.show();
            } else {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
                AdRequest adRequest = new AdRequest.Builder().build();
                // Loading is asynchronous, so the ad is shown from onAdLoaded rather than here.
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdEventListener(this) {
                    @Override
                    public final void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();
                    }

                    @Override
                    public final void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public final void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        } else {
            // With no shared ad at all, this does the same as the not-loaded branch above.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdEventListener(this) {
                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
                }

                @Override
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets a recording thread that is still running leave its loop, stop the recorder and
        // close its file.
        recording = false;

        if (audioTrack != null) {
            // Stops any playback still running and frees the track.
            audioTrack.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
