/*
 * Builds its screen in code: a title, an empty-state text and a list whose rows come from words.
 * refreshWordList rebuilds words from terms, read from App.dbUtil, followed by wordList, and
 * refreshList rereads terms first. Row clicks and long clicks go to listener objects given this
 * activity and the row's position, and a broadcast receiver lives from onCreate to onDestroy.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.MyApproachedTerms;

import java.util.ArrayList;

/**
 * The common phrases: first the ones I saved from my own messages (a long press offers to delete
 * one), then the ones the server suggests (NOTIFY_UI_RECEIVE_THE_COMMON_TIPS). Tapping a phrase
 * returns it to the chat as "WORD".
 */
public class AlwaysUseWord extends BaseActivity {

    /** My saved phrases, in the order shown. */
    ArrayList<MyApproachedTerms> terms = new ArrayList<MyApproachedTerms>();
    /** The texts of every row: my phrases, then the suggested ones. */
    ArrayList<String> words = new ArrayList<String>();
    /** The phrases the server suggests. */
    ArrayList<String> wordList = new ArrayList<String>();

    private final WordAdapter adapter = new WordAdapter();
    private TextView emptyText;
    /**
     * Registered in onCreate for NOTIFY_UI_RECEIVE_THE_COMMON_TIPS and unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new CommonTipsReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "AlwaysUseWord");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.chat_common_words);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = App.dip2px(this, 12);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        emptyText = new TextView(this);
        emptyText.setText(R.string.chat_common_words_empty);
        emptyText.setPadding(pad, pad, pad, pad);
        root.addView(emptyText);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // Height 0 with weight 1 gives the list the space left below the title and the empty text.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_RECEIVE_THE_COMMON_TIPS));
        // Fills the list once at start; the views must exist by now, because refreshWordList sets
        // emptyText.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call is wrapped so a failure to unregister is only printed and does not break the
        // destroy.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** My saved phrases were changed: they are read again. */
    final void refreshList() {
        terms.clear();
        terms.addAll(App.dbUtil.getAllApproachedTerms());
        refreshWordList();
    }

    /** Rebuilds the rows from my phrases and the suggested ones. */
    final void refreshWordList() {
        words.clear();
        for (MyApproachedTerms term : terms) {
            words.add(term.getBody());
        }
        // This check guards against a null list, since wordList is not final and can be replaced.
        if (wordList != null) {
            words.addAll(wordList);
        }
        // The empty text shows only when there are neither saved phrases nor suggested ones.
        emptyText.setVisibility(words.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** The phrase goes back to the chat. */
    final void useWord(String word) {
        Intent data = new Intent();
        data.putExtra("WORD", word);
        // The result is set before finish, so the chat receives the phrase with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    /** Offers to delete one of my phrases. */
    final void showDeleteDialog(MyApproachedTerms term) {
        // Builds a dialog with two list items, delete then cancel, and no buttons; the listener
        // gets both the phrase and the dialog.
        AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, false,
                new String[] {getString(R.string.chatmain_menu_del), getString(R.string.dialog_cancel)});
        dialog.setItemClickListener(new AlwaysUseWordDialogListener(this, term, dialog));
        dialog.showDialog();
    }

    private class WordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int position) {
            return words.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is a TextView; padding is set every time in
            // either case.
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(AlwaysUseWord.this);
            int pad = App.dip2px(AlwaysUseWord.this, 12);
            row.setPadding(pad, pad, pad, pad);
            row.setText(App.smileyUtil.getSmileyText(words.get(position)));
            // The listener gets the position, an index into words.
            row.setOnClickListener(new AlwaysUseWordItemClickListener(AlwaysUseWord.this, position));
            // Only rows below terms.size() are my phrases: with 3 saved and 5 suggested, rows 0 to
            // 2 get a long-click listener and rows 3 to 7 get null, which also drops one left on a
            // recycled row.
            row.setOnLongClickListener(position < terms.size()
                    ? new WordLongClickListener(AlwaysUseWord.this, position) : null);
            return row;
        }
    }
}
