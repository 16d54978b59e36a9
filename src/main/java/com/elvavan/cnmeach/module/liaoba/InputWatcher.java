package com.elvavan.cnmeach.module.liaoba;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvavan.duimianjiaoyou.R;

/**
 * Shows how many characters of the bar name are typed and enables the create button only while
 * the trimmed name is not empty.
 */
class InputWatcher implements TextWatcher {
	final CreateLiaobaActivity activity;

	InputWatcher(CreateLiaobaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.inputLimitText.setText(String.valueOf(s.length()));
		boolean enabled = s.toString().trim().length() > 0;
		activity.setRightButtonClickable(enabled);
		activity.setRightButtonEnabled(enabled);
		activity.setRightButtonTextColor(activity.getResources().getColor(
				enabled ? R.color.white : R.color.create_liaoba_not_enable));
	}
}
