/*
 * Builds the discover screen: an ad pager that turns itself every three seconds, three entry
 * tiles, a gender choice and a two-column grid of users. Data runs in a loop: requestUsers
 * broadcasts a ranged request, and updateXmppEvent takes the GET_LOOK_LIST answer with both ads
 * and users, redraws both and then stores them on a computation thread through emitPagedListData,
 * so that loadCachedData can show them on the next start. pageStart is shared between request and
 * answer and decides whether an answer replaces or extends the grid. scrollHandler drives only the
 * pager turns.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import net.dalrira.AdInfo;
import net.dalrira.LookUser;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * The discover page of an older version (today's is NewFaXianFragment): the ads as pages that turn
 * every three seconds with dots under them, three entries (meet, organizations, rankings), the
 * gender to look at, and the grid of users, asked for by broadcast and filled from the look-list
 * event, page after page. A new user also sees the gift floating half out at the left edge.
 */
public class FaXianFragment extends BaseFragment {

    ViewPager viewPager;
    PageIndicator dotIndicator;
    /**
     * The page the next turn shows.
     */
    int currentPage = 0;
    /**
     * Kept apart from handler so removing autoScrollTask cancels only the pager turns.
     */
    Handler scrollHandler = new Handler();
    /**
     * One shared instance, so every removeCallbacks call can find the run that was posted.
     */
    private Runnable autoScrollTask = new AutoScrollTask(this);

    View floatLayout;
    NetworkedCacheableImageView bottomPicView;
    /**
     * The pictures of a gallery animation, as they finish downloading.
     */
    ArrayList<Bitmap> picBitmaps = new ArrayList<Bitmap>();

    /**
     * 0 female, 1 male, 2 all; kept in App.settings under "lookGender".
     */
    int lookGender = 0;
    private TextView genderText;
    private SwipeRefreshLayout swipeRefresh;
    private LookUserAdapter adapter;

