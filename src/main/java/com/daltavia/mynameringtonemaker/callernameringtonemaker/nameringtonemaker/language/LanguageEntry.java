/*
 * Holds one language row: the label shown, a selected flag, and the code that LanguageAdapter
 * stores under "lng".
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.language;

public final class LanguageEntry {

	public boolean selected;
	public String label;
	public String code;

	public LanguageEntry(final String label, final boolean selected,
			final String code) {

		this.label = label;
		this.selected = selected;
		this.code = code;

	}

}
