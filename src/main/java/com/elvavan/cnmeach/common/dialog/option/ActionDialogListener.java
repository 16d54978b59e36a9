package com.elvavan.cnmeach.common.dialog.option;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** Told when an option dialog comes on screen and when it goes away. */
public interface ActionDialogListener extends OptionDialog.ActionDialogListener {
}
