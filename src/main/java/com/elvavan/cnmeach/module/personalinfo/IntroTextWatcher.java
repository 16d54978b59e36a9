package com.elvavan.cnmeach.module.personalinfo;

import android.text.Editable;
import android.text.TextWatcher;

class IntroTextWatcher implements TextWatcher {

	final EditPersonIntroActivity activity;
	CharSequence lastText;
	int selectionStart;
	int selectionEnd;
	int maxLength;

	IntroTextWatcher(EditPersonIntroActivity activity) {
		this.activity = activity;
		// The intro is limited to 50 characters.
		maxLength = 50;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter shows characters remaining. With 53 characters it briefly shows -3, and
		// setText below re-fires the watcher, which then shows 0.
		int count = maxLength - s.length();
		activity.wordCountView.setText(count + "");
		selectionStart = activity.introEdit.getSelectionStart();
		selectionEnd = activity.introEdit.getSelectionEnd();
		// Trimming is based on the text length. The excess characters just before the cursor
		// are deleted, and the cursor is placed where they began.
		if (s.length() > maxLength) {
			int excess = s.length() - maxLength;
			int from = Math.max(0, selectionEnd - excess);
			s.delete(from, from + excess);
			activity.introEdit.setText(s);
			activity.introEdit.setSelection(from);
		}
	}

}
