/*
 * Builds a pick list from the local favorites store, lets taps fill one male slot and one female
 * slot, and returns both through the activity result when OK is pressed. onCreate fills candidates
 * first, then builds the row names from it in the same order. This is why onItemClick can use a
 * row position directly as an index into candidates.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Picks the best man and the bridesmaid of the wedding among the users who follow me (not the
 * partner "otherJid"): a tapped man becomes the best man, a tapped woman the bridesmaid. The
 * choice goes back with result 4 ("man", "woman").
 */
public class SettingManAndWomanActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Holds the users in the same order as the list rows, so a row position indexes straight into
     * it.
     */
    final ArrayList<User> candidates = new ArrayList<User>();
    /**
     * The current picks. Each stays null until a user of the matching kind is tapped, and a later
     * tap of the same kind replaces the earlier pick.
     */
    User man;
    User woman;
    TextView choiceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SettingManAndWomanActivity");
        String otherJid = getIntent().getStringExtra("otherJid");
        // Without the database helper the list is empty, and OK returns two null picks.
        if (App.dbUtil != null) {
            for (User user : App.dbUtil.SearchFavoriteForMyList(null)) {
                // With no otherJid extra, every favorite is kept.
                if (otherJid == null || !otherJid.equals(user.getJid())) {
                    candidates.add(user);
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        choiceText = new TextView(this);
        choiceText.setText(R.string.string_select_best_man_and_maid);
        root.addView(choiceText);
        ListView list = new ListView(this);
        ArrayList<String> names = new ArrayList<String>();
        for (User user : candidates) {
            names.add(nameOf(user));
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        // Height 0 with weight 1 lets the list take the space left between the status text and the
        // OK button.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setId(R.id.btn_ok);
        ok.setText(R.string.dialog_accp);
        ok.setOnClickListener(this);
        root.addView(ok);
        setContentView(root);
    }

    /**
     * Falls back to the jid when the nick is empty, so every row gets some label.
     */
    private static String nameOf(User user) {
        return StringUtil.isEmpty(user.getNick()) ? user.getJid() : user.getNick();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user = candidates.get(position);
        // Any sex value other than exactly "male", including null, counts as a bridesmaid pick.
        if ("male".equals(user.getSex())) {
            man = user;
        } else {
            woman = user;
        }
        // Shows the picks as "man / woman" with "-" for an empty slot. For example, when only a
        // woman is picked it reads "- / her nick".
        choiceText.setText((man == null ? "-" : nameOf(man)) + " / " + (woman == null ? "-" : nameOf(woman)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            Intent data = new Intent();
            // User goes in as an intent extra, so it must be Serializable or Parcelable. An
            // unpicked slot goes in as null.
            data.putExtra("man", man);
            data.putExtra("woman", woman);
            // The result code is 4 rather than RESULT_OK, so the caller must check for 4.
            setResult(4, data);
            finish();
        }
    }

    @Override
    public void finish() {
        // Pairs with the registerActivity call in onCreate.
        App.unregisterActivity(this);
        super.finish();
    }
}
