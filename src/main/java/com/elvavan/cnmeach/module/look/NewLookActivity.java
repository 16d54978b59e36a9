/*
 * Pages through people in a two-column staggered grid. onCreate asks for the first page, reaching
 * the bottom asks for the next one starting at the current list size, and handleGetLookList merges
 * each answer. requestPage and the answer handler share pageStart, loading and lastPage.
 * requestPage records the start and sets loading; the handler clears loading, takes lastPage from
 * the answer, and either replaces or extends lookUsers. Taps map a grid position straight into
 * lookUsers and open that person's profile by jid.
 */
package com.elvavan.cnmeach.module.look;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.module.discover.LookUserAdapter;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.dalrira.LookUser;

/**
 * People to look at, two columns, a page at a time ("type" "near": the people nearby). The list
 * is the discover page's list of people (Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA, answered
 * as GET_LOOK_LIST); a tap opens the user's profile.
 */
public class NewLookActivity extends TitleBarActivity {

    private static final String TAG = "NewLookActivity";
    /**
     * Each request covers start to start plus 20, for example start 40 sends end 60.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The adapter is built over this same list, so it is changed in place and redrawn with
     * notifyDataSetChanged; item clicks index into it by position.
     */
    final ArrayList<LookUser> lookUsers = new ArrayList<LookUser>();
    private LookUserAdapter adapter;
    private View emptyView;
    private String type;
    /** The start of the page asked for last; 0 replaces the list. */
    int pageStart = 0;
    /**
     * Taken from the answer's boolean; once true, scrolling asks for nothing more.
     */
    boolean lastPage = false;
    /** A page has been asked for and its answer has not come yet. */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        type = getIntent().getStringExtra("type");
        // The views are built before the first request, since the answer handler writes to the
        // adapter and the empty view.
        setupView(null);
        requestPage(0);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setCenterTextViewMessage(getString("near".equals(type)
                ? R.string.string_look_near_title : R.string.string_look_title));
        setTitleBarActivityContentView(R.layout.activity_new_look);
        emptyView = findViewById(R.id.look_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.look_list);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new LookUserAdapter(R.layout.item_faxian_new, lookUsers);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter quickAdapter, View itemView, int position) ->
                openUser(lookUsers.get(position)));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls that reach the bottom count. loading stops repeated
                // onScrolled calls from asking for the same page twice. The next start is the
                // number of people already held, for example 20 after one full page.
                if (dy > 0 && !lastPage && !loading && !recyclerView.canScrollVertically(1)) {
                    requestPage(lookUsers.size());
                }
            }
        });
    }

    /** Asks for the people from start on. */
    void requestPage(int start) {
        // With sending disabled nothing changes: pageStart and loading keep their values and no
        // progress is shown.
        if (!App.isSendDataEnable()) {
            return;
        }
        pageStart = start;
        loading = true;
        Intent intent = new Intent(Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA);
        intent.putExtra("gender", "all");
        if (type != null) {
            intent.putExtra("type", type);
        }
        intent.putExtra("start", start + "");
        intent.putExtra("end", (start + PAGE_SIZE) + "");
        // Only the first page shows the full-screen progress; later pages load without it.
        if (start == 0) {
            showLoadingProgress();
        }
        sendBroadcast(intent);
    }

    @Override
    public void handleGetLookList(ALXmppEvent event) {
        super.handleGetLookList(event);
        // Progress is dismissed and loading cleared even when the response code is an error, so
        // scrolling again can retry the failed page.
        dismissLoadingProgress();
        loading = false;
        if (event.getResponseCode() != 0) {
            return;
        }
        lastPage = event.getBoolean();
        // Appending relies on pageStart still matching the request this answer belongs to.
        if (pageStart == 0) {
            lookUsers.clear();
        }
        Object data = event.getData();
        // Data that is not an ArrayList, and items that are not LookUser, are skipped without
        // error, which can leave the list unchanged.
        if (data instanceof ArrayList) {
            for (Object user : (ArrayList<?>) data) {
                if (user instanceof LookUser) {
                    lookUsers.add((LookUser) user);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when no people are held after the merge.
        emptyView.setVisibility(lookUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openUser(LookUser lookUser) {
        // Taps on an entry with no jid, or on the signed-in user's own entry, open nothing.
        if (lookUser == null || lookUser.getJid() == null || lookUser.getJid().equals(App.myVcard.getJid())) {
            return;
        }
        User user = new User();
        // Only the jid is set on the User handed to the profile screen.
        user.setJid(lookUser.getJid());
        Intent intent = new Intent(this, NewFriendInfo.class);
        intent.putExtra("user", user);
        startMyActivity(intent);
    }
}
