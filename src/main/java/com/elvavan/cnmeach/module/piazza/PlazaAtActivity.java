/*
 * Shows the stored messages of one type in a pull-to-refresh list. onCreate builds the list over
 * the shared messages field with an inline adapter, then calls loadMore. loadMore reads the next
 * batch off the main thread and puts it at the top. loadedCount is the offset handed to the
 * database, so it grows only by what was actually returned. Each pull calls loadMore again, and
 * finish marks every message of the type in the database.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * The plaza posts that named me (the conversation list's "@" entry, DateRecords.CREATE_BY_AT):
 * the stored messages of kind "at", newest batch on top, 20 more each time the list is pulled.
 * A row opens the sender's profile. Leaving marks them read.
 */
public class PlazaAtActivity extends TitleBarActivity {
    private static final String TYPE = "at";

    /**
     * The adapter's backing list; it changes only in onPostExecute on the main thread, and each
     * change is followed by notifyDataSetChanged.
     */
    private final ArrayList<Message> messages = new ArrayList<Message>();
    private PullToRefreshListView pullListView;
    private BaseAdapter adapter;
    /**
     * The offset for the next database read; after batches of 20 and 5, for example, it is 25.
     */
    private int loadedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazaAtActivity");
        setContentRes(R.layout.plaza_at_msg_activity);
        showView(R.id.my_title_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.string_select_at_user);
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullListView = (PullToRefreshListView) findViewById(R.id.offline_listview);
        ListView listView = pullListView.getRefreshableView();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row is a TextView made here, so a recycled view can be cast directly; 12
                // dp of padding is 36 px at density 3.
                TextView view = (TextView) convertView;
                if (view == null) {
                    view = new TextView(PlazaAtActivity.this);
                    int pad = (int) (12 * getResources().getDisplayMetrics().density);
                    view.setPadding(pad, pad, pad, pad);
                }
                Message message = messages.get(position);
                String nick = message.getFromNick();
                // A missing nick drops the name and the full-width colon, and a missing body shows
                // as empty text.
                view.setText((nick == null ? "" : nick + "：") + (message.getBody() == null ? "" : message.getBody()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the list and messages with no sender, since those have
                // no profile to open.
                if (position < 0 || position >= messages.size() || messages.get(position).getFrom() == null) {
                    return;
                }
                User user = new User();
                user.setJid(messages.get(position).getFrom());
                Intent intent = new Intent(PlazaAtActivity.this, NewFriendInfo.class);
                intent.putExtra("user", user);
                startMyActivity(intent);
            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMore();
            }
        });
        loadMore();
    }

    private void loadMore() {
        new AsyncTask<Void, Void, ArrayList<Message>>() {
            @Override
            protected ArrayList<Message> doInBackground(Void... params) {
                // The read uses the loadedCount of the moment; the count changes only after the
                // result comes back.
                return App.dbUtil.loadMessageRecord(TYPE, loadedCount);
            }

            @Override
            protected void onPostExecute(ArrayList<Message> list) {
                if (list != null && list.size() > 0) {
                    loadedCount += list.size();
                    // The new batch is inserted at index 0, ahead of every batch loaded before it.
                    messages.addAll(0, list);
                    adapter.notifyDataSetChanged();
                }
                // Checked again after every load, including a null or empty one, so the empty
                // notice shows only while nothing has been loaded.
                findViewById(R.id.no_system_notice).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                // Runs in every case, so the pull indicator stops even when no new rows came.
                pullListView.onRefreshComplete();
            }
        }.execute();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, on the main thread, for every record of this type.
        App.dbUtil.updateMessageByType(TYPE);
    }
}
