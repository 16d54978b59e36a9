package com.elvavan.cnmeach.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Dialogs that show a view of the caller's own, with no title and no frame of their own. */
public final class CustomDialogs {

    private CustomDialogs() {
    }

    /** A dialog centred on the screen showing the view; a touch outside closes it. */
    public static Dialog createDialog(Context context, View view) {
        Dialog dialog = bare(context, view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** A dialog as wide as the screen showing the view; a touch outside closes it. */
    public static Dialog createViewDialog(Context context, View view) {
        Dialog dialog = bare(context, view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }

    private static Dialog bare(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
