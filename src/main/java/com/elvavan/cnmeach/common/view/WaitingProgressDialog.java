/*
 * Shows a loading dialog with a spinning image and a message. The three-argument constructor
 * builds a second WaitingProgressDialog with the CustomProgressDialog style into dialog, and that
 * inner dialog is what is shown. showOnMainThread and dismissOnMainThread post runnables to the
 * main looper, so they can be called from any thread.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

public class WaitingProgressDialog extends Dialog {
    private static WaitingProgressDialog instance = null;
    /**
     * The inner dialog that is actually displayed. Only the three-argument constructor sets it;
     * with the other constructors it stays null.
     */
    WaitingProgressDialog dialog;
    ImageView imageView;
    private TextView textView;
    /**
     * Set by the one-argument and three-argument constructors; the themed constructor leaves it
     * null.
     */
    private Context context = null;

    public WaitingProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WaitingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public WaitingProgressDialog(Context context, boolean cancelOnTouchOutside, String message) {
        super(context);
        this.context = context;
        // The message is applied at once; cancelOnTouchOutside is not passed on, and the inner
        // dialog always sets setCanceledOnTouchOutside(false).
        initDialog(message);
    }

    public void applyCancelable(boolean value) {
        // This acts on the inner dialog, so it needs the three-argument constructor to have run.
        this.dialog.setCancelable(value);
    }

    private void initDialog(String message) {
        // The inner dialog is built with the two-argument constructor, which does not call
        // initDialog, so the nesting stops at one level.
        this.dialog = new WaitingProgressDialog(this.context, R.style.CustomProgressDialog);
        this.dialog.setContentView(R.layout.base_waiting_progress_toast);
        this.dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.dialog.setCanceledOnTouchOutside(false);
        this.imageView = (ImageView) this.dialog.findViewById(R.id.iv_loading1);
        this.textView = (TextView) this.dialog.findViewById(R.id.textView1);
        this.textView.setText(message);
    }

    public void showOnMainThread() {
        new Handler(Looper.getMainLooper()).post(ShowWaitingRunnable.create(this));
    }

    // Starts the loading animation and shows the inner dialog.
    static void showLoading(WaitingProgressDialog waitingDialog) {
        // Without initDialog, imageView is null and nothing happens.
        if (waitingDialog.imageView != null) {
            ((AnimationDrawable) waitingDialog.imageView.getBackground()).start();
            // Any exception from show() is printed and not rethrown.
            try {
                waitingDialog.dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new DismissWaitingRunnable(this));
    }
}
