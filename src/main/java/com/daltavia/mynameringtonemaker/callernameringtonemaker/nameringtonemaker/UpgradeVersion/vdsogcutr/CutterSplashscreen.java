/*
 * Builds its screen in code: the app icon above a button that opens the system video picker with
 * request code 2. When the pick returns, onActivityResult turns the chosen item into a file path
 * through the media store and starts ResultActivity with that path in the "uriPath" extra. Any
 * other outcome shows a toast instead.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.vdsogcutr;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mynameringtonemaker.nameringtoneanouncer.R;

/**
 * Start of the video cutter: shows the app icon and lets the user pick a video, whose file path
 * goes to ResultActivity in the "uriPath" extra.
 */
public class CutterSplashscreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.appicon);
        layout.addView(icon);
        Button pickButton = new Button(this);
        pickButton.setText("Pick a video");
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is the value onActivityResult checks, so the two must change
                // together or every pick falls to the toast branch.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 2);
            }
        });
        layout.addView(pickButton);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick for request 2 that returned an intent goes on; cancelling the
        // picker gives RESULT_CANCELED and so shows the toast.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The picked item arrives as a content uri; reading its DATA column gives the file
            // path that ResultActivity receives.
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            cursor.moveToFirst();
            String videoPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            Intent result = new Intent(this, ResultActivity.class);
            result.putExtra("uriPath", videoPath);
            startActivity(result);
        } else {
            Toast.makeText(this, "You have not selected any Video", Toast.LENGTH_SHORT).show();
        }
    }
}
