/*
 * Builds the whole screen in code: a row of five type tabs, a bar with the filter and area texts,
 * and a frame stacking four pull-to-refresh lists and the organization list, of which selectType
 * leaves one visible. reloadRank resets a list's window, clears its rows and posts MSG_LOAD_PAGE
 * to that list's RankPageHandler, whose requestPage broadcasts a RankData through sendRankRequest.
 * updateXmppEvent maps the answer's ranking name back to a type, fills the header on a first page,
 * appends the rows and advances the window. onCreateView must build the views before
 * onActivityCreated wires listeners and selects a type.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.dalrira.OrganizationWeiWangRank;
import net.dalrira.RankData;
import net.dalrira.RankingUser;

import java.util.ArrayList;

/**
 * The rankings. Type 0 popular, 1 rich, 2 rookie, 3 glamour (the "type" argument, as
 * NewRankingActivity and the "ranking?type=" links give it) each have a list of their own with
 * its top three in a header; type 4 lists the organizations. Filter 0 is the week's ranking and
 * filter 1 the all-time one, each in its own area (picked in RankLocationActivity).
 * <p>
 * A page is asked for with Events.ACTIONI_REQUEST_RANK_DATA (RankData "data", "start", "end"),
 * and comes back as GET_RANK_DATA, which NewRankingActivity hands to updateXmppEvent. After a
 * page the window moves on by the rows received, so the next load-more asks for the rows after
 * them.
 */
public class MeachFragment extends BaseFragment {

    /** arg1 of a handler message that asks for the list's current window. */
    static final int MSG_LOAD_PAGE = 223;
    /**
     * Rows per request; windows are inclusive, so the first window 0 to PAGE - 1 is 0..19, which
     * is 20 rows.
     */
    private static final int PAGE = 20;
    /**
     * Request code for RankLocationActivity; onActivityResult ignores answers carrying any other
     * code.
     */
    private static final int REQUEST_AREA = 31;

    /**
     * Indexed by type: the name is sent as the ranking and matched back in updateXmppEvent to find
     * the list an answer belongs to, so the order has to follow the type numbers and TITLES.
     */
    private static final String[] RANKINGS = {"popular", "rich", "rookie", "glamour", "organization"};
    /**
     * Five tab labels; the length sizes tabViews and bounds the "type" argument read in
     * onCreateView.
     */
    private static final String[] TITLES = {"人气榜", "土豪榜", "新人榜", "魅力榜", "组织榜"};
    /**
     * Indexed by filter number: 0 the week's ranking, 1 the all-time one; shown in the bar and the
     * popup.
     */
    private static final String[] FILTERS = {"周榜", "总榜"};
    /**
     * Labels of the organization ranking's two windows, 0..49 and 50..99, which are places 1 to 50
     * and 51 to 100 counted from one.
     */
    private static final String[] ORG_FILTERS = {"前50名", "51-100名"};

    /**
     * The type on show, 0 to 4; the filter listeners read it to decide which per-type fields to
     * set.
     */
    int currentRankType = 0;
    /**
     * Filter of the type on show; selectType copies it from that type's stored field, and
     * requestPage reads it when the handler runs to pick the scope and area.
     */
    int currentFilter = 0;
    /**
     * Each type's remembered filter, read by filterOf when its tab is selected again;
     * MeachAllTimeTabClickListener writes the field after calling reloadRank.
     */
    int typeZeroFilter = 0;
    int typeOneFilter = 0;
    int typeTwoFilter = 0;
    int typeThreeFilter = 0;
    int typeFourFilter = 0;
    /** The organization ranking's two windows of rows. */
    int typeFourFirstFrom = 0;
    /**
     * Each window holds 50 rows: 0..49 and 50..99 inclusive.
     */
    int typeFourFirstTo = 49;
    int typeFourSecondFrom = 50;
    int typeFourSecondTo = 99;

    /** After the next first page, scroll the list just past its header. */
    boolean autoScrollPastHeader = false;
    /** The rows of the list on show. */
    ArrayList<RankingUser> rankDataList = new ArrayList<RankingUser>();

