/*
 * Click handler for the smiley button of the intro editor, toggling between a smiley picker and
 * the soft keyboard. While typing is active (sendPending false, inputEnabled true), a press shows
 * mediaLayout if it already has children, or else builds a smiley panel in a full-width dialog; in
 * both cases it flips the two flags and hides the keyboard. Otherwise it flips the flags back and,
 * if mediaLayout has children, empties it, resets the button image and shows the keyboard.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.SmileCallBack;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;

/**
 * Switches between the smiley panel (in a dialog) and the keyboard, as on the intro screen;
 * sendPending and inputEnabled hold the current state.
 */
class SmileClickListener implements View.OnClickListener {
    final ApprenticeActivity activity;

    SmileClickListener(ApprenticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.sendPending && activity.inputEnabled) {
            if (activity.mediaLayout.getChildCount() > 0) {
                activity.mediaLayout.setVisibility(View.VISIBLE);
            } else {
                // A fresh SmileLayoutInitUtil is made for each panel, and its scroll area and
                // level row are stacked vertically on the expression background colour.
                activity.smileLayout = new SmileLayoutInitUtil();
                LinearLayout panel = new LinearLayout(activity);
                panel.setBackgroundColor(activity.getResources().getColor(R.color.msg_expression_back_color));
                panel.setOrientation(LinearLayout.VERTICAL);
                panel.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                panel.addView(activity.smileLayout.mScrollLayout1);
                panel.addView(activity.smileLayout.level);
                AlertDialogUtil alert = new AlertDialogUtil(activity, true, false, "", "", panel, false);
                alert.showDialog();
                Window window = alert.dialog.getWindow();
                // The window is made full width but only as tall as the panel, and a touch outside
                // or the back key closes it.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                alert.dialog.setCanceledOnTouchOutside(true);
                alert.dialog.setCancelable(true);
                // Whatever closes the dialog, the flags are reset here, so the next press opens
                // the panel again; App.isUIDialogShowing is cleared and the app is notified of the
                // dismissal.
                alert.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.sendPending = false;
                        activity.inputEnabled = true;
                        App.isUIDialogShowing = false;
                        App.notifyServiceUIdialogDismiss();
                    }
                });
                activity.smileLayout.setSmilecallback(new SmileCallBack() {
                    @Override
                    public void getSmileID(int smileID) {
                        if (pagetype == 2) {
                            activity.insertSmiley(smileID);
                        }
                    }
                });
            }
            // These flags are set after both branches above, so a second press while the panel is
            // up takes the else path.
            activity.sendPending = true;
            activity.inputEnabled = false;
            App.imm.hideSoftInputFromWindow(activity.introEdit.getWindowToken(), 0);
        } else {
            activity.sendPending = false;
            activity.inputEnabled = true;
            if (activity.mediaLayout.getChildCount() > 0) {
                activity.mediaLayout.removeAllViewsInLayout();
                activity.smileButton.setBackgroundResource(R.drawable.dialogbox_icon);
                App.imm.showSoftInput(activity.introEdit, 0);
            }
        }
    }
}
