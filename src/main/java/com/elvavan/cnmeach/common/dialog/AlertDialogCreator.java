/*
 * A factory makes an AlertDialogCreator of one of three kinds and stores its settings in fields;
 * callers adjust text, button names, colors and listeners through setters and then call
 * showDialog. showDialog builds the Dialog through DialogViews on its first call only and reuses
 * it afterwards, so setters other than setCancelable that run after the first show no longer
 * change what is on screen. Listeners are kept as plain Objects and sorted out with instanceof
 * when a button or list row is tapped. The cache dialog is the exception to closing on tap: its
 * rows and its left button keep it open and hand the DeleteCacheAdapter back for refreshing.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import java.util.List;

import net.dalrira.CacheItem;

/**
 * The app's prompt dialogs, made by the create... factories: a title, a message or a list, and a
 * row of buttons (left = confirm, right = cancel, central = the single button of a one-button
 * dialog).
 * <p>
 * A button whose name is empty is not shown. Every button and list entry closes the dialog and
 * then calls its listener, which may be a View.OnClickListener, a DialogInterface.OnClickListener,
 * an OptionDialog.DialogCallback or one of the other one-method callbacks in this package.
 */
public class AlertDialogCreator {

    /** The central button of a one-button dialog was pressed. */
    public interface OnCenterKeyListener {
        /**
         * Receives the Dialog that build created; dismissDialog has already been called by the
         * time this runs.
         */
        void onClickCenterKey(Dialog fromDialog);
    }

    /** The central button of a one-button dialog was pressed. */
    public interface AlertDialogCenterKeyListener {
        void onClick();
    }

    /** A row of the cache list was tapped. */
    public interface CacheItemClickListener {
        /**
         * Receives the CacheItem that the adapter holds at the tapped position. The delete
         * listener is called right after this, and the dialog stays open.
         */
        void onCacheItemClick(CacheItem item);
    }

    /** The delete button of the cache dialog was pressed; the adapter shows the cache list. */
    public interface DeleteCacheListener {
        /**
         * Called after each row tap and on each press of the cache dialog's left button, with the
         * same adapter every time.
         */
        void onDeleteCache(DeleteCacheAdapter adapter);
    }

    /**
     * The kind sets the default button names in the constructor and decides which buttons build
     * adds. KIND_ONE_BUTTON gets only the central button; the other kinds get left, central and
     * right, and any of these is skipped while its name is empty.
     */
    private static final int KIND_ONE_BUTTON = 1;
    private static final int KIND_TWO_BUTTONS = 2;
    /**
     * A list dialog gets no default button names, so it shows no buttons unless a setter gives one
     * a name.
     */
    private static final int KIND_LIST = 3;

    private final Context context;
    private final boolean oldStyle;
    private final int kind;
    /**
     * Null until the first showDialog, which builds it once. Setters for text, names or listeners
     * that run afterwards do not reach a dialog that is already built.
     */
    private Dialog dialog;

    private CharSequence title;
    private CharSequence message;
    private String[] items;
    private String leftName;
    private String rightName;
    private String centralName;
    private int leftSelector;
    private int rightSelector;
    private int leftTextColor;
    private int rightTextColor;
    /**
     * These fields are Objects because each setter overload accepts a different callback type.
     * addButton and onItem recover the type with instanceof.
     */
    private Object leftListener;
    private Object rightListener;
    private Object centerListener;
    private Object itemListener;
    /**
     * The constructor overwrites this initializer with oldStyle. In the new style, only list
     * dialogs, which set it back to true, are cancelable by default.
     */
    private boolean cancelable = true;
    private DeleteCacheAdapter cacheAdapter;
    private DeleteCacheListener deleteListener;
    /**
     * Zero means no picture; build adds the ImageView only for a nonzero resource id.
     */
    private int imageId;

    private AlertDialogCreator(Context context, boolean oldStyle, int kind) {
        this.context = context;
        this.oldStyle = oldStyle;
        this.kind = kind;
        // For example, createTwoButtonNormalDialog(ctx, false) produces a dialog that is not
        // cancelable until setCancelable(true) is called.
        this.cancelable = oldStyle;
        if (kind == KIND_TWO_BUTTONS) {
            // The defaults are the platform's ok and cancel strings. The setters replace them, and
            // an empty name hides the button.
            leftName = context.getString(android.R.string.ok);
            rightName = context.getString(android.R.string.cancel);
        } else if (kind == KIND_ONE_BUTTON) {
            centralName = context.getString(android.R.string.ok);
        }
    }

