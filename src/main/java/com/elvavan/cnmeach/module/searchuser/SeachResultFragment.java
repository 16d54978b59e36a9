package com.elvavan.cnmeach.module.searchuser;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * The users found by the random search, shown in place on the search screen (which keeps this
 * fragment hidden until a result comes). A tap opens the user's profile.
 */
public class SeachResultFragment extends Fragment {
    private final ArrayList<User> users = new ArrayList<User>();
    private SearchResultAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new SearchResultAdapter(users, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= users.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NewFriendInfo.class);
                intent.putExtra("user", users.get(position));
                startActivity(intent);
            }
        });
        return listView;
    }

    /** Replaces the shown users with the given ones. */
    public void showUsers(ArrayList<User> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
