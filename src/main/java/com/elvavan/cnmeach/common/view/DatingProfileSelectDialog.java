package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * The dating profile's choice dialog: shows the view the screen built for it (title, choices and
 * its own buttons), with no buttons of the dialog's own.
 */
public class DatingProfileSelectDialog extends AlertDialogUtil {

    public DatingProfileSelectDialog(Context context, View view) {
        super(context, false, false, null, null, view, false);
    }
}
