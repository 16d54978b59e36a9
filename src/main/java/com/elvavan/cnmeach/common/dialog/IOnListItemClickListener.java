package com.elvavan.cnmeach.common.dialog;

/** One entry of a dialog's list was chosen (0 for the first); the dialog is closed first. */
public interface IOnListItemClickListener {
    void onItemClick(int position);
}
