/*
 * Shows a pulsing logo while MainActivityVoice's recording thread runs. It ends that recording by
 * clearing MainActivityVoice.recording when the user taps cancel or presses back, then closes
 * itself. Because the animation listener restarts the zoom each time it ends, the logo keeps
 * animating until the activity finishes.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.voicechgr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mynameringtonemaker.nameringtoneanouncer.R;

public class RecordingDailog extends AppCompatActivity implements Animation.AnimationListener {

    Animation zoomAnimation;
    ImageView logoImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record);
        TextView txtCancel = (TextView) findViewById(R.id.btncancel);
        logoImage = (ImageView) findViewById(R.id.imgLogo);
        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        zoomAnimation.setAnimationListener(this);
        logoImage.setVisibility(View.VISIBLE);
        logoImage.startAnimation(zoomAnimation);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The worker's loop sees the cleared flag after its current read, then stops the
                // recorder and closes test.pcm.
                MainActivityVoice.recording = false;
                finish();
            }
        });
        Toast.makeText(getApplicationContext(), "Start recording",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Restarting on end turns the one-shot zoom animation into a loop.
        logoImage.startAnimation(zoomAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends the recording the same way cancel does.
        MainActivityVoice.recording = false;
        finish();
    }
}
