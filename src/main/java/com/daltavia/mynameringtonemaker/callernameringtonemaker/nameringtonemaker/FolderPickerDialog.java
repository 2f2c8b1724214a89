package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mynameringtonemaker.nameringtoneanouncer.R;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * <p>A folder picker dialog. It lists the readable subdirectories of the current
 * directory and changes the current directory as the user clicks on folder names
 * </p>
 */
public final class FolderPickerDialog {

private final Activity activity;
public Dialog dialog;
private AlertDialog.Builder m_dialogBuilder;
public OnFolderSelectedListener listener;
ListView folderList;
File currentDir;

/**
Interface responsible for receiving the event of a folder being selected
 */
public static interface OnFolderSelectedListener {
	public void onFolderSelected(File folder);
}

/**
Constructs a new folder picker dialog
@param activity The host activity instance
 */
public FolderPickerDialog(Activity activity) {
	// The ListView is reused across directories; only its adapter and click handler change.
	this.activity = activity;
	this.folderList = new ListView(activity); 
	this.m_dialogBuilder = new AlertDialog.Builder(this.activity);
	m_dialogBuilder.setPositiveButton(R.string.dialog_ok, new OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Reports the directory being shown when OK is pressed; listener must be set before
			// then.
			listener.onFolderSelected(currentDir);
		}
	});
	m_dialogBuilder.setNegativeButton(R.string.dialog_cancel, new OnClickListener() {
		public void onClick(DialogInterface dialog, int which) { }
	});
	// Browsing starts at external storage; showDirectory builds the list before the dialog is
	// created.
	File startingDir = Environment.getExternalStorageDirectory();

	showDirectory(startingDir);
	this.dialog = m_dialogBuilder.create();
	this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
}

/**
 * Shows only readable subdirectories. A missing directory leaves the previous list in place, and
 * one whose contents cannot be listed shows no children.
 */
private void showDirectory(File directoryToShow) {
	currentDir = directoryToShow;
	if (directoryToShow.exists()) {
		File[] allNodes = directoryToShow.listFiles(new FileFilter() {
			public boolean accept(File childFile) {
				return childFile.isDirectory() && childFile.canRead();
			}
		});
		if (allNodes == null) {
			allNodes = new File[0];
		}

		String[] nodes = null;
		int i = 0;
		// At the root there is no parent, so the ".." entry is omitted; otherwise it takes slot 0
		// and children fill from 1.
		if (directoryToShow.getParentFile() == null) {
			nodes = new String[allNodes.length];
		}
		else {
			nodes = new String[allNodes.length + 1];
			nodes[i++] = "..";
		}
		Arrays.sort(allNodes);
		for (File child : allNodes) {
			nodes[i++] = child.getName();
		}

		// The builder's title serves the dialog still to be created; one already created is
		// retitled.
		m_dialogBuilder.setTitle(currentDir.getPath());
		if (dialog != null) {
			dialog.setTitle(currentDir.getPath());
		}
		folderList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, nodes) {		
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView textView = (TextView) view;
				textView.setSingleLine(true);
				return view;
			}
		});
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				String selected = (String) folderList.getItemAtPosition(which);

				File nextDir = null;
				if (selected.equals("..")) {
					nextDir = currentDir.getParentFile();
				}
				else {
					nextDir = new File(currentDir, selected);
				}
				// Only a real directory is entered; a vanished entry is ignored.
				if (nextDir.isDirectory()) {
					showDirectory(nextDir);
				}
			}
		});
		m_dialogBuilder.setView(folderList);
	}
}
}
