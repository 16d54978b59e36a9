package com.elvavan.cnmeach.module.piazza;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.alstudio.view.image.AutoBgImageView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.DatingRecordViewPageAdapter;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.image.AsyncImageParams;
import com.elvavan.cnmeach.common.view.MyGameScrollView;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import java.util.ArrayList;
import java.util.List;
import net.dalrira.RecommendOrgInfo;
import net.calnovan.TalreraService;

@SuppressWarnings("deprecation")
public class PlazaFragment extends BaseFragment implements TuiJianOrgListAdapter.OnOrgItemClickListener, TalreraService.PlazaCallback {
    /**
     * Selects which hot list showSweetItem reads: 0 is hotVoiceTweets, 1 is org_HotVoiceTweets, 2
     * is view_Org_HotVoiceTweets. It is static, so every instance shares it. It is read only when
     * initUI or showSweetItem runs.
     */
    public static int SHOW_TYPE = 0;

    public static List<View> listViews = new ArrayList<View>();
    public static ViewPager vPager;

    /**
     * Holds the data for one animation step. The outer class can still create it through the
     * private constructor. finished starts false. toString leaves out finished and duration.
     */
    class AnimAction {
        ANIMTYPE type;
        Object obj;
        String jid;
        String sendJid;
        boolean finished = false;
        int duration;

        private AnimAction() {
        }

        @Override
        public String toString() {
            return "AnimAction [type=" + type + ", obj=" + obj + ", jid="
                    + jid + ", sendJid=" + sendJid + "]";
        }

    }


    private ImageButton actionButton;

    private ImageButton backButton;
    private FrameLayout leftLayout;

    AutoBgImageView filterButton;

    private ImageView filterImage;
    public boolean isOpened;

    View writeLineView;
    View gameEntryView;
    AutoBgButton publishButton;
    LinearLayout mapLayout;
    private RelativeLayout superSkillContainer;

    PlazaSweetListItem sweetItem;
    PlazaSweetListItem bottomSweetItem;
    LinearLayout plazaContainer;
    // 加载的loding和没有
    LinearLayout loadingLayout;
    TextView noDataText;
    ProgressBar loadingBar;
    LinearLayout mainContentLayout;
    LinearLayout layoutPropPanel;
    private LinearLayout layoutHorsePanel;
    private FrameLayout contentFrame;
    /**
     * 组织广场frame
     */
    private FrameLayout orgPlazaFrame;
    TextView headerText;
    private TextView hintText;
    /**
     * org title
     */
    TextView orgTitleText;
    TextView orgTitle;
    /**
     * 新消息 count..
     */
    TextView badgeText;
    LinearLayout headerLayout;
    // 创建组织,加入组织按钮
    private TextView createOrgText;
    private TextView addOrgText;
    private ImageView ivPlaying;
    private ImageView ivPause;

    private LinearLayout plazaSelectLayout;
    TextView newMessageText;
    private TextView titleText;
    private TextView myTitleText;
    private View titleLinePlaza;

    ImageView ivToBottom;

    private boolean clickOpen;

    boolean hasShown = false;
    private boolean hasLoaded = false;
    private final int firstMessageCode;
    private final int secondMessageCode;
    private final int thirdMessageCode;
    private final int fourthMessageCode;
    boolean isPlazaLoaded;
    ArrayList<RecommendOrgInfo> recommendOrgs;
    Handler uiHandler;
    private View.OnClickListener clickListener;

    private class CreateOrgSpan extends ClickableSpan {
        private String label;

        CreateOrgSpan(String label_) {
            label = label_;
        }

