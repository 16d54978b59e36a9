package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.android.helper.ActivityHelper;
import com.elvavan.cnmeach.common.view.MyViewPager;
import com.elvavan.cnmeach.common.view.RadioTitleBar;
import com.elvavan.cnmeach.module.home.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.Message;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class ChatFriendFragment extends BaseFragment implements RadioTitleBar.OnTabChangeListener {

    private final String tag = "ChatFriendFragment";

    private MyViewPager viewPager;
    RadioTitleBar titleBar;
    private List<Fragment> fragments = new ArrayList<>();
    MsgFragment msgFragment;
    FriendFragment friendFragment;

    private int pageIndex = 0;
    private final int modeDeleteAll = 0;
    private final int modeReadAll = 1;
    public int currentTab = 0;
    private final int tabMessages = 0;
    private final int tabFriends = 1;
    private final int tabCount = 2;
    private ChatFragmentAdapter adapter;

    private long lastUpdateTime = 0;

    private ImageView messageHintView;

    boolean showLeftNum = false;
    public ChatFriendFragment() {

        EventBus.getDefault().register(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_friend_layout, container, false);
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        initUI();
        init();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                if (mActivity != null) {
                    switch (currentTab) {
                        case tabMessages: {
                            showEditDialog();
                        }
                        break;
                        case tabFriends: {
                            showSortDialog();
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showEditDialog() {
        AlertDialogCreator //
                .createOrgInvateCheckDialog(mActivity, false, "请选择操作", new String[]{"删除全部", "全部已读", "取消"},
                        which -> {
                            switch (which) {
                                case modeDeleteAll:
                                    showConfirmDialog(modeDeleteAll, R.string.setting_leave_delete_all_dialog_msg, new Message());
                                    break;
                                case modeReadAll:
                                    showConfirmDialog(modeReadAll, R.string.setting_system_is_read_all_dialog_msg, new Message());
                                    break;
                                default:
                                    break;
                            }
                        }).showDialog();

    }

    private void showSortDialog() {
        final Intent intent = new Intent();
        intent.setAction("com.elvavan.cnmeach.FRIEND_FRAGMENT_MENU_ACTION");

        AlertDialogCreator //
                .createOrgInvateCheckDialog(mActivity, false, "请选择排序", new String[]{"昵称排序", "亲密度排序", "取消"},
                        which -> {
                            switch (which) {
                                case 0:
                                    intent.putExtra("type", 1);
                                    getActivity().sendBroadcast(intent);
                                    break;
                                case 1:
                                    intent.putExtra("type", 2);
                                    getActivity().sendBroadcast(intent);
                                    break;
                                default:
                                    break;
                            }
                        }).showDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (titleBar != null) {
            mActivity.refreshLeftNewNum(titleBar.menu_num);
        }
        refreshNewNum();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (friendFragment != null) {
            friendFragment.onUpdateRequest();
        }

        if (msgFragment != null) {
            msgFragment.onUpdateRequest();
        }
        refreshNewNum();
    }

    public void isShake(boolean bool) {
        if (bool) {
            refreshNewNum();
        } else {
            refreshNewNum();
        }
        sendShakeBroadcast(bool);
    }

    private void sendShakeBroadcast(boolean bool) {
        Intent intent = new Intent();
        intent.setAction("com.elvavan.cnmeach.MSG_FRAGMENT_SHAKE_ACTION");
        intent.putExtra("bool", bool);
        mActivity.sendBroadcast(intent);
    }

    final void refreshNewNum() {
        if (titleBar != null && titleBar.title_fans_num != null) {
            new FavoriteCountTask(this).execute();
        }

        if (titleBar != null && titleBar.title_left_num != null) {
            new UnreadCountTask(this).execute();
        }
    }

    @Override
    public void init() {
        mActivity.hideTitleBar();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initUI() {

        mActivity.hideTitleBar();
        titleBar = (RadioTitleBar) findViewById(R.id.radio_titles);
        titleBar.mTabChangeListener = this;
        titleBar.view_back.setOnClickListener(this);
        titleBar.square_button.setOnClickListener(this);
        titleBar.btn_edit.setOnClickListener(this);
        titleBar.gif_ad.setTag("ads_msg");
        mActivity.initRefreshNewNum(titleBar.menu_num, titleBar.plaza_num);

        titleBar.setTabNames(getString(R.string.TxtNewChat), getString(R.string.string_new_my_friends));
        titleBar.view_back.setImageResource(R.drawable.toolbar_icon_list_button_selector);


        titleBar.fl_left.setVisibility(View.GONE);
        titleBar.btn_edit.setText(getString(R.string.person_info_edit));
        titleBar.btn_edit.setBackgroundResource(0);
        titleBar.btn_edit.setVisibility(View.VISIBLE);

        messageHintView = (ImageView) findViewById(R.id.iv_message_hint);
        viewPager = (MyViewPager) findViewById(R.id.my_viewpager);
        viewPager.setScrollble(true);
        initViewPager();


    }

    private void initViewPager() {
        viewPager.setOffscreenPageLimit(tabCount);
        msgFragment = new MsgFragment();
        fragments.add(msgFragment);
        friendFragment = new FriendFragment();
        fragments.add(friendFragment);
        adapter = new ChatFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getFragmentTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onUpdateRequest() {
        if (friendFragment != null) {
            friendFragment.onUpdateRequest();
        }

        if (msgFragment != null) {
            msgFragment.onUpdateRequest();
        }
        refreshNewNum();
    }

    @Override
    public void onTabChanged(int id) {

        currentTab = id;
        switch (currentTab) {

            case tabMessages: {
                viewPager.setCurrentItem(0);
                ActivityHelper.onMessageTabSelected(mActivity);
                titleBar.btn_edit.setText(getString(R.string.person_info_edit));
                titleBar.title_left_num.setVisibility(View.GONE);
            }
            break;
            case tabFriends: {
                viewPager.setCurrentItem(1);
                titleBar.btn_edit.setText(getString(R.string.chatfriend_fragment_sort));
                if(showLeftNum) {
                    titleBar.title_left_num.setVisibility(View.VISIBLE);
                }else{
                    titleBar.title_left_num.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            pageIndex = position;
            titleBar.setTabChange(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void onEventMainThread(ALXmppEvent event) {

        switch (event.getType()) {
            case XMPP_REORDER_CHAT_HISTORY: {
                mActivity.runOnUiThread(new ChatHistoryReorderRunnable(this));
            }
            break;
            default:
                break;
        }
    }

    final void showConfirmDialog(final int modeDelRead, int txtTipId, final Message msg) {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(mActivity, false);
        creator.setTitle(getString(R.string.home_dialog_title));
        creator.setLeftKeyListener(new FragmentDialogActionCallback(this, modeDelRead));
        creator.setMessage(getString(txtTipId));
        creator.showDialog();
    }

    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        super.updateXmppEvent(event);
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(mActivity, messageHintView);
        }
    }

}
