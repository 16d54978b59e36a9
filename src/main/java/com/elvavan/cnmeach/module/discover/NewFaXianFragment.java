/*
 * Drives a discovery screen: a two-column staggered list of users below a header that holds an ad
 * banner, two rows of rotating avatars and entry tiles that open other screens. Data is requested
 * by broadcasting a page range and gender filter. The reply arrives later through updateXmppEvent,
 * which refreshes the banner, replaces or extends lookUsers, reshuffles the avatars and writes the
 * first page to the local database on a background thread. loadCachedData reads that stored copy
 * back while the list is still empty. Header avatars are animated through a Handler built from
 * this fragment, which toggleHeadAnimation feeds with delayed messages.
 */
package com.elvavan.cnmeach.module.discover;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.CustomDialogs;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.LayoutCache;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.view.ScrollStateListener;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.searchuser.SearchUserActivity;
import com.elvavan.cnmeach.module.throwball.Events;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Random;

import net.dalrira.AdInfo;
import net.dalrira.LookUser;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

import plugin.PluginManager;

public class NewFaXianFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_title)
    ImageView ivSearch_title;
    @BindView(R.id.iv_select_sex)
    ImageView ivSelectSex;
    @BindView(R.id.iv_select_sex_title)
    ImageView ivSelectSex_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Offset of the first requested row. A value of 0 makes the reply replace lookUsers instead of
     * appending to it, and it also decides whether the reply's users are stored in the database.
     */
    int pageStart = 0;
    /**
     * Span added to pageStart to form the end of the requested range. From pageStart 0 the request
     * carries start "0" and end "19".
     */
    int pageSize = 19;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, and
     * notifyDataSetChanged then shows the new rows.
     */
    ArrayList<LookUser> lookUsers = new ArrayList<>();
    /**
     * Ads shown in the banner and saved to the database. The whole list is replaced on each
     * successful reply.
     */
    ArrayList<AdInfo> homeAds = new ArrayList<>();
    private ScrollStateListener scrollListener;

    private final int genderFemale = 0;
    private final int genderMale = 1;
    private final int genderAll = 2;

    /**
     * Gender filter read by requestLookData: 0 sends "female", 1 sends "male" and 2 sends "all".
     * It starts at 0, so the first request asks for female users.
     */
    int genderIndex = 0;

    RelativeLayout xiehouLayout;
    RelativeLayout orgLayout;
    ImageView wawajiIcon;
    RelativeLayout wawajiLayout;
    ImageView wawajiNewIcon;
    ImageView orgIcon;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    ImageView yuebaNewIcon;
    RelativeLayout topAdLayout;
    RelativeLayout rankingLayout;
    private Bitmap newUserGiftBitmap;
    private Bitmap backGiftBitmap;

    Dialog rechargeDialog;
    private NetworkedCacheableImageView rechargeImage;

    private View headerView;

    ConvenientBanner banner;
    RoundedImageView head0Avatar;
    RoundedImageView head1Avatar;
    RoundedImageView head2Avatar;
    RoundedImageView headBottom0Avatar;
    RoundedImageView headBottom1Avatar;
    RoundedImageView headBottom2Avatar;

    TextView wawaTitleText;
    TextView wawaDescText;

    ImageView newUserGiftIcon;
    ImageView backGiftIcon;

    private LookUserAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Static, so every instance shares it. It stays null until a successful look-list reply stores
     * its third data item here, and goToActivity reads its url.
     */
    public static Events activityEvents = null;

    Unbinder unbinder;

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutCache.getView(R.layout.fragment_faxian_new);
        // Binding must come before initHeaderView, because that method sets click listeners on the
        // bound search and gender icons.
        unbinder = ButterKnife.bind(this, rootView);
        jumpUtils = new ALIapJumpUtils((BaseActivity) getActivity());
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        this.inflater = LayoutInflater.from(mActivity);
        mActivity.hideTitleBar();

        // Order matters here. The header views must exist before initUI adds headerView to the
        // adapter and touches the gift icons. mActivity must also be set before requestLookData
        // broadcasts through it.
        initHeaderView();
        setGiftIcon();
        initUI();
        setListener();
        loadAnimators();
        // Queued on the view's message queue, so the task runs on the UI thread after onCreateView
        // has returned.
        rootView.post(FragmentRefreshTask.create(this));
        // Asks for the first page right away. The result comes back asynchronously through
        // updateXmppEvent.
        requestLookData();
        // The service adapter is a static field and may not exist yet, hence the null check.
        if (TalreraService.adapter != null) {
            TalreraService.adapter.xmppGameParkHotHint();
        }
        return rootView;
    }

    ALIapJumpUtils jumpUtils;

    @Override
    public void init() {

    }

    @Override
    public void onUpdateRequest() {

    }

    /**
     * Re-reads both New badges on every resume. A flag cleared on another screen, such as by the
     * wawaji tap, then hides its badge when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshWawajiTip();
        refreshYuebaTip();

    }

    /**
     * A hidden fragment keeps running, so the banner's auto-paging is stopped on hide. It is
     * restarted on show with the same 3000 ms interval that initBanner uses.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //相当于onPause()
            if (banner != null) {
                banner.stopTurning();//停止自动翻页
                System.out.println("banner---->" + "停止");
            }

        } else {
            //相当于onResume
            if (banner != null) {
                banner.startTurning(3000L);//开始翻页
                System.out.println("banner---->" + "重新开启");
            }

        }
    }

    AnimatorSet head2RightOut;
    AnimatorSet head2LeftIn;
    AnimatorSet head1RightOut;
    AnimatorSet head1LeftIn;
    private AnimatorSet head0RightOut;
    private AnimatorSet head0LeftIn;

    /**
     * Inflates the six avatar animators once. toggleHeadAnimation retargets and restarts the head0
     * pair on each call, so this must run before any toggle happens.
     */
    private void loadAnimators() {
        head2RightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.anim_head_2_right_out);
        head2LeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.anim_head_2_left_in);
        head1RightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.anim_head_1_right_out);
        head1LeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.anim_head_1_left_in);
        head0RightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.anim_head_0_right_out);
        head0LeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.anim_head_0_left_in);

    }

    private void initHeaderView() {
        // Inflated with no parent because initUI attaches it to the adapter as the list header.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_newfaxian_header, null);
        //查找banner
        banner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);
        head0Avatar = (RoundedImageView) headerView.findViewById(R.id.iv_user_head_0);
        head1Avatar = (RoundedImageView) headerView.findViewById(R.id.iv_user_head_1);
        head2Avatar = (RoundedImageView) headerView.findViewById(R.id.iv_user_head_2);
        headBottom0Avatar = (RoundedImageView) headerView.findViewById(R.id.iv_user_head_bottom_0);
        headBottom1Avatar = (RoundedImageView) headerView.findViewById(R.id.iv_user_head_bottom_1);
        headBottom2Avatar = (RoundedImageView) headerView.findViewById(R.id.iv_user_head_bottom_2);

        // Placeholder images shown until displayRandomAvatars loads real user avatars.
        head0Avatar.setImageResource(R.drawable.yuanliangwo);
        head1Avatar.setImageResource(R.drawable.yuanliangwo);
        head2Avatar.setImageResource(R.drawable.yuanliangwo);
        headBottom0Avatar.setImageResource(R.drawable.yuanliangwo);
        headBottom1Avatar.setImageResource(R.drawable.yuanliangwo);
        headBottom2Avatar.setImageResource(R.drawable.yuanliangwo);

        wawajiIcon = (ImageView) headerView.findViewById(R.id.gif_wawaji);
        orgIcon = (ImageView) headerView.findViewById(R.id.gif_org);
        wawajiLayout = (RelativeLayout) headerView.findViewById(R.id.rl_wawaji);
        orgLayout = (RelativeLayout) headerView.findViewById(R.id.rl_org);
        topAdLayout = (RelativeLayout) headerView.findViewById(R.id.rl_top_ad);
        rankingLayout = (RelativeLayout) headerView.findViewById(R.id.rl_ranking);
        xiehouLayout = (RelativeLayout) headerView.findViewById(R.id.rl_xiehou);
        newUserGiftIcon = (ImageView) headerView.findViewById(R.id.iv_newuser_gift);
        backGiftIcon = (ImageView) headerView.findViewById(R.id.iv_back_gift);
        yuebaNewIcon = (ImageView) headerView.findViewById(R.id.iv_yueba_new);
        wawajiNewIcon = (ImageView) headerView.findViewById(R.id.iv_wawaji_new);
        wawaTitleText = (TextView) headerView.findViewById(R.id.tv_wawa_title);
        wawaDescText = (TextView) headerView.findViewById(R.id.tv_wawa_desc);

        rankingLayout.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivSelectSex.setOnClickListener(this);
        ivSearch_title.setOnClickListener(this);
        ivSelectSex_title.setOnClickListener(this);
        xiehouLayout.setOnClickListener(this);
        orgLayout.setOnClickListener(this);
        newUserGiftIcon.setOnClickListener(this);
        backGiftIcon.setOnClickListener(this);
        // On the "oppo.com" download channel the wawaji tile becomes a nearby-people entry that
        // opens NewLookActivity with type "near". On every other channel it opens the wawaji
        // plugin instead.
        if ("oppo.com".equals(App.downLoadUrl)) {
            wawaTitleText.setText("附近的人");
            wawaDescText.setText("寻找附近的ta");
            wawajiIcon.setBackgroundResource(R.drawable.dm_home_fujin_icon);
            wawajiLayout.setOnClickListener(clicked -> {
                int nearCount = App.settings.getInt("class_near", 0);
                // commit writes synchronously, so the incremented count is stored before the next
                // screen starts. Every click counter in this fragment uses the same read, add one,
                // commit pattern.
                App.settings.edit().putInt("class_near", (nearCount + 1)).commit();
                Intent intent = new Intent(mActivity, NewLookActivity.class);
                intent.putExtra("type", "near");
                startActivity(intent);
            });
        } else {
            wawaTitleText.setText("娃娃机");
            wawaDescText.setText("随时随地抓娃娃");
            wawajiIcon.setBackgroundResource(R.drawable.dm_home_wawa_icon);
            wawajiLayout.setOnClickListener(clicked -> {
                int wawajiCount = App.settings.getInt("class_dm_wawaji", 0);
                App.settings.edit().putInt("class_dm_wawaji", (wawajiCount + 1)).commit();
                // Setting this per-user flag to false is what hides the wawaji New badge the next
                // time refreshWawajiTip runs.
                PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_WAWAJI_TIP, false);
                PluginManager.openPlugin(getActivity(), "com.talrera.wawaji");
            });
        }
    }

    /**
     * Empty; the gift icons are set up in initUI.
     */
    public void setGiftIcon() {
    }

    private void refreshWawajiTip() {
        // The key is the username plus a constant, so each account has its own flag. It defaults
        // to true, which shows the badge, until something stores false.
        boolean showTip = PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_WAWAJI_TIP, true);
        if ("oppo.com".equals(App.downLoadUrl)) {
            //如果是oppo渠道，不显示New图标
            wawajiNewIcon.setVisibility(View.GONE);
            return;
        }
        if (showTip) {
            wawajiNewIcon.setVisibility(View.VISIBLE);
        } else {
            wawajiNewIcon.setVisibility(View.GONE);
        }
    }

    private void refreshYuebaTip() {
        // Same per-account pattern as the wawaji badge: the badge shows until this user's flag is
        // stored as false.
        boolean showTip = PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_YUEBA_TIP, true);
        if (showTip) {
            yuebaNewIcon.setVisibility(View.VISIBLE);
        } else {
            yuebaNewIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Empty; listeners are attached in initHeaderView and initUI instead.
     */
    @Override
    public void setListener() {

    }

    /**
     * Fills from the database only while the list is still empty, so it does not overwrite rows
     * already delivered by a network reply. Any exception is printed and ignored.
     */
    final void loadCachedData() {
        try {
            if (lookUsers.size() == 0) {
                if (mainActivity != null) {
                    mActivity.dismissLoadingProgress();
                }
                // Ads are loaded and the banner set up first, so the banner can appear even when
                // no users were cached.
                homeAds.addAll(App.dbUtil.getHomeAds());
                initBanner();
                lookUsers.addAll(App.dbUtil.getFaxianLookUsers());
                if (lookUsers != null && !lookUsers.isEmpty()) {
                    displayRandomAvatars();
                    adapter.notifyDataSetChanged();
                    mainActivity.downVoiceLive();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the six header avatars with randomly chosen users and then starts the animation
     * handler. Nothing happens when the list is empty.
     */
    private void displayRandomAvatars() {
        int avatarCount = lookUsers.size();
        if (avatarCount > 0) {
            Random random = new Random();
            // the top row gets distinct users, as far as the list allows
            int index0 = random.nextInt(avatarCount);
            int index1 = random.nextInt(avatarCount);
            // The size guard prevents an endless loop. With one user every draw is 0, so a
            // distinct index could never be found.
            while (avatarCount > 1 && index0 == index1) {
                index1 = random.nextInt(avatarCount);
            }

            int index2 = random.nextInt(avatarCount);
            // Worked example with two users: index0 and index1 are forced apart, but this loop
            // needs more than two users, so index2 may repeat one of them.
            while (avatarCount > 2 && (index2 == index0 || index2 == index1)) {
                index2 = random.nextInt(avatarCount);
            }

            // the bottom row is picked independently of the top row
            int index3 = random.nextInt(avatarCount);
            int index4 = random.nextInt(avatarCount);
            while (avatarCount > 1 && index4 == index3) {
                index4 = random.nextInt(avatarCount);
            }

            int index5 = random.nextInt(avatarCount);
            while (avatarCount > 2 && (index5 == index3 || index5 == index4)) {
                index5 = random.nextInt(avatarCount);
            }
            // Indices are rotated onto the views. index0 and index1 go to heads 1 and 2, and
            // index2 goes to head 0. The bottom row uses index3, index4 and index5 for bottom 1, 2
            // and 0 in the same way.
            App.displayImage(App.getPicDownloadUrl(false) + lookUsers.get(index0).getAvatar(), head1Avatar);
            App.displayImage(App.getPicDownloadUrl(false) + lookUsers.get(index1).getAvatar(), head2Avatar);

            App.displayImage(App.getPicDownloadUrl(false) + lookUsers.get(index3).getAvatar(), headBottom1Avatar);
            App.displayImage(App.getPicDownloadUrl(false) + lookUsers.get(index4).getAvatar(), headBottom2Avatar);

            App.displayImage(App.getPicDownloadUrl(false) + lookUsers.get(index2).getAvatar(), head0Avatar);
            App.displayImage(App.getPicDownloadUrl(false) + lookUsers.get(index5).getAvatar(), headBottom0Avatar);

            // Drops every pending message before sending 333, including a delayed 11 or 22 queued
            // by toggleHeadAnimation. Messages queued earlier are therefore not delivered after
            // this new start.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler.sendEmptyMessage(333);
        }

    }

    @Override
    public void initUI() {
        // The new-user gift is shown only while AlarmManager reports a new user. The decoded
        // bitmap is kept in a field.
        if (AlarmManager.getInstance().isNewUser()) {
            newUserGiftIcon.setVisibility(View.VISIBLE);
            newUserGiftBitmap = NetworkUtil.decodeBitmap(getActivity(), R.drawable.home_guanggao1_pic);
            newUserGiftIcon.setImageBitmap(newUserGiftBitmap);
        } else {
            newUserGiftIcon.setVisibility(View.GONE);
        }
        if (App.isShowBackGift) {
            backGiftIcon.setVisibility(View.VISIBLE);
            backGiftBitmap = NetworkUtil.decodeBitmap(getActivity(), R.drawable.home_guanggaohuigui_pic);
            backGiftIcon.setImageBitmap(backGiftBitmap);
        } else {
            backGiftIcon.setVisibility(View.GONE);
        }
        // Two vertical columns with staggered item heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        adapter = new LookUserAdapter(R.layout.item_faxian_new, lookUsers);
        recyclerView.setAdapter(adapter);
        // The header is added after setAdapter and sits above the first user row.
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener((BaseQuickAdapter quickAdapter, View itemView, int position) ->
                openUserInfo(new User(lookUsers.get(position).getJid())));
        // A pull refresh resets pageStart to 0 so the reply replaces lookUsers. When sending is
        // disabled, no request is sent, so the spinner is stopped at once.
        swipeRefresh.setOnRefreshListener(() -> {
            if (!App.isSendDataEnable()) {
                swipeRefresh.setRefreshing(false);
            } else {
                pageStart = 0;
                requestLookData();
            }
        });
        scrollListener = new NewFaXianScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Opens a profile for any user except the signed-in one, whose jid matches App.myVcard;
     * tapping your own entry does nothing. The passed User is copied into a fresh one that carries
     * only the jid.
     */
    private void openUserInfo(com.elvavan.cnmeach.module.personalinfo.User user) {
        Intent intent = new Intent();
        if (!user.getJid().equals(App.myVcard.getJid())) {
            com.elvavan.cnmeach.module.personalinfo.User user1 = new com.elvavan.cnmeach.module.personalinfo.User();
            user1.setJid(user.getJid());
            intent.setClass(getActivity(), NewFriendInfo.class);
            intent.putExtra("user", user1);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Requests a page by broadcast, not by a direct call, and the reply comes back through
     * updateXmppEvent. Start and end travel as strings; for example, pageStart 19 gives start "19"
     * and end "38".
     */
    final void requestLookData() {
        String gender = "";
        switch (genderIndex) {
            case 0:
                gender = "female";
                break;
            case 1:
                gender = "male";
                break;
            case 2:
                gender = "all";
                break;
        }
        Intent intent = new Intent(com.elvavan.cnmeach.common.entity.Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA);
        intent.putExtra("gender", gender);
        intent.putExtra("start", pageStart + "");
        intent.putExtra("end", (pageStart + pageSize) + "");
        mActivity.sendBroadcast(intent);
    }

    /**
     * Does nothing when homeAds is empty, leaving the banner as it was. Looping is turned on only
     * when there are two or more ads.
     */
    private void initBanner() {
        if (homeAds != null && !homeAds.isEmpty()) {
            if (homeAds.size() > 1) {
                banner.setCanLoop(true);
            } else {
                banner.setCanLoop(false);
            }
            banner.setVisibility(View.VISIBLE);
            // Runs again on every reply, so the pages are reset to the current homeAds and
            // auto-paging restarts at 3000 ms.
            banner.setPages(new BannerViewCreator(this), homeAds)
                    .setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.drawable.home_banner_1, R.drawable.home_banner_2})
                    .startTurning(3000L)
                    .setOnItemClickListener(new BannerClickListener(this)
                    );
        }

    }

    /**
     * Every event dismisses the loading dialog and stops the refresh spinner. Only a GET_LOOK_LIST
     * event with response code 0 changes any data; other codes leave the list and banner
     * untouched.
     */
    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        super.updateXmppEvent(event);
        if (mainActivity != null) {
            mActivity.dismissLoadingProgress();
        }
        swipeRefresh.setRefreshing(false);
        if (event.getType() == ALXmppEventType.GET_LOOK_LIST) {
            if (event.getResponseCode() == 0) {
                // The reply's boolean flag decides whether the scroll listener is told
                // onLoadFinished.
                if (event.getBoolean()) {
                    scrollListener.onLoadFinished();
                }
                ArrayList<AdInfo> data1 = (ArrayList<AdInfo>) event.getData1();
                if (homeAds != null && !homeAds.isEmpty()) {
                    homeAds.clear();
                }
                // Ads are replaced as a whole on every page, never appended.
                homeAds.addAll(data1);
                initBanner();
                activityEvents = (Events) event.getData3();

                ArrayList<LookUser> data = (ArrayList<LookUser>) event.getData();
                // A first page replaces the users; any later page is appended to them.
                if (pageStart == 0) {
                    lookUsers.clear();
                }
                lookUsers.addAll(data);
                adapter.notifyDataSetChanged();
                displayRandomAvatars();
                mainActivity.downVoiceLive();
                /**
                 * 存入数据库
                 */
                ArrayList<AdInfo> adsToSave = new ArrayList<>(homeAds);
                boolean firstPage = pageStart == 0;
                // The Flowable only serves to run this block on a computation thread; it emits
                // nothing and is subscribed without handlers. Ads are saved for every page but
                // users only for the first, and that stored page is what loadCachedData reads
                // back.
                Flowable.create(emitter -> {
                    try {
                        App.dbUtil.deleteHomeADS();
                        App.dbUtil.saveHomeADS(adsToSave);
                        if (firstPage) {
                            App.dbUtil.deleteFaxianLookUser();
                            App.dbUtil.savaFaxianLookUser(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, BackpressureStrategy.DROP).subscribeOn(Schedulers.computation())
                        .subscribe();
            }
        }
    }

    /**
     * Builds the dialog and its click handlers once and reuses them afterwards. The image is
     * reloaded on every call before the dialog is shown.
     */
    public void showRechargeDialog() {
        if (rechargeDialog == null) {
            View top = LayoutInflater.from(mActivity).inflate(R.layout.dialog_recharge, null);
            rechargeDialog = CustomDialogs.createViewDialog(mActivity, top);
            rechargeImage = (NetworkedCacheableImageView) top.findViewById(R.id.recharge_iv);
            top.findViewById(R.id.close_recharge_iv).setOnClickListener(clicked -> rechargeDialog.dismiss());
            rechargeImage.setOnClickListener(clicked -> {
                rechargeDialog.dismiss();
                startActivity(new Intent(mActivity, MyWallet.class));
            });
        }
        // The load uses a fit-centre scale type, and the URL gets a query suffix before loading.
        rechargeImage.loadImage(App.isChargeImageUrl + "?imageView2/2/w/0/h/0",
                App.normalImageDisplayOptions, ImageView.ScaleType.FIT_CENTER);
        rechargeDialog.show();
    }

    @Override
    public void destroy() {

    }

    /**
     * Requires activityEvents to be set by an earlier successful look-list reply, because its url
     * is read directly. The click counter is bumped first.
     */
    public void goToActivity() {
        int class_shouye_ad = App.settings.getInt("class_shouye_ad", 0);
        App.settings.edit().putInt("class_shouye_ad", (class_shouye_ad + 1)).commit();
        InnerGotoManager.getInstance().gotoInner(getActivity(), jumpUtils.getJumpHandler(), activityEvents.url, "app", false);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the gender icons, which open a dialog instead, and for any id not listed,
        // so nothing is started in those cases.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_xiehou:
                int meetCount = App.settings.getInt("class_meet", 0);
                App.settings.edit().putInt("class_meet", (meetCount + 1)).commit();
                intent = new Intent(mActivity, XieHouActivity.class);
                break;
            case R.id.rl_org:
                int orgCount = App.settings.getInt("class_org", 0);
                App.settings.edit().putInt("class_org", (orgCount + 1)).commit();
                intent = new Intent(getActivity(), OrganizationActivity.class);
                break;
            case R.id.iv_newuser_gift:
                int newuser_gift_count = App.settings.getInt("class_new_user_gift", 0);
                App.settings.edit().putInt("class_new_user_gift", (newuser_gift_count + 1)).commit();
                // The page opens in WebViewActivity with a null title and a fixed gift URL.
                WebPageConfig config = new WebPageConfig();
                config.setTitle(null);
                config.setUrl(VersionConfig.GOTO_NEW_USER_GIFT_URL);
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("config", config);
                break;
            // Unlike the other entries, this tap records no click count. Its URL is built from the
            // server's mobile domain.
            case R.id.iv_back_gift:
                config = new WebPageConfig();
                config.setTitle(null);
                config.setUrl(App.serverInfo.getMobiledomain() + VersionConfig.BACK_GIFT_URL);
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("config", config);
                break;
            // The search icon in the header and the one in the title bar lead to the same screen.
            case R.id.iv_search:
            case R.id.iv_search_title:
                int dm_search_count = App.settings.getInt("class_dm_search", 0);
                App.settings.edit().putInt("class_dm_search", (dm_search_count + 1)).commit();
                intent = new Intent(mActivity, SearchUserActivity.class);
                break;
            // The header and title-bar gender icons share one handler that counts the tap and
            // opens the picker dialog.
            case R.id.iv_select_sex_title:
            case R.id.iv_select_sex:
                int sex_chooice_count = App.settings.getInt("class_sex_chooice", 0);
                App.settings.edit().putInt("class_sex_chooice", (sex_chooice_count + 1)).commit();
                showGenderDialog();
                break;
            case R.id.rl_ranking:
                int rankingCount = App.settings.getInt("class_ranking", 0);
                App.settings.edit().putInt("class_ranking", (rankingCount + 1)).commit();
                intent = new Intent(getActivity(), NewRankingActivity.class);
                break;

        }
        if (intent != null) {
            startMyActivity(intent);
        }
    }


    /**
     * Lists the gender choices from a string array resource in a dialog with only a cancel button.
     * GenderSelectListener receives the same array to handle the pick.
     */
    private void showGenderDialog() {
        String[] genderString = this.getResources().getStringArray(R.array.nearbyfilter);
        AlertDialogCreator c = AlertDialogCreator
                .createNoButtonWithListItemDialog(mActivity,
                        false,
                        getString(R.string.string_enter_person_info_select_sex),
                        genderString);
        c.setCentralButtonName(getString(R.string.string_cancel));
        c.setItemClickListener(new GenderSelectListener(this, genderString));
        c.showDialog();
    }

    /**
     * Records which way the head0 pair last swapped. toggleHeadAnimation flips it on each call.
     */
    private boolean toggled = false;

    /**
     * Built with this fragment. It receives 333 from displayRandomAvatars and the delayed 11 and
     * 22 messages from toggleHeadAnimation.
     */
    Handler handler = new AnimationHandler(this);

    /**
     * Alternates direction on each call. The first call slides head0Avatar out and
     * headBottom0Avatar in, then sends message 11 after 500 ms. The next call swaps the targets
     * and sends 22.
     */
    final void toggleHeadAnimation() {
        if (!toggled) {
            head0RightOut.setTarget(head0Avatar);
            head0LeftIn.setTarget(headBottom0Avatar);
            head0RightOut.start();
            head0LeftIn.start();
            Message msg0 = handler.obtainMessage();
            msg0.what = 11;
            handler.sendMessageDelayed(msg0, 500);

            toggled = true;
        } else {
            head0RightOut.setTarget(headBottom0Avatar);
            head0LeftIn.setTarget(head0Avatar);
            head0RightOut.start();
            head0LeftIn.start();
            Message msg1 = handler.obtainMessage();
            msg1.what = 22;
            handler.sendMessageDelayed(msg1, 500);

            toggled = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the queue so no pending or delayed message reaches this fragment through the
        // handler after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
