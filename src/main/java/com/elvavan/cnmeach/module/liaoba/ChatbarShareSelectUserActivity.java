/*
 * Shows a two-page tabbed list of users and a name search, both drawing on four in-memory lists.
 * onResume and onRefreshData start a UserListTask, and initData starts a RecentUserTask. While the
 * activity is started, shareReceiver gets broadcasts for the user-list and user-search result
 * actions. filterUsers matches allUsers and friendList locally into searchResults, and when
 * nothing matches, the find button sends a remote uid search broadcast. switchTab and
 * showSearchState pick which views are visible from the list contents and searchMode, and both
 * back paths end the activity with RESULT_CANCELED.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.adapter.ShowPagerAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.view.CustomEditText;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.piazza.PlazaUserAdapter;
import com.elvavan.duimianjiaoyou.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatbarShareSelectUserActivity extends BaseActivity implements OnClickListener {

    private ViewPager viewPager;
    /**
     * Holds the two page views in pager order: index 0 is the view from createFriendView and index
     * 1 is the one from createRecentView, which switchTab depends on when it calls setCurrentItem.
     */
    private List pageViews = new ArrayList();
    private ShowPagerAdapter pagerAdapter;

    RelativeLayout tabLeftLayout, tabRightLayout;
    private TextView tabLeftText, tabRightText;
    private ImageView tabLeftLine, tabRightLine;
    /**
     * Shared by the search adapter and both tab adapters, which are each built with this handler.
     */
    private Handler handler = new ActivityHandler(this);

    private TextView titleView;
    private ImageButton backButton, selectButton;

    private ALIapJumpUtils jumpUtils;

    private LinearLayout dataLayout, searchResultLayout, clearLayout;
    private ListView pullRefreshInnerList, searchResultList;
    private PullToRefreshListView pullRefreshList;
    PlazaUserAdapter tabRightAdapter;
    LinearLayout tabRightProgress;
    private PlazaUserAdapter tabLeftAdapter;
    ListView tabRightList;
    private ListView tabLeftList;
    private View moreView;
    RelativeLayout tabRightEmpty;
    private RelativeLayout tabLeftEmpty;
    LinearLayout tabLeftProgress;
    private PlazaUserAdapter searchAdapter;
    private LinearLayout noDataLayout;
    private TextView emptyText, progressText;
    RelativeLayout moreLayout;
    private Button moreButton, findButton;
    CustomEditText searchInput;
    String searchKeyword;
    private IntentFilter resultFilter = null;

    /**
     * Raw lists cast to UserProfile on read. switchTab shows friendList on the right page and
     * allUsers on the left page, filterUsers searches both, and searchResults is what the search
     * adapter displays.
     */
    ArrayList friendList = new ArrayList();
    ArrayList allUsers = new ArrayList();
    ArrayList searchResults = new ArrayList();
    ArrayList selectedUsers = new ArrayList();
    /**
     * When true, search results render in the pull-to-refresh list; when false, they render in the
     * plain result list. It is set by the find button and reset by the clear control.
     */
    boolean searchMode = false;
    /**
     * Sent as the start and end extras of every remote search, so the defaults go out as the
     * strings "0" and "19".
     */
    int rangeStart = 0;
    int rangeEnd = 19;
    int pageStart = 0;
    int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazaSelectUserActivity");
        // The content layout must be set before bindViews, because every findViewById there
        // resolves against it.
        setContentLayout(R.layout.plazaselectuser);
        bindViews();

        // Built here, before onStart registers shareReceiver with it. It matches both the
        // user-list result action and the user-search result action.
        resultFilter = new IntentFilter(IntentActions.ACTION_USER_LIST_RESULT);
        resultFilter.addAction(IntentActions.ACTION_USER_SEARCH_RESULT);

        // With the isfromMagic extra set, only the title text changes; the rest of the screen
        // behaves the same.
        if (getIntent().getBooleanExtra("isfromMagic", false)) {
            titleView.setText(getString(R.string.string_plaza_send_magic_user));
        }

        initData();
        setSlidingEnabled(false);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregisterReceiver in onStop, so list and search results are only
        // delivered while the activity is started.
        registerReceiver(shareReceiver, resultFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(shareReceiver);
        // Marks the tracked state false on stop. onDestroy later sets it to true for the same tag.
        App.getInstance(this).getActivityStateTracker().setActivityState(false, "PlazaSelectUserActivity");
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance(this).getActivityStateTracker().setActivityState(true, "PlazaSelectUserActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the user list is requested again each time the activity comes
        // back to the front, in addition to the one-time RecentUserTask in initData.
        requestUserList();
    }

    final void requestUserList() {
        // The task is always started with a single empty string as its argument.
        new UserListTask(this).executeTask(new String[] { "" });
    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.view_back);
        selectButton = (ImageButton) findViewById(R.id.view_select);
        searchInput = (CustomEditText) findViewById(R.id.search_input);
        tabLeftLayout = (RelativeLayout) findViewById(R.id.tab_left_rl);
        tabRightLayout = (RelativeLayout) findViewById(R.id.tab_right_rl);
        tabLeftText = (TextView) findViewById(R.id.tab_left_tv);
        tabRightText = (TextView) findViewById(R.id.tab_right_tv);
        tabLeftLine = (ImageView) findViewById(R.id.tab_left_line);
        tabRightLine = (ImageView) findViewById(R.id.tab_right_line);
        dataLayout = (LinearLayout) findViewById(R.id.data_ll);
        searchResultLayout = (LinearLayout) findViewById(R.id.search_result_ll);
        searchResultList = (ListView) findViewById(R.id.search_result_list);
        titleView = (TextView) findViewById(R.id.title);
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        // The inner ListView of the pull-to-refresh widget is kept separately because
        // showSearchState sets its visibility and adapter directly.
        pullRefreshInnerList = pullRefreshList.getRefreshableView();
        findButton = (Button) findViewById(R.id.find_btn);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_tv);
        progressText = (TextView) findViewById(R.id.plaza_progress_string);
        clearLayout = (LinearLayout) findViewById(R.id.clear_ll);

        searchAdapter = new PlazaUserAdapter(this, handler);
        searchAdapter.setFromTag("PlazaSelectUserActivity");

        viewPager = (ViewPager) findViewById(R.id.vPager);
        // The page order here defines the pager indexes 0 and 1 used by switchTab.
        pageViews.add(createFriendView());
        pageViews.add(createRecentView());
        pagerAdapter = new ShowPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        tabLeftLayout.setOnClickListener(this);
        tabRightLayout.setOnClickListener(this);
        findButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);

        searchInput.setSearchBoxListener(new SearchBoxListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        pullRefreshList.setOnRefreshListener(new RefreshListener(this));
    }

    private void initData() {

        // Clears the ChatManager cache before the first RecentUserTask is started.
        clearChatCache();

        new RecentUserTask(this).executeTask(new String[] { "" });

    }

    @SuppressWarnings("unchecked")
    final void filterUsers(String name) {

        List<UserProfile> result = new ArrayList<UserProfile>();

        if (allUsers.size() > 0) {
            for (int i = 0; i < allUsers.size(); i++) {
                UserProfile user = ((UserProfile) allUsers.get(i));
                if (!result.contains(user)) {
                    if (user.getNickname().toLowerCase().contains(name.toLowerCase())) {
                        result.add((UserProfile) allUsers.get(i));
                    }
                }
            }
        }

        if (friendList.size() > 0) {
            for (int i = 0; i < friendList.size(); i++) {
                UserProfile friend = ((UserProfile) friendList.get(i));
                if (!result.contains(friend)) {
                    if (friend.getNickname().toLowerCase().contains(name.toLowerCase())) {
                        result.add((UserProfile) friendList.get(i));
                    }
                }
            }
        }

        // Sorting happens before the copy so searchResults is stored already ordered; if the
        // comparator throws, the unsorted order is kept.
        sortUsers(result);
        searchResults.clear();
        searchResults.addAll(result);
        result.clear();
    }

    /**
     * Position 1 selects pager page 0 and fills it from allUsers; position 2 selects page 1 and
     * fills it from friendList. Any other value changes nothing.
     */
    final void switchTab(int position) {

        if (position == 1) {
            updateTabColors(1);
            viewPager.setCurrentItem(0);

            if (allUsers != null && allUsers.size() > 0) {
                tabLeftList.setVisibility(View.VISIBLE);
                tabLeftEmpty.setVisibility(View.GONE);
                tabLeftAdapter.setData(allUsers);
            } else {
                tabLeftList.setVisibility(View.GONE);
                tabLeftEmpty.setVisibility(View.VISIBLE);
            }
        } else if (position == 2) {
            updateTabColors(2);

            viewPager.setCurrentItem(1);
            if (friendList != null && friendList.size() > 0) {
                tabRightList.setVisibility(View.VISIBLE);
                tabRightEmpty.setVisibility(View.GONE);
                tabRightAdapter.setData(friendList);
            } else {
                // With no friends loaded, the empty view is only shown once tabRightProgress is
                // GONE, so while that progress view stays visible the list and empty view are left
                // as they are.
                if (tabRightProgress.getVisibility() == View.GONE) {
                    tabRightList.setVisibility(View.GONE);
                    tabRightEmpty.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Mode 1 returns to the tabbed data layout. Mode 2 first hides every search widget and then
     * shows exactly one: the pull-to-refresh list or the no-data view after a remote search, or
     * the local result list or the find button otherwise. Other modes do nothing.
     */
    final void showSearchState(int mode) {

        if (mode == 1) {
            dataLayout.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
        } else if (mode == 2) {

            dataLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            dismissLoadingDialog();
            progressText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            findButton.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            pullRefreshList.setVisibility(View.GONE);
            if (searchMode) {
                if (searchResults.size() > 0) {
                    pullRefreshList.setVisibility(View.VISIBLE);
                    pullRefreshInnerList.setVisibility(View.VISIBLE);
                    pullRefreshInnerList.setAdapter(searchAdapter);
                    searchAdapter.setData(searchResults);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (searchResults.size() > 0) {
                    searchResultList.setVisibility(View.VISIBLE);
                    searchResultList.setAdapter(searchAdapter);
                    searchAdapter.setData(searchResults);
                } else {
                    // An empty local match offers the find button, which starts a remote search.
                    findButton.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Colors are first reset so the left tab looks checked; positions 1 and 2 then set both texts
     * and both underline colors, and any other position leaves only the reset text colors.
     */
    private void updateTabColors(int position) {

        tabLeftText.setTextColor(getResources().getColor(R.color.new_tab_checked));
        tabRightText.setTextColor(getResources().getColor(R.color.new_tab_line_unchecked));

        if (position == 1) {
            tabLeftText.setTextColor(getResources().getColor(R.color.new_tab_checked));
            tabRightText.setTextColor(Color.parseColor("#7f7f7f"));
            tabLeftLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));
            tabRightLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
        } else if (position == 2) {
            tabRightText.setTextColor(getResources().getColor(R.color.new_tab_checked));
            tabLeftText.setTextColor(Color.parseColor("#7f7f7f"));
            tabRightLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));
            tabLeftLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
        }
    }

    private void clearChatCache() {
        ChatManager.getInstance().clearCache();
    }

    private View createFriendView() {
        LayoutInflater mLi = LayoutInflater.from(this);
        // The right page inflates the same layout, so these view ids resolve separately within
        // each page.
        View view = mLi.inflate(R.layout.my_collection_page, null);
        RelativeLayout searchRl = (RelativeLayout) view.findViewById(R.id.search_rl);
        searchRl.setVisibility(View.GONE);
        tabLeftProgress = (LinearLayout) view.findViewById(R.id.plaza_progressBar_ll);

        tabLeftEmpty = (RelativeLayout) view.findViewById(R.id.no_favourite_record);
        tabLeftEmpty.setVisibility(View.GONE);
        // This local variable shadows the emptyText field, so the field only ever refers to the
        // right page's empty text.
        TextView emptyText = (TextView) view.findViewById(R.id.no_favourite_record_text);
        emptyText.setText(R.string.string_plaza_plazaselectuser_no_lasted);

        tabLeftList = (ListView) view.findViewById(R.id.my_collectionList);

        tabLeftAdapter = new PlazaUserAdapter(this, handler);
        tabLeftAdapter.setFromTag("PlazaSelectUserActivity");
        tabLeftList.setAdapter(tabLeftAdapter);
        registerListView(tabLeftList);
        view.findViewById(R.id.referrer_layout).setVisibility(View.GONE);
        return view;
    }

    private View createRecentView() {
        LayoutInflater mLi = LayoutInflater.from(this);
        View view = mLi.inflate(R.layout.my_collection_page, null);
        RelativeLayout searchRl = (RelativeLayout) view.findViewById(R.id.search_rl);
        searchRl.setVisibility(View.GONE);
        tabRightEmpty = (RelativeLayout) view.findViewById(R.id.no_favourite_record);
        emptyText = (TextView) view.findViewById(R.id.no_favourite_record_text);
        tabRightEmpty.setVisibility(View.GONE);
        tabRightList = (ListView) view.findViewById(R.id.my_collectionList);
        tabRightProgress = (LinearLayout) view.findViewById(R.id.plaza_progressBar_ll);
        // The right page starts with its progress view visible, which keeps switchTab from showing
        // the empty view for position 2 until it is hidden.
        tabRightProgress.setVisibility(View.VISIBLE);

        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView once an adapter is set.
        tabRightList.addFooterView(createMoreFooter());

        tabRightAdapter = new PlazaUserAdapter(this, handler);
        tabRightAdapter.setFromTag("PlazaSelectUserActivity");
        tabRightList.setAdapter(tabRightAdapter);
        registerListView(tabRightList);

        jumpUtils = new ALIapJumpUtils(this);
        // Four jump links are built in order, and String.format puts them into the
        // none_favourite_records string's placeholders in that same order.
        String casual = ALIapJumpUtils.buildJumpLink("app://looklook", getString(R.string.string_casual_look_activity_title));
        String gpl = ALIapJumpUtils.buildJumpLink("app://ranking", getString(R.string.txt_rank_per_week));
        String halloffame = ALIapJumpUtils.buildJumpLink("app://halloffame", getString(R.string.string_left_menu_hall_of_fame));
        String square = ALIapJumpUtils.buildJumpLink("app://squaremessage", getString(R.string.string_plaza));
        String msg = String.format(getString(R.string.none_favourite_records), casual, gpl, halloffame, square);

        jumpUtils.setJumpText(emptyText, msg);
        view.findViewById(R.id.referrer_layout).setVisibility(View.GONE);
        return view;
    }

    /**
     * Builds the load-more footer with its more layout hidden; taps on the more button go to
     * MoreClickListener.
     */
    private View createMoreFooter() {

        LayoutInflater mLi = LayoutInflater.from(this);
        moreView = mLi.inflate(R.layout.settings_button_morebg_layout, null);
        moreButton = (Button) moreView.findViewById(R.id.get_more_btn);
        moreLayout = (RelativeLayout) moreView.findViewById(R.id.more_layout);
        moreLayout.setVisibility(View.GONE);
        moreButton.setOnClickListener(new MoreClickListener(this));
        return moreView;
    }

    @SuppressWarnings("unchecked")
    private void sortUsers(List users) {
        try {
            Collections.sort(users, new UserNameComparator(this));
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and ends with RESULT_CANCELED instead of the default behaviour;
        // all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void finishWithResult() {
        // The result carries an empty Intent with no extras.
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_back:
            finishWithResult();
            break;
        case R.id.clear_ll:
            // Leaves remote-search mode and clears both the results and the selected users, then
            // removes the input's compound drawables and returns to the tabbed view. The typed
            // text itself is not cleared here.
            searchMode = false;
            searchResults.clear();
            selectedUsers.clear();
            searchInput.setCompoundDrawables(null, null, null, null);
            showSearchState(1);
            break;
        case R.id.tab_left_rl:
            switchTab(1);
            break;
        case R.id.tab_right_rl:
            switchTab(2);
            break;
        case R.id.find_btn:
            // Set before the broadcast so the search result is later rendered in the
            // pull-to-refresh list rather than the local result list. The progress text is shown
            // only when the request is sent.
            searchMode = true;

            if (sendSearchBroadcast(searchInput.getText().toString())) {
                showLoadingDialog();
                progressText.setVisibility(View.VISIBLE);
                findButton.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    // Broadcasts a uid search request for the given key; returns false when App.isOnline() fails
    final boolean sendSearchBroadcast(String name) {
        // When offline, nothing is sent and no loading dialog is shown, so the caller keeps the
        // find button visible.
        if (App.isOnline()) {
            showLoadingDialog();
            Intent intent = new Intent();
            intent.setAction(IntentActions.ACTION_SEARCH_USER);
            intent.putExtra("key", name);
            intent.putExtra("type", "uid");
            intent.putExtra("start", rangeStart + "");
            intent.putExtra("end", rangeEnd + "");
            // The keyboard is hidden before the request goes out so the results are not covered.
            App.inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            sendBroadcast(intent);
            return true;
        }
        return false;
    }

    /**
     * Created at field initialisation, so the same receiver instance is registered in onStart and
     * unregistered in onStop.
     */
    private BroadcastReceiver shareReceiver = new ShareReceiver(this);

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Besides the superclass refresh, this starts the same UserListTask request that onResume
        // makes.
        requestUserList();
    }
}