    /**
     * Set by requestUsers and read when the answer arrives; 0 means the answer replaces the grid.
     */
    private int pageStart = 0;
    /**
     * The request covers start to start plus 19, e.g. start 0 sends "0" and "19".
     */
    private final int pageSize = 19;
    private ArrayList<LookUser> lookUsers = new ArrayList<LookUser>();
    private ArrayList<AdInfo> homeAds = new ArrayList<AdInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faxian, container, false);
        mActivity = (TitleBarActivity) getActivity();
        handler = new FragmentHandler(this);
        // Read before onGenderChanged and requestUsers, since both index arrays by lookGender.
        lookGender = App.settings.getInt("lookGender", 0);
        initUI();
        setListener();
        onGenderChanged();
        // After initUI, because it needs the adapter and the view pager to exist.
        loadCachedData();
        requestUsers(true);
        // Posted so it runs once the root view is in the layout.
        rootView.post(new HomepageDownloadTask(this));
        return rootView;
    }

    @Override
    public void initUI() {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        dotIndicator = (PageIndicator) rootView.findViewById(R.id.page_indicator);
        dotIndicator.setDotDrawable(getResources().getDrawable(R.drawable.home_banner_1));
        floatLayout = rootView.findViewById(R.id.iv_newuser_gift);
        bottomPicView = (NetworkedCacheableImageView) rootView.findViewById(R.id.bottom);
        genderText = (TextView) rootView.findViewById(R.id.tv_look_gender);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new LookUserAdapter(R.layout.item_faxian_new, lookUsers);
        recyclerView.setAdapter(adapter);
        // The adapter was built on lookUsers itself, so a grid position is also an index into that
        // list.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> openUserInfo(lookUsers.get(position).getJid()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // at the end of the grid, the next page (message 19 of FragmentHandler)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 19;
                    handler.sendMessage(msg);
                }
            }
        });

        // the gift floats for a new user only, half out at the left edge
        if (AlarmManager.getInstance().isNewUser()) {
            floatLayout.setVisibility(View.VISIBLE);
            // Posted so the margin is worked out after the view has been measured.
            floatLayout.post(new BannerMarginTask(this));
        }
    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.first_view).setOnClickListener(FaXianFirstClickListener.create(this));
        rootView.findViewById(R.id.second_view).setOnClickListener(FaXianSecondClickListener.create(this));
        rootView.findViewById(R.id.third_view).setOnClickListener(FaXianThirdClickListener.create(this));
        floatLayout.setOnClickListener(this);
        genderText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new DotPageChangeListener(this));
        viewPager.setOnTouchListener(new FragmentTouchListener(this));
        // Without a network the spinner is stopped at once; otherwise updateXmppEvent stops it
        // when any event arrives.
        swipeRefresh.setOnRefreshListener(() -> {
            if (App.isSendDataEnable()) {
                requestUsers(true);
            } else {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void init() {
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onUpdateRequest() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending pager turns and handler messages from touching views that are gone.
        scrollHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * What the last session stored, shown until the server answers.
     */
    private void loadCachedData() {
        homeAds.addAll(App.dbUtil.getHomeAds());
        lookUsers.addAll(App.dbUtil.getFaxianLookUsers());
        adapter.notifyDataSetChanged();
        showAds();
    }

    /**
     * The first page again when refresh is set, else the next page.
     */
    final void requestUsers(boolean refresh) {
        // E.g. with 38 users shown, the next page sends start 38 and end 57.
        pageStart = refresh ? 0 : lookUsers.size();
        // Order matches lookGender: 0 female, 1 male, 2 all.
        String[] genders = { "female", "male", "all" };
        Intent intent = new Intent(Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA);
        intent.putExtra("gender", genders[lookGender]);
        intent.putExtra("start", pageStart + "");
        intent.putExtra("end", (pageStart + pageSize) + "");
        mActivity.sendBroadcast(intent);
    }

    final void onGenderChanged() {
        // The resource array is indexed the same way, so its order must match the genders array in
        // requestUsers.
        genderText.setText(getResources().getStringArray(R.array.nearbyfilter)[lookGender]);
    }

    /**
     * Down on the pages holds the turning; up or cancel starts it again.
     */
    final void handleTouch(int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            // Removing before posting on release keeps a single pending turn with a fresh 3-second
            // delay.
            scrollHandler.removeCallbacks(autoScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrollHandler.removeCallbacks(autoScrollTask);
            scrollHandler.postDelayed(autoScrollTask, 3000);
        }
    }

    private void showAds() {
        // getCount reads homeAds when asked, and updateXmppEvent swaps homeAds before calling
        // here, so the new adapter sees the new ads.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return homeAds.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new image view, which destroyItem takes out again.
                NetworkedCacheableImageView image = new NetworkedCacheableImageView(getActivity());
                image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                image.loadImage(homeAds.get(position).getImageId());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dotIndicator.setDotCount(homeAds.size());
        dotIndicator.setActiveDot(0);
        // Every new set of ads starts at the first page; with one ad or none, no turn is
        // scheduled.
        currentPage = 0;
        scrollHandler.removeCallbacks(autoScrollTask);
        if (homeAds.size() > 1) {
            scrollHandler.postDelayed(autoScrollTask, 3000);
        }
    }

    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        super.updateXmppEvent(event);
        // Cleared for every event, whatever its type or result.
        swipeRefresh.setRefreshing(false);
        if (event.getType() == ALXmppEventType.GET_LOOK_LIST && event.getResponseCode() == 0) {
            // Copied, so the event's list and homeAds are separate objects.
            homeAds = new ArrayList<AdInfo>((ArrayList<AdInfo>) event.getData1());
            showAds();
            ArrayList<LookUser> data = (ArrayList<LookUser>) event.getData();
            // pageStart still holds the value the request used, so an answer to a first-page
            // request replaces the grid.
            if (pageStart == 0) {
                lookUsers.clear();
            }
            lookUsers.addAll(data);
            adapter.notifyDataSetChanged();
            // The Flowable only carries the storing work, moved onto a computation thread; the
            // subscriber takes no items.
            Flowable.create(FaXianPagedSubscriber.create(this, data, pageStart), BackpressureStrategy.DROP)
                    .subscribeOn(Schedulers.computation()).subscribe();
        }
    }

    /**
     * Stores the ads, and the users of a first page, for the next start.
     */
    final void emitPagedListData(ArrayList list, int position, FlowableEmitter emitter) {
        try {
            // Delete then save replaces the stored ads with the ones now shown.
            App.dbUtil.deleteHomeADS();
            App.dbUtil.saveHomeADS(homeAds);
            // Only a first page is stored, so the cache always holds the start of the list.
            if (position == 0) {
                App.dbUtil.deleteFaxianLookUser();
                App.dbUtil.savaFaxianLookUser(list);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so onComplete is reached either way.
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    private void openUserInfo(String jid) {
        // Tapping your own entry opens nothing.
        if (!jid.equals(App.myVcard.getJid())) {
            User user = new User();
            user.setJid(jid);
            Intent intent = new Intent(getActivity(), NewFriendInfo.class);
            intent.putExtra("user", user);
            startActivity(intent);
        }
    }

    final void OnFirstClick(View v) {
        startMyActivity(new Intent(mActivity, XieHouActivity.class));
    }

    final void OnSecondClick(View v) {
        startMyActivity(new Intent(mActivity, OrganizationActivity.class));
    }

    final void OnThirdClick(View v) {
        startMyActivity(new Intent(mActivity, NewRankingActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v == genderText) {
            String[] genders = getResources().getStringArray(R.array.nearbyfilter);
            // The same gender names as the label; the pick is handed to GenderChoiceListener.
            AlertDialogCreator c = AlertDialogCreator.createNoButtonWithListItemDialog(mActivity, false,
                    getString(R.string.string_enter_person_info_select_sex), genders);
            c.setCentralButtonName(getString(R.string.string_cancel));
            c.setItemClickListener(new GenderChoiceListener(this, genders));
            c.showDialog();
        } else if (v == floatLayout) {
            WebPageConfig config = new WebPageConfig();
            // The gift page address comes from VersionConfig and is opened in the in-app web view.
            config.setUrl(VersionConfig.GOTO_NEW_USER_GIFT_URL);
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("config", config);
            startMyActivity(intent);
        }
    }
}
