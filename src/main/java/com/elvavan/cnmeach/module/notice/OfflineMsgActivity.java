/*
 * Builds its whole layout in code: a back button, three equal-width tabs, and a ViewPager holding
 * one PullToRefreshListView per tab. Each list is backed by its own message list and
 * NewNoticeAdapter, with indexes matching CATEGORIES. Tab presses go to OfflineMsgClickListener,
 * and page swipes are turned into tab clicks. The tab-selected methods record currentTab, and
 * refreshMessages uses it to choose which list to extend. The handler turns a row's praise back or
 * gift back into a screen launch. finish updates every category in the database and the unread
 * state.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.ShowPagerAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages that came while I was away, in three tabs: messages left for me ("leave"), system
 * notices and evaluations. "from_activity" 111 opens on the notices, 222 on the evaluations.
 * Pulling a list down reads its earlier messages; leaving marks all three read.
 */
public class OfflineMsgActivity extends BaseActivity {

    /** The categories the tabs show, in tab order. */
    private static final String[] CATEGORIES = {"leave", DateRecords.SYSTEM_CHAT_HISTORY_JID,
            DateRecords.PRAISE_CHAT_HISTORY_JID};

    /**
     * Static, so onDestroy clears them to avoid holding this activity's views after it is gone.
     */
    static TextView offlineMsgTabText;
    static TextView noticeTabText;
    static TextView evaluateTabText;
    View offlineMsgTabLine;
    View noticeTabLine;
    View evaluateTabLine;
    ViewPager viewPager;
    boolean isEvaluateTab;

    /**
     * These three arrays are indexed by tab 0 to 2, the same order as CATEGORIES.
     */
    private final PullToRefreshListView[] lists = new PullToRefreshListView[3];
    private final List<ArrayList<Message>> messages = new ArrayList<ArrayList<Message>>();
    private final NewNoticeAdapter[] adapters = new NewNoticeAdapter[3];
    private int currentTab;

    /** A row's praise back (114) or gift back (122), its Intent carrying "user". */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 114:
                    Intent praise = (Intent) msg.obj;
                    // Reuses the Intent the adapter built, so its "user" extra is kept. Only the
                    // target class and the flag are added.
                    praise.setClass(OfflineMsgActivity.this, SendPraiseActivity.class);
                    praise.putExtra("isSetResultRequest", false);
                    startMyActivity(praise);
                    break;
                case 122:
                    Intent gift = new Intent(OfflineMsgActivity.this, GiftCategoryActivity.class);
                    // Only the "user" extra is copied into a new Intent.
                    gift.putExtra("user", ((Intent) msg.obj).getSerializableExtra("user"));
                    startMyActivity(gift);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "OfflineMsgActivity");
        OfflineMsgClickListener clicks = new OfflineMsgClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageButton back = new ImageButton(this);
        back.setId(R.id.view_back);
        back.setImageResource(R.drawable.setting_navi_bar_button);
        back.setOnClickListener(clicks);
        root.addView(back, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout tabs = new LinearLayout(this);
        int[] ids = {R.id.offline_msg_btn, R.id.notice_btn, R.id.evaluate_btn};
        int[] names = {R.string.offline_tab_left, R.string.offline_tab_notice, R.string.offline_tab_evaluate};
        TextView[] texts = new TextView[3];
        View[] lines = new View[3];
        // Each tab has weight 1 and width 0, so the three share the width equally. A tab is a 40
        // dp text over a 2 dp line.
        for (int i = 0; i < 3; i++) {
            LinearLayout tab = new LinearLayout(this);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setId(ids[i]);
            tab.setOnClickListener(clicks);
            texts[i] = new TextView(this);
            texts[i].setText(names[i]);
            texts[i].setGravity(Gravity.CENTER);
            tab.addView(texts[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    App.dip2px(this, 40)));
            lines[i] = new View(this);
            tab.addView(lines[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    App.dip2px(this, 2)));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        offlineMsgTabText = texts[0];
        noticeTabText = texts[1];
        evaluateTabText = texts[2];
        offlineMsgTabLine = lines[0];
        noticeTabLine = lines[1];
        evaluateTabLine = lines[2];
        root.addView(tabs);

        ArrayList<View> pages = new ArrayList<View>();
        for (int i = 0; i < 3; i++) {
            messages.add(new ArrayList<Message>());
            lists[i] = new PullToRefreshListView(this);
            ListView listView = lists[i].getRefreshableView();
            // The adapter keeps this same list object, so loadEarlier's in-place additions show
            // after notifyDataSetChanged.
            adapters[i] = new NewNoticeAdapter(this, messages.get(i), App.layoutinflater, handler);
            listView.setAdapter(adapters[i]);
            lists[i].setOnRefreshListener(new OfflineMsgRefreshListener(this));
            pages.add(lists[i]);
        }
        viewPager = new ViewPager(this);
        viewPager.setAdapter(new ShowPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View tab = findViewById(ids[position]);
                // A swipe clicks the matching tab only when that page is not already the current
                // tab.
                if (tab != null && currentTab != position) {
                    tab.performClick();
                }
            }
        });
        // A height of 0 with weight 1 lets the pager fill the height the back button and tabs
        // leave.
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // All three lists are filled before the first tab is clicked.
        for (int i = 0; i < 3; i++) {
            loadEarlier(i);
        }
        int from = getIntent().getIntExtra("from_activity", 0);
        // For example, from_activity 222 gives tab 2 (evaluations), and a missing or other value
        // gives tab 0.
        int first = from == 111 ? 1 : (from == 222 ? 2 : 0);
        findViewById(ids[first]).performClick();
    }

    final void onOfflineMsgTabSelected() {
        currentTab = 0;
    }

    final void onNoticeTabSelected() {
        currentTab = 1;
    }

    final void onEvaluateTabSelected() {
        currentTab = 2;
    }

    /** Pull to refresh on the shown tab: its earlier messages. */
    final void refreshMessages() {
        // Only the tab recorded by the tab-selected methods is extended.
        loadEarlier(currentTab);
    }

    private void loadEarlier(int tab) {
        ArrayList<Message> list = messages.get(tab);
        // The current size is the offset, so each pull reads the next page after the messages
        // already loaded. For example, with 20 loaded, reading starts at 20.
        ArrayList<Message> page = App.dbUtil.loadMessageRecord(CATEGORIES[tab], list.size());
        Collections.reverse(page);
        // The page is reversed and then put in front, so earlier messages appear above the ones
        // already shown.
        list.addAll(0, page);
        adapters[tab].notifyDataSetChanged();
        lists[tab].onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the static views belong to this instance, so a newer instance's views
        // are left alone.
        if (offlineMsgTabText != null && offlineMsgTabText.getContext() == this) {
            offlineMsgTabText = null;
            noticeTabText = null;
            evaluateTabText = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for each of the three categories, after super.finish.
        for (String category : CATEGORIES) {
            App.dbUtil.updateMessageByType(category);
            App.setDatingTaskUnreadMsg(category, true);
        }
    }
}
