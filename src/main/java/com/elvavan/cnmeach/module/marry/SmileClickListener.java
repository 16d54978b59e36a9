/*
 * Toggles the smiley panel inside the activity's mediaLayout. An empty mediaLayout means the panel
 * is closed: a click then builds the panel from the shared smileLayoutUtil views and hides the
 * keyboard. The next click tears the panel down and brings the keyboard back. Chosen smileys reach
 * the activity through insertSmiley.
 */
package com.elvavan.cnmeach.module.marry;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SmileCallBack;

/**
 * Switches between the smiley panel (under the text) and the keyboard; a chosen smiley goes in
 * at the cursor.
 */
class SmileClickListener implements View.OnClickListener {
    final EditLoveMsgActivity activity;

    SmileClickListener(EditLoveMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The child count is the only open/closed state. Nothing else records whether the panel is
        // showing.
        if (activity.mediaLayout.getChildCount() == 0) {
            LinearLayout panel = new LinearLayout(activity);
            panel.setOrientation(LinearLayout.VERTICAL);
            // The scroll layout and level views belong to smileLayoutUtil and are reused on every
            // open.
            panel.addView(activity.smileLayoutUtil.mScrollLayout1);
            panel.addView(activity.smileLayoutUtil.level);
            activity.mediaLayout.addView(panel);
            // The callback is set again on each open; each time it routes the chosen id to
            // insertSmiley.
            activity.smileLayoutUtil.setSmilecallback(new SmileCallBack() {
                @Override
                public void getSmileID(int smileID) {
                    activity.insertSmiley(smileID);
                }
            });
            activity.mediaLayout.setVisibility(View.VISIBLE);
            // When App.imm is null, the keyboard is left as it is.
            if (App.imm != null) {
                App.imm.hideSoftInputFromWindow(activity.inputText.getWindowToken(), 0);
            }
        } else {
            // The wrapper's children are removed before the wrapper itself. This detaches the
            // shared views from their parent, so the next open can add them again without a view
            // that already has a parent.
            View panel = activity.mediaLayout.getChildAt(0);
            if (panel instanceof ViewGroup) {
                ((ViewGroup) panel).removeAllViews();
            }
            activity.mediaLayout.removeAllViews();
            activity.smileButton.setBackgroundResource(R.drawable.dialogbox_icon);
            if (App.imm != null) {
                App.imm.showSoftInput(activity.inputText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
