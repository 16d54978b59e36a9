package com.elvavan.cnmeach.common.dialog.listener;

/** A dialog button was pressed; the dialog is closed before this is called. */
public interface DialogCallback {
    void onClick();
}