    /**
     * Rows of lists 0 to 3. Each RankListAdapter keeps the list instance it was given, so these
     * are cleared and filled in place; replacing the object would leave its adapter showing the
     * old one.
     */
    ArrayList<RankingUser> firstRankUsers = new ArrayList<RankingUser>();
    ArrayList<RankingUser> secondRankUsers = new ArrayList<RankingUser>();
    ArrayList<RankingUser> thirdRankUsers = new ArrayList<RankingUser>();
    ArrayList<RankingUser> fourthRankUsers = new ArrayList<RankingUser>();
    /**
     * Top three of each list, shown by showTop in the header; the fourth is read by the shared
     * header listener built in buildList.
     */
    ArrayList<RankingUser> firstTopUsers = new ArrayList<RankingUser>();
    ArrayList<RankingUser> secondTopUsers = new ArrayList<RankingUser>();
    ArrayList<RankingUser> thirdTopUsers = new ArrayList<RankingUser>();
    private ArrayList<RankingUser> fourthTopUsers = new ArrayList<RankingUser>();
    /**
     * All rows of the organization list, shared by reference with OrgRankAdapter; each
     * organization answer appends to it, and resetTypeFourList clears it before a different window
     * is loaded.
     */
    ArrayList<OrganizationWeiWangRank> organizationTopRanks = new ArrayList<OrganizationWeiWangRank>();

    /**
     * One pull-to-refresh list per type 0 to 3, reached by index through pullView.
     */
    PullRefreshAndLoadMoreNewView firstPullRefreshView;
    PullRefreshAndLoadMoreNewView secondPullRefreshView;
    PullRefreshAndLoadMoreNewView thirdPullRefreshView;
    PullRefreshAndLoadMoreNewView fourthPullRefreshView;
    /**
     * Set by headerOf after buildList: the header row holding each list's three heads.
     */
    View firstHeaderView;
    View secondHeaderView;
    View thirdHeaderView;
    View fourthHeaderView;

    /**
     * One handler per list, each carrying its type index; the no-argument Handler constructor
     * binds it to the looper of the thread that creates the fragment.
     */
    Handler firstRankHandler = new RankPageHandler(this, 0);
    Handler secondRankHandler = new RankPageHandler(this, 1);
    Handler thirdRankHandler = new RankPageHandler(this, 2);
    Handler fourthRankHandler = new RankPageHandler(this, 3);

    /**
     * Inclusive window of the next request per list; a start of 0 makes updateXmppEvent take the
     * next answer as a first page.
     */
    int firstRankStart = 0;
    int firstRankEnd = PAGE - 1;
    int secondRankStart = 0;
    int secondRankEnd = PAGE - 1;
    int thirdRankStart = 0;
    int thirdRankEnd = PAGE - 1;
    int fourthRankStart = 0;
    int fourthRankEnd = PAGE - 1;

    /** The area of the week's ranking and of the all-time one ("all" = the whole country). */
    private String weekArea = "all";
    private String allArea = "all";

    /**
     * Indexed by type; only the tab array has five slots, as the organization ranking uses
     * orgListView and orgAdapter instead.
     */
    private final TextView[] tabViews = new TextView[TITLES.length];
    private final RankListAdapter[] adapters = new RankListAdapter[4];
    private final TextView[] myPlaceViews = new TextView[4];
    private final HeadViewHolder[] headHolders = new HeadViewHolder[4];
    private ListView orgListView;
    private OrgRankAdapter orgAdapter;
    private TextView filterView;
    private TextView areaView;
    /**
     * Null whenever no filter popup is open.
     */
    private PopupWindow filterPopup;

    /** The three heads of a list's header. */
    static class HeadViewHolder {
        /**
         * Found by the ids buildList assigns before it builds the holder.
         */
        NetworkedCacheableImageView nciFansHead1;
        FrameLayout fansLayout1;
        NetworkedCacheableImageView nciFansHead2;
        FrameLayout fansLayout2;
        NetworkedCacheableImageView nciFansHead3;
        FrameLayout fansLayout3;

        HeadViewHolder(View view) {
            // The findViewById calls below set every field whatever the bind call did; they find
            // the views only because buildList gave them these ids first.
            ButterKnife.bind(this, view);
            nciFansHead1 = (NetworkedCacheableImageView) view.findViewById(R.id.nci_fans_head_1);
            fansLayout1 = (FrameLayout) view.findViewById(R.id.fans_layout_1);
            nciFansHead2 = (NetworkedCacheableImageView) view.findViewById(R.id.nci_fans_head_2);
            fansLayout2 = (FrameLayout) view.findViewById(R.id.fans_layout_2);
            nciFansHead3 = (NetworkedCacheableImageView) view.findViewById(R.id.nci_fans_head_3);
            fansLayout3 = (FrameLayout) view.findViewById(R.id.fans_layout_3);
        }
    }

    /** Sends the request for its list's window on a message whose arg1 is MSG_LOAD_PAGE. */
    private static class RankPageHandler extends Handler {
        private final MeachFragment fragment;
        private final int type;

        RankPageHandler(MeachFragment fragment, int type) {
            this.fragment = fragment;
            this.type = type;
        }

