/*
 * Text watcher that caps an EditText at a given length. bindWatcher must be called first, because
 * it stores the field and the limit and then registers this watcher. beforeTextChanged records the
 * text, and afterTextChanged acts only when that recorded text is longer than the limit.
 */
package com.elvavan.cnmeach.module.secret;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

public class TextLengthLimitWatcher implements TextWatcher {
    private CharSequence lastText;
    private int selectionStart;
    private EditText editText;
    private int maxLength;
    private int selectionEnd;

    public void bindWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start,
                                  int count, int after) {
        lastText = text;
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
                              int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        // When over the limit, a short toast names the limit. The range from one character before
        // the cursor up to the selection end is deleted; for example, a cursor at 5 removes index
        // 4. The text is then set back, and the cursor is put at the saved start.
        if (lastText.length() > maxLength) {
            Toast.makeText(editText.getContext(),
                    "文字不能超过" + maxLength + "字！", Toast.LENGTH_SHORT).show();
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            editText.setText(editable);
            editText.setSelection(tempSelection);
        }
    }
}
