package com.elvavan.cnmeach.common.dialog;

/**
 * The callbacks that the option and confirm dialogs (AlertDialogCreator, DialogBuilder) report
 * through.
 * <p>
 * The callers name the one callback of DialogCallback and of DialogItemListener in several ways;
 * every name is here as a method that does nothing unless overridden, and the dialogs call all
 * of them, so a listener overrides the one it uses.
 */
public final class OptionDialog {

    private OptionDialog() {
    }

    /** The confirming button of a dialog was pressed (the dialog is closed first). */
    public interface DialogCallback {
        default void onConfirm() {
        }

        default void onClick() {
        }

        default void onLogoffConfirmed() {
        }
    }

    /** Same as DialogCallback, for callers that name it a confirm listener. */
    public interface ConfirmListener extends DialogCallback {
    }

    /** One entry of a dialog's list was chosen (0 for the first); the dialog is closed first. */
    public interface DialogItemListener {
        default void onOptionSelected(int which) {
        }

        default void onItemClick(int position) {
        }

        default void onItemSelected(int position) {
        }

        default void onChoice(int choice) {
        }

        default void onChoiceSelected(int position) {
        }

        default void onDialogItemClick(int index) {
        }
    }

    /** Told when an option dialog comes on screen and when it goes away. */
    public interface ActionDialogListener {
        void onShow();

        void onDismiss();
    }

    /** Calls every name of the confirm callback. */
    static void confirm(DialogCallback callback) {
        callback.onConfirm();
        callback.onClick();
        callback.onLogoffConfirmed();
    }

    /** Calls every name of the item callback. */
    static void select(DialogItemListener listener, int position) {
        listener.onOptionSelected(position);
        listener.onItemClick(position);
        listener.onItemSelected(position);
        listener.onChoice(position);
        listener.onChoiceSelected(position);
        listener.onDialogItemClick(position);
    }
}