        /**
         * The super call keeps the default link styling, including the underline. Only the color
         * is replaced afterwards.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setColor(Color.parseColor("#0386b4"));
        }

        @Override
        public void onClick(View widget) {
            OrganizationActivity.createOrg();
        }
    }

    PageIndicator pageIndicator;
    private DatingRecordViewPageAdapter hotPagerAdapter;
    // 第一组, 第二组 第三组
    private PlazaSweetListItem firstSweetItem;
    private PlazaSweetListItem secondSweetItem;
    private PlazaSweetListItem thirdSweetItem;
    ArrayList<PlazaSweetListItem> sweetItems;

    PullToRefreshListView pullListView;
    ListView listTweets;
    PlazaTweetAdapter tweetAdapter;

    private AsyncImageParams imageLoader;
    private AutoBgButton horseIcon;
    private FrameLayout horseLayout;
    private AutoBgButton propIcon;
    private FrameLayout layoutProp;
    private MyListView listView;
    TuiJianOrgListAdapter orgListAdapter;
    private AutoBgButton tuijianOrgIcon;
    private TextView tuijianOrgMoreText;
    MyGameScrollView gameScrollView;
    private TextView tuijianCreateOrgText;
    private LinearLayout canCreateOrgLayout;
    FrameLayout interactLayout;
    private LinearLayout diceLayout;
    private LinearLayout rpsLayout;
    private LinearLayout zhenxinhuaLayout;
    private ImageView interactGameClose;
    private LinearLayout adventureLayout;
    private LinearLayout starGameLayout;
    private LinearLayout treasureLayout;

    String currentOrgId;
    private RelativeLayout myNoviceOrgLayout;
    private TextView joinHintText;
    private View lineView;

    private FrameLayout firstMenuFrame;
    FrameLayout secondMenuFrame;
    private FrameLayout thirdMenuFrame;
    private FrameLayout topFrame;
    private LinearLayout buttomFrame;
    private ImageView messageHintIcon;
    private RelativeLayout carEnterLayout;
    private AutoBgButton carEnterButton;
    private AutoBgButton closeCarEnterButton;
    private RelativeLayout plazaParent;
    private RelativeLayout titleBar;
    private TextView haveOrgBenefitText;
    private TextView youCanText;
    private TextView recommendTitleText;

    @Override
    public void initUI() {
        mActivity.hideTitleBar();
        writeLineView = findViewById(R.id.writem_line);
        gameEntryView = findViewById(R.id.ab_game);
        plazaParent = (RelativeLayout) findViewById(R.id.plaza_parent);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        layoutHorsePanel = (LinearLayout) findViewById(R.id.org_plaza_select_ll);
        contentFrame = (FrameLayout) findViewById(R.id.plaza_org_fl);

        mapLayout = (LinearLayout) findViewById(R.id.tweet_top);
        superSkillContainer = (RelativeLayout) findViewById(R.id.rl_super_skill_container);

        ((AutoBgImageView) findViewById(R.id.ab_game)).setOnClickListener(new PlazaGameClickListener(this));

        publishButton = (AutoBgButton) findViewById(R.id.fabiao);
        publishButton.setOnClickListener(new PlazaPublishClickListener(this));
        backButton = (ImageButton) findViewById(R.id.ib_back);
        filterImage = (ImageView) findViewById(R.id.org_img);
        actionButton = (ImageButton) findViewById(R.id.btn_top_select);
        filterButton = (AutoBgImageView) findViewById(R.id.btn_top_write);
        actionButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        messageHintIcon = (ImageView) findViewById(R.id.iv_message_hint);
        // Both branches show the same image and enable the filter. It is disabled only when
        // SHOW_TYPE is 1 and there is no organization or isMyOrgAvalidate() is false.
        if (SHOW_TYPE == 0) {
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
            filterButton.setEnabled(true);
        } else {
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
            filterButton.setEnabled(true);
            if (SHOW_TYPE == 1) {
                if (TalreraService.instance == null) {
                    // This return ends initUI before any later view is looked up or any listener
                    // is set.
                    return;
                }
                if (TalreraService.instance.myOrganization == null
                        || !TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    filterButton.setEnabled(false);
                    filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
                }
            }
        }

        sweetItem = (PlazaSweetListItem) findViewById(R.id.user_top_item);
        bottomSweetItem = (PlazaSweetListItem) findViewById(R.id.system_top_item);
        plazaContainer = (LinearLayout) findViewById(R.id.showdata_ll);
        loadingLayout = (LinearLayout) findViewById(R.id.other_ll);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
        loadingBar = (ProgressBar) findViewById(R.id.plaza_progressBar);
        mainContentLayout = (LinearLayout) findViewById(R.id.plaza_ll);
        layoutPropPanel = (LinearLayout) findViewById(R.id.org_plaza_ll);
        haveOrgBenefitText = (TextView) findViewById(R.id.txt_hava_org_haochu);
        recommendTitleText = (TextView) findViewById(R.id.txt_tuijian_org_title);
        youCanText = (TextView) findViewById(R.id.tv_you_can);
        joinHintText = (TextView) findViewById(R.id.tv_join_hint);
        lineView = findViewById(R.id.rl_novice_view);
        orgPlazaFrame = (FrameLayout) findViewById(R.id.org_plaza_fl);
        headerText = (TextView) findViewById(R.id.plaza_org_num);
        hintText = (TextView) findViewById(R.id.org_plaza_num);
        orgTitleText = (TextView) findViewById(R.id.org_title_tv);
        orgTitle = (TextView) findViewById(R.id.org_title);
        // Any exception, for example a missing vcard or organization, is printed and leaves both
        // title views with their layout text.
        try {
            orgTitle.setText(App.myVcard.getOrganization().getName());
            orgTitleText.setText(App.myVcard.getOrganization().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        badgeText = (TextView) findViewById(R.id.org_newmessage_iv);
        headerLayout = (LinearLayout) findViewById(R.id.no_org_ll);

        createOrgText = (TextView) findViewById(R.id.create_tv);
        addOrgText = (TextView) findViewById(R.id.add_tv);
        // The HTML <u> tag underlines the label text.
        createOrgText.setText(Html.fromHtml("<u>"
                + mActivity.getString(R.string.string_organization_create)
                + "</u>"));
        addOrgText.setText(Html.fromHtml("<u>"
                + mActivity.getString(R.string.string_add_organization)
                + "</u>"));
        ivPlaying = (ImageView) findViewById(R.id.plaza_tab);
        ivPause = (ImageView) findViewById(R.id.org_tab);
        plazaSelectLayout = (LinearLayout) findViewById(R.id.plaza_select_ll);
        newMessageText = (TextView) findViewById(R.id.newmessage_iv);
        titleText = (TextView) findViewById(R.id.title_tv);
        myTitleText = (TextView) findViewById(R.id.my_title_tv);
        titleLinePlaza = findViewById(R.id.line_title_plaza);

        ivToBottom = (ImageView) findViewById(R.id.to_bottom);
        ivToBottom.setOnClickListener(this);

        plazaSelectLayout.setOnClickListener(this);
        orgPlazaFrame.setOnClickListener(this);
        contentFrame.setOnClickListener(this);
        layoutHorsePanel.setOnClickListener(this);
        // initViewPager runs before the three sweet items below are added to listViews. The pager
        // adapter is built over listViews itself.
        initViewPager();
        firstSweetItem = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());
        secondSweetItem = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());
        thirdSweetItem = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());

        firstSweetItem.setHandler(uiHandler);
        secondSweetItem.setHandler(uiHandler);
        thirdSweetItem.setHandler(uiHandler);

        // listViews is static, so these three pages are appended to whatever the list already
        // holds from any earlier initUI call.
        listViews.add(firstSweetItem);
        listViews.add(secondSweetItem);
        listViews.add(thirdSweetItem);

        // sweetItems must already be non-null here. Its order (first, second, third) is the index
        // that showSweetItem uses.
        sweetItems.add(firstSweetItem);
        sweetItems.add(secondSweetItem);
        sweetItems.add(thirdSweetItem);

        createOrgText.setOnClickListener(this);
        addOrgText.setOnClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        pullListView.setChatView(false);
        pullListView.setPlazaFragment(true);
        listTweets = (ListView) pullListView.getRefreshableView();
        listTweets.setCacheColorHint(0);
        listTweets.setDividerHeight(0);
        listTweets.setDivider(null);
        listTweets.setDrawingCacheEnabled(true);

        // The adapter is created only once and is reused by later initUI calls. Its image worker
        // and params are still reset below on every call.
        if (tweetAdapter == null) {
            tweetAdapter = new PlazaTweetAdapter(mActivity, uiHandler);
        }


        initAudioButtom();
        tweetAdapter.setImageWorker(ImageWorkerManager.getInstance());
        tweetAdapter.setImageWorkerParams(imageLoader);
        bindScrollListener(listTweets);
        pullListView.setOnRefreshListener(new PlazaRefreshListener(this));


        initSelectPopup();
        horseIcon = (AutoBgButton) findViewById(R.id.horse_icon);
        horseLayout = (FrameLayout) findViewById(R.id.horse_layout);
        horseIcon.setOnClickListener(this);
        findViewById(R.id.horse_close).setOnClickListener(this);
        propIcon = (AutoBgButton) findViewById(R.id.prop_icon);
        layoutProp = (FrameLayout) findViewById(R.id.prop_layout);
        propIcon.setOnClickListener(this);
        findViewById(R.id.prop_close).setOnClickListener(this);
        listView = (MyListView) findViewById(R.id.tuijian_org_list);
        orgListAdapter = new TuiJianOrgListAdapter(getActivity(), recommendOrgs, "PlazaFragment", this, false);
        listView.setOnItemClickListener(new RecommendOrgItemClickListener(this));
        listView.setAdapter(orgListAdapter);

        tuijianOrgIcon = (AutoBgButton) findViewById(R.id.tuijian_orgicon_i_org_img);
        tuijianOrgIcon.setOnClickListener(clickListener);
        tuijianOrgMoreText = (TextView) findViewById(R.id.tuijian_org_more);
        tuijianOrgMoreText.setOnClickListener(clickListener);
        findViewById(R.id.btn_novice_org_help).setOnClickListener(clickListener);
        findViewById(R.id.rl_my_novice_org).setOnClickListener(clickListener);


        tuijianCreateOrgText = (TextView) findViewById(R.id.tuijian_txt_create_org);
        canCreateOrgLayout = (LinearLayout) findViewById(R.id.ll_can_create_org);

        tuijianCreateOrgText.setOnClickListener(clickListener);

        // Replace the text's URL spans with spans that open org creation
        CharSequence text = tuijianCreateOrgText.getText();
        // The URL spans are swapped for CreateOrgSpan so that tapping any link in this text opens
        // organization creation. The span offsets come from the original text, which is why they
        // stay valid in the copy. clearSpans drops every span the copy took over, not only the URL
        // spans, so only the new spans remain.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tuijianCreateOrgText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // This copy keeps the characters of text, so a start or end offset read from sp points
            // at the same characters here.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                CreateOrgSpan myURLSpan = new CreateOrgSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tuijianCreateOrgText.setText(style);
        }
        gameScrollView = (MyGameScrollView) findViewById(R.id.no_org_details_activity);
        myNoviceOrgLayout = (RelativeLayout) findViewById(R.id.rl_my_novice_org);
        interactLayout = (FrameLayout) findViewById(R.id.hudong_layout);
        diceLayout = (LinearLayout) findViewById(R.id.dice_layout);
        rpsLayout = (LinearLayout) findViewById(R.id.caiquan_layout);
        zhenxinhuaLayout = (LinearLayout) findViewById(R.id.zhenxinhua_layout);
        interactGameClose = (ImageView) findViewById(R.id.hudong_game_close);
        interactGameClose.setOnClickListener(clickListener);
        rpsLayout.setOnClickListener(clickListener);
        zhenxinhuaLayout.setOnClickListener(clickListener);
        diceLayout.setOnClickListener(clickListener);
        findViewById(R.id.plaza_main).setOnClickListener(clickListener);
        adventureLayout = (LinearLayout) findViewById(R.id.maoxian_layout);
        starGameLayout = (LinearLayout) findViewById(R.id.star_game_layout);
        treasureLayout = (LinearLayout) findViewById(R.id.baoxiang_layout);
        adventureLayout.setOnClickListener(clickListener);
        starGameLayout.setOnClickListener(clickListener);
        treasureLayout.setOnClickListener(clickListener);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        leftLayout = (FrameLayout) findViewById(R.id.left_ll);
        backButton.setOnClickListener(clickListener);
        leftLayout.setOnClickListener(clickListener);
        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
        }


        carEnterLayout = (RelativeLayout) findViewById(R.id.rl_car_enter);
        carEnterButton = (AutoBgButton) findViewById(R.id.btn_car_enter);
        closeCarEnterButton = (AutoBgButton) findViewById(R.id.btn_close_car_enter);
        carEnterLayout.setOnClickListener(this);
        carEnterButton.setOnClickListener(this);
        closeCarEnterButton.setOnClickListener(this);
        // Applies night mode from settings, defaulting to day mode when the key is absent.
        changeNightType(App.settings.getBoolean("is_night_type", false));

    }




    /**
     * Sends nothing when App.isSendDataEnable() is false. The request goes out as a broadcast, not
     * as a direct call.
     */
    private void requestRecommendOrgs() {
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GET_RECOMMEND_ORG);
            mActivity.sendBroadcast(intent);
        }
    }

    private void initViewPager() {
        vPager = (ViewPager) findViewById(R.id.vPager);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setDotDrawable(getResources().getDrawable(
                R.drawable.plaza_point_selector));
        if (hotPagerAdapter == null) {
            hotPagerAdapter = new DatingRecordViewPageAdapter(listViews);
        }
        vPager.setAdapter(hotPagerAdapter);
        vPager.setOnPageChangeListener(new PlazaPageChangeListener(this));
        vPager.setOnTouchListener(new PlazaPagerTouchListener(this));
    }

    /**
     * position indexes both sweetItems (three entries) and the hot tweet list picked by SHOW_TYPE.
     * Any exception, such as an index past either list or a null list, is printed and the item is
     * left unchanged. SHOW_TYPE values other than 0, 1 and 2 do nothing.
     */
    private void showSweetItem(int position) {
        try {
            if (TalreraService.instance == null) {
                return;
            }
            switch (SHOW_TYPE) {
                case 0:
                    sweetItems
                            .get(position)
                            .showSweet(mActivity, TalreraService.instance.hotVoiceTweets.get(position));
                    break;
                case 1:
                    sweetItems
                            .get(position)
                            .showSweet(mActivity, TalreraService.instance.org_HotVoiceTweets.get(position));
                    break;
                case 2:
                    sweetItems
                            .get(position)
                            .showSweet(mActivity, TalreraService.instance.view_Org_HotVoiceTweets.get(position));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求广场的内容
     */
    public void requestTweetList(boolean isReload) {
        if (App.isNetAviable() && !App.isUserLogoff && App.isLogined()) {
            // On reload the loading bar is shown and the no-data text is hidden before the request
            // goes out. The adapter's static view cache is cleared too, so old rows are not reused
            // for the new list.
            if (isReload) {
                isPlazaLoaded = true;
                loadingLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                PlazaTweetAdapter.clearViewCache();
            }
            // isOpened is only ever set to true here, never reset, and only while
            // MainActivity.currentTab is 2.
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            flushPopSelectView();
            if (TalreraService.instance != null) {
                // currentOrgId is passed as it stands and may still be null. With no service
                // instance, no request is sent even though the loading views may already be
                // showing.
                TalreraService.instance.requestTweet(currentOrgId);

            }
        }

    }

    /**
     * runOnUiThread runs the refresh at once when called on the UI thread and posts it otherwise.
     * Callers on a worker thread therefore return before the refresh happens.
     */
    public void flushPopSelectView() {
        mActivity.runOnUiThread(new FlushPopSelectRunnable(this));
    }

    final void hideMenuViews() {
        topFrame.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
        com.elvavan.cnmeach.common.view.MenuAnimHelper.hide(buttomFrame);
        com.elvavan.cnmeach.common.view.MenuAnimHelper.hide(firstMenuFrame);
        com.elvavan.cnmeach.common.view.MenuAnimHelper.hide(secondMenuFrame);
        com.elvavan.cnmeach.common.view.MenuAnimHelper.hide(thirdMenuFrame);
    }

    public void setClickOpen(boolean value) {
        clickOpen = value;
    }

    /**
     * App.isFirstVPager is set to true only when a list view was actually given.
     */
    protected void bindScrollListener(AbsListView listView) {

        if (listView != null) {
            listView.setOnScrollListener(new PlazaScrollListener(this));
            App.isFirstVPager = true;
        }
    }

    /**
     * True once a loading dialog has been shown by requestSpecOrgTweetList.
     */
    boolean showingLoadTips;

    /**
     * @param isReload       是否重新加载数据
     * @param specOrgId      指定组织id
     * @param isShowLoadTips 是否显示"正在加载"
     */
    public void requestSpecOrgTweetList(boolean isReload, String specOrgId,
                                        boolean isShowLoadTips) {
        if (App.isNetAviable() && !App.isUserLogoff && App.isLogined()) {
            if (isReload) {
                isPlazaLoaded = true;
                PlazaTweetAdapter.clearViewCache();
                loadingLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }
            // showingLoadTips is only set here. The progress dialog stays up until something else
            // dismisses it.
            if (isShowLoadTips) {
                showingLoadTips = true;
                mActivity.showLoadingProgress();
            }
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            flushPopSelectView();
            if (TalreraService.instance != null) {
                TalreraService.instance.requestSpecOrgTweet(currentOrgId,
                        specOrgId);
            }
        }

    }


}
