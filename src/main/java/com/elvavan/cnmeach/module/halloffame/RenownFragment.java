/*
 * Shows a second ranking: a header with two top entries above a scrolling list, fed by a request
 * broadcast from requestData. onActivityCreated finds the container and builds the header and the
 * list view in initHeader. It then registers HallOfFameListReceiver for
 * NOTIFY_UI_GET_HALL_OF_FAME_LIST and sends the first request for pageSize entries starting at
 * offset. The receiver, the load-more listener and the shared header click listener are all built
 * with this fragment. bindTopPair fills the two header slots, and initMyInfo fills the user's own
 * row.
 */
package com.elvavan.cnmeach.module.halloffame;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;

import java.util.ArrayList;

import net.dalrira.ALCelebrity;

public class RenownFragment extends BaseFragment {
    private final String tag = "RenownFragment";
    /**
     * Backs the adapter created in initHeader, so entries added here appear after
     * notifyDataSetChanged.
     */
    ArrayList<ALCelebrity> celebrities = new ArrayList<ALCelebrity>();
    ArrayList<ALCelebrity> celebrityList = new ArrayList<ALCelebrity>();
    /**
     * Starts empty; init copies the current user's jid into it.
     */
    ALCelebrity myCelebrity = new ALCelebrity();
    /**
     * The start index sent by requestData. Nothing in this class changes it, so a request from
     * here asks for start "0" and count "50".
     */
    int offset = 0;
    private ArrayList<ALCelebrity> celebrityBuffer = new ArrayList<ALCelebrity>();
    private final int pageSize = 50;
    private BroadcastReceiver receiver = new HallOfFameListReceiver(this);
    boolean loaded = false;
    /**
     * Static, so the value is kept across fragment instances.
     */
    public static boolean isSetMyInfoInGridView = false;
    /**
     * 头部
     */
    private View headerView;
    /**
     * 容器
     */
    private LinearLayout container;
    /**
     * 我的头像
     */
    private NetworkedCacheableImageView myIcon;
    private NetworkedCacheableImageView icon1;
    private NetworkedCacheableImageView icon2;
    /**
     * 第一个头像框
     */
    private NetworkedCacheableImageView avatarFrame1;
    /**
     * 第二个头像框
     */
    private NetworkedCacheableImageView avatarFrame2;

    private ImageView crown1;
    private ImageView crown2;

    private View item1Layout;
    private View item2Layout;

    private TextView id1Text;
    private TextView id2Text;

    private TextView nick1Text;
    private TextView nick2Text;

    private ImageView questionIcon;
    /**
     * 默认头像
     */
    private BitmapDrawable defaultIcon;

    /**
     * The avatar ids that bindTopPair last loaded into the two header icons.
     */
    private String avatarId1;
    private String avatarId2;
    private LayoutInflater inflater;

    /**
     * One listener instance serves both header items; each item's tag carries the entry that was
     * tapped.
     */
    private View.OnClickListener itemClickListener = new HallOfFameItemClickListener(this);

