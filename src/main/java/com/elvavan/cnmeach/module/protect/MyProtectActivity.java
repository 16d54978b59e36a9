/*
 * Shows two pages of protection lists for the user passed in the intent extra "u", each page with
 * its own tab button above the ViewPager. initViews reads the intent and builds both pages, each
 * backed by a ProtectAdapter over one of the list fields. onCreate then picks the starting page
 * and tab colours. Tab taps and page swipes both end in onClick, which recolours the tabs, moves
 * the pager and starts the matching network task, while onResume starts both tasks. A
 * ProtectReceiver is registered for the two list-result broadcast actions and unregistered again
 * from finish and from onDestroy.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.RankAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.List;

public class MyProtectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from the intent's User in initViews; onResume skips the protector load when it is
     * empty, but the tab click path passes it on unchecked.
     */
    private String jid;
    private User user;
    private ImageButton backButton;
    private ImageButton editButton;
    private TextView titleText;
    private TextView protectMeText;
    private TextView mineProtectText;
    private ImageView protectMeLine;
    private ImageView mineProtectLine;
    private RelativeLayout protectMeButton;
    private RelativeLayout mineProtectButton;
    private ViewPager viewPager;
    /**
     * Insertion order fixes the page indexes: 0 is the mine page and 1 is the protector page,
     * which is what onCreate, onClick and onPageSelected assume.
     */
    private List<View> pageViews = new ArrayList<View>();
    private RankAdapter pageAdapter;
    private ListView mineListView;
    private ListView protectorListView;
    /**
     * The same list objects are handed to the two adapters, so anything that fills these lists
     * changes what the adapters show.
     */
    ArrayList<User> mineList = new ArrayList<User>();
    ArrayList<User> protectorList = new ArrayList<User>();
    TextView mineSumDaysText;
    TextView protectorSumDaysText;
    TextView mineCurRankText;
    TextView protectorCurRankText;
    TextView mineDistanceText;
    TextView protectorDistanceText;
    FrameLayout mineBottomLayout;
    FrameLayout protectorBottomLayout;
    LinearLayout mineNoticeLayout;
    LinearLayout protectorNoticeLayout;

    ProtectAdapter mineAdapter;
    ProtectAdapter protectorAdapter;
    /**
     * Read from the "isShowProtectOther" extra; when true it overrides the relation-based choice
     * of the starting page.
     */
    private boolean showProtectOther = false;
    private TextView mineMessageText;
    private TextView protectorMessageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MyProtectActivity");
        setContentRes(R.layout.my_protect_layout);
        initViews();
        enableSldFinish(false);
        bindClickListeners();
        registerReceivers();
        // Runs before onResume attaches the page listener, so setCurrentItem here does not go
        // through onClick and starts no load; the first loads come from onResume.
        if (showProtectOther) {
            viewPager.setCurrentItem(1);
            mineProtectText.setTextColor(getResources().getColor(R.color.new_tab_checked));
            mineProtectLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));

            protectMeText.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
            protectMeLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
        } else {
            // Page 1 is chosen only when the relation reports mine-protect and not other-protect;
            // for example, both true or both false both fall through to page 0.
            if (user.getRelation().isMineProtect() && !user.getRelation().isOtherProtect()) {
                viewPager.setCurrentItem(1);
                mineProtectText.setTextColor(getResources().getColor(R.color.new_tab_checked));
                mineProtectLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));

                protectMeText.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
                protectMeLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
            } else {
                viewPager.setCurrentItem(0);
                protectMeText.setTextColor(getResources().getColor(R.color.new_tab_checked));
                protectMeLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));

                mineProtectText.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
                mineProtectLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
            }
        }
    }


    @Override
    protected void onResume() {
        // A new listener is attached on every resume, after onCreate has already chosen the
        // starting page.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        if (!StringUtil.isEmpty(jid)) {
            loadProtectorList(jid);
        }
        // Both lists are requested on every resume, not only the one on the visible page.
        loadMineProtectList();
        super.onResume();
    }

    @Override
    public void finish() {
        // Unregistering here and again in onDestroy means the second call finds no registration;
        // unregisterReceivers catches and logs that exception.
        unregisterReceivers();
        App.unregisterActivity(this);
        super.finish();
    }


    @Override
    protected void onDestroy() {
        unregisterReceivers();
        // ProtectAdapter.clear empties and drops the shared lists and the context, so the adapters
        // cannot be bound again afterwards.
        if (mineAdapter != null) {
            mineAdapter.clear();
        }
        if (protectorAdapter != null) {
            protectorAdapter.clear();
        }
        super.onDestroy();
    }

    private void initViews() {
        // The "u" extra must hold a User; without it the getJid call below throws a
        // NullPointerException.
        user = (User) getIntent().getSerializableExtra("u");
        showProtectOther = getIntent().getBooleanExtra("isShowProtectOther", false);
        jid = user.getJid();
        backButton = (ImageButton) findViewById(R.id.view_back);
        editButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
        titleText = (TextView) findViewById(R.id.title);
        showText(titleText, getString(R.string.string_my_protect));
        showView(editButton);
        editButton.setImageResource(R.drawable.info_white_title);

        protectMeButton = (RelativeLayout) this.findViewById(R.id.protect_me_btn);
        protectMeText = (TextView) this.findViewById(R.id.protect_me_text);
        protectMeLine = (ImageView) this.findViewById(R.id.protect_me_bottom_line);

        mineProtectButton = (RelativeLayout) this
                .findViewById(R.id.mine_protect_btn);
        mineProtectText = (TextView) this.findViewById(R.id.mine_protect_text);
        mineProtectLine = (ImageView) this.findViewById(R.id.mine_protect_bottom_line);

        viewPager = (ViewPager) findViewById(R.id.vPager);
        // The mine page is added first so that it sits at index 0.
        View minePage = createMinePage();
        View protectorPage = createProtectorPage();
        pageViews.add(minePage);
        pageViews.add(protectorPage);

        // RankAdapter serves the prebuilt page views in pageViews order.
        pageAdapter = new RankAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
    }

    //守护我的人界面
    private View createMinePage() {
        // Inflated with no parent, and the page is later attached by the ViewPager through
        // RankAdapter.
        View view = App.layoutinflater.inflate(R.layout.my_protect_item, null);
        mineListView = (ListView) view.findViewById(R.id.listview);
        // The signed-in account's jid from App.myVcard is passed, not the jid of the user being
        // shown; false is the isMyProtect flag for this page.
        mineAdapter = new ProtectAdapter(this, mineList, App.myVcard.getJid(), false);
        mineListView.setAdapter(mineAdapter);
        mineSumDaysText = (TextView) view.findViewById(R.id.sum_days);
        mineCurRankText = (TextView) view.findViewById(R.id.cur_rank);
        mineDistanceText = (TextView) view.findViewById(R.id.distance_first_day);
        mineBottomLayout = (FrameLayout) view.findViewById(R.id.buttom_layout);
        mineNoticeLayout = (LinearLayout) view.findViewById(R.id.no_protect_notice);
        mineMessageText = (TextView) view.findViewById(R.id.message_text);
        // The empty-state message is set once here; whether the notice layout is shown is decided
        // outside this class.
        showText(mineMessageText, getString(R.string.string_no_people_protect_me_and_mine_no_protect_other));
        return view;
    }

    //我守护的人界面
    private View createProtectorPage() {
        View view = App.layoutinflater.inflate(R.layout.my_protect_item, null);
        protectorListView = (ListView) view.findViewById(R.id.listview);
        // Same row layout and adapter type as the mine page, with isMyProtect set to true.
        protectorAdapter = new ProtectAdapter(this, protectorList, App.myVcard.getJid(), true);
        protectorListView.setAdapter(protectorAdapter);

        protectorSumDaysText = (TextView) view.findViewById(R.id.sum_days);
        protectorCurRankText = (TextView) view.findViewById(R.id.cur_rank);
        protectorDistanceText = (TextView) view.findViewById(R.id.distance_first_day);
        protectorBottomLayout = (FrameLayout) view.findViewById(R.id.buttom_layout);

        protectorNoticeLayout = (LinearLayout) view.findViewById(R.id.no_protect_notice);
        protectorMessageText = (TextView) view.findViewById(R.id.message_text);
        showText(protectorMessageText, getString(R.string.string_cur_not_protect_other_people));
        return view;
    }

    private void loadProtectorList(String jid) {
        // With no network, nothing happens: no progress is shown and no task starts.
        if (App.isNetAviable()) {
            // The progress indicator is shown here, but nothing in this class hides it.
            showLoadingProgress();
            ProtectorListTask task = new ProtectorListTask(this, jid);
            // The task is started with an empty string argument.
            task.execute("");
        }
    }

    private void loadMineProtectList() {
        if (App.isNetAviable()) {
            showLoadingProgress();
            MineProtectListTask task = new MineProtectListTask(this);
            task.execute("");
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        protectMeButton.setOnClickListener(this);
        mineProtectButton.setOnClickListener(this);
    }

    /**
     * Routes page changes into the tab click handler, so a swipe and a tap share one path.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }


        @Override
        public void onPageSelected(int arg0) {
            // performClick runs onClick for the matching tab, which recolours the tabs and reloads
            // that page's list on every page change.
            if (arg0 == 0) {
                protectMeButton.performClick();
            } else if (arg0 == 1) {
                mineProtectButton.performClick();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;


            case R.id.btn_edit_or_save:
                // The introduction address comes from a string resource and is opened through
                // WebViewManager.
                openProtectIntroduction(getString(R.string.string_protect_introduction_url));
                break;

            case R.id.protect_me_btn:
                protectMeText.setTextColor(getResources().getColor(R.color.new_tab_checked));
                protectMeLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));

                mineProtectText.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
                mineProtectLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
                viewPager.setCurrentItem(0);
                // Unlike onResume, this path does not check jid for emptiness before loading.
                loadProtectorList(jid);
                break;
            case R.id.mine_protect_btn:
                mineProtectText.setTextColor(getResources().getColor(R.color.new_tab_checked));
                mineProtectLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));

                protectMeText.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
                protectMeLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
                viewPager.setCurrentItem(1);
                loadMineProtectList();
                break;
            default:
                break;
        }
    }

    private void openProtectIntroduction(String url) {
        WebViewManager.getInstance().gotoRenownValueActivity(this, url);
    }

    /**
     * Created with the activity itself; it is registered in onCreate and released in finish and
     * onDestroy.
     */
    private BroadcastReceiver receiver = new ProtectReceiver(this);

    private void registerReceivers() {
        // Only the two list-result actions are matched.
        IntentFilter filter = new IntentFilter();

        filter.addAction(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT);
        filter.addAction(Events.NOTIFY_UI_REQUEST_GET_MY_PROTECT_USER_LIST_RESULT);

        registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        // Any exception, including the one raised for a receiver that is no longer registered, is
        // logged and swallowed.
        try {
            this.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
