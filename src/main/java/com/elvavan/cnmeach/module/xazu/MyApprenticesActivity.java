/*
 * Shows two paged apprentice lists (not yet graduated and graduated) as two pages of a ViewPager,
 * each with its own tab, list, empty view, footer "more" button and MyApprenticesAdapter over an
 * ArrayList field. Each page of data is requested by broadcasting
 * ACTION_REQEUST_MY_APPRENTICE_LIST with a start/end range derived from how many rows are already
 * held. handleApprenticeListResult appends the returned rows to the list picked by the result's
 * "graduate" flag and decides whether more pages remain. Fire and graduate results remove the
 * matching jid from the lists, and an emptied list triggers a fresh request. When the
 * "viewMyApprentices" extra is false, both tabs become ranking lists with top-three rank badges.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.DatingRecordViewPageAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;

import java.util.ArrayList;

import net.dalrira.ApprenticeFireEvent;
import net.dalrira.MasterAndApprenticeInformation;

public class MyApprenticesActivity extends TitleBarActivity {
    public static final String TAG = "MyApprenticesActivity";
    /**
     * Index of the page whose tab is styled as selected: 0 is the ungraduated page, any other
     * value the graduated page.
     */
    private int currentTab = 0;
    /**
     * Rows asked for per request; end is start + pageSize - 1, so each request spans 20 positions.
     */
    private final int pageSize = 20;

    private View ungraduateTab;
    private View graduateTab;
    private TextView ungraduateTabText;
    private TextView graduateTabText;
    private ImageView ungraduateTabLine;
    private ImageView graduateTabLine;
    private ViewPager viewPager;

    View ungraduatePage;
    private ListView ungraduateListView;
    private View ungraduateEmptyView;
    private TextView ungraduateEmptyText;
    private View ungraduateFooter;
    Button ungraduateMoreButton;
    private MyApprenticesAdapter ungraduateAdapter;
    /**
     * The same list object is handed to ungraduateAdapter, so appending or removing here changes
     * what that adapter shows after notifyDataSetChanged.
     */
    ArrayList<MasterAndApprenticeInformation> ungraduateApprentices = new ArrayList<MasterAndApprenticeInformation>();

    View graduatePage;
    private ListView graduateListView;
    private View graduateEmptyView;
    private TextView graduateEmptyText;
    private View graduateFooter;
    Button graduateMoreButton;
    private MyApprenticesAdapter graduateAdapter;
    ArrayList<MasterAndApprenticeInformation> graduateApprentices = new ArrayList<MasterAndApprenticeInformation>();

    /**
     * Null means the current user's own apprentices; otherwise it picks another user, changes the
     * title and empty texts, and is forwarded in requests.
     */
    String jid;
    /**
     * False turns both pages into ranking lists: the requests then carry "requestMingshi" or
     * "requestBole" instead of "graduate", and rank badges are loaded.
     */
    boolean viewMyApprentices = true;
    private BitmapDrawable rankDrawableNo1;
    private BitmapDrawable rankDrawableNo2;
    private BitmapDrawable rankDrawableNo3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);

        setTitleBarActivityContentView(R.layout.my_apprentices_activity);
        // The extras must be read before loadBitmapDrawable and initViews, because both branch on
        // viewMyApprentices and jid.
        jid = getIntent().getStringExtra("jid");
        viewMyApprentices = getIntent().getBooleanExtra("viewMyApprentice", true);
        // Runs before initViews so the rank drawables already exist when they are handed to the
        // two adapters.
        loadBitmapDrawable();
        if (jid == null) {
            setCenterTextViewMessage(R.string.string_my_apprentice);
        } else {
            setCenterTextViewMessage(R.string.string_new_my_apprentice_title);
        }
        initViews();
        registerSyncReceiver();
    }

    @Override
    public void loadBitmapDrawable() {
        super.loadBitmapDrawable();
        // The rank badges are only decoded in ranking mode; in the default mode these fields stay
        // null.
        if (!viewMyApprentices) {
            rankDrawableNo1 = BitmapUtil.createBitmapDrawable(R.drawable.underworld_list_no1);
            rankDrawableNo2 = BitmapUtil.createBitmapDrawable(R.drawable.underworld_list_no2);
            rankDrawableNo3 = BitmapUtil.createBitmapDrawable(R.drawable.underworld_list_no3);
        }
    }

    /**
     * Destroy bitmap drawable
     */
    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        BitmapRecycler.recycle(rankDrawableNo1);
        BitmapRecycler.recycle(rankDrawableNo2);
        BitmapRecycler.recycle(rankDrawableNo3);
    }

    @Override
    protected void onResume() {
        // The pager listener is attached on every resume.
        viewPager.setOnPageChangeListener(pageChangeListener);
        super.onResume();
        // Requests start at the current list sizes, so the first resume asks for rows 0..19 of
        // each list and a later resume asks for the rows after those already held.
        refreshLists();
    }

    @Override
    public void finish() {
        // The receiver is unregistered both here and in onDestroy; whichever call runs second
        // lands in the catch below.
        unregisterSyncReceiver();
        super.finish();
    }

    private void unregisterSyncReceiver() {
        // Unregistering a receiver that is no longer registered throws IllegalArgumentException,
        // which is caught and printed so the second call during teardown is harmless.
        try {
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes false on stop and true in onDestroy for the same TAG as the adapters use.
        App.getApplication(this).getBitmapCache().recycleBitmaps(false, TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        unregisterSyncReceiver();
        super.onDestroy();
        // clear() empties and drops the adapter's list, which is the same object as
        // ungraduateApprentices and graduateApprentices, so the activity's lists are emptied as
        // well.
        if (ungraduateAdapter != null) {
            ungraduateAdapter.clear();
            ungraduateAdapter = null;
        }
        if (graduateAdapter != null) {
            graduateAdapter.clear();
            graduateAdapter = null;
        }
        App.getApplication(this).getBitmapCache().recycleBitmaps(true, TAG);
    }

    private void initViews() {
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setLeftButtonImageSrc(R.drawable.setting_navi_bar_button);
        setLeftButtonClickListener(leftButtonListener);

        ungraduateTab = findViewById(R.id.tab_ungraduate);
        graduateTab = findViewById(R.id.tab_graduate);
        ungraduateTabText = (TextView) findViewById(R.id.tab_ungraduate_text);
        graduateTabText = (TextView) findViewById(R.id.tab_graduate_text);
        ungraduateTabLine = (ImageView) findViewById(R.id.tab_ungraduate_line);
        graduateTabLine = (ImageView) findViewById(R.id.tab_graduate_line);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        LayoutInflater inflater = LayoutInflater.from(this);

        initUngraduatePage(inflater);
        initGraduatePage(inflater);

        // Page order fixes the tab indexes: position 0 is the ungraduated page and position 1 the
        // graduated page, matching currentTab in updateTabStyle.
        ArrayList<View> views = new ArrayList<View>();
        views.add(ungraduatePage);
        views.add(graduatePage);
        DatingRecordViewPageAdapter pagerAdapter = new DatingRecordViewPageAdapter(views);
        viewPager.setAdapter(pagerAdapter);

        // Both tabs share the title bar's left button listener, so the tab clicked has to be told
        // apart inside that listener.
        ungraduateTab.setOnClickListener(leftButtonListener);
        graduateTab.setOnClickListener(leftButtonListener);

        // In ranking mode the tab captions and title are replaced after the default title was set
        // in onCreate.
        if (!viewMyApprentices) {
            showMingshiTitles();
        }
        enableSlidFinish(false);
    }

    /**
     * Builds the first page; it needs jid, viewMyApprentices and the rank drawables to be set
     * already.
     */
    private void initUngraduatePage(LayoutInflater inflater) {
        ungraduatePage = inflater.inflate(R.layout.my_apprentices_page, null);

        ungraduateListView = (ListView) ungraduatePage.findViewById(R.id.list_apprentices);
        ungraduateEmptyView = ungraduatePage.findViewById(R.id.view_no_data);
        ungraduateEmptyText = (TextView) ungraduatePage.findViewById(R.id.text_no_data_tip);
        if (jid == null) {
            ungraduateEmptyText.setText(R.string.string_no_ungraduate_apprentice_tip);
        } else {
            ungraduateEmptyText.setText(R.string.string_user_no_ungraduate_apprentice_tip);
        }

        // The footer holds the "more" button and is added before setAdapter; the list stays hidden
        // until the first result shows it or the empty view.
        ungraduateFooter = inflater.inflate(R.layout.settings_button_morebg_layout, null);
        ungraduateMoreButton = (Button) ungraduateFooter.findViewById(R.id.get_more_btn);

        ungraduateListView.addFooterView(ungraduateFooter);
        ungraduateAdapter = new MyApprenticesAdapter(this, ungraduateApprentices, viewMyApprentices);
        if (!viewMyApprentices) {
            ungraduateAdapter.setBitmapDrawableRes(rankDrawableNo1, rankDrawableNo2, rankDrawableNo3);
        }
        ungraduateAdapter.setRecyleTag(TAG);
        ungraduateListView.setAdapter(ungraduateAdapter);
        ungraduateListView.setVisibility(View.GONE);
        ungraduateListView.setOnItemClickListener(ungraduateItemListener);

        // The button is disabled right after the request and re-enabled in
        // handleApprenticeListResult, which stops repeated taps from queuing duplicate page
        // requests.
        ungraduateMoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                requestUngraduateList();
                ungraduateMoreButton.setEnabled(false);
            }
        });
    }

    private void initGraduatePage(LayoutInflater inflater) {
        graduatePage = inflater.inflate(R.layout.my_apprentices_page, null);

        graduateListView = (ListView) graduatePage.findViewById(R.id.list_apprentices);
        graduateEmptyView = graduatePage.findViewById(R.id.view_no_data);
        graduateEmptyText = (TextView) graduatePage.findViewById(R.id.text_no_data_tip);
        if (jid == null) {
            graduateEmptyText.setText(R.string.string_no_graduate_apprentice_tip);
        } else {
            graduateEmptyText.setText(R.string.string_user_no_graduate_apprentice_tip);
        }

        graduateFooter = inflater.inflate(R.layout.settings_button_morebg_layout, null);
        graduateMoreButton = (Button) graduateFooter.findViewById(R.id.get_more_btn);

        graduateListView.addFooterView(graduateFooter);
        graduateAdapter = new MyApprenticesAdapter(this, graduateApprentices, viewMyApprentices);
        if (!viewMyApprentices) {
            graduateAdapter.setBitmapDrawableRes(rankDrawableNo1, rankDrawableNo2, rankDrawableNo3);
        }
        // The graduated page uses the alternate count text in ranking mode and the graduated row
        // layout in the default mode.
        graduateAdapter.setMingshi(false);
        graduateAdapter.setGraduate(true);
        graduateAdapter.setRecyleTag(TAG);
        graduateListView.setAdapter(graduateAdapter);

        graduateListView.setVisibility(View.GONE);
        graduateListView.setOnItemClickListener(graduateItemListener);

        graduateMoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                requestGraduateList();
                graduateMoreButton.setEnabled(false);
            }
        });
    }

    /**
     * Listens for list results, fire results and graduate results; registered once in onCreate and
     * unregistered in finish or onDestroy.
     */
    private void registerSyncReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_MY_APPRENTICE_LIST);
        filter.addAction(Events.NOTIFY_UI_FIRE_APPRENTICE_RESULT);
        filter.addAction(Events.NOTIFY_UI_APPRENTICE_TO_GRADUATE_RESULT);
        registerReceiver(syncReceiver, filter);
    }

    private void refreshLists() {
        requestUngraduateList();
        requestGraduateList();
    }

    /**
     * 獲得未畢業的徒弟列表
     */
    final void requestUngraduateList() {
        // Paging offset is the number of rows already held; with 20 rows loaded, start is 20 and
        // end is 39.
        int start = ungraduateApprentices.size();
        Intent it = new Intent(Events.ACTION_REQEUST_MY_APPRENTICE_LIST);
        it.putExtra("start", start);
        it.putExtra("end", (start + pageSize - 1));
        // In the default mode "graduate" false selects the ungraduated list; in ranking mode no
        // "graduate" extra is sent and the result's own flag decides which page receives the rows.
        if (viewMyApprentices) {
            it.putExtra("graduate", false);
            if (jid != null) {
                it.putExtra("jid", jid);
            }
        } else {
            it.putExtra("requestMingshi", true);
        }
        // The progress indicator is shown per request and dismissed in handleApprenticeListResult
        // or onEventMainThread.
        sendBroadcast(it);
        showLoadingProgress();
    }

    /**
     * 獲得已畢業徒弟列表
     */
    final void requestGraduateList() {
        // Same paging rule as requestUngraduateList, but counted against graduateApprentices.
        int start = graduateApprentices.size();
        Intent it = new Intent(Events.ACTION_REQEUST_MY_APPRENTICE_LIST);
        it.putExtra("start", start);
        it.putExtra("end", (start + pageSize - 1));
        if (viewMyApprentices) {
            it.putExtra("graduate", true);
            if (jid != null) {
                it.putExtra("jid", jid);
            }
        } else {
            it.putExtra("requestBole", true);
        }
        sendBroadcast(it);
        showLoadingProgress();
    }

    /**
     * 處理獲得的徒弟列表
     * 
     * @param intent
     */
    void handleApprenticeListResult(Intent intent) {
        // start and end echo the requested range; they default to 0 when absent, which makes the
        // expected count 1.
        int start = intent.getIntExtra("start", 0);
        int end = intent.getIntExtra("end", 0);
        boolean graduate = intent.getBooleanExtra("graduate", false);
        ArrayList<MasterAndApprenticeInformation> list = (ArrayList<MasterAndApprenticeInformation>) intent
                .getSerializableExtra("apprentice_list");

        // The "graduate" extra (default false) routes the rows to the graduated or ungraduated
        // page.
        if (graduate) {
            dismissLoadingProgress();
            // Re-enables the "more" button that was disabled when the request was sent, whether or
            // not any rows came back.
            this.graduateMoreButton.setEnabled(true);
            if (list != null && list.size() > 0) {
                graduateApprentices.addAll(list);
                if (graduateAdapter != null) {
                    graduateAdapter.notifyDataSetChanged();
                }
            }
            // A short page means the end of the data: with start 20 and end 39, 20 rows are
            // expected, so 7 returned rows remove the footer, while a full 20 keep it or put it
            // back.
            if (list == null || (end - start + 1) > list.size()) {
                graduateListView.removeFooterView(graduateFooter);
            } else if (graduateListView.getFooterViewsCount() < 1) {
                graduateListView.addFooterView(graduateFooter);
            }

            // The empty view replaces the list only when nothing at all is held, not when just
            // this page came back empty.
            if (graduateApprentices.size() < 1) {
                graduateListView.setVisibility(View.GONE);
                graduateEmptyView.setVisibility(View.VISIBLE);
            } else {
                graduateListView.setVisibility(View.VISIBLE);
                graduateEmptyView.setVisibility(View.GONE);
            }
        } else {
            dismissLoadingProgress();
            this.ungraduateMoreButton.setEnabled(true);
            // Appends under the same lock that removeUngraduateApprentice uses for its scan and
            // removal.
            synchronized (ungraduateApprentices) {
                if (list != null && list.size() > 0) {
                    ungraduateApprentices.addAll(list);
                    ungraduateAdapter.notifyDataSetChanged();
                }
            }
            if (list == null || (end - start + 1) > list.size()) {
                ungraduateListView.removeFooterView(ungraduateFooter);
            } else if (ungraduateListView.getFooterViewsCount() < 1) {
                ungraduateListView.addFooterView(ungraduateFooter);
            }

            if (ungraduateApprentices.size() < 1) {
                ungraduateListView.setVisibility(View.GONE);
                ungraduateEmptyView.setVisibility(View.VISIBLE);
            } else {
                ungraduateListView.setVisibility(View.VISIBLE);
                ungraduateEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 處理開除徒弟後返回的结果
     * 
     * @param intent
     */
    void handleFireResult(Intent intent) {
        // A fired apprentice may be in either list, so both are searched; a missing or empty jid
        // leaves both unchanged.
        String jid = intent.getStringExtra("jid");
        removeUngraduateApprentice(jid);
        removeGraduateApprentice(jid);
    }

    /**
     * 處理毕業操作的结果
     * 
     * @param intent
     */
    final void handleGraduateResult(Intent intent) {
        // Only a successful result changes anything; the graduated entry is taken out of the
        // ungraduated list.
        if (intent.getBooleanExtra("success", false)) {
            String jid = intent.getStringExtra("jid");
            removeUngraduateApprentice(jid);

            // An empty graduated list is reloaded from start 0; otherwise the footer is restored
            // so the "more" button can fetch rows past those already shown.
            if (graduateApprentices.size() < 1) {
                requestGraduateList();
            } else if (graduateListView.getFooterViewsCount() < 1) {
                graduateListView.addFooterView(graduateFooter);
                graduateListView.invalidate();
            }
        }
    }

    /**
     * 切换Tab
     * 
     * @param index
     */
    void switchTab(int index) {
        // viewPager is only null before initViews runs; the tab style is updated either way.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        updateTabStyle(index);
    }

    /**
     * 改变tab的状态
     * 
     * @param currentTab
     */
    void updateTabStyle(int currentTab) {
        this.currentTab = currentTab;

        // Index 0 styles the ungraduated tab as selected; every other index styles the graduated
        // tab.
        if (this.currentTab == 0) {
            ungraduateTabText.setTextColor(getResources().getColor(R.color.new_tab_checked));
            ungraduateTabLine.setVisibility(View.VISIBLE);
            graduateTabText.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
            graduateTabLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
            ungraduateTabLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));
        } else {
            ungraduateTabText.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
            graduateTabText.setTextColor(getResources().getColor(R.color.new_tab_checked));
            graduateTabLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));
            ungraduateTabLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
        }
    }

    /**
     * @param jid
     * @return 未畢業徒弟列表里的徒弟信息
     */
    private MasterAndApprenticeInformation removeUngraduateApprentice(String jid) {
        MasterAndApprenticeInformation apprentice = null;
        // An empty or null jid returns null without touching the list.
        if (TextUtils.isEmpty(jid)) {
            return apprentice;
        }
        synchronized (ungraduateApprentices) {
            int size = ungraduateApprentices.size();
            // Only the first matching row is removed, and the loop stops at once so the cached
            // size is never used after the list shrinks.
            for (int i = 0; i < size; i++) {
                apprentice = ungraduateApprentices.get(i);
                if (jid.equals(apprentice.getJid())) {
                    ungraduateApprentices.remove(i);
                    ungraduateAdapter.notifyDataSetChanged();
                    break;
                } else {
                    // Reset on each mismatch so that null is returned when no row matches.
                    apprentice = null;
                }
            }
        }
        // If removing this row emptied the list, a new first page is requested (start 0) to refill
        // it.
        if (apprentice != null && ungraduateApprentices.size() < 1) {
            requestUngraduateList();
        }
        return apprentice;
    }

    /**
     * @param jid
     * @return 毕業徒弟列表里的徒弟信息
     */
    private MasterAndApprenticeInformation removeGraduateApprentice(String jid) {
        MasterAndApprenticeInformation apprentice = null;
        if (TextUtils.isEmpty(jid)) {
            return apprentice;
        }
        // Mirrors removeUngraduateApprentice for the graduated list and its adapter.
        synchronized (graduateApprentices) {
            int size = graduateApprentices.size();
            for (int i = 0; i < size; i++) {
                apprentice = graduateApprentices.get(i);
                if (jid.equals(apprentice.getJid())) {
                    graduateApprentices.remove(i);
                    graduateAdapter.notifyDataSetChanged();
                    break;
                } else {
                    apprentice = null;
                }
            }
        }
        // Refills the graduated list from start 0 once its last row is removed.
        if (apprentice != null && graduateApprentices.size() < 1) {
            requestGraduateList();
        }
        return apprentice;
    }

    /**
     * Only called in ranking mode; the title is set to the same text as the first tab.
     */
    private void showMingshiTitles() {
        this.ungraduateTabText.setText(R.string.string_mingshi_bang);
        this.graduateTabText.setText(R.string.string_bole_bang);
        setCenterTextViewMessage(R.string.string_mingshi_bang);
    }

    public void onEventMainThread(ApprenticeFireEvent event) {
        // The progress indicator is dismissed even when the event reports a failure.
        dismissLoadingProgress();
        // Rows are removed only when the event's code is 0 and isHaveDetect is false; both lists
        // are searched for the jid.
        if (event.code == 0 && !event.isHaveDetect) {
            String jid = event.jid;
            removeUngraduateApprentice(jid);
            removeGraduateApprentice(jid);
        }
    }

    /**
     * These fields are initialised with the instance, before onCreate runs, and each helper
     * receives this activity.
     */
    private BroadcastReceiver syncReceiver = new ApprenticeSyncReceiver(this);
    private View.OnClickListener leftButtonListener = new LeftButtonClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    private AdapterView.OnItemClickListener ungraduateItemListener = new UngraduateItemClickListener(this);
    private AdapterView.OnItemClickListener graduateItemListener = new GraduateItemClickListener(this);
}
