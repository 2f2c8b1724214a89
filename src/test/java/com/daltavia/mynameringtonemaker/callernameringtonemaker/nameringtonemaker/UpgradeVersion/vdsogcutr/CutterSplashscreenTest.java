/*
 * Drives the video cutter's splash screen: setup clicks the second child of the content root,
 * which must launch an ACTION_PICK request for external videos, and keeps that request in pick.
 * Tests then answer it and check the screen that follows. A test answers either with a cancel or
 * through openResult, which turns a file into a video media row and returns its Uri as a
 * successful pick. receiveResult matches the answer to the started request, so pick must be the
 * very intent the screen started.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.vdsogcutr;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CutterSplashscreenTest {
    private CutterSplashscreen splash;
    private Intent pick;

    @Before
    public void pickAVideo() {
        registerProviders();
        splash = start(CutterSplashscreen.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        pick = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    private ResultActivity openResult(File video) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, video.getPath());
        // The pick answers with a content Uri of a media row whose DATA holds the file's path, not
        // with the path itself.
        Uri picked = app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(splash).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return follow(splash, ResultActivity.class);
    }

    @Test
    public void theResultOpensWithItsPromotionHiddenWhenOnlyTheSkippedEntryIsLeft() throws Exception {
        // Both promotion packages are installed before the catalog launch, and the result screen
        // is then expected to keep interAdFrame hidden.
        install("com.example.promo20", "com.example.promo21");
        launchWithCatalog();
        ResultActivity result = openResult(file("Movies/clip.mp4", "video"));
        assertFalse(result.findViewById(R.id.interAdFrame).isShown());
    }

    @Test
    public void aCancelledPickSaysSo() {
        // A cancel carries no data, so the screen must only toast and start nothing.
        shadowOf(splash).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("You have not selected any Video", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aPickedVideoOpensTheResultWhoseButtonsShareDeleteAndPlayIt() throws Exception {
        File video = file("Movies/clip.mp4", "video");
        ResultActivity result = openResult(video);
        assertEquals("File Name :clip.mp4", ((TextView) result.findViewById(R.id.finalVideoName)).getText().toString());
        // The path label shows AppState.defaultFolder, not the folder of the picked file.
        assertEquals("File Saved at :" + AppState.defaultFolder, ((TextView) result.findViewById(R.id.filepath)).getText().toString());

        click(result, R.id.btnShare);
        // Share goes through a chooser whose EXTRA_INTENT holds the SEND intent; its stream is the
        // plain path parsed as a Uri.
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse(video.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(result, R.id.defaultPlay);
        Intent play = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(video.getPath(), play.getData().getPath());

        // Delete asks first: the negative button keeps the file, and only the positive one deletes
        // it, toasts and finishes the screen.
        click(result, R.id.btnDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(video.exists());
        click(result, R.id.btnDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(video.exists());
        assertEquals("Video has been deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }
}