    /** Title, message, a confirm (left) and a cancel (right) button. */
    public static AlertDialogCreator createTwoButtonNormalDialog(Context context, boolean oldStyle) {
        return new AlertDialogCreator(context, oldStyle, KIND_TWO_BUTTONS);
    }

    /** Title, message and one central button. */
    public static AlertDialogCreator createOneButtonNormalDialog(Context context, boolean oldStyle) {
        return new AlertDialogCreator(context, oldStyle, KIND_ONE_BUTTON);
    }

    /** The notice shown when the user has joined an organization: one confirm button. */
    public static AlertDialogCreator createAddOrgSuccessDialog(Context context, boolean oldStyle) {
        AlertDialogCreator creator = new AlertDialogCreator(context, oldStyle, KIND_TWO_BUTTONS);
        // An empty name makes addButton skip the right button, which leaves only the confirm
        // button.
        creator.rightName = "";
        return creator;
    }

    /** The notice of an organization's welfare: one confirm button. */
    public static AlertDialogCreator createOrgFuliDialog(Context context, boolean oldStyle) {
        // Produces exactly the same dialog as createAddOrgSuccessDialog.
        return createAddOrgSuccessDialog(context, oldStyle);
    }

    /** Title, a picture above the message, a confirm and a cancel button. */
    public static AlertDialogCreator createJinlanpuDialoge(Context context, boolean oldStyle,
            String title, String message, int imageId) {
        AlertDialogCreator creator = new AlertDialogCreator(context, oldStyle, KIND_TWO_BUTTONS);
        creator.title = title;
        creator.message = message;
        creator.imageId = imageId;
        return creator;
    }

    /** A title and a list of entries, no buttons. */
    public static AlertDialogCreator createNoButtonWithListItemDialog(Context context,
            boolean oldStyle, String[] items) {
        AlertDialogCreator creator = new AlertDialogCreator(context, oldStyle, KIND_LIST);
        creator.items = items;
        // Overrides the oldStyle value set by the constructor, so every list dialog starts out
        // cancelable; only a later setCancelable call changes that.
        creator.cancelable = true;
        return creator;
    }

    public static AlertDialogCreator createNoButtonWithListItemDialog(Context context,
            boolean oldStyle, String title, String[] items) {
        AlertDialogCreator creator = createNoButtonWithListItemDialog(context, oldStyle, items);
        creator.title = title;
        return creator;
    }

    /** A list of entries only. */
    public static AlertDialogCreator createNoButtonNoTitleWithListItemDialog(Context context,
            boolean oldStyle, String[] items) {
        // Same as the untitled list factory; the title stays null and addTitle receives that null.
        return createNoButtonWithListItemDialog(context, oldStyle, items);
    }

    /** A title and a list of entries; the chosen entry goes to the listener. */
    public static AlertDialogCreator createOrgInvateCheckDialog(Context context, boolean oldStyle,
            String title, String[] items, OptionDialog.DialogItemListener listener) {
        AlertDialogCreator creator = createNoButtonWithListItemDialog(context, oldStyle, items);
        creator.title = title;
        // Both overloads store the listener in the same field. onItem dismisses the dialog and
        // then tells the two apart by type.
        creator.itemListener = listener;
        return creator;
    }

    public static AlertDialogCreator createOrgInvateCheckDialog(Context context, boolean oldStyle,
            String title, String[] items, IOnListItemClickListener listener) {
        AlertDialogCreator creator = createNoButtonWithListItemDialog(context, oldStyle, items);
        creator.title = title;
        creator.itemListener = listener;
        return creator;
    }

