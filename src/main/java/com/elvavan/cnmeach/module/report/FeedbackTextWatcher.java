/*
 * Keeps the feedback page's "n/300" counter current and undoes a keystroke that pushes the comment
 * past 300 characters.
 */
package com.elvavan.cnmeach.module.report;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

class FeedbackTextWatcher implements TextWatcher {

    final Feedback feedback;

    FeedbackTextWatcher(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The text as last seen in onTextChanged; afterTextChanged checks this length rather than the
     * Editable's.
     */
    private CharSequence lastText;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    private int selectionStart;

    private int selectionEnd;

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = feedback.commentEdit.getSelectionStart();
        selectionEnd = feedback.commentEdit.getSelectionEnd();

        feedback.numTipsView.setText("" + s.length() + "/300");
        if (lastText.length() > 300) {
            ToastManager.getInstance().showToast(feedback.getResources().getString(R.string.feeback_num_tips));
            // Removes the character just before the cursor. Typing a 301st character at the end
            // leaves the cursor at 301, so delete(300, 301) drops it, and setText writes the
            // shortened text back.
            s.delete(selectionStart - 1, selectionEnd);
            feedback.commentEdit.setText(s);
            feedback.commentEdit.setSelection(selectionEnd);
        }
    }

}
