/*
 * Shows a multiple-choice list of the stored favourite users, each named by nick or jid, and
 * checks the rows whose jid matches a User in the "selected" extra. Row i of the list,
 * users.get(i) and names.get(i) all refer to the same person, so the done button can map each
 * checked row back to its User.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Picks the users a voice post names (@). The list is my stored favourite users; the ones in
 * "selected" come checked. The done button hands the checked ones back as "users" with
 * RESULT_OK; Back leaves the choice as it was.
 */
public class PlazaVoiceSelectUserAcitivty extends TitleBarActivity {
    /**
     * Kept in the same order as the list rows; returnSelection depends on this.
     */
    private final ArrayList<User> users = new ArrayList<User>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazaVoiceSelectUserAcitivty");
        ArrayList<User> selected = (ArrayList<User>) getIntent().getSerializableExtra("selected");
        // A null result leaves the list empty, and the done button then returns an empty "users"
        // list.
        ArrayList<User> stored = App.dbUtil.SearchFavoriteForMyList(null);
        if (stored != null) {
            users.addAll(stored);
        }

        ArrayList<String> names = new ArrayList<String>();
        for (User user : users) {
            // A null nick shows the jid instead.
            names.add(user.getNick() == null ? user.getJid() : user.getNick());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Height 0 with weight 1 lets the list fill the space the button leaves.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText(R.string.dialog_accp);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setTitleBarActivityContentView(root);
        setCenterTextViewMessage(R.string.string_select_at_user);

        // Matching is by jid only: a selected User with a null jid checks nothing, and a jid that
        // matches twice just checks the row again.
        if (selected != null) {
            for (int i = 0; i < users.size(); i++) {
                for (User user : selected) {
                    if (user.getJid() != null && user.getJid().equals(users.get(i).getJid())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    private void returnSelection() {
        ArrayList<User> chosen = new ArrayList<User>();
        // Rows are walked in list order, so the result keeps the favourites' order, not the order
        // in which they were checked.
        for (int i = 0; i < users.size(); i++) {
            if (listView.isItemChecked(i)) {
                chosen.add(users.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra("users", chosen);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
