/*
 * Holds one EditText at a time: each bindEmoji call points insertion at the given input. The grid
 * of 80 faces is built and added only while the panel layout is still empty. Taps go through
 * insert, which reads the input field at tap time, so rebinding to another field redirects the
 * existing grid.
 */
package com.elvavan.cnmeach.module.show.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Fills the room's emoji panel once with the face emoji (U+1F600 to U+1F64F) and types the tapped
 * one into the bound input at its cursor.
 */
public class ShowEmojiManager {
    private static ShowEmojiManager instance;

    private EditText input;

    private ShowEmojiManager() {
    }

    public static synchronized ShowEmojiManager getInstance() {
        if (instance == null) {
            instance = new ShowEmojiManager();
        }
        return instance;
    }

    public void bindEmoji(LinearLayout emojiLayout, EditText input) {
        this.input = input;
        if (emojiLayout.getChildCount() > 0) {
            return;
        }
        Context context = emojiLayout.getContext();
        final ArrayList<String> faces = new ArrayList<String>();
        for (int code = 0x1F600; code <= 0x1F64F; code++) {
            // Each code point here is above U+FFFF and becomes a surrogate pair, so each face is a
            // two-char String.
            faces.add(new String(Character.toChars(code)));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, faces));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insert(faces.get(position));
            }
        });
        emojiLayout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void insert(String face) {
        if (input == null) {
            return;
        }
        // getSelectionStart is -1 when the field has no cursor, and the clamp then inserts at the
        // start. Selected text is not replaced; the face goes in before it.
        int start = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(start, face);
    }
}
