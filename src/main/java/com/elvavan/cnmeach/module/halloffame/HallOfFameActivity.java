/*
 * Hosts two pages in a swipeable pager under a two-tab radio title bar and keeps the tab highlight
 * and the pager position in step. A tab tap moves the pager through onTabChanged, and a swipe
 * updates the tab through PageChangeListener. Both depend on initFragments adding
 * HallOfFameFragment at index 0 and RenownFragment at index 1. Hall-of-fame XMPP events that reach
 * this activity are passed on to the first page, and a new-message event starts a hint animation.
 * Two background bitmaps are created in initState and recycled through destroyBitmapDrawable.
 */
package com.elvavan.cnmeach.module.halloffame;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.MyViewPager;
import com.elvavan.cnmeach.common.view.RadioTitleBar;
import com.elvavan.cnmeach.module.chat.ChatFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class HallOfFameActivity extends TitleBarActivity implements RadioTitleBar.OnTabChangeListener {
    private RadioTitleBar titleBar;
    private MyViewPager viewPager;
    /**
     * Filled once, by initFragments; the order of this list is the page index used by onTabChanged
     * and by the title bar tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private HallOfFameFragment hallOfFameFragment;
    private RenownFragment renownFragment;
    private ChatFragmentAdapter pagerAdapter;
    private int currentPage = 0;
    /**
     * Both drawables are created in loadBitmapDrawable and recycled in destroyBitmapDrawable; they
     * are null until initState runs.
     */
    private BitmapDrawable startBgDrawable;
    private BitmapDrawable lightDrawable;
    private ImageView messageHintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, this.getClass().getSimpleName());
        // The content view must be set before initViews and initState, because both look up views
        // by id.
        setTitleBarActivityContentView(R.layout.activity_halloffame);
        initViews();
        initState();
    }

    private void initViews() {
        // The standard title bar is hidden; the radio title bar from the layout takes its place
        // and sends its back and tab events to this activity.
        hideTitleBar();
        titleBar = (RadioTitleBar) findViewById(R.id.radio_titles);
        titleBar.mTabChangeListener = this;
        titleBar.view_back.setOnClickListener(this);
        // Tab names are given in the same order as the pages added in initFragments, so tab 0 maps
        // to page 0.
        titleBar.setTabNames(getString(R.string.string_famous_hall), getString(R.string.string_hall_of_fame_for_week));
        titleBar.fl_left.setVisibility(View.VISIBLE);
        titleBar.btn_edit.setVisibility(View.GONE);
        findViewById(R.id.info_icon).setOnClickListener(this);
        viewPager = (MyViewPager) findViewById(R.id.my_viewpager);
        viewPager.setScrollble(true);
        // Runs after the pager has been found, because the adapter is attached to it there.
        initFragments();
    }

    private void initState() {
        setSligConfig(SligConfig.NON);
        enableSlidFinish(false);
        // The drawables must exist before the next two lines set them as backgrounds.
        loadBitmapDrawable();
        setBackground(R.id.animation, lightDrawable);
        setBackground(R.id.parent, startBgDrawable);
        messageHintView = (ImageView) findViewById(R.id.iv_message_hint);
    }

    @Override
    public void loadBitmapDrawable() {
        startBgDrawable = BitmapUtil.createBitmapDrawable(R.drawable.start_bg);
        lightDrawable = BitmapUtil.createBitmapDrawable(R.drawable.celebrity_light);
    }

    @Override
    public void destroyBitmapDrawable() {
        BitmapRecycler.recycle(lightDrawable);
        BitmapRecycler.recycle(startBgDrawable);
    }

    private void initFragments() {
        hallOfFameFragment = new HallOfFameFragment();
        fragments.add(hallOfFameFragment);
        renownFragment = new RenownFragment();
        fragments.add(renownFragment);
        // The adapter gets this same list instance, so it serves the pages in the order they were
        // added above.
        pagerAdapter = new ChatFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Swipes reach the title bar through PageChangeListener, the reverse direction of
        // onTabChanged.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onTabChanged(int index) {
        // Only indices 0 and 1 move the pager; any other index is ignored, which matches the two
        // pages created in initFragments.
        switch (index) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The back view closes the screen, and the info icon opens a
        // web page through WebViewManager with the fixed argument "11".
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.info_icon:
                WebViewManager.getInstance().gotoPlayMeachActivity("11");
                break;
        }
    }

    @Override
    public void handleGetHallofFame(ALXmppEvent event) {
        // After the base class handles the event, the whole event goes to the first page, which
        // checks the type itself.
        super.handleGetHallofFame(event);
        hallOfFameFragment.updateXmppEvent(event);
    }

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        // Only SHOW_NEW_MESSAGE_HINT events start the hint animation; other event types do nothing
        // here.
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(this, messageHintView);
        }
    }

    /**
     * viewpager滑动监听器
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * 页面切换后调用 position索引值
         */
        public void onPageSelected(int position) {
            // Storing the index and calling setTabChange keeps the tab matched to a swiped page;
            // for example, swiping to page 1 selects the second tab.
            currentPage = position;
            titleBar.setTabChange(position);
        }
    }
}
