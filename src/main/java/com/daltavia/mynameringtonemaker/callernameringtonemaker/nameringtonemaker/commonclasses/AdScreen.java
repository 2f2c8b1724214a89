package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.HomeScreenMyName;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.Mainsplashscreen;

/**
 * Exit question that Back opens on the home screens while online: shows the shared interstitial
 * when it is loaded, then asks sure_exit. Yes sends message 111 to the home screens' handlers,
 * which close their screen; no only closes this one.
 */
public class AdScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad shows only when one exists and has finished loading; it is never waited for, and
        // the question is asked either way.
        if (AppState.interstitialAd != null && AppState.interstitialAd.isLoaded()) {
            AppState.interstitialAd.show();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back cannot dismiss the dialog, so this screen closes only through yes or no.
        builder.setCancelable(false);
        builder.setMessage(R.string.sure_exit);
        builder.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Either home screen may have no handler set now; each one that is set gets 111
                // before this screen finishes.
                if (Mainsplashscreen.exitHandler != null) {
                    Mainsplashscreen.exitHandler.sendEmptyMessage(111);
                }
                if (HomeScreenMyName.handler != null) {
                    HomeScreenMyName.handler.sendEmptyMessage(111);
                }
                finish();
            }
        });
        builder.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }
}
