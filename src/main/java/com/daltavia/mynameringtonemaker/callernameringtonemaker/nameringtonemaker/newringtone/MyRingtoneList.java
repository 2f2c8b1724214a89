/*
 * Lists the audio files in the external media store whose path contains "NameRingtone", newest
 * first, and offers per-row actions through a context menu. A long press on a row, or a tap on its
 * options button, opens the menu. Each action first moves the adapter's single shared cursor to
 * the chosen row and records that row in menuPosition, which the delete confirmation reads later.
 * The actions delete, share, rename (through the inner dialog, which moves the file and
 * re-registers it), set the default ringtone or open a contact picker with the row's content URI.
 * Interstitial ads are requested on creation and from several of these actions.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses.AppState;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.cursor.RowIdHelper;

import java.io.File;

public class MyRingtoneList extends android.support.v7.app.AppCompatActivity {

	/**
	 * Result of the onCreate query and the adapter's cursor; the activity manages it, and it is
	 * requeried after a delete so the list drops the row.
	 */
	Cursor ringtoneCursor;
	ListView listView;
	SimpleCursorAdapter adapter;
	/**
	 * Written by findShareUri and read right after by the Share action; it keeps its previous
	 * value (null at first) when the lookup finds nothing.
	 */
	Uri shareUri;
	/**
	 * Row the last context action was chosen on, kept so DeleteConfirmListener can reposition the
	 * cursor after its dialog closes.
	 */
	int menuPosition;
	/**
	 * Built by showInterstitialAd when it needs a fresh ad; a separate field from
	 * AppState.interstitialAd, which that method checks first.
	 */
	public static InterstitialAd interstitialAd;

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ringtonelist);
		listView = (ListView) findViewById(R.id.listview);

		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DATE_ADDED,
				MediaStore.Audio.Media.IS_RINGTONE,
				MediaStore.Audio.Media.IS_ALARM,
				MediaStore.Audio.Media.IS_NOTIFICATION,
				MediaStore.Audio.Media.IS_MUSIC };
		// LIKE with both ends wildcarded matches any DATA path containing the text anywhere, for
		// example a file inside a NameRingtone folder.
		String selection = MediaStore.Audio.Media.DATA + " like ? ";
		String[] selectionArgs = { "%NameRingtone%" };
		String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
		ringtoneCursor = getContentResolver().query(uri, projection, selection,
				selectionArgs, sortOrder);

		Log.e("", "count " + ringtoneCursor.getCount());
		// The activity now deactivates and requeries this cursor along with its own lifecycle.
		startManagingCursor(ringtoneCursor);

		// from and to pair up by index: artist, album and title all bind into row_title in that
		// order, so the title is the text left showing. The two _ID entries exist only so the
		// ViewBinder is called for the icon and the options button.
		String[] from = new String[] { MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media._ID

		};

		int[] to = new int[] { R.id.row_title, R.id.row_title, R.id.row_title,
				R.id.row_icon, R.id.row_options_button };

		adapter = new SimpleCursorAdapter(getApplicationContext(),
				R.layout.row_select_audio, ringtoneCursor, from, to) {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Even positions get the first background and odd ones the second, e.g. rows 0, 2,
				// 4 versus 1, 3; it is set on each bind because convertView may come from a row of
				// the other parity.
				if (position % 2 == 0) {
					view.setBackgroundResource(R.drawable.list_patti_1);
				} else {
					view.setBackgroundResource(R.drawable.list_patti_2);
				}
				return view;
			}
		};
		listView.setDivider(null);
		listView.setAdapter(adapter);
		// Lets focusable children such as the options button take focus inside a row.
		listView.setItemsCanFocus(true);
		listView.setOnItemClickListener(new ItemClickListener());
		adapter.setViewBinder(new RowViewBinder());
		registerForContextMenu(listView);
		// Runs on each creation of the activity, so an ad is shown or requested every time this
		// screen opens.
		showInterstitialAd();
	}

	/**
	 * When the shared interstitial already exists and is ready, it is shown. In every other case a
	 * new interstitial is built with the inter_ad id and requested, and the listener's onAdLoaded()
	 * callback calls interstitialAd.show() on it.
	 */
	private void showInterstitialAd() {
		if (AppState.interstitialAd != null) {
			if (AppState.interstitialAd.isLoaded()) {
				AppState.interstitialAd.show();
			} else {
				Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT)
						.show();
				// Only this class's static field is replaced; AppState.interstitialAd is left as
				// it was.
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
				interstitialAd.loadAd(new AdRequest.Builder().build());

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
			Toast.makeText(getApplicationContext(), "Loading ads..", Toast.LENGTH_SHORT).show();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
			interstitialAd.loadAd(new AdRequest.Builder().build());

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

	/**
	 * The list moves the adapter cursor to each row it binds, so the menu and each of its actions
	 * first move it back to the row the menu was opened on (its AdapterContextMenuInfo position).
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo info) {
		super.onCreateContextMenu(menu, view, info);
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo) info).position);
		String title = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		View v = getLayoutInflater().inflate(R.layout.popup_title, null);
		TextView popup_title = (TextView) v.findViewById(R.id.txt_display_title);
		popup_title.setText(title);
		menu.setHeaderView(v);

		// Item ids are the cases of onContextItemSelected: 5 delete, 8 share, 9 rename are always
		// offered, while 6 and 7 appear only for rows flagged as ringtones.
		menu.add(0, 5, 0, "Delete");
		menu.add(0, 8, 0, "Share");
		menu.add(0, 9, 0, "Rename");
		int is_ringtone = cursor.getInt(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE));
		if (is_ringtone != 0) {
			menu.add(0, 6, 0, "Set as Default Ringtone");
			menu.add(0, 7, 0, "Assign to Contact");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Cursor cursor;
		// Only menus raised from the list carry this menu info; without it the cursor stays where
		// the last bind or menu left it.
		if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo) {
			menuPosition = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			adapter.getCursor().moveToPosition(menuPosition);
		}

		switch (item.getItemId()) {
		case 4:
			cursor = adapter.getCursor();
			String filepath = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			Log.e("", "File Path" + filepath);
			String artist = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			Log.e("", "artist" + artist);
			return true;
		case 5:
			/* Delete ringtone */
			cursor = adapter.getCursor();
			String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			int is_ringtone = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE));
			// Building DeleteConfirmListener here runs its constructor, which already requests or
			// shows an ad as the confirmation opens; the file is removed only on the Delete
			// button.
			new AlertDialog.Builder(MyRingtoneList.this).setTitle("Delete Ringtone").setMessage("Are you sure?")
					.setPositiveButton("Delete", new DeleteConfirmListener()).setNegativeButton("Cancel", new NoOpListener()).setCancelable(true)
					.show();
			return true;
		case 6:
			/* Default Ringtone */
			showInterstitialAd();
			cursor = adapter.getCursor();
			// The flag is checked again on the current row; getSelectedUri then takes that row's
			// _ID.
			if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
				RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, getSelectedUri());
				Toast.makeText(getApplicationContext(), "Changed default ringtone", Toast.LENGTH_SHORT).show();
			}
			return true;
		case 7:
			/* Choose Contact */
			openContactPicker();
			return true;
		case 8:
			cursor = adapter.getCursor();
			String sharePath = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

			Log.e("", "File Path :" + sharePath);
			// Any exception from the lookup or from starting the chooser ends the action with no
			// message, and true is still returned.
			try {
				findShareUri(sharePath);

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("audio/*");
				i.putExtra(Intent.EXTRA_STREAM, shareUri);
				startActivity(Intent.createChooser(i, "Share File"));
			} catch (Exception e) {
			}
			return true;
		case 9:
			cursor = adapter.getCursor();
			String renamePath = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			String renameTitle = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
			Log.e("", "File Path :" + renamePath);
			Log.e("", "File name :" + renameTitle);

			getResources();
			// The dialog gets the row's title as the starting name and its DATA path as the file
			// to move.
			RenameDialog dialog = new RenameDialog(this, renameTitle, renamePath);

			dialog.show();
			Log.e("", "Click Here  Rename::");
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Hands the selected row's content URI, as a string extra named "mp3Uri", to
	 * CreateContactList; a failure is only logged, and true is returned in every case.
	 */
	private boolean openContactPicker() {
		try {
			Intent preMsgIntent = new Intent(getApplicationContext(),
					CreateContactList.class);
			/* Pass the Mp3 Uri */
			Uri mp3Uri = getSelectedUri();
			preMsgIntent.putExtra("mp3Uri", mp3Uri.toString());
			startActivity(preMsgIntent);
		} catch (Exception ex) {
			Log.e("RintonrMaker", "Couldn't open Choose Contact window");
		}
		return true;
	}

	/**
	 * Reads _ID from wherever the adapter cursor currently points, so callers must position it
	 * first; for _ID 42 the result is EXTERNAL_CONTENT_URI with "/42" appended.
	 */
	private Uri getSelectedUri() {
		Cursor cursor = adapter.getCursor();
		Uri uri = ContentUris
				.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						cursor.getLong(cursor
								.getColumnIndex(MediaStore.Audio.Media._ID)));
		return uri;
	}

	private void findShareUri(String filepath) {
		String[] projection = new String[] { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID };
		String selection = MediaStore.Audio.Media.DATA + "  like ?";
		// The whole path is wrapped in wildcards, so every row whose DATA contains it matches, not
		// only an exact match.
		String[] selectionArgs = { "%" + filepath + "%" };
		String sortOrder = " " + MediaStore.Audio.Media._ID + " DESC";

		Cursor cursor = managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				selection, selectionArgs, sortOrder);
		int numRows = cursor.getCount();
		if (numRows > 0) {
			cursor.moveToFirst();
			// Every match overwrites shareUri, so with _ID DESC ordering the value left is the
			// last row, the one with the smallest _ID.
			for (int i = 0; i < numRows; ++i) {
				shareUri = Uri.withAppendedPath(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, RowIdHelper.getRowId(cursor));
				cursor.moveToNext();
			}
		}
	}

	/* Registers the renamed file in the media store as a ringtone */
	private void insertRingtone(String path) {
		// For "/x/NameRingtone/Ann.mp3", fileName is "Ann.mp3" and title is "Ann"; a name with no
		// dot gives lastIndexOf -1, and substring then throws.
		String fileName = path.substring(path.lastIndexOf("/") + 1);
		String title = fileName.substring(0, fileName.lastIndexOf("."));
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		// Any existing row with this exact DATA is deleted before the insert, so registering the
		// same path again does not leave two rows.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
		Log.e("", "=====Enter ====" + uri);
		getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { path });
		getApplicationContext().getContentResolver().insert(uri, values);
	}

	/**
	 * Used as the OK of the delete-failure dialog, so dismissing that error closes the whole
	 * screen.
	 */
	final class ExitListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	}

	final class DeleteConfirmListener implements DialogInterface.OnClickListener {

		DeleteConfirmListener() {
			// Runs when the listener is built, i.e. as the confirmation dialog is created, not
			// when Delete is pressed.
			showInterstitialAd();
		}

		public void onClick(DialogInterface dialog, int which) {
			Cursor cursor = adapter.getCursor();
			// The list may have moved the cursor while the dialog was up, so it goes back to the
			// row the menu was opened on.
			cursor.moveToPosition(menuPosition);
			File ringtoneFile = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
			boolean deleted = ringtoneFile.delete();

			// A failed file delete only queues the error dialog; the media row is still removed
			// and the list refreshed below.
			if (!deleted) {
				new AlertDialog.Builder(MyRingtoneList.this).setTitle("Error").setMessage("Unable to delete file")
				.setPositiveButton("OK", new ExitListener()).setCancelable(false).show();
			}
			// Relies on the cursor having just been moved to menuPosition, so the _ID belongs to
			// the row that was confirmed.
			getContentResolver().delete(getSelectedUri(), null, null);
			ringtoneCursor.requery();
			adapter.notifyDataSetChanged();
		}
	}

	final class RowViewBinder implements SimpleCursorAdapter.ViewBinder {
		/**
		 * Returning true for the options button and the icon keeps the adapter from binding the
		 * _ID value into them; row_title returns false, so the default text binding applies there.
		 */
		public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
			boolean viewSet = false;
			if (view.getId() == R.id.row_options_button) {
				// A new listener is attached on each bind, since recycled rows reach this method
				// again.
				view.setOnClickListener(new OptionsClickListener());
				viewSet = true;
			} else if (view.getId() == R.id.row_icon) {
				int is_ringtone = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE));
				// Ringtone and music rows both get the same icon; with neither flag set the image
				// is left unchanged.
				if (is_ringtone != 0) {
					((ImageView) view).setImageResource(R.drawable.ringtone_icon);
				} else if (cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
					((ImageView) view).setImageResource(R.drawable.ringtone_icon);
				}
				viewSet = true;
			}

			return viewSet;
		}

		final class OptionsClickListener implements View.OnClickListener {
			public void onClick(View view) {
				Log.e("", "==Click on open view");
				// The button itself is not registered for a context menu, but the request passes
				// up to the list, which builds the menu for the row holding the button.
				openContextMenu(view);
			}
		}

	}

	final class ItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		ItemClickListener() {
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.e("", "position " + position);
			try {
				// For a cursor adapter, getItem returns the shared cursor moved to that position;
				// the tap only logs its path, and any failure is ignored.
				Cursor c = (Cursor) adapter.getItem(position);
				String mydata = c.getString(c
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

				Log.e("", "Position" + position);
				Log.e("", "Path" + mydata);
			} catch (Exception e) {
			}
		}
	}

	public final class RenameDialog extends Dialog {

		EditText nameField;
		String originalPath;

		public RenameDialog(Context context, String filename, String path) {
			super(context);
			originalPath = path;
			// Must come before setContentView, because window features cannot be requested once
			// content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.file_rename);
			TextView title = (TextView) this
					.findViewById(R.id.txt_display_title);
			title.setText("Rename :");
			nameField = (EditText) this.findViewById(R.id.filename);
			nameField.setText(filename);
			
			
			nameField.setOnFocusChangeListener(new FocusListener());
			findViewById(R.id.save).setOnClickListener(new SaveListener());
			findViewById(R.id.cancel).setOnClickListener(new DismissListener());
		}

		final class FocusListener implements View.OnFocusChangeListener {
			/**
			 * Selects the whole name each time focus changes, so typing replaces the old name.
			 */
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					((EditText) v).setSelectAllOnFocus(true);
				}
				((EditText) v).selectAll();
			}
		}

		final class SaveListener implements DialogInterface.OnClickListener,
				android.view.View.OnClickListener {
			SaveListener() {
				// Runs as the dialog is built in its constructor, so an ad is requested or shown
				// as soon as Rename opens.
				showInterstitialAd();
			}

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

			public void onClick(View v) {

				Log.e("", "Top file name "
						+ nameField.getText().toString());
				// A name of only spaces counts as empty, but a non-empty name is used untrimmed
				// below.
				if (nameField.getText().toString().trim().isEmpty()) {
					Log.e("", "==Select 1");
					new android.app.AlertDialog.Builder(MyRingtoneList.this)
							.setMessage("Enter File name !")
							.setPositiveButton("OK", new EmptyNameDialogListener())
							.setCancelable(false).show();
				} else {
					Log.e("", "==Select 2");
					Log.e("", "File name :" + originalPath);
					// The extension is the last piece after splitting on dots: "/x/Ann.mp3" gives
					// "mp3", so the new name "Bob" becomes ".../NameRingtone/Bob.mp3". The target
					// folder is always NameRingtone under external storage, whatever folder the
					// original was in.
					String[] words = originalPath.split("\\.");
					File sdCardDir = new File(Environment
							.getExternalStorageDirectory()
							+ "/NameRingtone");
					String destinationPath = sdCardDir
							+ "/"
							+ nameField.getText().toString()
							+ "."
							+ words[(words.length - 1)];
					File renamedFile = new File(destinationPath);
					File originFile = new File(originalPath);

					// An existing target is never overwritten; the user only gets a message.
					if (renamedFile.exists()) {
						new android.app.AlertDialog.Builder(MyRingtoneList.this)
								.setMessage(" File name Already Exists !")
								.setPositiveButton("OK", new ExistsDialogListener())
								.setCancelable(false).show();
					} else if (originFile.renameTo(renamedFile)) {
						// Order matters: the file is moved first, then registered under its new
						// path, then scanned, and only last is the old path's row removed. A
						// failed move leaves the file and its row as they were.
						insertRingtone(destinationPath);
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanIntent.setData(Uri.fromFile(new File(destinationPath)));
						sendBroadcast(scanIntent);
						getContentResolver().delete(
								MediaStore.Audio.Media
										.getContentUriForPath(originalPath),
								MediaStore.Audio.Media.DATA + "=?",
								new String[] { originalPath });
					}
				}
				// Runs after every branch, so the rename dialog closes even while a warning dialog
				// is still shown over it.
				dismiss();

			}

			final class EmptyNameDialogListener implements
					DialogInterface.OnClickListener {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}

			final class ExistsDialogListener implements
					DialogInterface.OnClickListener {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}

		}

		/**
		 * Closes the rename dialog without changing anything.
		 */
		final class DismissListener implements DialogInterface.OnClickListener,
				android.view.View.OnClickListener {

			public void onClick(View v) {
				dismiss();
			}

			public void onClick(DialogInterface d, int i) {
				dismiss();
			}

			DismissListener() {
			}
		}

	}

	/**
	 * Cancel button of the delete confirmation; the alert dialog dismisses itself, so nothing more
	 * is done.
	 */
	final class NoOpListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

}
