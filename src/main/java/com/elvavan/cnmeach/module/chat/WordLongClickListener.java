package com.elvavan.cnmeach.module.chat;

import android.view.View;


/**
 * Bound to one row position. A long press passes that row's term to showDeleteDialog and consumes
 * the event.
 */
class WordLongClickListener implements View.OnLongClickListener {
    final int position;
    final AlwaysUseWord alwaysUseWord;

    WordLongClickListener(AlwaysUseWord alwaysUseWord, int position) {
        this.alwaysUseWord = alwaysUseWord;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        this.alwaysUseWord.showDeleteDialog(this.alwaysUseWord.terms.get(this.position));
        return true;
    }
}
