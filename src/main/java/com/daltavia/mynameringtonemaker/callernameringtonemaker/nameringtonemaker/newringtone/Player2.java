/*
 * Plays the audio file named by the "audiourl" intent extra through a VideoView, with a play/pause
 * button, a seek bar and elapsed and total time labels. A Runnable posted on handler every 500 ms
 * keeps those controls in step while playing. The prepared listener sets the seek bar range to the
 * duration in milliseconds, and the completion listener resets everything. A context menu on the
 * set-as button either registers the file in MediaStore as a ringtone and makes it the default, or
 * registers it and opens CreateContactList with the new row's uri. Interstitial ads are shown on
 * create, on resume when AppState asks for it, and around the menu actions.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.cursor.RowIdHelper;

import java.io.File;
import java.text.ParseException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Player2 extends android.support.v7.app.AppCompatActivity implements
        android.widget.SeekBar.OnSeekBarChangeListener {

    ImageButton playButton;
    SeekBar seekBar;
    TextView startTimeView;
    TextView endTimeView;
    TextView fileNameView;

    Button setAsButton;

    VideoView videoView;

    /**
     * Length of the track in milliseconds, taken from the VideoView once prepared and 0 before
     * that; it is both the seek bar maximum and the end test in ProgressUpdater.
     */
    int duration = 0;
    Handler handler = new Handler();

    /**
     * Tracks which face the play button shows; PlayPauseClickListener flips it on every tap, and
     * the completion listener sets it back to false.
     */
    boolean isPlaying = false;

    View.OnClickListener playClickListener = new PlayPauseClickListener();

    /**
     * The same instance is posted and passed to removeCallbacks, which is what lets pause and
     * completion cancel pending updates.
     */
    Runnable progressRunnable = new ProgressUpdater();
    String audioPath = "";
    /**
     * Set by findMediaUri to the content uri of a MediaStore row whose path contains audioPath.
     */
    Uri contentUri;

    /**
     * Static so the anonymous ad listeners can show the ad through Player2.interstitialAd; each
     * load replaces it, so the listener shows whichever ad was created last.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ringtone_player);
        playButton = (ImageButton) findViewById(R.id.btnPlayVideo);
        audioPath = getIntent().getStringExtra("audiourl");

        fileNameView = (TextView) findViewById(R.id.txt_file);
        try {
            // The label takes the file name up to its first dot, e.g. "/sdcard/Ring/John.mp3"
            // shows "John" and "a.b.mp3" shows "a"; a missing extra makes File throw, which the
            // catch swallows, leaving the label unset.
            String[] buff = new File(audioPath).getName().split("\\.");
            fileNameView.setText(buff[0]);
        } catch (Exception ex){
            ex.printStackTrace();
        }

        seekBar = (SeekBar) findViewById(R.id.sbVideo);
        seekBar.setOnSeekBarChangeListener(this);
        startTimeView = (TextView) findViewById(R.id.tvStartVideo);
        endTimeView = (TextView) findViewById(R.id.tvEndVideo);

        videoView = (VideoView) findViewById(R.id.vvScreen);
        // Listeners are attached before anything is played, so onPrepared can fill in the duration
        // and end time label as soon as the file is ready.
        videoView.setVideoPath(audioPath);
        playButton.setOnClickListener(playClickListener);
        videoView.setOnErrorListener(new PlaybackErrorListener());
        videoView.setOnPreparedListener(new PlaybackPreparedListener());
        videoView.setOnCompletionListener(new PlaybackCompletionListener());

        setAsButton = (Button) findViewById(R.id.btnsetas);
        setAsButton.setOnClickListener(new ContextMenuOpener());
        // Registering the button gives it a long-press context menu, and ContextMenuOpener makes a
        // normal tap open the same menu.
        registerForContextMenu(setAsButton);

        findMediaUri(audioPath);
        showInterstitialAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(AppState.showAdOnResume)
        {
            AppState.showAdOnResume = false;
            showInterstitialAd();
        }
    }

    /**
     * Uses AppState's shared ad when one exists and has loaded; when none exists, a fresh ad is
     * created in the static field, loaded and shown from onAdLoaded, so the user sees it whenever
     * loading finishes.
     */
    private void showInterstitialAd() {
            if(AppState.interstitialAd !=null)
            {
                // When AppState.interstitialAd.isLoaded() is true the shared ad is shown. Otherwise a
                // new ad is loaded into the static field and shown once it loads.
                if(AppState.interstitialAd.isLoaded())
                    AppState.interstitialAd.show();
                else
                {
                    Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT).show();
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdEventListener(this){
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Player2.interstitialAd.show();
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Code to be executed when the interstitial ad is closed.

                        }
                    });
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT).show();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new AdEventListener(this) {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Player2.interstitialAd.show();

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Code to be executed when the interstitial ad is closed.

                    }
                });
            }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // A custom header view replaces the plain menu title.
        View view = getLayoutInflater().inflate(R.layout.popup_title, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.txt_display_title);
        tvTitle.setText("Set As Ringtone");
        menu.setHeaderView(view);

        // Item ids 0 and 1 are the ones onContextItemSelected switches on.
        menu.add(0, 0, 0, "Set as Default Ringtone");
        menu.add(0, 1, 0, "Assign to Contact");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:

                showInterstitialAd();
                String inFilePath = audioPath;
                // Example: "/sdcard/Ring/John.mp3" gives fileName "John.mp3" and nameOnly "John".
                // The file name must contain a dot, because lastIndexOf returns -1 otherwise and
                // substring(0, -1) would throw before the try is reached.
                int pos = inFilePath.lastIndexOf("/");
                String fileName = inFilePath.substring(pos + 1);
                pos = fileName.lastIndexOf(".");
                String nameOnly = fileName.substring(0, pos);

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, inFilePath);
                values.put(MediaStore.MediaColumns.TITLE, nameOnly);
                values.put(MediaStore.MediaColumns.SIZE, new File(inFilePath).length());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                try {

                    // Chooses the internal or external audio table according to where the path
                    // lives, so insert and delete work on the same table.
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(inFilePath);
                    // Removing any earlier row for this exact path first means repeated use of the
                    // menu leaves one row per file instead of piling up copies.
                    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{inFilePath});
                    Uri newUri = this.getApplicationContext().getContentResolver().insert(uri, values);

                    Log.e("", "=====Enter ====" + newUri);

                    // This needs the write-settings permission. A refusal lands in the catch below
                    // and is only logged. A failed insert leaves the default ringtone as it was.
                    if (newUri != null) {
                        RingtoneManager.setActualDefaultRingtoneUri(
                                getApplicationContext(),
                                RingtoneManager.TYPE_RINGTONE, newUri);

                        Toast.makeText(getApplicationContext(), "Changed default ringtone", Toast.LENGTH_SHORT).show();
                    }
                    showInterstitialAd();
                } catch (Exception e) {
                    Log.e("", "Error" + e.getMessage());
                }

                return true;
            case 1:

                // nextInt(2) gives 0 or 1, so the ad is tried on about half of the
                // assign-to-contact choices.
                Random rand = new Random();
                int r = rand.nextInt(2);
                if (r == 0) {
                    showInterstitialAd();
                }
                String filePath2 = audioPath;
                int pos2 = filePath2.lastIndexOf("/");
                String fileName2 = filePath2.substring(pos2 + 1);
                pos2 = fileName2.lastIndexOf(".");
                String nameOnly2 = fileName2.substring(0, pos2);

                ContentValues values2 = new ContentValues();
                values2.put(MediaStore.MediaColumns.DATA, filePath2);
                values2.put(MediaStore.MediaColumns.TITLE, nameOnly2);
                values2.put(MediaStore.MediaColumns.SIZE, new File(filePath2).length());
                values2.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values2.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
                values2.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values2.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values2.put(MediaStore.Audio.Media.IS_ALARM, false);
                values2.put(MediaStore.Audio.Media.IS_MUSIC, false);

                try {

                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath2);
                    // Like the default-ringtone case, the old row is deleted and a new one
                    // inserted, so the uri handed to the contact screen is always the fresh row.
                    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath2});
                    Uri newUri = this.getApplicationContext().getContentResolver().insert(uri, values2);

                    Log.e("", "=====Enter ====" + newUri);

                    // If insert returned null, newUri.toString() throws here and is logged by this
                    // inner catch as a failure to open the contact window.
                    try {
                        Intent myIntent = new Intent(getApplicationContext(), CreateContactList.class);
                        myIntent.putExtra("mp3Uri", newUri.toString());
                        startActivity(myIntent);

                    } catch (Exception e) {
                        Log.e("RintonrMaker", "Couldn't open Choose Contact window");
                    }

                } catch (Exception e) {
                    Log.e("", "Error" + e.getMessage());
                }

                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is in milliseconds because the maximum was set to the duration, so it can be
        // passed straight to seekTo and formatTime.
        int currentPositionVideo = seekBar.getProgress();
        videoView.seekTo(currentPositionVideo);
        try {
            startTimeView.setText(formatTime(currentPositionVideo));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 125000 ms is 2 minutes, and 125 - 120 = 5 seconds, giving "02:05"; minutes are not
     * wrapped into hours, so one hour shows "60:00".
     */
    public static String formatTime(long millis) throws ParseException {
        return String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(millis)));
    }

    /**
     * Hides the player view and rewinds the player, seek bar and time label to zero, stopping the
     * update loop so the next tap starts again from the beginning.
     */
    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Finished playing video
            videoView.setVisibility(View.GONE);
            playButton
                    .setBackgroundResource(R.drawable.play_button);
            videoView.seekTo(0);
            seekBar.setProgress(0);
            startTimeView.setText("00:00");
            handler.removeCallbacks(progressRunnable);
            isPlaying = false;
        }
    }

    class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // getDuration is only meaningful once the player is prepared, which is why the range
            // and end label are set here rather than in onCreate.
            duration = videoView.getDuration();
            seekBar.setMax(duration);
            startTimeView.setText("00:00");
            try {
                endTimeView.setText(formatTime(duration));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so VideoView neither shows its own error
            // dialog nor calls the completion listener; the controls stay as they were.
            return true;
        }
    }

    class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            // Each run copies the player position to the seek bar and label; pause and completion
            // remove the callback, so this is reached mainly while playing.
            if (videoView.isPlaying()) {
                int currentPositionVideo = videoView.getCurrentPosition();
                seekBar.setProgress(currentPositionVideo);
                try {
                    startTimeView.setText(formatTime(currentPositionVideo));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // When the position equals the duration the controls are reset and nothing is
                // posted again; otherwise the runnable reposts itself 500 ms later, giving two
                // updates per second.
                if (currentPositionVideo == duration) {
                    // Finished playing
                    seekBar.setProgress(0);
                    playButton
                            .setBackgroundResource(R.drawable.play_button);
                    startTimeView.setText("00:00");
                    handler.removeCallbacks(progressRunnable);
                } else {
                    handler.postDelayed(progressRunnable, 500);
                }
            } else {
                // If a run arrives after playback has stopped, the bar and label jump to the full
                // duration and the loop ends.
                seekBar.setProgress(duration);
                try {
                    startTimeView.setText(formatTime(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(progressRunnable);
            }
        }
    }

    class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isPlaying) {
                // Pausing playback
                videoView.pause();
                // Removing the pending update keeps the seek bar from moving while paused.
                handler.removeCallbacks(progressRunnable);
                playButton
                        .setBackgroundResource(R.drawable.play_button);
            } else {
                // Starting playback
                videoView.seekTo(seekBar.getProgress());
                // Playback starts from the seek bar position, so a drag made while paused takes
                // effect on the next play.
                videoView.start();
                handler.postDelayed(progressRunnable, 500);
                videoView.setVisibility(View.VISIBLE);
                playButton
                        .setBackgroundResource(R.drawable.pause_icon);
            }
            // The flag is flipped after either branch, so the next tap takes the opposite path.
            isPlaying = !isPlaying;
        }
    }

    private void findMediaUri(String filePath) {
        // Matches every audio row whose DATA contains the path (LIKE "%path%"), newest _ID first,
        // so with this order the loop ends on the matching row with the smallest _ID.
        Cursor audioCursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID },
                MediaStore.Audio.Media.DATA + "  like ?",
                new String[]{"%" + filePath + "%"},
                " " + MediaStore.Audio.Media._ID + " DESC"
        );

        int count = audioCursor.getCount();
        Log.e("","count" +count);
        if (count > 0) {
            audioCursor.moveToFirst();
            // The uri of the last matching row is kept
            for (int i = 0; i < count; i++) {
                // RowIdHelper supplies the id string that is appended to the external audio
                // content uri.
                final String _id = RowIdHelper.getRowId(audioCursor);
                Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, _id);
                Log.e("", "=== uri ===" + uri);
                contentUri = uri;

                audioCursor.moveToNext();
            }
        }

    }

    /**
     * Lets a plain tap open the context menu registered on the set-as button in onCreate.
     */
    class ContextMenuOpener implements android.view.View.OnClickListener {
        public void onClick(View v) {
            openContextMenu(v);
        }
    }
}
