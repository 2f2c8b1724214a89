/*
 * Shows a list of LanguageEntry rows with alternating backgrounds and marks as selected the row
 * whose position equals the "Key" int stored in HomeActivity.prefs. Tapping a row's check button
 * stores that position under "Key" and the entry's code under "lng", commits them, and redraws
 * every row so the filled checkbox moves to the tapped row.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.newringtone.HomeActivity;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;
	ArrayList<LanguageEntry> items = new ArrayList<LanguageEntry>();
	private Context context;

	public LanguageAdapter(Context context,
			final ArrayList<LanguageEntry> model) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Copies the entries into the adapter's own list, so later additions or removals on the
		// caller's list do not change what is shown.
		this.items.addAll(model);
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = inflater.inflate(R.layout.row_lng, viewGroup, false);
		return new LanguageViewHolder(view);

	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
		// Even positions get list_patti_1 and odd ones list_patti_2, e.g. position 3 gets
		// list_patti_2.
		if (i % 2 == 0) {
			holder.rowBackground.setBackgroundResource(R.drawable.list_patti_1);
		} else {
			holder.rowBackground.setBackgroundResource(R.drawable.list_patti_2);
		}
		Log.e("", "Key Change" + HomeActivity.prefs.getInt("Key", 0));

		// The default of 0 marks the first row when no key has been stored yet.
		if (i == HomeActivity.prefs.getInt("Key", 0)) {
			holder.checkButton.setBackgroundResource(R.drawable.checkbox_fill);
		} else {
			holder.checkButton
					.setBackgroundResource(R.drawable.checkbox_unfill);
		}

		holder.languageText.setText(items.get(i).label);

		// The listener keeps the position i it was bound with.
		holder.checkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.e("", "lag code" + items.get(i).code);

				SharedPreferences.Editor edit = HomeActivity.prefs.edit();
				edit.putInt("Key", i);
				edit.putString("lng", items.get(i).code);

				// commit writes synchronously, so the rebind below already reads the new key.
				edit.commit();

				notifyDataSetChanged();

			}
		});
	}
}
