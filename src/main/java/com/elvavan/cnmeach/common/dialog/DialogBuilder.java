package com.elvavan.cnmeach.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;

/**
 * The newer prompt dialog: a title, a message (with an optional second line) or a list, and a
 * confirm and a cancel button. create gives both buttons, createAlert only the confirm button,
 * createList a list to pick one entry from.
 * <p>
 * Each button and list entry closes the dialog (a single-choice list with confirm stays open
 * until confirmed) and then calls its Listener with the position chosen (-1 when there is none).
 */
public class DialogBuilder {

    /** A button or entry of the dialog was chosen; position is the entry, or -1. */
    public interface Listener {
        void onClick(DialogBuilder dialog, int position);
    }

    private final Context context;
    private final boolean oldStyle;
    private Dialog dialog;

    private CharSequence title;
    private CharSequence message;
    private CharSequence subMessage;
    private int messageColor = Color.DKGRAY;
    private String[] items;
    private boolean singleChoice = false;
    private boolean autoDismiss = true;
    private int checkedItem = -1;
    private String confirmText;
    private String cancelText;
    private boolean showCancel = true;
    private boolean confirmEnabled = true;
    private boolean cancelable = true;
    private Listener confirmListener;
    private Listener cancelListener;
    private Listener itemListener;
    private DialogCallback callback;
    private Button confirmButton;

    private DialogBuilder(Context context, boolean oldStyle) {
        this.context = context;
        this.oldStyle = oldStyle;
        this.confirmText = context.getString(android.R.string.ok);
        this.cancelText = context.getString(android.R.string.cancel);
    }

    /** A message with a confirm and a cancel button. */
    public static DialogBuilder create(Context context, boolean oldStyle) {
        return new DialogBuilder(context, oldStyle);
    }

    /** A list of entries with a cancel button; tapping an entry tells the item listener. */
    public static DialogBuilder create(Context context, boolean oldStyle, String[] items) {
        DialogBuilder builder = new DialogBuilder(context, oldStyle);
        builder.items = items;
        return builder;
    }

    /** A message with only a confirm button. */
    public static DialogBuilder createAlert(Context context, boolean oldStyle) {
        DialogBuilder builder = new DialogBuilder(context, oldStyle);
        builder.showCancel = false;
        return builder;
    }

    /** A message with a confirm and a cancel button. */
    public static DialogBuilder createConfirm(Context context, boolean oldStyle) {
        return new DialogBuilder(context, oldStyle);
    }

    /**
     * A list to pick one entry from, with checkedItem checked (-1 for none). With autoDismiss
     * a tap chooses at once; otherwise the tap checks the entry and confirm chooses it.
     */
    public static DialogBuilder createList(Context context, boolean oldStyle, String[] items,
            int checkedItem, boolean autoDismiss) {
        DialogBuilder builder = new DialogBuilder(context, oldStyle);
        builder.items = items;
        builder.singleChoice = true;
        builder.checkedItem = checkedItem;
        builder.autoDismiss = autoDismiss;
        return builder;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    /** A second, smaller line under the message. */
    public void setSubMessage(CharSequence subMessage) {
        this.subMessage = subMessage;
    }

    public void setMessageColor(int color) {
        this.messageColor = color;
    }

    public void setConfirmText(String text) {
        this.confirmText = text;
    }

    public void setCancelText(String text) {
        this.cancelText = text;
        this.showCancel = true;
    }

    public void setConfirmEnabled(boolean enabled) {
        this.confirmEnabled = enabled;
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
    }

    public void setCheckedItem(int position) {
        this.checkedItem = position;
    }

    public int getCheckedItem() {
        return checkedItem;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setListener(Listener listener) {
        this.confirmListener = listener;
    }

    public void setOnConfirmListener(Listener listener) {
        setListener(listener);
    }

    public void setConfirmListener(Listener listener) {
        setListener(listener);
    }

    public void setOnOkListener(Listener listener) {
        setListener(listener);
    }

    public void setPositiveListener(Listener listener) {
        setListener(listener);
    }

    public void setNegativeListener(Listener listener) {
        this.cancelListener = listener;
    }

    public void setOnCancelListener(Listener listener) {
        setNegativeListener(listener);
    }

    public void setItemListener(Listener listener) {
        this.itemListener = listener;
    }

    /** Told when confirm is pressed. */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        DialogViews.show(dialog, cancelable);
    }

    public void dismiss() {
        DialogViews.dismiss(dialog);
    }

    private Dialog build() {
        final Dialog d = DialogViews.newDialog(context);
        LinearLayout root = DialogViews.newRoot(context);
        DialogViews.addTitle(root, title);
        DialogViews.addText(root, message, 15, messageColor);
        DialogViews.addText(root, subMessage, 13, Color.GRAY);
        if (items != null) {
            final ListView list = new ListView(context);
            if (singleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_single_choice, items));
                if (checkedItem >= 0 && checkedItem < items.length) {
                    list.setItemChecked(checkedItem, true);
                }
            } else {
                list.setAdapter(new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_1, items));
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    checkedItem = position;
                    if (singleChoice && !autoDismiss) {
                        setConfirmEnabled(true);
                        return;
                    }
                    dismiss();
                    Listener l = itemListener != null ? itemListener : confirmListener;
                    if (l != null) {
                        l.onClick(DialogBuilder.this, position);
                    }
                }
            });
            root.addView(list);
        }
        LinearLayout bar = DialogViews.newButtonBar(context);
        boolean listOnly = items != null && !(singleChoice && !autoDismiss);
        if (!listOnly) {
            confirmButton = DialogViews.addButton(bar, confirmText, 0, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick(DialogBuilder.this, checkedItem);
                    }
                    if (callback != null) {
                        callback.onClick();
                    }
                }
            });
            confirmButton.setEnabled(confirmEnabled);
        }
        if (showCancel) {
            DialogViews.addButton(bar, cancelText, 0, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(DialogBuilder.this, -1);
                    }
                }
            });
        }
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                if (cancelListener != null) {
                    cancelListener.onClick(DialogBuilder.this, -1);
                }
            }
        });
        DialogViews.setContent(d, root, bar, oldStyle);
        return d;
    }
}
