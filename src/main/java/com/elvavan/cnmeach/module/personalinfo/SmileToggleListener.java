/*
 * Switches the intro editor between the smiley picker and the soft keyboard, using the activity's
 * pendingUpdate and inputVisible flags as shared state. Opening builds the picker inside a dialog
 * whose dismiss listener restores the flags. Closing empties mediaLayout and shows the keyboard
 * again.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;

class SmileToggleListener implements View.OnClickListener {
	final EditPersonIntroActivity activity;

	SmileToggleListener(EditPersonIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the picker only when no toggle is pending and the input is showing; any other flag
		// combination takes the close branch.
		if (!activity.pendingUpdate && activity.inputVisible) {
			// If mediaLayout already has children, they are just made visible and no dialog is
			// built.
			if (activity.mediaLayout.getChildCount() > 0) {
				activity.mediaLayout.setVisibility(View.VISIBLE);
			} else {
				activity.smileyHelper = new SmileLayoutInitUtil();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				LinearLayout mLlayoyt = new LinearLayout(activity);
				mLlayoyt.setBackgroundColor(activity.getResources()
						.getColor(R.color.msg_expression_back_color));

				mLlayoyt.setOrientation(LinearLayout.VERTICAL);
				mLlayoyt.setLayoutParams(params);
				// 插入小表情框
				mLlayoyt.addView(activity.smileyHelper.mScrollLayout1);
				mLlayoyt.addView(activity.smileyHelper.level);

				AlertDialogUtil alert = new AlertDialogUtil(activity, true,
						false, "", "", mLlayoyt, false);
				alert.showDialog();
				Window window = alert.dialog.getWindow();
				// The dialog window is stretched to full width and content height, with its x and
				// y offsets set to 0.
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.x = 0;
				lp.y = 0;
				alert.dialog.onWindowAttributesChanged(lp);
				alert.dialog.setCanceledOnTouchOutside(true);
				alert.dialog.setCancelable(true);
				alert.dialog
						.setOnDismissListener(new SmileDialogDismissListener(this));
				activity.smileyHelper.setSmilecallback(new SmileSelectCallback(this));
			}
			// Both open paths mark the toggle pending and the input hidden, then hide the
			// keyboard.
			activity.pendingUpdate = true;
			activity.inputVisible = false;
			App.imm.hideSoftInputFromWindow(activity.introEdit.getWindowToken(),
					0);
		} else {
			activity.pendingUpdate = false;
			activity.inputVisible = true;
			// The keyboard comes back only if mediaLayout had children to remove; the flags are
			// reset either way.
			if (activity.mediaLayout.getChildCount() > 0) {
				activity.mediaLayout.removeAllViewsInLayout();
				activity.smileButton
						.setBackgroundResource(R.drawable.dialogbox_icon);
				App.imm.showSoftInput(activity.introEdit, 0);
			}
		}
	}
}
