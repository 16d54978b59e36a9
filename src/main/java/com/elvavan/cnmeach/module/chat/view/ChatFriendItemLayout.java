/*
 * Builds the collected-users tab: a ListView of users with a header of entry rows (WeChat friends,
 * fans, friends, secretary), a footer "more" button, a search box and a side index bar. Data comes
 * in through async tasks (FavoritesLoadTask, SearchFavoritesTask, UnreadCountTask), which write
 * collectedList, filterList, totalCount and the count fields, then call back into updateEmptyState
 * or updateTabTitles to refresh the views. mActivity has to be assigned before initDialog,
 * loadFriends, onFriendSelected or any click, because each of them uses it. initDialog has to run
 * before the first long press, since that press shows deleteDialog.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.anim.RedPacketAnimator;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.CustomEditText;
import com.elvavan.cnmeach.common.view.SideBar;
import com.elvavan.cnmeach.module.chat.ChatDataManager;
import com.elvavan.cnmeach.module.chat.GiveCoinsCollectAdapter;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.chat.SecretaryActivity;
import com.elvavan.cnmeach.module.chat.WeChatFriendActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

public class ChatFriendItemLayout extends LinearLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ImageView attentionImage;
    private ImageView secretaryImage;
    private View secretaryChevron;
    private TextView secretaryTitle;

    ListView listView;
    private View headerView, secretaryItem;
    RelativeLayout moreLayout;
    private Button moreButton;
    private LayoutInflater inflater;
    public SideBar indexBar;
    ImageView clearButton;
    /**
     * Holds the full list of loaded users. The adapter is built on this list, and unfiltered row
     * clicks index into it.
     */
    ArrayList<User> collectedList = new ArrayList<User>();
    /**
     * Holds the search results; row clicks index into it while the search box holds non-blank
     * text.
     */
    ArrayList<User> filterList = new ArrayList<User>();
    private TextView collectionTitle, plazaTitle, redPacketText;
    private TextView wechatTitle;
    private TextView badgeCount;
    private View newBadge;

    public User giveCoinsUser;
    public BaseActivity mActivity;
    GiveCoinsCollectAdapter adapter = null;
    CustomEditText searchInput;
    RelativeLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    public int myoffset = 0;
    private boolean loading = false;// 是否正在刷新
    /**
     * Holds the server-side total, compared with collectedList.size() to decide whether the "more"
     * footer is shown.
     */
    int totalCount = 0;
    private boolean hasLoaded = false;

    AlertDialogCreator deleteDialog, confirmDialog;
    /**
     * The four counts feed updateTabTitles; selectedPosition keeps the row chosen by a long press
     * for the delete dialogs.
     */
    int unreadCount, fansCount, friendsCount, wechatCount, selectedPosition;

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new RefreshHandler(ChatFriendItemLayout.this);

    public ChatFriendItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public ChatFriendItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public boolean isOrderByHot = true;
    public boolean isGotoFirstRequest = false;

    /**
     * Field initializers have already run by this point, because Java runs them before the
     * constructor body calls this method, so the lists, the handler and isOrderByHot (true) are
     * all set.
     */
    private void initView(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_friend_item, this);

        listView = (ListView) findViewById(R.id.my_collectionList);
        emptyText = (TextView) findViewById(R.id.no_favourite_record_text);
        emptyImage = (ImageView) findViewById(R.id.iv_no_favourite_record);
        emptyImage.setImageBitmap(NetworkUtil.readBitmap(context, R.drawable.gap_guanzhu));

        emptyLayout = (RelativeLayout) findViewById(R.id.no_favourite_record);
        emptyLayout.setVisibility(View.GONE);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // The footer and header are added before setAdapter, so the ListView wraps the adapter and
        // gives header and footer rows an item id of -1.
        listView.addFooterView(createFooterView());
        listView.addHeaderView(createHeaderView());
        adapter = new GiveCoinsCollectAdapter(collectedList, context, refreshHandler);

        indexBar = (SideBar) findViewById(R.id.sideBar);
        indexBar.setVisibility(View.VISIBLE);
        // isOrderByHot is true here, so the side bar always ends up hidden after being made
        // visible.
        if (isOrderByHot) {
            indexBar.setVisibility(View.GONE);
        }
        indexBar.bindListView(listView, adapter);
        listView.setAdapter(adapter);

        searchInput = (CustomEditText) findViewById(R.id.search_input);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        searchInput
                .setSearchBoxListener(new SearchClearCallback(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearInputClickListener(this));

        // Preloading runs on a plain background thread so that inflating the view does not wait
        // for it.
        new Thread(() -> ChatDataManager.getInstance().preload()).start();


    }

    /**
     * 在这个地方初始化对话框
     */
    public void initDialog() {
        // Uses mActivity, so it has to be called after mActivity is assigned. The list dialog
        // offers delete and cancel, and confirmDialog's left key runs ConfirmDeleteListener; both
        // work on the row stored in selectedPosition.
        deleteDialog = AlertDialogCreator.createNoButtonWithListItemDialog(
                mActivity, false, new String[]{
                        mActivity.getString(R.string.string_delete_favourite),
                        mActivity.getString(R.string.dialog_cancel)});
        deleteDialog.setItemClickListener(new DeleteItemListener(this));

        confirmDialog = AlertDialogCreator.createTwoButtonNormalDialog(
                mActivity, false);
        confirmDialog
                .setMessage(mActivity.getString(R.string.reconfirm_delete_msg));
        confirmDialog.setLeftKeyListener(new ConfirmDeleteListener(this));
    }

    final void postDelayedLoad() {
        // Posts to the calling thread's looper instead of running inline, so DelayedLoadTask runs
        // after the current message finishes; new Handler() needs that thread to have a Looper.
        new Handler().post(new DelayedLoadTask(this));
    }

    // 设置红包的动画
    @SuppressLint("NewApi")
    public void redpacket() {
        // Plays the red-packet animation on the header's text view for 3000 ms.
        YoYo.with(new RedPacketAnimator(15.0F)).duration(3000L).playOn(redPacketText);
    }

    private View createHeaderView() {
        headerView = inflater.inflate(R.layout.chat_friend_header, null);

        headerView.findViewById(R.id.wechat_item).setOnClickListener(this);
        wechatTitle = (TextView) headerView.findViewById(R.id.we_title);
        redPacketText = (TextView) headerView.findViewById(R.id.tv_redpacket);
        newBadge = headerView.findViewById(R.id.iv_new);
        // The "new" badge stays visible until the WeChat row has been tapped once, which stores
        // true under this key in onClick.
        if (PreferenceUtils.getBooleanVal(
                "ISWeChatFriendActivityClick", false)) {
            newBadge.setVisibility(View.INVISIBLE);
        } else {
            newBadge.setVisibility(View.VISIBLE);
        }
        badgeCount = (TextView) headerView.findViewById(R.id.num1);

        collectionTitle = (TextView) headerView.findViewById(R.id.title1);
        plazaTitle = (TextView) headerView.findViewById(R.id.title);

        headerView.findViewById(R.id.fans_item).setOnClickListener(this);
        headerView.findViewById(R.id.friends_item).setOnClickListener(this);
        attentionImage = (ImageView) headerView.findViewById(R.id.image);
        attentionImage
                .setImageResource(R.drawable.news_icon_attention);
        // The titles start without counts; updateTabTitles appends "(n)" once counts arrive.
        collectionTitle.setText(App.ctx
                .getString(R.string.string_collection_me));
        plazaTitle.setText(App.ctx
                .getString(R.string.string_plaza_plazaselectuser_tab_2));

        secretaryImage = (ImageView) headerView.findViewById(R.id.secretaryImg);
        secretaryTitle = (TextView) headerView.findViewById(R.id.secretaryTitle);
        secretaryChevron = headerView.findViewById(R.id.seretaryChevron);
        secretaryItem = headerView.findViewById(R.id.itemSecretary);
        secretaryItem.setOnClickListener(this);

        secretaryImage
                .setImageResource(R.drawable.news_icon_xiaocairen);
        secretaryTitle.setText(R.string.string_secretary);
        return headerView;
    }

    private View createFooterView() {
        // Stores into headerView, the same field createHeaderView sets; initView calls this first,
        // so the field ends up holding the header.
        headerView = inflater.inflate(R.layout.settings_button_morebg_layout,
                null);
        moreButton = (Button) headerView.findViewById(R.id.get_more_btn);
        moreLayout = (RelativeLayout) headerView.findViewById(R.id.more_layout);
        // Hidden until updateEmptyState finds fewer users loaded than totalCount.
        moreLayout.setVisibility(View.GONE);
        moreButton.setOnClickListener(new FavoritesMoreClickListener(this));
        return headerView;
    }

    final void loadSearchResults(String filterText) {
        // Each call starts a new task, and the filter text is handed to it through the
        // constructor; the "" argument only satisfies execute.
        new SearchFavoritesTask(this, filterText).execute("");
    }


    /**
     * The lock covers only creating and starting the task, not the loading work it does
     * afterwards.
     */
    final synchronized void getMyFavoriteData() {
        new FavoritesLoadTask(this).execute("");
    }

    final void updateEmptyState() {
        // Runs after a load: shows the list when the total is positive, gives the adapter the
        // current list, then shows or hides the "more" footer.
        showListIfHasData();
        adapter.setData(collectedList);
        // Example: 20 users loaded with totalCount 35 makes the footer visible; 35 of 35 hides it,
        // and so does 0 of 0.
        if (collectedList.size() >= totalCount) {
            moreLayout.setVisibility(View.GONE);
        } else {
            emptyText.setText(mActivity
                    .getString(R.string.string_favorite_no_data));
            moreLayout.setVisibility(View.VISIBLE);
        }

    }

    private void showListIfHasData() {
        // This can only reveal the list; with a total of 0 it leaves the current visibility as it
        // is.
        if (totalCount > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void updateData() {
    }

    public synchronized void loadFriends() {
        mActivity.showLoadingProgress();
        getMyFavoriteData();
    }

    /**
     * 长按listview
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Header and footer rows have id -1 and are ignored. For any other row the item id is used
        // directly as the list index.
        if (id != -1) {
            selectedPosition = (int) id;
            deleteDialog.showDialog();
        }
        return true;
    }

    /**
     * 单击listview item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (id != -1) {
            int index = (int) id;

            UmengUtils.onEvent(mActivity, "VIEW_HOME_PAGE",
                    new String[]{"界面"},
                    new String[]{"我的收藏界面"});

            Intent myProfile = new Intent(mActivity, NewFriendInfo.class);
            String filterText = searchInput.getText().toString();
            try {
                // Blank or whitespace-only search text counts as no search, so the index goes into
                // collectedList.
                if (filterText.trim().length() != 0) {
                    myProfile.putExtra("user", filterList.get(index));
                } else {
                    myProfile.putExtra("user", collectedList.get(index));
                }
                mActivity.startMyActivity(myProfile);
            } catch (Exception e) {
                Log.w("ChatFriendItemLayout", "Could not open profile for row " + index, e);
            }
        }
    }

    //点击粉丝等跳转页面
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows open CollectionActivity; the "fans" extra is true for the friends row and
            // false for the fans row.
            case R.id.friends_item:
                Intent myFriendsIntent = new Intent(mActivity, CollectionActivity.class);
                myFriendsIntent.putExtra("fans", true);
                mActivity.startMyActivity(myFriendsIntent);
                break;
            case R.id.fans_item:
                Intent fansIntent = new Intent(mActivity, CollectionActivity.class);
                fansIntent.putExtra("fans", false);
                mActivity.startMyActivity(fansIntent);
                break;
            case R.id.wechat_item:
                newBadge.setVisibility(View.INVISIBLE);
                PreferenceUtils.saveBooleanVal(
                        "ISWeChatFriendActivityClick", true);
                WeChatFriendActivity.launch(mActivity);
                break;
            case R.id.itemSecretary:
                Intent secretary = new Intent(mActivity, SecretaryActivity.class);
                mActivity.startActivity(secretary);
                break;
        }
    }

    public void onFriendSelected() {
        // Loads only while nothing has been loaded yet, so switching back to this tab does not
        // reload.
        if (collectedList.size() == 0) {
            mActivity.showLoadingProgress();
            getMyFavoriteData();
        }
    }

    public void refreshNumbers() {
        loadCounts();
    }

    final void updateTabTitles() {
        wechatTitle.setText("微信好友" + "(" + wechatCount + ")");
        collectionTitle.setText(App.ctx
                .getString(R.string.string_collection_me)
                + "("
                + fansCount
                + ")");
        plazaTitle.setText(App.ctx
                .getString(R.string.string_plaza_plazaselectuser_tab_2)
                + "("
                + friendsCount + ")");

        // The badge is reset first; it is shown only when unreadCount is positive.
        badgeCount.setText("");
        badgeCount.setVisibility(View.GONE);
        if (unreadCount > 0) {
            // Example: 7 shows "7", while 12 shows "N" because values of 10 or more do not fit a
            // single character.
            if (unreadCount < 10) {
                badgeCount.setText(unreadCount + "");
            } else {
                badgeCount.setText("N");
            }
            badgeCount.setVisibility(View.VISIBLE);
        } else {
            badgeCount.setVisibility(View.GONE);
        }
    }

    private void loadCounts() {
        // UnreadCountTask runs in the background and is expected to call updateTabTitles with the
        // new counts.
        new UnreadCountTask(this).execute("");
    }
}
