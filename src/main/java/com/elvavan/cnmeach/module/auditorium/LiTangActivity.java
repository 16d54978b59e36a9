/*
 * Shows a paged list of weddings, two per row, plays looping wedding music, and routes taps to the
 * propose, marry, wedding hall, ranking and help screens. onCreate reads the saved music setting,
 * builds the player and the views, and registers a broadcast receiver; selectTab on the love tab
 * then sends the first xmppGetLiTangWedInfo request. Wedding pages are handled in
 * handleGetLiTangInfoData, which fills the weddingList shared by reference with WeddingListAdapter
 * and moves pageOffset forward, while pull-to-refresh resets pageOffset to 0 so the next page
 * replaces the list. Sending a gift records giftPrice, which the gift-failure dialogs later read
 * through getRemainingMoney and getGiftCost.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CallbackHost;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.marry.CheckMyMarryHomeActivity;
import com.elvavan.cnmeach.module.marry.MarriageRankActivity;
import com.elvavan.cnmeach.module.marry.MarryActivity;
import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.dalrira.MarryInfo;
import net.dalrira.WebPageConfig;
import net.dalrira.WeddingListInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

/**
 * 礼堂
 */
public class LiTangActivity extends TitleBarActivity implements CallbackHost.Listeners.DialogStateListener,
        GiftPopWindow.SendGiftCallback, PullRefreshAndLoadMoreNewView.LoadStateListener {

    /**
     * Caches the views of one list row: fields starting with right belong to the second wedding
     * shown in the row, the others to the first. A holder is filled once when a row view is
     * inflated and is stored as that view's tag for reuse.
     */
    class WeddingViewHolder {

        public TextView dateText, husNameText, wifeNameText, statusText, rightDateText, rightHusNameText, rightWifeNameText, rightStatusText;
        public NetworkedCacheableImageView husAvatar, wifeAvatar, rightHusAvatar, rightWifeAvatar;

        public ImageView husVerifiedIcon, wifeVerifiedIcon, husFameIcon, wifeFameIcon, rightHusVerifiedIcon, rightWifeVerifiedIcon, rightHusFameIcon, rightWifeFameIcon;
        public Button leftGotoButton, rightGotoButton;

        public WeddingViewHolder() {

        }

    }

    /**
     * Adapts a flat list of weddings to rows that each show two weddings, so the position passed
     * to getView is a row index, not a wedding index.
     */
    class WeddingListAdapter extends NewViewAdapter {

        /**
         * Keeps a reference to the list it is given rather than a copy, so weddings the activity
         * adds to its own weddingList appear once notifyDataSetChanged is called.
         */
        public WeddingListAdapter(ArrayList<WeddingListInfo> vec) {
            weddingList = vec;
        }

        /**
         * Java runs this field initializer before the constructor body, so the empty list is
         * replaced at once by the constructor's argument.
         */
        private ArrayList<WeddingListInfo> weddingList = new ArrayList<WeddingListInfo>();

        @Override
        public int getCount() {
            // The row count is the wedding count halved and rounded up: 5 weddings give 5 / 2 + 1
            // = 3 rows, 4 weddings give 2 rows, and an empty list gives 0 rows.
            if (weddingList.size() % 2 > 0) {
                return weddingList.size() / 2 + 1;
            } else {
                return weddingList.size() / 2;
            }

        }

        /**
         * Reports the number of weddings, whereas getCount reports the number of two-wedding rows.
         */
        @Override
        public int getRealCount() {
            return weddingList.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are looked up only when a fresh row is inflated; a recycled row reuses the
            // holder stored in its tag, so every view below must be reset for the new position
            // because it may still show another wedding.
            WeddingViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new WeddingViewHolder();
                convertView = App.layoutinflater.inflate(R.layout.wed_rank_viewpager_item, null);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.wed_viewpager_date_txt);
                viewHolder.husNameText = (TextView) convertView.findViewById(R.id.wed_viewpager_hus_name_txt);
                viewHolder.wifeNameText = (TextView) convertView.findViewById(R.id.wed_viewpager_wife_name_txt);
                viewHolder.statusText = (TextView) convertView.findViewById(R.id.status);
                viewHolder.husAvatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.hus_avatar);
                viewHolder.wifeAvatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.wife_avatar);
                viewHolder.husVerifiedIcon = (ImageView) convertView.findViewById(R.id.hus_renzheng);
                viewHolder.wifeVerifiedIcon = (ImageView) convertView.findViewById(R.id.wife_renzheng);
                viewHolder.husFameIcon = (ImageView) convertView.findViewById(R.id.hus_fame_img);
                viewHolder.wifeFameIcon = (ImageView) convertView.findViewById(R.id.wife_fame_img);
                viewHolder.leftGotoButton = (Button) convertView.findViewById(R.id.left_goto);
                viewHolder.rightGotoButton = (Button) convertView.findViewById(R.id.right_goto);

                viewHolder.rightDateText = (TextView) convertView.findViewById(R.id.right_wed_viewpager_date_txt);
                viewHolder.rightHusNameText = (TextView) convertView.findViewById(R.id.right_wed_viewpager_hus_name_txt);
                viewHolder.rightWifeNameText = (TextView) convertView.findViewById(R.id.right_wed_viewpager_wife_name_txt);
                viewHolder.rightStatusText = (TextView) convertView.findViewById(R.id.right_status);
                viewHolder.rightHusAvatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.right_hus_avatar);
                viewHolder.rightWifeAvatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.right_wife_avatar);
                viewHolder.rightHusVerifiedIcon = (ImageView) convertView.findViewById(R.id.right_hus_renzheng);
                viewHolder.rightWifeVerifiedIcon = (ImageView) convertView.findViewById(R.id.right_wife_renzheng);
                viewHolder.rightHusFameIcon = (ImageView) convertView.findViewById(R.id.right_hus_fame_img);
                viewHolder.rightWifeFameIcon = (ImageView) convertView.findViewById(R.id.right_wife_fame_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (WeddingViewHolder) convertView.getTag();
            }
            // Every row is given layout params that match the parent in both width and height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Nothing is bound while there are no weddings.
            if (weddingList.size() > 0) {
                // The right half is hidden first and made visible again only when this row has a
                // second wedding, so a recycled row never keeps showing a right-hand wedding from
                // its previous position.
                convertView.findViewById(R.id.right_ll).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.right_wed_viewpager_date_txt).setVisibility(View.INVISIBLE);
                // Row position draws wedding position*2 on the left and position*2+1 on the right.
                // With 5 weddings, row 2 has only index 4, so its right half stays hidden.
                if (weddingList.size() > position * 2) {
                    final WeddingListInfo weddingListInfo = weddingList.get(position * 2);
                    // Listeners are rebuilt on every bind so that each captures the wedding now at
                    // this position, not the one a recycled view showed before.
                    viewHolder.leftGotoButton.setOnClickListener(new WeddingGotoListener(WeddingListAdapter.this, weddingListInfo));
                    viewHolder.husNameText.setText(abbreviateNick(weddingListInfo.husNick));
                    viewHolder.wifeNameText.setText(abbreviateNick(weddingListInfo.wifeNick));
                    // An empty wedding date hides the date view instead of leaving text from a
                    // recycled row on screen.
                    if (TextUtils.isEmpty(weddingListInfo.wedDate)) {
                        inVisibleView(viewHolder.dateText);
                    } else {
                        viewHolder.dateText.setText(weddingListInfo.wedDate);
                        showView(viewHolder.dateText);
                    }
                    viewHolder.husAvatar.setOnClickListener(new HusAvatarClickListener(WeddingListAdapter.this, weddingListInfo));
                    viewHolder.wifeAvatar.setOnClickListener(new WifeAvatarClickListener(WeddingListAdapter.this, weddingListInfo));
                    viewHolder.husAvatar.loadImage(weddingListInfo.husAvatar, false, 100.0F, TAG);
                    viewHolder.wifeAvatar.loadImage(weddingListInfo.wifeAvatar, false, 100.0F, TAG);
                    // Verified badges are hidden before each bind and shown only for verified
                    // partners, so a recycled row drops the badges of the wedding it showed
                    // before.
                    hideView(viewHolder.husVerifiedIcon);
                    hideView(viewHolder.wifeVerifiedIcon);
                    if (weddingListInfo.husIsVath)
                        showView(viewHolder.husVerifiedIcon);
                    if (weddingListInfo.wifeIsVath)
                        showView(viewHolder.wifeVerifiedIcon);
                    // Fame icons are reset to hidden before DataUtils.setStarMiniImg is given each
                    // partner's fame level and icon.
                    hideView(viewHolder.husFameIcon);
                    hideView(viewHolder.wifeFameIcon);
                    DataUtils.setStarMiniImg(weddingListInfo.husFamLev, viewHolder.husFameIcon);
                    DataUtils.setStarMiniImg(weddingListInfo.wifeFamLev, viewHolder.wifeFameIcon);
                    // The status colour is reset to white on every bind because the married case
                    // turns it yellow. Status 4 shows the live text, 5 the married text in yellow,
                    // 6 the not-started text; any other value leaves whatever text the view
                    // already held.
                    viewHolder.statusText.setTextColor(Color.parseColor("#ffffff"));
                    switch (weddingListInfo.status) {
                        case 4:
                            viewHolder.statusText.setText(getString(R.string.string_living));
                            break;
                        case 5:// 已婚
                            viewHolder.statusText.setText(getString(R.string.string_has_married));
                            viewHolder.statusText.setTextColor(Color.parseColor("#fffc00"));
                            break;
                        case 6:// 还没开始
                            viewHolder.statusText.setText(getString(R.string.string_dating_matches_step_unstart));
                            break;
                        default:
                            break;
                    }
                }
                // Binds the second wedding, at index position * 2 + 1, with the same rules as the
                // left half.
                if (weddingList.size() > position * 2 + 1) {
                    convertView.findViewById(R.id.right_ll).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.right_wed_viewpager_date_txt).setVisibility(View.VISIBLE);
                    final WeddingListInfo weddingListInfo = weddingList.get(position * 2 + 1);
                    viewHolder.rightGotoButton.setOnClickListener(new RightGotoListener(WeddingListAdapter.this, weddingListInfo));
                    viewHolder.rightHusNameText.setText(abbreviateNick(weddingListInfo.husNick));
                    viewHolder.rightWifeNameText.setText(abbreviateNick(weddingListInfo.wifeNick));
                    if (TextUtils.isEmpty(weddingListInfo.wedDate)) {
                        inVisibleView(viewHolder.rightDateText);
                    } else {
                        viewHolder.rightDateText.setText(weddingListInfo.wedDate);
                        showView(viewHolder.rightDateText);
                    }
                    viewHolder.rightHusAvatar.loadImage(weddingListInfo.husAvatar, false, 100.0F, TAG);
                    viewHolder.rightWifeAvatar.loadImage(weddingListInfo.wifeAvatar, false, 100.0F, TAG);
                    viewHolder.rightHusAvatar.setOnClickListener(new RightHusAvatarClickListener(WeddingListAdapter.this, weddingListInfo));
                    viewHolder.rightWifeAvatar.setOnClickListener(new RightWifeAvatarClickListener(WeddingListAdapter.this, weddingListInfo));
                    hideView(viewHolder.rightHusVerifiedIcon);
                    hideView(viewHolder.rightWifeVerifiedIcon);
                    if (weddingListInfo.husIsVath)
                        showView(viewHolder.rightHusVerifiedIcon);
                    if (weddingListInfo.wifeIsVath)
                        showView(viewHolder.rightWifeVerifiedIcon);
                    hideView(viewHolder.rightHusFameIcon);
                    hideView(viewHolder.rightWifeFameIcon);
                    DataUtils.setStarMiniImg(weddingListInfo.husFamLev, viewHolder.rightHusFameIcon);
                    DataUtils.setStarMiniImg(weddingListInfo.wifeFamLev, viewHolder.rightWifeFameIcon);
                    viewHolder.rightStatusText.setTextColor(Color.parseColor("#ffffff"));
                    switch (weddingListInfo.status) {
                        case 4:
                            viewHolder.rightStatusText.setText(getString(R.string.string_living));
                            break;
                        case 5:// 已婚
                            viewHolder.rightStatusText.setText(getString(R.string.string_has_married));
                            viewHolder.rightStatusText.setTextColor(Color.parseColor("#fffc00"));
                            break;
                        case 6:// 还没开始
                            viewHolder.rightStatusText.setText(getString(R.string.string_dating_matches_step_unstart));
                            break;
                        default:
                            break;
                    }
                }
            }
            return convertView;
        }

        /**
         * Opens NewFriendInfo for a User built from the given jid alone, passed under the extra
         * "user".
         */
        final void openUserProfile(String jid) {
            Intent vCard = new Intent();
            User user = new User();
            user.setJid(jid);
            vCard.setClass(LiTangActivity.this, NewFriendInfo.class);
            vCard.putExtra("user", user);
            startMyActivity(vCard);
        }

    }

    /**
     * The wedding last passed to enterWedding; showInvitationSuccessDialog,
     * handleReuqestWedDetailsInfo and onSendGiftButtonClickCallback read it, and the first and
     * last dereference it.
     */
    WeddingListInfo selectedWedding;
    /**
     * Both partners as returned by a successful wedding details reply.
     */
    User firstUser, secondUser;

    MarryInfo marryInfo;
    private final String tag = "LiTangActivity";

    private ListView listView;
    private WeddingListAdapter adapter;
    private ArrayList<WeddingListInfo> weddingList = new ArrayList<WeddingListInfo>();
    /**
     * Id of the tab view in use; initViews overwrites it from the "iswedding" extra before
     * setupView calls selectTab.
     */
    private int currentTab = R.id.chooice_love_title;// 默认选恋爱页面
    /**
     * Start offset sent with the next wedding-list request; 0 marks a first page, whose reply
     * replaces weddingList instead of extending it.
     */
    private int pageOffset = 0;
    private final int pageSize = 20;
    /**
     * Stays true until a list reply is accepted; while true, selectTab requests the list and an
     * empty reply is ignored.
     */
    private boolean firstLoad = true;
    private final int yuanbaoLackCode = 602; // 元宝不足
    private final int moneyLackCode = 601;
    private PullRefreshAndLoadMoreNewView pageView;
    /**
     * Read from the "iswedding" extra, defaulting to true; decides which of the two titles is
     * visible and which tab id becomes current.
     */
    private boolean isWedding = true; // 要显示的内容

    private LinearLayout loveBgLayout;
    private TextView loveTitleView;
    private TextView jieyiTitleView;
    AutoBgButton gotoButton;
    private RelativeLayout parentLayout;

    private ALMusicPlayer musicPlayer;
    /**
     * In-memory music switch, seeded from the "litang_wed_music" setting and written back to it
     * each time the music icon is tapped.
     */
    private boolean musicOn;
    private ImageView musicIcon;

    private OptionDialog.DialogCallback dialogResultListener = new XmppResultCallback(this);

    /**
     * Registered in onCreate for the invitation-result and recharge-package-list broadcasts and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver resultReceiver = new InvitationReceiver(this);

    /**
     * Subtracted from the gift price in getRemainingMoney whenever it is non-zero.
     */
    long discount = -1;
    long pendingGiftCost = -1;
    /**
     * Price of the last gift sent, stored as a decimal string; stays "0" until a gift is sent.
     */
    private String giftPrice = "0";
    private boolean hasMore;

    private final int initialPage = 1;

    private ImageView messageHintIcon;

    /**
     * The order matters: musicOn must be read and the player built before setupView, because
     * selectTab inside it applies musicOn to the player and updateMusicState uses both musicPlayer
     * and musicIcon without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);
        musicOn = isMusicEnabled();
        initMusicPlayer();
        setupView(null);
        registerResultReceiver();
        requestActivityData();
        this.enableSlidFinish(false);
    }

    /**
     * One receiver serves both actions; InvitationReceiver tells them apart.
     */
    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_INVICATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return only the love tab restarts music, using the stored setting rather than
        // musicOn; the two agree because every toggle saves musicOn.
        switch (currentTab) {
            case R.id.chooice_love_title:
                if (musicPlayer != null) {
                    if (isMusicEnabled()) {
                        musicPlayer.play();
                    } else {
                        musicPlayer.stop();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
        // Keeps pageOffset, so the request continues right after the weddings already held.
        requestWeddingList();
    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView view) {
        // Resetting the offset makes the reply clear and replace the list instead of appending to
        // it.
        pageOffset = 0;
        requestWeddingList();
    }

    @Override
    protected void onPause() {
        // Music stops whenever the screen leaves the foreground; onResume starts it again if the
        // setting is on.
        super.onPause();
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    @Override
    public void finish() {
        // Stops the player and drops the reference so the music ends with the screen;
        // myNoTranstionFinish does the same for a finish without transition.
        super.finish();
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Frees bitmaps before the superclass teardown, then unregisters the receiver and clears
        // the love background so its drawable is no longer held by the layout.
        destroyBitmapDrawable();
        super.onDestroy();
        unregisterResultReceiver();
        if (loveBgLayout != null) {
            loveBgLayout.setBackground(null);
        }
    }

    private void unregisterResultReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is caught and printed so destruction carries on, and the field
        // is cleared only after a successful unregister.
        try {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void setupView(View contentView) {
        super.setupView(contentView);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);

        setContentView(R.layout.litang_layout);
        initViews();
        // selectTab must run after initViews, which fixes currentTab from the intent and creates
        // the page view and adapter that the list request and its reply rely on.
        selectTab(currentTab);
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_MARRY_TIP, false);
    }

    private void initViews() {
        this.messageHintIcon = (ImageView) findViewById(R.id.iv_message_hint);
        loveBgLayout = (LinearLayout) findViewById(R.id.ll_love_bg);
        loveTitleView = (TextView) findViewById(R.id.chooice_love_title);
        jieyiTitleView = (TextView) findViewById(R.id.chooice_jieyi_title);
        loveTitleView.setOnClickListener(this);
        jieyiTitleView.setOnClickListener(this);
        findViewById(R.id.wed_list_layout).setOnClickListener(this);
        findViewById(R.id.my_wed_layout).setOnClickListener(this);
        findViewById(R.id.goto_litang).setOnClickListener(this);
        findViewById(R.id.help_icon_wed).setOnClickListener(this);
        musicIcon = (ImageView) findViewById(R.id.misic_icon_wed);
        musicIcon.setOnClickListener(this);
        pageView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.wed_pageView);
        // Load-more starts disabled; handleGetLiTangInfoData enables it when a reply reports that
        // more weddings exist.
        pageView.updateLoadMoreState(false);
        pageView.setLoadStateListener(this);
        pageView.disableItemClick();
        pageView.setDividerHeight(0);
        listView = pageView.getListView();

        listView.setSelector(R.drawable.list_tran);

        // The adapter shares this activity's weddingList, so the reply handler only has to add
        // items and notify.
        adapter = new WeddingListAdapter(weddingList);
        pageView.setAdapter(adapter);

        findViewById(R.id.rightBtn_wed).setOnClickListener(this);
        findViewById(R.id.leftBtn_wed).setOnClickListener(this);
        findViewById(R.id.view_back).setOnClickListener(this);
        gotoButton = (AutoBgButton) findViewById(R.id.goto_litang);
        parentLayout = (RelativeLayout) findViewById(R.id.parents);
        // A missing extra counts as the wedding tab.
        isWedding = this.getIntent().getBooleanExtra("iswedding", true);
        if (isWedding) {
            currentTab = R.id.chooice_love_title;
            loveTitleView.setVisibility(View.VISIBLE);
            jieyiTitleView.setVisibility(View.GONE);

        } else {
            currentTab = R.id.chooice_jieyi_title;
            loveTitleView.setVisibility(View.GONE);
            jieyiTitleView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 名字截取操作
     */
    private String abbreviateNick(String nickStr) {
        String nickname;
        if (!TextUtils.isEmpty(nickStr)) {
            if (nickStr.length() > 4) {
                nickname = nickStr.substring(0, 3) + "...";
            } else {
                nickname = nickStr;
            }

        } else {
            nickname = " ";
        }
        return nickname;
    }

    /**
     * Only the love tab id has effect here: it shows the love content and button layout, applies
     * musicOn to the player, requests the first page while firstLoad holds, and updates the music
     * icon.
     */
    private void selectTab(int tabId) {
        currentTab = tabId;
        switch (tabId) {
            case R.id.chooice_love_title:
                showView(R.id.content_love_layout);

                if (musicPlayer != null) {
                    if (musicOn) {
                        musicPlayer.play();
                    } else {
                        musicPlayer.stop();
                    }
                }

                showView(R.id.wed_btn_layout);
                showView(R.id.wed_btn_layout);
                if (firstLoad) {
                    requestWeddingList();
                }
                updateMusicState();
                break;
            default:
                break;
        }

    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.view_back:
                // Posts an ALXmppEvent of type SHOW_NEI_PAGER on the default EventBus before
                // finishing.
                ALXmppEvent event = new ALXmppEvent();
                event.setType(ALXmppEventType.SHOW_NEI_PAGER);
                EventBus.getDefault().post(event);
                finish();
                break;

            // Both help buttons open the same help page, inside WebViewActivity when
            // App.isPlayMeachWithInnerWeb is set and otherwise through an ACTION_VIEW intent
            // handled by another app.
            case R.id.img_button_right:
            case R.id.button_right:
                Intent intentLl = new Intent(LiTangActivity.this, WebViewActivity.class);
                WebPageConfig configLl = new WebPageConfig();
                configLl.setUrl("https://help.example/setting/play/children/jiehun");
                intentLl.putExtra("config", configLl);
                if (App.isPlayMeachWithInnerWeb) {
                    startMyActivity(intentLl);
                } else {
                    Uri uri = Uri.parse(configLl.getUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                break;
            case R.id.help_icon_wed:
                Intent intent = new Intent(LiTangActivity.this, WebViewActivity.class);
                WebPageConfig config = new WebPageConfig();
                config.setUrl("https://help.example/setting/play/children/jiehun");
                intent.putExtra("config", config);
                if (App.isPlayMeachWithInnerWeb) {
                    startMyActivity(intent);
                } else {
                    Uri uri = Uri.parse(config.getUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                break;
            case R.id.chooice_jieyi_title:
            case R.id.chooice_love_title:
                selectTab(id);
                break;
            case R.id.misic_icon_wed:
                // Flips musicOn, saves it so onResume and the next launch agree, then applies it
                // to the player and the icon.
                musicOn = !musicOn;
                saveMusicSetting(musicOn);
                updateMusicState();
                break;
            case R.id.my_wed_layout:
                // Routes by the marriage status of the current user's vCard.
                onMarryStatusClick(App.myVcard);
                break;
            case R.id.wed_list_layout:
                Intent rankIntent = new Intent(this, MarriageRankActivity.class);
                startMyActivity(rankIntent);
                break;
            default:
                break;
        }

    }

    /**
     * A wedding that cannot be entered is refused unless its status is 5 (married). When the
     * current user is either partner, MarryActivity opens directly; anyone else causes an
     * ACTION_REQUEST_PROPOSE_DETAIL broadcast carrying both jids, and handleReuqestWedDetailsInfo
     * relies on selectedWedding being set here.
     */
    void enterWedding(WeddingListInfo wedInfo) {
        selectedWedding = wedInfo;
        if (!selectedWedding.isEnter() && selectedWedding.status != 5) {
            ToastManager.getInstance().showWarning("婚礼还没开始，暂不能进入");
            return;
        }
        if (weddingList != null && weddingList.size() > 0) {
            Intent intent = new Intent();
            if (selectedWedding.requestJid.equals(App.myVcard.getJid()) || selectedWedding.loverJid.equals(App.myVcard.getJid())) {
                intent.setClass(this, MarryActivity.class);
                intent.putExtra("jid", selectedWedding.requestJid);
                intent.putExtra("other", selectedWedding.loverJid);
                startMyActivity(intent);
            } else {
                intent = new Intent(Events.ACTION_REQUEST_PROPOSE_DETAIL);
                intent.putExtra("jid", selectedWedding.requestJid);
                intent.putExtra("marJid", selectedWedding.loverJid);
                sendBroadcast(intent);
            }

        }
    }

    /**
     * Does nothing without a network; otherwise shows progress and starts WeddingDataLoadTask with
     * an empty-string argument.
     */
    final void loadWeddingData() {
        if (App.isNetAviable()) {
            showLoadingProgress();
            new WeddingDataLoadTask(LiTangActivity.this).execute("");
        }
    }

    /**
     * Returns at once with no user or relation. Status 0 or 3 shows the single tip, 1 opens the
     * propose page, 2 opens it only for the applicant and shows the waiting dialog to the partner,
     * 4 or 6 opens the marry page, 5 opens the marry home by marryId, and any other status does
     * nothing.
     */
    private void onMarryStatusClick(User user) {
        if (user == null || user.getRelation() == null)
            return;

        switch (user.getRelation().getMarStatus()) {
            case 0:
            case 3:
                ToastManager.getInstance().showTip(getString(R.string.string_single_click_marry));
                break;
            case 1:
                openProposePage();
                break;
            case 2:
                if (user.getRelation().getApplicant().equals(user.getJid()))
                    openProposePage();
                else
                    showWaitingForPartnerDialog();
                break;
            case 4:
            case 6:
                openMarryPage();
                break;
            case 5:
                Intent intent = new Intent(this, CheckMyMarryHomeActivity.class);
                intent.putExtra("marryId", user.getRelation().getMarryId());
                startMyActivity(intent);
                break;
        }
    }

    /**
     * Shows a one-button notice telling the user the partner must arrange the wedding;
     * WaitDialogListener handles the button.
     */
    private void showWaitingForPartnerDialog() {
        String msg = getString(R.string.string_wait_other_side_wedding_arrange);
        AlertDialogUtil util = new AlertDialogUtil(this, false, false, getString(R.string.home_dialog_title), msg);
        util.setLeftButtonName(getString(R.string.dialog_know));
        util.setLeftKeyListener(new WaitDialogListener(this, util));
        util.setRightButtonName("");
        util.showDialog();
    }

    /**
     * "jid" is always the applicant and "marJid" the other partner: with applicant A and lover B,
     * user A sends marJid B, and user B sends its own jid, which is also B.
     */
    private void openProposePage() {
        Intent intent = new Intent(this, ProposeActivity.class);
        intent.putExtra("jid", App.myVcard.getRelation().getApplicant());
        if (App.myVcard.getJid().equals(App.myVcard.getRelation().getApplicant())) {
            intent.putExtra("marJid", App.myVcard.getRelation().getLoverJid());
        } else {
            intent.putExtra("marJid", App.myVcard.getJid());
        }
        startMyActivity(intent);
    }

    /**
     * Pairs the jids as openProposePage does, but under the extra "other" for MarryActivity.
     */
    private void openMarryPage() {
        Intent intent = new Intent(this, MarryActivity.class);
        intent.putExtra("jid", App.myVcard.getRelation().getApplicant());
        if (App.myVcard.getJid().equals(App.myVcard.getRelation().getApplicant())) {
            intent.putExtra("other", App.myVcard.getRelation().getLoverJid());
        } else {
            intent.putExtra("other", App.myVcard.getJid());
        }
        startMyActivity(intent);
    }

    private void initMusicPlayer() {
        // Looping keeps the wedding music going until stop is called.
        musicPlayer = new ALMusicPlayer(this, R.raw.wedding_animation, null);
        musicPlayer.setLooping(true);
    }

    private boolean isMusicEnabled() {
        // Defaults to false, so music stays off until the user turns it on.
        return App.settings.getBoolean("litang_wed_music", false);
    }

    private void saveMusicSetting(boolean isOpen) {
        // commit writes synchronously, so the value is stored before any later read in onResume.
        App.settings.edit().putBoolean("litang_wed_music", isOpen).commit();
    }

    private void updateMusicState() {
        if (musicOn) {
            musicPlayer.play();
            musicIcon.setBackgroundResource(R.drawable.auditorium_icon_music);
        } else {
            musicPlayer.stop();
            musicIcon.setBackgroundResource(R.drawable.auditorium_icon_nomusic);
        }
    }

    /**
     * Sends pageOffset as the start and 20 as the page size, both as strings; nothing is sent
     * while sending is disabled or the XMPP adapter is null.
     */
    private void requestWeddingList() {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            if (TalreraService.adapter != null) {
                TalreraService.adapter.xmppGetLiTangWedInfo(pageOffset + "", "20");
            }
        }
    }

    @Override
    public void handleGetLiTangInfoData(ALXmppEvent data) {
        super.handleGetLiTangInfoData(data);
        dismissLoadingProgress();
        switch (data.getResponseCode()) {
            case 0:
                pageView.onLoadCompleted();
                ArrayList<WeddingListInfo> vec = (ArrayList<WeddingListInfo>) data.getData();
                hasMore = data.getBoolean();
                pageView.updateLoadMoreState(hasMore);
                // 首次加载且没有数据时保持原样
                if (!firstLoad || (vec != null && vec.size() > 0)) {
                    firstLoad = false;
                    // For example, a first page of 20 sets the offset to 20, a load-more of 20
                    // more sets it to 40, and a refresh sends 0, clears the list and ends at 20
                    // again.
                    if (pageOffset == 0) {
                        weddingList.clear();
                    }
                    weddingList.addAll(vec);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The offset becomes the number of weddings now held, so the next request
                    // starts right after the last item received.
                    pageOffset = weddingList.size();
                    showView(R.id.content_love_layout);
                }

                break;
            default:
                break;
        }

    }

    /**
     * Description: 获取请帖成功对话框
     */
    final void showInvitationSuccessDialog() {
        String content = String.format(getString(R.string.string_get_invication_success_content), Uri.decode(selectedWedding.husNick));
        AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_please_invication));
        creator.setMessage(content);
        creator.showDialog();
    }

    @Override
    public void handleReuqestWedDetailsInfo(ALXmppEvent data) {
        super.handleReuqestWedDetailsInfo(data);
        dismissLoadingProgress();
        switch (data.getIntData()) {
            case 0:
                firstUser = (User) data.getData();
                secondUser = (User) data.getData1();
                marryInfo = (MarryInfo) data.getData2();
                if (selectedWedding != null) {
                    if (App.myActivities.size() > 0 && App.myActivities.get(App.myActivities.size() - 1) instanceof LiTangActivity) {
                        openWeddingHall();
                    }
                }
                break;
            case 101:
                ToastManager.getInstance().showWarning(getString(R.string.string_propose_request_fail));
                break;
            case 102:
                ToastManager.getInstance().showWarning(getString(R.string.string_this_wedding_no_exits));
                break;
            case 999:
                ToastManager.getInstance().showWarning(getString(R.string.string_other_error_toast));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the marryInfo stored by the last successful details reply.
     */
    private void openWeddingHall() {
        Intent intent = new Intent(this, WeddingHallActivity.class);
        intent.putExtra("marryId", marryInfo.getMarryId());
        startMyActivity(intent);

    }

    @Override
    public void onPopWindowClosed() {

    }

    @Override
    public void onSendGiftButtonClickCallback(Gifts gift, boolean isFride, boolean takeVip) {
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GIVE_MARRY_GIFT_TO_USER);
            intent.putExtra("id", gift.getId());
            intent.putExtra("jid", App.marryGiftReceiverJid);
            intent.putExtra("notice", isFride);
            intent.putExtra("intimate", "-1");
            intent.putExtra("marryId", selectedWedding.marryId);
            int price;
            try {
                // Prefers the price for the current user's vCard; if that is not a number the base
                // price is used, and a non-numeric base price throws NumberFormatException out of
                // this method.
                price = Integer.parseInt(gift.getPriceOf(App.myVcard));
            } catch (NumberFormatException e) {
                price = Integer.parseInt(gift.getPrice());
            }
            // Read later by getRemainingMoney and getGiftCost when a failure dialog is built.
            giftPrice = "" + price;
            this.sendBroadcast(intent);
            App.isChooiceMarryGiftTo = false;
        }
    }

    /**
     * Description: 显示银币不足对话框
     */
    final void showSendGiftNoMoneyDialog() {
        // App.isUseNewDialog picks the dialog style; both show the amount from getRemainingMoney.
        String text = String.format(getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips), getRemainingMoney());
        if (!App.isUseNewDialog) {
            AlertDialogUtil util = new AlertDialogUtil(this, false, false, getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title), text, null);
            util.setRightButtonName(getString(R.string.dialog_cancel));
            util.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            util.setRightKeyListener(new NoMoneyDialogRightListener(this, util));
            util.setLeftKeyListener(new NoMoneyDialogLeftListener(this, util));
            util.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            creator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            creator.setMessage(text);
            creator.setLeftKeyListener(new NoMoneyCreatorListener(this, creator));
            creator.showDialog();
        }

    }

    /**
     * A price of "100" with a discount of 20 gives 80; an empty or non-digit price gives 0.
     */
    public int getRemainingMoney() {
        int remaining = 0;
        if (giftPrice != null && giftPrice.length() > 0 && giftPrice.matches("\\d*")) {
            remaining = Integer.parseInt(giftPrice);
            if (discount != 0) {
                remaining -= discount;
            }
        }
        return remaining;
    }

    /**
     * Codes 602 and 822 use the yuanbao text and the yuanbao cost; any other code uses the silver
     * text and cost.
     */
    private void showSendGiftFailDialog(int responseCode) {
        // 显示送礼余额不足的对话框
        String str = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
        boolean isYuanbao = false;
        if (responseCode == 602 || responseCode == 822) {
            str = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            isYuanbao = true;
        }
        String text = String.format(str, getGiftCost(isYuanbao));
        if (!App.isUseNewDialog) {
            AlertDialogUtil util = new AlertDialogUtil(this, false, false, getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title), text, null);
            util.setRightButtonName(getString(R.string.dialog_cancel));
            util.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            util.setRightKeyListener(new YuanbaoDialogRightListener(this, util));
            util.setLeftKeyListener(new YuanbaoDialogLeftListener(this, util));
            util.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            creator.setMessage(text);
            creator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            creator.setLeftKeyListener(new YuanbaoCreatorListener(this, creator));
            creator.showDialog();
        }
    }

    /**
     * Converts the recorded price with CoinConverter into silver or yuanbao and returns its
     * absolute value, so the result is never negative; an empty or non-digit price gives 0.
     */
    public long getGiftCost(boolean isYuanbao) {
        long cost = 0;
        if (giftPrice != null && giftPrice.length() > 0 && giftPrice.matches("\\d*")) {
            int price = Integer.parseInt(giftPrice);
            if (!isYuanbao)
                cost = CoinConverter.toSilverCost(price);
            else
                cost = CoinConverter.toYuanbaoCost(price);
        }
        return Math.abs(cost);
    }

    private boolean isAllDigits(String str) {

        // Walks the string from its last character down and returns false at the first code
        // outside 48 to 57, the range of '0' to '9'.
        for (int i = str.length(); --i >= 0;) {

            int chr = str.charAt(i);

            if (chr < 48 || chr > 57) {

                return false;
            }
        }

        return true;
    }

    Handler handler = new UiMessageHandler(this);

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent data) {
        super.handleShowNewMessageAnimation(data);
        if (data.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(this, this.messageHintIcon);
        }
    }

}
