/*
 * Intercepts context-menu text actions. The normal EditText handling runs first, then the
 * registered listener, if any, hears which of cut, copy or paste was chosen; other menu items pass
 * through untouched.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText that tells its listener after text has been cut, copied or pasted. */
public class ALEditText extends EditText {

    public interface AlEditTextEventListener {
        void onTextCut();

        void onTextCopy();

        void onTextPaste();
    }

    private AlEditTextEventListener alEditTextEventListener;

    public ALEditText(Context context) {
        super(context);
    }

    public ALEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ALEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAlEditTextEventListener(AlEditTextEventListener listener) {
        this.alEditTextEventListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Calling super first means the clipboard and the text already reflect the action when the
        // listener runs.
        boolean handled = super.onTextContextMenuItem(id);
        // The listener is told whatever super returned, and that result is returned unchanged so
        // menu handling is not altered.
        if (alEditTextEventListener != null) {
            switch (id) {
                case android.R.id.cut:
                    alEditTextEventListener.onTextCut();
                    break;
                case android.R.id.copy:
                    alEditTextEventListener.onTextCopy();
                    break;
                case android.R.id.paste:
                    alEditTextEventListener.onTextPaste();
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
