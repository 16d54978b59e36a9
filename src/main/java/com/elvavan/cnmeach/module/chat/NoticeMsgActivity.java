/*
 * A screen listing the system-notice messages stored in the local database. onCreate builds the
 * list and loads the first page. Each pull-down calls loadEarlier again, using the number of rows
 * already held as the read offset. The adapter was given the messages list, so loadEarlier changes
 * that list in place and then notifies the adapter. The handler given to the adapter turns a row's
 * gift request into the gift screen. finish updates the stored messages and the app's unread
 * state, both keyed by the system-chat jid used for reading.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.notice.NewNoticeAdapter;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.util.ArrayList;

/**
 * The system notices (the chat list's "system" entry): read from the database twenty at a time,
 * newest at the bottom; pulling down reads the earlier ones. Leaving marks them read.
 */
public class NoticeMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The list object handed to NewNoticeAdapter in onCreate; it is only changed in place, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private final ArrayList<Message> messages = new ArrayList<Message>();
    private NewNoticeAdapter adapter;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LinearLayout noNoticeLayout;

    /** A row's gift back (122), its Intent carrying "user"; system notices carry no praise. */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // A 122 message must carry an Intent in obj, since it is cast without a check; other
            // message codes are ignored.
            if (msg.what == 122) {
                Intent gift = new Intent(NoticeMsgActivity.this, GiftCategoryActivity.class);
                gift.putExtra("user", ((Intent) msg.obj).getSerializableExtra("user"));
                startMyActivity(gift);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NoticeMsgActivity");
        setContentRes(R.layout.plaza_at_msg_activity);
        showView(R.id.my_title_layout);
        ((ImageButton) findViewById(R.id.view_back)).setOnClickListener(this);
        showText((TextView) findViewById(R.id.title), getString(R.string.string_message_center_system_notice));
        refreshListView = (PullToRefreshListView) findViewById(R.id.offline_listview);
        // The inner ListView gets the adapter and the selection, while refresh completion and
        // visibility go to the wrapper.
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        noNoticeLayout = (LinearLayout) findViewById(R.id.no_system_notice);
        ((TextView) findViewById(R.id.message_text)).setText(getString(R.string.string_message_center_system_notice));
        adapter = new NewNoticeAdapter(this, messages, App.layoutinflater, handler);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(() -> loadEarlier());
        // The first call runs with messages empty, so the read starts at offset 0.
        loadEarlier();
    }

    /** The next page of older notices goes in front of those shown. */
    private void loadEarlier() {
        // The offset grows with every page; for example, with 20 rows shown the next read starts
        // at 20. Reversing the page and inserting it at index 0 puts each older page above the
        // rows already shown.
        ArrayList<Message> page = App.dbUtil.loadMessageRecord(DateRecords.SYSTEM_CHAT_HISTORY_JID, messages.size());
        java.util.Collections.reverse(page);
        messages.addAll(0, page);
        adapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
        // Visibility is recomputed after every load, so the empty layout and the list swap
        // whenever the total changes between zero and non-zero.
        boolean empty = messages.isEmpty();
        refreshListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        noNoticeLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        // This is true only when every row came from this page, which happens on the first load
        // that returns anything (20 read, 20 held): the list jumps to the bottom. A later pull (20
        // more, 40 held) leaves the scroll position alone.
        if (!page.isEmpty() && messages.size() == page.size()) {
            listView.setSelection(messages.size());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // finish is also reached through the back key, because Activity's default back handling
        // calls finish, so the updates below run however the screen is left.
        super.finish();
        App.dbUtil.updateMessageByType(DateRecords.SYSTEM_CHAT_HISTORY_JID);
        App.setDatingTaskUnreadMsg(DateRecords.SYSTEM_CHAT_HISTORY_JID, true);
    }
}