        /**
         * Any message without arg1 MSG_LOAD_PAGE is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == MSG_LOAD_PAGE) {
                // The window and filter are read now, when the queued message runs, not when
                // reloadRank posted it.
                fragment.requestPage(type);
            }
        }
    }

    /**
     * Builds the views here so that every view field exists before onActivityCreated wires
     * listeners and selects a type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A host activity that is not a TitleBarActivity fails this cast with a
        // ClassCastException.
        mActivity = (TitleBarActivity) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            int type = args.getInt("type", 0);
            // A type outside 0 to 4 falls back to 0: e.g. 7 shows the popular ranking.
            currentRankType = type >= 0 && type < TITLES.length ? type : 0;
        }
        rootView = buildViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setListener needs the tab, filter and area views from buildViews, and selectType comes
        // last so its first request goes out with the listeners in place.
        init();
        initUI();
        setListener();
        selectType(currentRankType);
        // The guide opens while the "isFirstArea" setting is missing or true; this fragment only
        // reads the flag.
        if (App.settings != null && App.settings.getBoolean("isFirstArea", true)) {
            startActivity(new Intent(mActivity, AreaTeachActivity.class));
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
    }

    /**
     * The fragment itself listens to every tab and to both bar texts, and onClick tells them apart
     * by identity.
     */
    @Override
    public void setListener() {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(this);
        }
        filterView.setOnClickListener(this);
        areaView.setOnClickListener(this);
    }

    @Override
    public String getFragmentTag() {
        return "ranking_f";
    }

    @Override
    public void onUpdateRequest() {
    }