    PullRefreshAndLoadMoreView listView;
    FameListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_renown, null);
        mActivity = (TitleBarActivity) getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initUI builds the container, header and list before the receiver is
        // registered and the first request goes out.
        init();
        initUI();
        registerReceiver();
        requestData();
    }


    @Override
    public void init() {
        // Needs App.myVcard to be set; only its jid is copied here.
        myCelebrity.setJid(App.myVcard.getJid());
        // Placeholder drawable that initMyInfo puts on the user's icon before the real avatar is
        // requested.
        defaultIcon = BitmapUtil.createBitmapDrawable(R.drawable.flash_183);
    }


    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(Events.NOTIFY_UI_GET_HALL_OF_FAME_LIST);
        mActivity.registerReceiver(receiver, intent);
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        inflater = LayoutInflater.from(mActivity);
        // Inflated without a parent; it is handed to the list view's constructor rather than added
        // to a layout directly.
        headerView = inflater.inflate(R.layout.new_hall_of_fame_item2, null);
        item1Layout = headerView.findViewById(R.id.item1);
        item2Layout = headerView.findViewById(R.id.item2);

        crown1 = (ImageView) headerView.findViewById(R.id.crown1);
        crown2 = (ImageView) headerView.findViewById(R.id.crown2);

        avatarFrame1 = (NetworkedCacheableImageView) headerView.findViewById(R.id.zhaozi1);
        avatarFrame2 = (NetworkedCacheableImageView) headerView.findViewById(R.id.zhaozi2);

        nick1Text = (TextView) headerView.findViewById(R.id.nick1);
        nick2Text = (TextView) headerView.findViewById(R.id.nick2);

        id1Text = (TextView) headerView.findViewById(R.id.id1);
        id2Text = (TextView) headerView.findViewById(R.id.id2);

        icon1 = (NetworkedCacheableImageView) headerView.findViewById(R.id.icon1);
        icon2 = (NetworkedCacheableImageView) headerView.findViewById(R.id.icon2);

        // The list view is created in code with the header; the adapter is attached afterwards
        // through setAdapter.
        listView = new PullRefreshAndLoadMoreView(mActivity, adapter, headerView);

        listView.setClickable(false);
        listView.setListBackgroundNull();
        listView.disableItemClick();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setUpdateFootViewBg(0);

        // The adapter wraps celebrities, not celebrityList.
        adapter = new FameListAdapter(mActivity, celebrities);
        adapter.setRecyleTag("RenownFragment");
        listView.setAdapter(adapter);
        // The new list view is added to the container from the layout, so initUI must find the
        // container before calling this.
        container.addView(listView);
        // Reaching the end of the list triggers HallOfFameLoadMoreListener, which is built with
        // this fragment.
        listView.setLoadStateListener(new HallOfFameLoadMoreListener(this));
    }

    /**
     * 请求名望榜数据
     */
    final void requestData() {
        // Nothing is sent when sending is disabled, and unlike the other page this one shows no
        // loading dialog.
        if (App.isSendDataEnable()) {
            Intent it = new Intent(Events.ACTION_REQUEST_GET_HALL_OF_FAME_LIST);
            it.putExtra("start", offset + "");
            it.putExtra("count", pageSize + "");
            mActivity.sendBroadcast(it);
        }
    }

    /**
     * 绑定头部数据
     */
    void bindTopPair(ALCelebrity firstLevel, ALCelebrity secondLevel) {
        // Each side is filled only when its entry is non-null, so a null entry leaves that side's
        // earlier views as they were.
        if (firstLevel != null) {
            nick1Text.setText(firstLevel.getNick());
            id1Text.setText(getBareJid(firstLevel.getJid()));
            String avatarId = App.getBareFileId(firstLevel.getAvatar());
            // The first slot always gets R.drawable.celebrity_crown_men and the second
            // R.drawable.celebrity_crown_women, whatever the entries contain.
            crown1.setBackgroundResource(R.drawable.celebrity_crown_men);
            avatarId1 = avatarId;
            icon1.loadImage(avatarId, false, 100f, tag);
            loadBorder(avatarFrame1, firstLevel.getBorder());
            icon1.requestLayout();

            item1Layout.setTag(firstLevel);
            // setNum(0) here and setNum(1) below record each entry's header slot before it becomes
            // the item's tag for the shared click listener.
            firstLevel.setNum(0);
            item1Layout.setOnClickListener(itemClickListener);
        }

        if (secondLevel != null) {
            nick2Text.setText(secondLevel.getNick());
            id2Text.setText(getBareJid(secondLevel.getJid()));
            String avatarId = App.getBareFileId(secondLevel.getAvatar());
            // Same steps as the first slot, but here the border is loaded and layout is requested
            // before the avatar load starts.
            secondLevel.setNum(1);
            crown2.setBackgroundResource(R.drawable.celebrity_crown_women);
            loadBorder(avatarFrame2, secondLevel.getBorder());
            icon2.requestLayout();
            avatarId2 = avatarId;
            icon2.loadImage(avatarId, false, 100f, tag);

            item2Layout.setTag(secondLevel);
            item2Layout.setOnClickListener(itemClickListener);
        }
    }

    private void loadBorder(NetworkedCacheableImageView view, String border) {
        // An empty or null border hides the frame. Otherwise the border image is requested by its
        // bare file id and the frame is shown.
        if (TextUtils.isEmpty(border)) {
            makeInvisibleView(view);
        } else {
            view.displayImage(App.getBareFileId(border), App.normalImageDisplayOptions);
            showView(view);
        }
    }

    /**
     * 初始化我的个人信息
     */
    final void initMyInfo() {
        // Shows the no-content tip together with the user's own nick, id and avatar. The question
        // icon and default drawable are set before the avatar load, so the row has an image while
        // the load runs.
        findViewById(R.id.no_content_tips).setVisibility(View.VISIBLE);
        myIcon = (NetworkedCacheableImageView) findViewById(R.id.my_icon);
        questionIcon = (ImageView) findViewById(R.id.question);
        TextView idText = (TextView) findViewById(R.id.my_id);
        TextView nickText = (TextView) findViewById(R.id.my_nick);
        nickText.setText(App.myVcard.getNick());
        idText.setText(getBareJid(App.myVcard.getJid()));
        questionIcon.setImageResource(R.drawable.asking);
        questionIcon.setVisibility(View.VISIBLE);
        myIcon.setImageDrawable(defaultIcon);
        // Tapping the user's own row opens the hall-of-fame web page through onClick.
        findViewById(R.id.my_icon_layout).setOnClickListener(this);
        String avatarId = App.getBareFileId(App.myVcard.getAvatar());
        myIcon.loadImage(avatarId, false, 100f, tag);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initUI() {
        container = (LinearLayout) findViewById(R.id.view_mingwang);
        initHeader();
    }

    @Override
    public void destroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered; here the exception is
            // printed and swallowed.
            if (receiver != null) {
                mActivity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public void onClick(View v) {
        // Only the user's own row is handled; other views routed here do nothing.
        switch (v.getId()) {
            case R.id.my_icon_layout:
                WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, WebViewManager.HALL_OF_FAME);
                break;
        }
    }
}
