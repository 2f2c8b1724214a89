/*
 * Caches the views of one row_lng item, looked up once when the row is created so that binding
 * does not search the layout again. The fields are package-private, so LanguageAdapter in the same
 * package reads them directly when it sets the text, the background and the check button's image
 * and listener.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.language;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mynameringtonemaker.nameringtoneanouncer.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
	TextView languageText;
	CheckBox checkBox;
	ImageButton checkButton;
	LinearLayout rowBackground;

	public LanguageViewHolder(View itemView) {
		super(itemView);
		languageText = (TextView) itemView.findViewById(R.id.txt_language);
		checkButton = (ImageButton) itemView.findViewById(R.id.img_set);
		rowBackground = (LinearLayout) itemView.findViewById(R.id.ll_background);
		checkBox = (CheckBox) itemView.findViewById(R.id.checkb);
	}

}
