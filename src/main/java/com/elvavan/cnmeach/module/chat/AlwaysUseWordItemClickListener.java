/*
 * On click, passes the word at a fixed position to useWord; the words list is read when the click
 * happens, not when the listener is built.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class AlwaysUseWordItemClickListener implements View.OnClickListener {
    final AlwaysUseWord word;
    final int index;

    AlwaysUseWordItemClickListener(AlwaysUseWord word, int index) {
        this.word = word;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        word.useWord(word.words.get(index));
    }
}
