/*
 * Feeds a fake audio source to the voice changer, records until the recording dialog is cancelled,
 * then checks the samples in MainActivityVoice.outputFile and the AudioTrack that playback builds.
 * Recording runs off the main thread, so the test polls the file's length with sleeps instead of
 * idling the looper.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.voicechgr;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import android.widget.Spinner;

import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityVoiceTest {

    @Test
    public void recordingWritesTheSamplesUntilCancelledAndPlaybackUsesTheEffectsRate() throws Exception {
        // Each read returns samples 1, 2, 3, 4 and sleeps 5 ms, so each read adds 8 bytes to the
        // file.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < 4; i++) {
                    buffer[offset + i] = (short) (i + 1);
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return 4;
            }
        });
        MainActivityVoice voice = start(MainActivityVoice.class);
        click(voice, R.id.startrec);
        // The dialog's zoom animation restarts itself for as long as it shows, so it is only created.
        RecordingDailog dialog = Robolectric.buildActivity(RecordingDailog.class, started(voice, RecordingDailog.class)).create().get();
        // Waits up to 50 × 50 ms for 64 bytes, eight reads, so the cancel lands mid-recording.
        for (int i = 0; i < 50 && MainActivityVoice.outputFile.length() < 64; i++) {
            Thread.sleep(50);
        }
        dialog.findViewById(R.id.btncancel).performClick();
        assertTrue(dialog.isFinishing());
        long length = -1;
        // The length counts as final once two reads 100 ms apart agree, or after 50 tries.
        for (int i = 0; i < 50 && length != MainActivityVoice.outputFile.length(); i++) {
            length = MainActivityVoice.outputFile.length();
            Thread.sleep(100);
        }
        // Only whole reads are written: 64 bytes, for example, are 32 samples.
        assertTrue(length > 0 && length % 8 == 0);
        try (DataInputStream samples = new DataInputStream(new FileInputStream(MainActivityVoice.outputFile))) {
            for (long i = 0; i < length / 2; i++) {
                // DataInputStream reads big-endian shorts, so this also fixes the byte order;
                // sample i is i % 4 + 1, e.g. sample 4 is 1 again.
                assertEquals(i % 4 + 1, samples.readShort());
            }
        }

        ((Spinner) voice.findViewById(R.id.frequency)).setSelection(5);
        voice.findViewById(R.id.playback).performClick();
        // Position 5 is the funny effect, which must play at 22050 Hz.
        assertEquals(voice.getString(R.string.funny), ((Spinner) voice.findViewById(R.id.frequency)).getSelectedItem());
        assertEquals(22050, MainActivityVoice.audioTrack.getSampleRate());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, MainActivityVoice.audioTrack.getPlayState());
        // The track holds the whole recording, so writing it does not wait for playback.
        assertTrue(MainActivityVoice.audioTrack.getBufferSizeInFrames() >= length / 2);

        // A recording of an odd number of samples plays too.
        try (FileOutputStream out = new FileOutputStream(MainActivityVoice.outputFile)) {
            // Six bytes are three 16-bit samples.
            out.write(new byte[6]);
        }
        voice.findViewById(R.id.playback).performClick();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, MainActivityVoice.audioTrack.getPlayState());
    }
}
