/*
 * Reacts after each edit of the gift count field. A count outside the range is written back into
 * the field, which runs this watcher again with the clamped value. Only that second pass updates
 * the buttons and the gift page.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.duimianjiaoyou.R;

/**
 * Keeps a typed gift count within 1..99 (unreadable text counts as 1, more than 99 is cut back to
 * 99), greys the minus and plus buttons at the ends and hands the count to the gift page.
 */
class GiftNumWatcher implements TextWatcher {
    final TalreraShowTimeActivity activity;

    GiftNumWatcher(TalreraShowTimeActivity activity) {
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
        // An empty field is left as it is, so the user can clear it before typing a new count; the
        // buttons and the gift page keep the last count.
        if (s.length() == 0) {
            return;
        }
        int num = NumberUtil.parseInt(s.toString(), 1);
        if (num > 99) {
            // Example: typing "150" sets the text to "99" and moves the cursor to its end. The
            // return leaves the button and page update to the call that setText triggers.
            num = 99;
            activity.giftNumEdit.setText("" + num);
            activity.giftNumEdit.setSelection(activity.giftNumEdit.getText().length());
            return;
        }
        if (num < 1) {
            // "0" or a negative number is raised to 1 in the same way.
            num = 1;
            activity.giftNumEdit.setText("" + num);
            activity.giftNumEdit.setSelection(activity.giftNumEdit.getText().length());
            return;
        }
        if (activity.minusButton != null) {
            // At 1 the minus button shows its disabled drawable, and at 99 the plus button does;
            // otherwise both show their selectors.
            activity.minusButton.setBackgroundResource(num <= 1
                    ? R.drawable.show_gift_push_jian_no : R.drawable.show_gift_plus_selector);
        }
        if (activity.addButton != null) {
            activity.addButton.setBackgroundResource(num >= 99
                    ? R.drawable.show_gift_push_jia_no : R.drawable.show_gift_add_selector);
        }
        if (activity.giftFragment != null) {
            activity.giftFragment.setGiftNum(num);
        }
    }
}
