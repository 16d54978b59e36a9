/*
 * Builds a tappable list of an organization's members; a tap opens TrueWordsActivity for that
 * member and closes this screen. The member list is requested by broadcast only when sending is
 * enabled. The reply arrives in handleGetOrgMembersList, which refills members and names together
 * so that a row position picks the same member in both. Until that reply the list is empty.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.dalrira.OrganizationMember;

import java.util.ArrayList;

/**
 * Picks the member of the organization "id" a true-words question goes to: the members come from
 * the server; a tap opens TrueWordsActivity to ask that member ("user", "isAsk") with this screen's "group",
 * "isTop" and "org" extras.
 */
public class PlazasendSelectUserForOrgMembersActivity extends TitleBarActivity {
    /**
     * Parallel to names: entry i in one matches row i in the other.
     */
    private final ArrayList<OrganizationMember> members = new ArrayList<OrganizationMember>();
    private final ArrayList<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazasendSelectUserForOrgMembersActivity");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ask(members.get(position));
            }
        });
        setTitleBarActivityContentView(listView);
        setCenterTextViewMessage(R.string.string_select_at_user);

        // When sending is off, no request goes out, no progress is shown and the list stays empty.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_MEMBERS_LIST);
            // Only members in the index range 0 to 100 are asked for.
            intent.putExtra("startIndex", 0);
            intent.putExtra("endIndex", 100);
            intent.putExtra("id", getIntent().getStringExtra("id"));
            sendBroadcast(intent);
        }
    }

    @Override
    public void handleGetOrgMembersList(ALXmppEvent event) {
        super.handleGetOrgMembersList(event);
        dismissLoadingProgress();
        // A null list keeps whatever is already shown; the progress has already been dismissed
        // above.
        ArrayList<OrganizationMember> list = (ArrayList<OrganizationMember>) event.getData();
        if (list == null) {
            return;
        }
        // Both lists are cleared and filled in one pass, so they always stay the same length.
        members.clear();
        names.clear();
        for (OrganizationMember member : list) {
            // nobody asks himself
            if (member.getJid() != null && member.getJid().equals(App.myVcard.getJid())) {
                continue;
            }
            members.add(member);
            // A null nick shows the jid instead.
            names.add(member.getNick() == null ? member.getJid() : member.getNick());
        }
        adapter.notifyDataSetChanged();
    }

    private void ask(OrganizationMember member) {
        // The member is copied into a User with jid, nick, avatar and sex.
        User user = new User();
        user.setJid(member.getJid());
        user.setNick(member.getNick());
        user.setAvatar(member.getAvatar());
        user.setSex(member.getSex());
        Intent intent = new Intent(this, TrueWordsActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("isAsk", true);
        intent.putExtra("group", getIntent().getStringExtra("group"));
        intent.putExtra("isTop", getIntent().getBooleanExtra("isTop", false));
        intent.putExtra("org", getIntent().getStringExtra("org"));
        startMyActivity(intent);
        // Finishing after the start means Back from TrueWordsActivity does not return to this
        // picker.
        finish();
    }
}
