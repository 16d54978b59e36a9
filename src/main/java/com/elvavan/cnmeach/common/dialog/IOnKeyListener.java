package com.elvavan.cnmeach.common.dialog;

/** A dialog button was pressed; the dialog is closed before this is called. */
public interface IOnKeyListener {
    void onKey();
}
