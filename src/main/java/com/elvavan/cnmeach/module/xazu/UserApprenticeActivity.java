/*
 * Shows the apprentices of the user passed in the intent. onCreate reads the extras and broadcasts
 * a request for entries 0 to 100. The reply arrives in handleGetOtherTudiList, which rebuilds the
 * parallel lists apprentices and names and refreshes the adapter. When viewing my fellow
 * apprentices, my own entry is dropped. Tapping a row opens the profile of the User at the same
 * index.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;

import java.util.ArrayList;

/**
 * The apprentices of "user" (with "isViewMyMates", the user is my master and these are my fellow
 * apprentices, me left out). The list comes back to handleGetOtherTudiList; a tap opens that
 * apprentice's profile.
 */
public class UserApprenticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The user whose apprentices are listed. When the extra is missing it is null, and no request
     * is sent.
     */
    User user;
    boolean isViewMyMates;
    final ArrayList<User> apprentices = new ArrayList<User>();
    final ArrayList<String> names = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "UserApprenticeActivity");
        user = (User) getIntent().getSerializableExtra("user");
        isViewMyMates = getIntent().getBooleanExtra("isViewMyMates", false);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        requestApprentices();
    }

    private void requestApprentices() {
        // Without sending enabled, a user or a non-empty jid, no request goes out and the list
        // stays empty with no loading indicator.
        if (App.isSendDataEnable() && user != null && !StringUtil.isEmpty(user.getJid())) {
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTIONI_REQUEST_USER_APPRENTICE_LIST);
            intent.putExtra("jid", user.getJid());
            // Only the range from start 0 to end 100 is requested; this screen asks for nothing
            // beyond it.
            intent.putExtra("start", 0);
            intent.putExtra("end", 100);
            sendBroadcast(intent);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleGetOtherTudiList(ALXmppEvent event) {
        // The base class handles the event first, then the loading indicator is hidden.
        super.handleGetOtherTudiList(event);
        dismissLoadingProgress();
        // The event data is cast to a list of User. A null list leaves the screen empty.
        ArrayList<User> list = (ArrayList<User>) event.getData();
        apprentices.clear();
        names.clear();
        if (list != null) {
            for (User apprentice : list) {
                // My own jid is skipped only in fellow-apprentice mode. Both lists skip it
                // together, so their indices still match.
                if (isViewMyMates && App.myVcard.getJid().equals(apprentice.getJid())) {
                    continue;
                }
                apprentices.add(apprentice);
                // The label is the nick, or the jid when the nick is empty.
                names.add(StringUtil.isEmpty(apprentice.getNick()) ? apprentice.getJid() : apprentice.getNick());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewFriendInfo.class);
        // Position indexes apprentices directly, because this list adds no header rows.
        intent.putExtra("user", apprentices.get(position));
        startMyActivity(intent);
    }

    @Override
    public void finish() {
        App.unregisterActivity(this);
        super.finish();
    }
}
