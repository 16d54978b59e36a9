/*
 * Shows a one-button notice through AlertDialogCreator; show, showTip and showTipDialog pass
 * straight to showDialog, so all four behave alike.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.text.TextUtils;

/** Shows a short notice (title and message) with one button that closes it. */
public final class ApprenticeDialogHelper {

    private ApprenticeDialogHelper() {
    }

    public static AlertDialogCreator showDialog(Context context, String title, String message) {
        final AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(context,
                false);
        // A null or empty title leaves the title unset instead of showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            creator.setTitle(title);
        }
        // A null message becomes empty text; otherwise surrounding whitespace is trimmed, so "
        // Done \n" shows as "Done".
        creator.setMessage(message == null ? "" : message.trim());
        creator.setCancelable(true);
        creator.showDialog();
        // The creator is returned after showing, so the caller keeps a handle on the shown notice.
        return creator;
    }

    public static AlertDialogCreator show(Context context, String title, String message) {
        return showDialog(context, title, message);
    }

    public static AlertDialogCreator showTip(Context context, String title, String message) {
        return showDialog(context, title, message);
    }

    public static AlertDialogCreator showTipDialog(Context context, String title, String message) {
        return showDialog(context, title, message);
    }
}
