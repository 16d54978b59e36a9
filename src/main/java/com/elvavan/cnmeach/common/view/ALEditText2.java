package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An input box whose content is read with the surrounding blanks taken off. */
public class ALEditText2 extends EditText {

    public ALEditText2(Context context) {
        super(context);
    }

    public ALEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ALEditText2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The text typed, trimmed; never null. */
    public String getInputContent() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
