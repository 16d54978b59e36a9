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

    /** Shows the picture at the right end of the box (0 removes it). */
    public void setRightDrawableResource(int drawableId) {
        android.graphics.drawable.Drawable[] d = getCompoundDrawables();
        android.graphics.drawable.Drawable right = null;
        if (drawableId != 0) {
            right = getResources().getDrawable(drawableId);
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }
        setCompoundDrawables(d[0], d[1], right, d[3]);
    }

    /** The text typed, trimmed; never null. */
    public String getInputContent() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
