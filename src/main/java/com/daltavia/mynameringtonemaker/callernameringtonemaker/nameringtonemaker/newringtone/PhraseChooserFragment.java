/*
 * Shows a dialog with no title bar, listing a fixed set of greeting phrases. Tapping a row closes
 * the dialog, shows the phrase in a toast and writes it into CreateRingtone's static prefixText
 * view. onCreateView inflates the layout and keeps the list view in phraseList, and
 * onActivityCreated then binds the adapter and click listener to that field, so the order of these
 * two callbacks matters.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mynameringtonemaker.nameringtoneanouncer.R;

public final class PhraseChooserFragment extends DialogFragment implements
        AdapterView.OnItemClickListener {

	/**
	 * Row positions in the list equal indexes in this array, so onItemClick reads
	 * phrases[position] directly; "None" is row 0.
	 */
	final String[] phrases = { "None", "Hey", "Hi", "Mister", "Miss", "Doctor",
			"Dear", "Excuse me", "Officer", "Detective", "Cornel", "Chief",
			"What’s up" };

	ListView phraseList;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		Toast.makeText(getActivity(), phrases[position], Toast.LENGTH_SHORT)
				.show();
		// Depends on CreateRingtone having already set its static prefixText view before this
		// dialog is used.
		CreateRingtone.prefixText.setText(phrases[position]);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_fragment, null, false);
		phraseList = (ListView) v.findViewById(R.id.list);
		// The no-title feature has to be requested before the dialog window gets its content,
		// which is why it is done here, while the view is being created.
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, phrases);
		phraseList.setAdapter(adapter);
		phraseList.setOnItemClickListener(this);

	}
}