    /**
     * The cache list with each cache's size, and a delete button that hands the list's adapter
     * to the delete listener (which counts again and refreshes it).
     */
    public static AlertDialogCreator createCacheDeleteDialog(Context context, boolean oldStyle,
            List<CacheItem> cacheItems, String title, CacheItemClickListener itemClickListener,
            final DeleteCacheListener deleteListener) {
        final AlertDialogCreator creator = new AlertDialogCreator(context, oldStyle,
                KIND_TWO_BUTTONS);
        creator.title = title;
        // The adapter keeps a reference to the caller's list rather than a copy. Changes to that
        // list show once the adapter is refreshed.
        creator.cacheAdapter = new DeleteCacheAdapter(context, cacheItems);
        creator.itemListener = itemClickListener;
        creator.deleteListener = deleteListener;
        // This left listener is a DialogInterface.OnClickListener and cacheAdapter is set, so
        // addButton does not dismiss the dialog when it is pressed. Replacing it through
        // setLeftKeyListener drops the delete call. The right button keeps its default cancel name
        // and a null listener, so it only closes the dialog.
        creator.leftListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (deleteListener != null) {
                    deleteListener.onDeleteCache(creator.cacheAdapter);
                }
            }
        };
        return creator;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Also applied to a dialog that is already built, unlike the other setters, which only
        // affect a build that has not happened yet.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void setLeftButtonName(String name) {
        leftName = name;
    }

    public void setRightButtonName(String name) {
        rightName = name;
    }

    public void setCentralButtonName(String name) {
        centralName = name;
    }

    public void setLeftKeySelector(int drawableId) {
        leftSelector = drawableId;
    }

    public void setRightKeySelector(int drawableId) {
        rightSelector = drawableId;
    }

    public void setLeftButtonTextColor(int color) {
        leftTextColor = color;
    }

    public void setRightButtonTextColor(int color) {
        rightTextColor = color;
    }

    public void setLeftKeyListener(View.OnClickListener l) {
        leftListener = l;
    }

    public void setLeftKeyListener(DialogInterface.OnClickListener l) {
        leftListener = l;
    }

    public void setLeftKeyListener(OptionDialog.DialogCallback l) {
        leftListener = l;
    }

    public void setLeftKeyListener(AlertDialogUtil.CallBack l) {
        leftListener = l;
    }

    public void setLeftKeyListener(com.elvavan.cnmeach.common.dialog.listener.DialogCallback l) {
        leftListener = l;
    }

    public void setLeftKeyListener(IOnKeyListener l) {
        leftListener = l;
    }

    public void setRightKeyListener(View.OnClickListener l) {
        rightListener = l;
    }

    public void setRightKeyListener(DialogInterface.OnClickListener l) {
        rightListener = l;
    }

    public void setRightKeyListener(OptionDialog.DialogCallback l) {
        rightListener = l;
    }

    public void setRightKeyListener(AlertDialogUtil.CallBack l) {
        rightListener = l;
    }

    public void setRightKeyListener(IOnKeyListener l) {
        rightListener = l;
    }

    public void setCenterKeyListener(View.OnClickListener l) {
        centerListener = l;
    }

    public void setCenterKeyListener(OnCenterKeyListener l) {
        centerListener = l;
    }

    public void setCenterKeyListener(AlertDialogCenterKeyListener l) {
        centerListener = l;
    }

    public void setCenterKeyListener(OptionDialog.DialogCallback l) {
        centerListener = l;
    }

    public void setItemClickListener(OptionDialog.DialogItemListener l) {
        itemListener = l;
    }

    public void setItemClickListener(IOnListItemClickListener l) {
        itemListener = l;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener l) {
        itemListener = l;
    }

    public void showDialog() {
        // Built only once; calling showDialog again shows the same Dialog object.
        if (dialog == null) {
            dialog = build();
        }
        DialogViews.show(dialog, cancelable);
    }

    public void dismissDialog() {
        DialogViews.dismiss(dialog);
    }

    public void dismiss() {
        dismissDialog();
    }

    public void cancelDialog() {
        // Does nothing before the first showDialog, since no dialog exists yet.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private Dialog build() {
        final Dialog d = DialogViews.newDialog(context);
        LinearLayout root = DialogViews.newRoot(context);
        DialogViews.addTitle(root, title);
        if (imageId != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageId);
            image.setAdjustViewBounds(true);
            // The bottom padding is half of 16dp, i.e. 8dp in pixels, which separates the picture
            // from the message.
            image.setPadding(0, 0, 0, DialogViews.dp(context, 16) / 2);
            root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        DialogViews.addText(root, message, 15, Color.DKGRAY);
        if (items != null || cacheAdapter != null) {
            ListView list = new ListView(context);
            // When both are set, the cache adapter wins and items is ignored; of the factories,
            // only createCacheDeleteDialog sets cacheAdapter.
            if (cacheAdapter != null) {
                list.setAdapter(cacheAdapter);
            } else {
                list.setAdapter(new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_1, items));
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItem(parent, view, position, id);
                }
            });
            root.addView(list);
        }
        LinearLayout bar = DialogViews.newButtonBar(context);
        // A one-button dialog ignores the left and right names. The other kinds add left, central
        // and right in that order. Their central name is null unless setCentralButtonName gives it
        // one, so it is normally skipped.
        if (kind == KIND_ONE_BUTTON) {
            // The which value passed to a DialogInterface.OnClickListener is BUTTON_NEUTRAL (-3)
            // here, BUTTON_POSITIVE (-1) for the left button and BUTTON_NEGATIVE (-2) for the
            // right.
            addButton(bar, d, centralName, 0, 0, centerListener, DialogInterface.BUTTON_NEUTRAL);
        } else {
            addButton(bar, d, leftName, leftSelector, leftTextColor, leftListener,
                    DialogInterface.BUTTON_POSITIVE);
            addButton(bar, d, centralName, 0, 0, centerListener, DialogInterface.BUTTON_NEUTRAL);
            addButton(bar, d, rightName, rightSelector, rightTextColor, rightListener,
                    DialogInterface.BUTTON_NEGATIVE);
        }
        DialogViews.setContent(d, root, bar, oldStyle);
        return d;
    }

    private void onItem(AdapterView<?> parent, View view, int position, long id) {
        if (cacheAdapter != null) {
            // The cache dialog stays open: a tap deletes one cache and the list is refreshed.
            if (itemListener instanceof CacheItemClickListener) {
                ((CacheItemClickListener) itemListener).onCacheItemClick(cacheAdapter.getItem(position));
            }
            if (deleteListener != null) {
                deleteListener.onDeleteCache(cacheAdapter);
            }
            return;
        }
        // Every other list dialog closes before its listener runs; with no listener set, a tap
        // only closes it. The checks run in order, so a listener implementing more than one of
        // these types gets only the first matching call.
        dismissDialog();
        if (itemListener instanceof OptionDialog.DialogItemListener) {
            OptionDialog.select((OptionDialog.DialogItemListener) itemListener, position);
        } else if (itemListener instanceof IOnListItemClickListener) {
            ((IOnListItemClickListener) itemListener).onItemClick(position);
        } else if (itemListener instanceof AdapterView.OnItemClickListener) {
            ((AdapterView.OnItemClickListener) itemListener).onItemClick(parent, view, position, id);
        }
    }

    private void addButton(LinearLayout bar, final Dialog d, String name, int selector,
            int textColor, final Object listener, final int which) {
        // Empty and null names are both skipped, so a button appears only when the kind's default
        // or a setter gave it text.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        DialogViews.addButton(bar, name, selector, textColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cache dialog's DialogInterface listener keeps the dialog open. Every
                // other button dismisses first, including one with a null listener, so its
                // listener runs with the dialog already closed.
                if (!(listener instanceof DialogInterface.OnClickListener && cacheAdapter != null)) {
                    dismissDialog();
                }
                // The order of these checks decides which call a listener implementing several of
                // these types gets: the first match wins and the rest are skipped.
                if (listener instanceof View.OnClickListener) {
                    ((View.OnClickListener) listener).onClick(v);
                } else if (listener instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) listener).onClick(d, which);
                } else if (listener instanceof OptionDialog.DialogCallback) {
                    OptionDialog.confirm((OptionDialog.DialogCallback) listener);
                } else if (listener instanceof AlertDialogUtil.CallBack) {
                    ((AlertDialogUtil.CallBack) listener).callback();
                } else if (listener instanceof com.elvavan.cnmeach.common.dialog.listener.DialogCallback) {
                    ((com.elvavan.cnmeach.common.dialog.listener.DialogCallback) listener).onClick();
                } else if (listener instanceof IOnKeyListener) {
                    ((IOnKeyListener) listener).onKey();
                } else if (listener instanceof OnCenterKeyListener) {
                    ((OnCenterKeyListener) listener).onClickCenterKey(d);
                } else if (listener instanceof AlertDialogCenterKeyListener) {
                    ((AlertDialogCenterKeyListener) listener).onClick();
                }
            }
        });
    }

    /** The rows of the cache dialog: each cache's name and its size. */
    public static class DeleteCacheAdapter extends BaseAdapter {
        private final Context context;
        private final List<CacheItem> items;

        DeleteCacheAdapter(Context context, List<CacheItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView never asks getItem, which has no null
            // check, for a row of it.
            return items == null ? 0 : items.size();
        }

        @Override
        public CacheItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when it is a TextView, otherwise makes a new one. Padding,
            // color and text are set on every call, so a reused row keeps nothing from its earlier
            // position.
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(context);
            int pad = DialogViews.dp(context, 12);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(Color.BLACK);
            CacheItem item = getItem(position);
            // While isRunCount() is true the row shows "..." instead of a size. A negative size is
            // raised to 0 before formatting, so for example -1 is displayed as a zero size.
            String size = item.isRunCount() ? "..."
                    : Formatter.formatFileSize(context, Math.max(0, item.getCacheSize()));
            row.setText(item.getCacheName() + "  " + size);
            return row;
        }
    }
}