    /**
     * Closes the popup and drops every queued MSG_LOAD_PAGE of the four handlers, so no request is
     * sent for a fragment that is going away.
     */
    @Override
    public void destroy() {
        dismissFilterPopup();
        for (int i = 0; i < 4; i++) {
            rankHandler(i).removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs are checked first; a tap on one only switches the type.
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                selectType(i);
                return;
            }
        }
        if (v == filterView) {
            showFilterPopup();
        } else if (v == areaView) {
            Intent intent = new Intent(mActivity, RankLocationActivity.class);
            // Marks the location screen as opened from this ranking.
            intent.putExtra("from_new_rank", true);
            startActivityForResult(intent, REQUEST_AREA);
        }
    }

    /** RankLocationActivity answers 1 with the week's area or 2 with the all-time one. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and results without data change nothing.
        if (requestCode != REQUEST_AREA || data == null) {
            return;
        }
        String area = null;
        // An empty or missing extra keeps the old area and causes no reload.
        if (resultCode == 1) {
            area = data.getStringExtra("select_area_week");
            if (area != null && area.length() > 0) {
                weekArea = area;
            }
        } else if (resultCode == 2) {
            area = data.getStringExtra("select_area_all");
            if (area != null && area.length() > 0) {
                allArea = area;
            }
        }
        // The organization ranking has no area, so only types 0 to 3 reload; the reload asks in
        // the current filter, whichever of the two areas changed.
        if (area != null && area.length() > 0 && currentRankType < 4) {
            reloadRank(this, false, "");
        }
    }

    // ---------------------------------------------------------------- views

    private int dp(int v) {
        // Scales by display density and truncates: at density 1.5, 10 gives 15 and 3 gives 4 (4.5
        // cut down).
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * The views are built in order: tabs, bar, then the frame of lists, which takes the remaining
     * height.
     */
    private View buildViews() {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout tabs = new LinearLayout(mActivity);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        // Each tab gets weight 1 and width 0, so the five share the row equally.
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(mActivity);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dp(10), 0, dp(10));
            tabViews[i] = tab;
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(mActivity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(dp(10), dp(4), dp(10), dp(4));
        filterView = new TextView(mActivity);
        areaView = new TextView(mActivity);
        areaView.setGravity(Gravity.RIGHT);
        bar.addView(filterView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(areaView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout lists = new FrameLayout(mActivity);
        // Each list gets its own load and item listeners; headerOf below can only run after
        // buildList, which fills headHolders.
        firstPullRefreshView = buildList(0, new MeachPopularPullRefreshListener(this), new MeachPopularRankItemClickListener(this));
        secondPullRefreshView = buildList(1, new MeachRichPullRefreshListener(this), new MeachRichRankItemClickListener(this));
        thirdPullRefreshView = buildList(2, new MeachRookiePullRefreshListener(this), new MeachRookieRankItemClickListener(this));
        fourthPullRefreshView = buildList(3, new MeachGlamourPullRefreshListener(this), new MeachGlamourRankItemClickListener(this));
        firstHeaderView = headerOf(0);
        secondHeaderView = headerOf(1);
        thirdHeaderView = headerOf(2);
        fourthHeaderView = headerOf(3);
        // The four lists lie on top of each other in the frame; buildList leaves them GONE and
        // selectType shows one.
        for (int i = 0; i < 4; i++) {
            lists.addView(pullView(i), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        orgListView = new ListView(mActivity);
        // The adapter holds organizationTopRanks itself, so later changes to that list show after
        // notifyDataSetChanged.
        orgAdapter = new OrgRankAdapter((BaseActivity) mActivity, organizationTopRanks);
        orgListView.setAdapter(orgAdapter);
        orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The organization list has no header rows, so the position indexes the list
                // directly.
                if (position >= 0 && position < organizationTopRanks.size()) {
                    showOrganizationRank(MeachFragment.this, organizationTopRanks.get(position));
                }
            }
        });
        lists.addView(orgListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 lets the list frame fill what the tabs and bar leave.
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * One ranking list: header row 0 holds the top three (no item click), row 1 my place (its
     * clicks are ignored), the users follow from row 2 on.
     */
    private PullRefreshAndLoadMoreNewView buildList(int type, PullRefreshAndLoadMoreNewView.LoadStateListener loadListener,
            AdapterView.OnItemClickListener itemListener) {
        PullRefreshAndLoadMoreNewView view = new PullRefreshAndLoadMoreNewView(mActivity);
        ListView listView = view.getListView();

        LinearLayout header = new LinearLayout(mActivity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, dp(12), 0, dp(12));
        // Each pair is a frame id and a head id, the ids HeadViewHolder looks up.
        int[][] ids = {{R.id.fans_layout_1, R.id.nci_fans_head_1}, {R.id.fans_layout_2, R.id.nci_fans_head_2},
                {R.id.fans_layout_3, R.id.nci_fans_head_3}};
        for (int[] pair : ids) {
            FrameLayout frame = new FrameLayout(mActivity);
            frame.setId(pair[0]);
            NetworkedCacheableImageView head = new NetworkedCacheableImageView(mActivity);
            head.setId(pair[1]);
            frame.addView(head, new FrameLayout.LayoutParams(dp(56), dp(56), Gravity.CENTER));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(64), dp(64));
            lp.setMargins(dp(8), 0, dp(8), 0);
            header.addView(frame, lp);
        }
        headHolders[type] = new HeadViewHolder(header);
        // Added as not selectable, so a tap on its background starts no item click; the heads get
        // their own listeners below.
        listView.addHeaderView(header, null, false);

        TextView myPlace = new TextView(mActivity);
        myPlace.setPadding(dp(12), dp(6), dp(12), dp(6));
        myPlaceViews[type] = myPlace;
        // The my-place row is added second, so in the ListView it sits at position 1 and the users
        // start at position 2.
        listView.addHeaderView(myPlace);

        // The adapter keeps the type's list instance, which is why reloadRank and updateXmppEvent
        // clear and fill it in place.
        adapters[type] = new RankListAdapter(mActivity, usersOf(type), type);
        adapters[type].setRecyleTag("MeachFragment");
        view.setAdapter(adapters[type]);
        view.setLoadStateListener(loadListener);
        view.setItemClickListener(itemListener);
        // Hidden until selectType shows this type.
        view.setVisibility(View.GONE);

        HeadViewHolder holder = headHolders[type];
        switch (type) {
            case 0:
                holder.fansLayout1.setOnClickListener(new MeachPopularFirstTopUserClickListener(this));
                holder.fansLayout2.setOnClickListener(new MeachPopularSecondTopUserClickListener(this));
                holder.fansLayout3.setOnClickListener(new MeachPopularThirdTopUserClickListener(this));
                break;
            case 1:
                holder.fansLayout1.setOnClickListener(new MeachRichFirstTopUserClickListener(this));
                holder.fansLayout2.setOnClickListener(new MeachRichSecondTopUserClickListener(this));
                holder.fansLayout3.setOnClickListener(new MeachRichThirdTopUserClickListener(this));
                break;
            case 2:
                holder.fansLayout1.setOnClickListener(new MeachRookieFirstTopUserClickListener(this));
                holder.fansLayout2.setOnClickListener(new MeachRookieSecondTopUserClickListener(this));
                holder.fansLayout3.setOnClickListener(new MeachRookieThirdTopUserClickListener(this));
                break;
            // The glamour list (type 3) uses one listener for all three heads: it finds the slot
            // by identity, taking slot 2 when the view is neither of the first two, and ignores a
            // slot that has no user yet.
            default:
                View.OnClickListener fourth = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HeadViewHolder h = headHolders[3];
                        int index = v == h.fansLayout1 ? 0 : v == h.fansLayout2 ? 1 : 2;
                        if (index < fourthTopUsers.size() && fourthTopUsers.get(index) != null) {
                            showRankingUser(MeachFragment.this, fourthTopUsers.get(index));
                        }
                    }
                };
                holder.fansLayout1.setOnClickListener(fourth);
                holder.fansLayout2.setOnClickListener(fourth);
                holder.fansLayout3.setOnClickListener(fourth);
                break;
        }
        return view;
    }

    /**
     * Returns the header LinearLayout, the parent of the first frame, or null when the holder
     * found no first frame.
     */
    private View headerOf(int type) {
        return headHolders[type].fansLayout1 == null ? null : (View) headHolders[type].fansLayout1.getParent();
    }

    // ---------------------------------------------------------------- per-type state

    private PullRefreshAndLoadMoreNewView pullView(int type) {
        // Every type other than 0 to 2 maps to the fourth list, 4 included, so callers keep type 4
        // away from this and the lookups below: reloadRank returns for it, and updateXmppEvent and
        // onActivityResult test for it first.
        switch (type) {
            case 0:
                return firstPullRefreshView;
            case 1:
                return secondPullRefreshView;
            case 2:
                return thirdPullRefreshView;
            default:
                return fourthPullRefreshView;
        }
    }

    private ArrayList<RankingUser> usersOf(int type) {
        switch (type) {
            case 0:
                return firstRankUsers;
            case 1:
                return secondRankUsers;
            case 2:
                return thirdRankUsers;
            default:
                return fourthRankUsers;
        }
    }

    private ArrayList<RankingUser> topOf(int type) {
        switch (type) {
            case 0:
                return firstTopUsers;
            case 1:
                return secondTopUsers;
            case 2:
                return thirdTopUsers;
            default:
                return fourthTopUsers;
        }
    }

    private Handler rankHandler(int type) {
        switch (type) {
            case 0:
                return firstRankHandler;
            case 1:
                return secondRankHandler;
            case 2:
                return thirdRankHandler;
            default:
                return fourthRankHandler;
        }
    }

    private int startOf(int type) {
        switch (type) {
            case 0:
                return firstRankStart;
            case 1:
                return secondRankStart;
            case 2:
                return thirdRankStart;
            default:
                return fourthRankStart;
        }
    }

    private int endOf(int type) {
        switch (type) {
            case 0:
                return firstRankEnd;
            case 1:
                return secondRankEnd;
            case 2:
                return thirdRankEnd;
            default:
                return fourthRankEnd;
        }
    }

    /**
     * Sets both ends of a list's window; updateXmppEvent and reloadRank are its callers.
     */
    private void setWindow(int type, int start, int end) {
        switch (type) {
            case 0:
                firstRankStart = start;
                firstRankEnd = end;
                break;
            case 1:
                secondRankStart = start;
                secondRankEnd = end;
                break;
            case 2:
                thirdRankStart = start;
                thirdRankEnd = end;
                break;
            default:
                fourthRankStart = start;
                fourthRankEnd = end;
                break;
        }
    }

    /**
     * Unlike the lookups above it has a case for 3, and only 4 falls to the default.
     */
    private int filterOf(int type) {
        switch (type) {
            case 0:
                return typeZeroFilter;
            case 1:
                return typeOneFilter;
            case 2:
                return typeTwoFilter;
            case 3:
                return typeThreeFilter;
            default:
                return typeFourFilter;
        }
    }

    /**
     * A new runnable is made on every call, posted after a first page arrives.
     */
    private Runnable scrollRunnable(int type) {
        switch (type) {
            case 0:
                return new MeachPopularScrollPastHeaderRunnable(this);
            case 1:
                return new MeachRichScrollPastHeaderRunnable(this);
            case 2:
                return new MeachRookieScrollPastHeaderRunnable(this);
            default:
                return new MeachGlamourScrollPastHeaderRunnable(this);
        }
    }

    // ---------------------------------------------------------------- type and filter

    /** Shows the list of a type; its first page is asked for the first time it shows. */
    private void selectType(int type) {
        // Closed first so a popup built for the old type cannot act on the new one; its refreshBar
        // is repeated below once the type has changed.
        dismissFilterPopup();
        currentRankType = type;
        // For type 4 this copies typeFourFilter, but refreshBar and the organization loads read
        // typeFourFilter itself.
        currentFilter = filterOf(type);
        for (int i = 0; i < tabViews.length; i++) {
            // The selected tab is drawn red, the others dark gray.
            tabViews[i].setTextColor(i == type ? Color.RED : Color.DKGRAY);
        }
        for (int i = 0; i < 4; i++) {
            pullView(i).setVisibility(i == type ? View.VISIBLE : View.GONE);
        }
        orgListView.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        refreshBar();
        if (type == 4) {
            // The organization list is loaded only while empty, using the window of its stored
            // filter: 0..49 for filter 0, 50..99 otherwise.
            if (organizationTopRanks.isEmpty()) {
                if (typeFourFilter == 0) {
                    loadTypeFourFirstFilter(this, typeFourFirstFrom, typeFourFirstTo);
                } else {
                    loadTypeFourSecondFilter(this, typeFourSecondFrom, typeFourSecondTo);
                }
            }
        } else {
            // Points rankDataList at the shown list; a list that already holds rows keeps them,
            // and no request is sent on switching back to it.
            rankDataList = usersOf(type);
            if (rankDataList.isEmpty()) {
                reloadRank(this, false, "");
            }
        }
    }

    private void refreshBar() {
        if (currentRankType == 4) {
            // Any organization filter other than 1 shows the first label, and the area is hidden
            // as this ranking has none.
            filterView.setText(ORG_FILTERS[typeFourFilter == 1 ? 1 : 0] + " ▼");
            areaView.setVisibility(View.INVISIBLE);
        } else {
            filterView.setText(FILTERS[currentFilter == 1 ? 1 : 0] + " ▼");
            // The area follows the filter; "all" is shown as 全国, the whole country.
            String area = currentFilter == 1 ? allArea : weekArea;
            areaView.setText("all".equals(area) ? "全国" : area);
            areaView.setVisibility(View.VISIBLE);
        }
    }

    /** The choice of filters of the current type (the glamour ranking has the week's only). */
    private void showFilterPopup() {
        dismissFilterPopup();
        LinearLayout box = new LinearLayout(mActivity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // The glamour ranking (type 3) offers only the first option, the week's; the option whose
        // index equals the stored filter is highlighted.
        String[] names = currentRankType == 4 ? ORG_FILTERS : FILTERS;
        int count = currentRankType == 3 ? 1 : 2;
        int selected = currentRankType == 4 ? typeFourFilter : currentFilter;
        for (int i = 0; i < count; i++) {
            TextView option = new TextView(mActivity);
            option.setText(names[i]);
            option.setPadding(dp(16), dp(10), dp(16), dp(10));
            option.setTextColor(i == selected ? getResources().getColor(R.color.rank_pop_select_color) : Color.DKGRAY);
            // Option 0 gets the week listener and option 1 the all-time one; each is handed its
            // own TextView so it can recolor it.
            option.setOnClickListener(i == 0 ? new MeachWeekTabClickListener(this, option) : new MeachAllTimeTabClickListener(this, option));
            box.addView(option);
        }
        // A focusable popup; the background drawable is what lets older Android versions close it
        // on a touch outside.
        filterPopup = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAsDropDown(filterView);
    }

    /**
     * Also rewrites the bar, so a label changed by a filter listener shows as the popup closes;
     * the null check covers a call before buildViews has run.
     */
    void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        filterPopup = null;
        if (filterView != null) {
            refreshBar();
        }
    }

    /**
     * Organization answers only append, so this must run before the other window is loaded, or
     * both windows would end up in one list.
     */
    void resetTypeFourList() {
        organizationTopRanks.clear();
        if (orgAdapter != null) {
            orgAdapter.notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- requests

    /**
     * Starts the current type's list again from its first page, in the current filter. A
     * non-empty area becomes the filter's area; scrollPastHeader scrolls past the header when
     * the page has come.
     */
    static void reloadRank(MeachFragment fragment, boolean scrollPastHeader, String area) {
        // The organization ranking does not go through here; it loads through
        // loadTypeFourFirstFilter and loadTypeFourSecondFilter.
        int type = fragment.currentRankType;
        if (type > 3) {
            return;
        }
        fragment.autoScrollPastHeader = scrollPastHeader;
        // Only a non-empty area changes the filter's area; callers that pass "" keep it.
        if (area != null && area.length() > 0) {
            if (fragment.currentFilter == 1) {
                fragment.allArea = area;
            } else {
                fragment.weekArea = area;
            }
        }
        // The window goes back to 0..19, which makes the answer count as a first page.
        fragment.setWindow(type, 0, PAGE - 1);
        // Rows and top three are cleared before the request, so the list shows empty until the
        // answer arrives.
        fragment.usersOf(type).clear();
        fragment.topOf(type).clear();
        fragment.adapters[type].notifyDataSetChanged();
        fragment.refreshBar();
        // While sending is off nothing is sent and the list stays empty.
        if (App.isSendDataEnable()) {
            fragment.mActivity.showLoadingProgress();
            // The request is queued on the type's handler, so requestPage runs after this method
            // returns.
            Message msg = fragment.rankHandler(type).obtainMessage();
            msg.arg1 = MSG_LOAD_PAGE;
            fragment.rankHandler(type).sendMessage(msg);
        }
    }

    /**
     * Both loaders are the same call; only the window passed in decides which organizations come
     * back.
     */
    static void loadTypeFourFirstFilter(MeachFragment fragment, int from, int to) {
        fragment.requestOrganizations(from, to);
    }

    static void loadTypeFourSecondFilter(MeachFragment fragment, int from, int to) {
        fragment.requestOrganizations(from, to);
    }

    /** Asks for the window of the given list in the current filter and its area. */
    final void requestPage(int type) {
        // With sending off the pull view's loading state is ended at once instead of waiting for
        // an answer that will not come.
        if (!App.isSendDataEnable()) {
            pullView(type).onLoadCompleted();
            return;
        }
        RankData data = new RankData();
        data.setRanking(RANKINGS[type]);
        // Filter 1 asks scope "all" in allArea, anything else scope "week" in weekArea: e.g.
        // filter 1 with allArea "all" sends "all" and "all".
        data.setScope(currentFilter == 1 ? "all" : "week");
        data.setArea(currentFilter == 1 ? allArea : weekArea);
        sendRankRequest(data, startOf(type), endOf(type));
    }

    /**
     * Always the week scope over the whole country, in the given window; it sends nothing while
     * sending is off.
     */
    private void requestOrganizations(int from, int to) {
        if (!App.isSendDataEnable()) {
            return;
        }
        mActivity.showLoadingProgress();
        RankData data = new RankData();
        data.setRanking(RANKINGS[4]);
        data.setScope("week");
        data.setArea("all");
        sendRankRequest(data, from, to);
    }

    private void sendRankRequest(RankData data, int start, int end) {
        Intent intent = new Intent(Events.ACTIONI_REQUEST_RANK_DATA);
        intent.putExtra("data", data);
        // Both ends go out as strings: a window of 20..39 sends "20" and "39".
        intent.putExtra("start", start + "");
        intent.putExtra("end", end + "");
        mActivity.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- answers

    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        // Other events, and rank answers arriving with no activity or no views, are ignored.
        super.updateXmppEvent(event);
        if (event.getType() != ALXmppEventType.GET_RANK_DATA || mActivity == null || rootView == null) {
            return;
        }
        // The progress is dismissed for every rank answer, even one for a list not on show.
        mActivity.dismissLoadingProgress();
        RankData data = (RankData) event.getData();
        int type = -1;
        if (data != null) {
            // The loop has no break, but the names differ, so at most one matches.
            for (int i = 0; i < RANKINGS.length; i++) {
                if (RANKINGS[i].equals(data.getRanking())) {
                    type = i;
                }
            }
        }
        if (type < 0) {
            // An answer of no ranking of ours (an error carries none): end the current loading.
            if (currentRankType < 4) {
                pullView(currentRankType).onLoadCompleted();
            }
            return;
        }
        // Organization answers append data1 and then data2, with no response code check and no
        // window to move.
        if (type == 4) {
            ArrayList<OrganizationWeiWangRank> orgs = new ArrayList<OrganizationWeiWangRank>();
            addOrganizations(orgs, event.getData1());
            addOrganizations(orgs, event.getData2());
            organizationTopRanks.addAll(orgs);
            orgAdapter.notifyDataSetChanged();
            return;
        }
        // Loading ends before the response code is checked, so a failed answer still stops the
        // spinner while the rows and window stay as they were.
        PullRefreshAndLoadMoreNewView view = pullView(type);
        view.onLoadCompleted();
        if (event.getResponseCode() != 0) {
            return;
        }
        // data1 holds the top three and data2 the page of rows; elements of any other type are
        // dropped.
        ArrayList<RankingUser> top = usersIn(event.getData1());
        ArrayList<RankingUser> list = usersIn(event.getData2());
        // Decided by the window reloadRank reset to 0, not by anything in the answer.
        boolean firstPage = startOf(type) == 0;
        if (firstPage) {
            usersOf(type).clear();
            topOf(type).clear();
            topOf(type).addAll(top);
            showTop(type);
            int index = event.getIntData();
            myPlaceViews[type].setText(index > 0 ? "我的排名：" + index : "我暂未上榜");
        }
        usersOf(type).addAll(list);
        adapters[type].notifyDataSetChanged();
        // The answer's flag tells the pull view whether more rows remain.
        boolean more = event.getBoolean();
        view.updateLoadMoreState(more);
        // The window moves on by the rows held: a first page of 20 starts the next at 20..39, one
        // of 15 at 15..34.
        int next = usersOf(type).size();
        setWindow(type, next, next + PAGE - 1);
        // Scrolling past the header happens only on a first page of the type on show.
        if (firstPage && type == currentRankType) {
            rankDataList = usersOf(type);
            view.post(scrollRunnable(type));
        }
    }

    /**
     * Anything that is not an ArrayList gives an empty list.
     */
    private static ArrayList<RankingUser> usersIn(Object data) {
        ArrayList<RankingUser> users = new ArrayList<RankingUser>();
        if (data instanceof ArrayList) {
            for (Object o : (ArrayList<?>) data) {
                if (o instanceof RankingUser) {
                    users.add((RankingUser) o);
                }
            }
        }
        return users;
    }

    /**
     * Anything that is not an ArrayList adds nothing.
     */
    private static void addOrganizations(ArrayList<OrganizationWeiWangRank> into, Object data) {
        if (data instanceof ArrayList) {
            for (Object o : (ArrayList<?>) data) {
                if (o instanceof OrganizationWeiWangRank) {
                    into.add((OrganizationWeiWangRank) o);
                }
            }
        }
    }

    private void showTop(int type) {
        ArrayList<RankingUser> top = topOf(type);
        HeadViewHolder holder = headHolders[type];
        NetworkedCacheableImageView[] heads = {holder.nciFansHead1, holder.nciFansHead2, holder.nciFansHead3};
        FrameLayout[] frames = {holder.fansLayout1, holder.fansLayout2, holder.fansLayout3};
        // Three slots; a missing or null user leaves its frame INVISIBLE, keeping its space in the
        // row.
        for (int i = 0; i < 3; i++) {
            if (i < top.size() && top.get(i) != null) {
                frames[i].setVisibility(View.VISIBLE);
                heads[i].loadImage(App.getBareFileId(top.get(i).getAvatar()), false, 100f, "MeachFragment");
            } else {
                frames[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    // ---------------------------------------------------------------- opening

    /** Opens the user's profile. */
    static void showRankingUser(MeachFragment fragment, RankingUser rankingUser) {
        // A user without a jid opens nothing.
        if (rankingUser == null || rankingUser.getJid() == null) {
            return;
        }
        User user = new User();
        // Only the jid is copied into the new User handed to NewFriendInfo.
        user.setJid(rankingUser.getJid());
        Intent intent = new Intent(fragment.mActivity, NewFriendInfo.class);
        intent.putExtra("user", user);
        fragment.startMyActivity(intent);
    }

    /** The ranking holds no organization id to open, so its name and level are shown. */
    static void showOrganizationRank(MeachFragment fragment, OrganizationWeiWangRank rank) {
        if (rank == null) {
            return;
        }
        // The toast shows the name and then the level, e.g. "Name  Lv.3".
        Toast.makeText(fragment.mActivity, rank.getOrganizationName() + "  Lv." + rank.getOrganizationLevel(),
                Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- rows

    /** A ranking row: place, avatar, nick and the value the ranking counts. */
    private static class RankListAdapter extends ViewAdapter {
        /**
         * Keeps the list given by buildList, so it shows whatever that shared list holds now.
         */
        private final Activity context;
        private final ArrayList<RankingUser> users;
        private final int type;

        RankListAdapter(Activity context, ArrayList<RankingUser> users, int type) {
            this.context = context;
            this.users = users;
            this.type = type;
        }

        @Override
        public int getCount() {
            // Counts the rows only; the ListView adds its two header rows itself.
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.rank_list_item2, parent, false);
            }
            // The place shown is the user's rank when positive, otherwise the position plus 4, the
            // top three sitting in the header: position 0 shows 4.
            RankingUser user = users.get(position);
            ((TextView) view.findViewById(R.id.number)).setText(String.valueOf(user.rank > 0 ? user.rank : position + 4));
            ((TextView) view.findViewById(R.id.tv_nick)).setText(user.getNick());
            // Type 1 shows the gave points, type 3 the glamour, types 0 and 2 the popularity; a
            // null value shows "0".
            String value;
            switch (type) {
                case 1:
                    value = user.getGavePoints();
                    break;
                case 3:
                    value = user.getGlamour();
                    break;
                default:
                    value = user.getPopularity();
                    break;
            }
            ((TextView) view.findViewById(R.id.tv_points)).setText(value == null ? "0" : value);
            ((NetworkedCacheableImageView) view.findViewById(R.id.avatar))
                    .loadImage(App.getBareFileId(user.getAvatar()), false, 100f, getRecyleTag());
            return view;
        }
    }
}
