/*
 * Lists custom gifts and keeps them in four lists: every gift, plus free, gold and use gifts split
 * by type. onResume registers a broadcast receiver and, if the network is up, broadcasts a request
 * for the gift list. It then posts MSG_REQUEST at once and MSG_TIMEOUT after ten seconds to a
 * GiftListHandler. refreshFreeGifts and filterGiftsByFileId fill the free list, and refreshAdapter
 * builds a new SettingGiftAdapter from it. The receiver is unregistered in onPause. Bitmaps tagged
 * with the screen name are released in onStop, onDestroy and finish, and finish also empties the
 * lists and drops pending messages.
 */
package com.elvavan.cnmeach.notused;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.module.gift.SettingGiftAdapter;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class ReceiveCustomGiftAcitivty extends TitleBarActivity implements DialogStateListener {

    private SettingGiftAdapter adapter;

    private ImageButton navButton;
    ArrayList<Gifts> allGifts;
    private ArrayList<Gifts> freeGifts;
    ArrayList<Gifts> goldGifts;
    ArrayList<Gifts> useGifts;
    private ListView freeGridView;

    private BitmapDrawable limitIcon;
    private BitmapDrawable hotIcon;
    private BitmapDrawable celebrityIcon;
    private BitmapDrawable listBackground;
    private BitmapDrawable listBackground2;
    private final int MSG_REQUEST = 0;
    private final int MSG_CANCEL = 1;
    private final int MSG_TIMEOUT = 2;
    /**
     * 10000 ms gives a ten-second wait before MSG_TIMEOUT is delivered.
     */
    private final long REQUEST_TIMEOUT_MS = 10000;

    boolean loaded = false;

    /**
     * Made while the activity is constructed on the main thread, so its messages are handled on
     * that thread.
     */
    Handler handler = new GiftListHandler(this);

    /**
     * The same receiver instance is registered in each onResume and unregistered in each onPause.
     */
    private BroadcastReceiver dataReceiver = new GiftListReceiver(this);

    private AdapterView.OnItemClickListener freeItemClickListener = new FreeGiftItemClickListener(this);

    private AdapterView.OnItemClickListener vipItemClickListener = new VipGiftItemClickListener(this);

    private AdapterView.OnItemClickListener goldItemClickListener = new GoldGiftItemClickListener(this);

    private View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        App.registerActivity(this, "ReceiveCustomGiftAcitivty");
        // The layout must be set before initViews, because findViewById needs the inflated views.
        setTitleBarActivityContentView(R.layout.receive_custom_gift);
        // The icons are loaded before any adapter is built, because refreshAdapter passes them to
        // every new adapter.
        loadBitmapDrawable();
        initViews();
        initLists();

    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.setting_gift_vipcard_gridview));
        super.onResume();
        // The receiver is registered before the request goes out, so that a quick reply broadcast
        // is not missed.
        registerDataReceiver();
        // The messages are posted only when the request broadcast was sent. A false return after
        // the no-network toast posts nothing.
        if (requestGiftList()) {
            handler.sendEmptyMessage(MSG_REQUEST);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, REQUEST_TIMEOUT_MS);
        }
    }

    @Override
    public void loadBitmapDrawable() {
        super.loadBitmapDrawable();
        limitIcon = BitmapUtil.createBitmapDrawable(R.drawable.gift_icon_limit_for_item);
        hotIcon = BitmapUtil.createBitmapDrawable(R.drawable.gift_icon_hot_for_item);
        celebrityIcon = BitmapUtil.createBitmapDrawable(R.drawable.gift_icon_celebrity_for_item);
        listBackground = BitmapUtil.createBitmapDrawable(R.drawable.new_store_listbg);
        listBackground2 = BitmapUtil.createBitmapDrawable(R.drawable.new_store_listbg2);
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        BitmapRecycler.recycle(limitIcon);
        BitmapRecycler.recycle(hotIcon);
        BitmapRecycler.recycle(celebrityIcon);
        BitmapRecycler.recycle(listBackground);
        BitmapRecycler.recycle(listBackground2);
    }

    private void initViews() {
        leftUseImageButton(false);
        setCenterTextViewMessage(R.string.string_receive_custom_gift_title);
        navButton = (ImageButton) findViewById(R.id.setting_navi_bar_button);
        freeGridView = (ListView) findViewById(R.id.setting_gift_free_gridview);

        navButton.setOnClickListener(backClickListener);
        freeGridView.setOnItemClickListener(freeItemClickListener);
        setupView(findViewById(R.id.setting_gift_vipcard_gridview));
    }

    private void initLists() {
        allGifts = new ArrayList<Gifts>();
        freeGifts = new ArrayList<Gifts>();
        goldGifts = new ArrayList<Gifts>();
        useGifts = new ArrayList<Gifts>();
    }

    boolean requestGiftList() {
        // This also updates the app-wide App.isNetWorkAviable flag as a side effect.
        App.isNetWorkAviable = NetworkUtil.isNetworkAvailable();
        if (App.isNetWorkAviable) {
            Intent requestGiftListIntent = new Intent();
            requestGiftListIntent.setAction(Events.ACTION_REQUEST_CUSTOM_GIFT_LIST);
            requestGiftListIntent.putExtra("jid", App.myVcard.getJid());
            sendBroadcast(requestGiftListIntent);
            return true;
        } else {
            ToastManager.getInstance().show(getString(R.string.string_network_error));
        }
        return false;
    }

    /**
     * Removes pending MSG_CANCEL and MSG_TIMEOUT messages, so a ten-second timeout can't arrive
     * after finish. MSG_REQUEST is not removed here.
     */
    void cancelPendingMessages() {
        handler.removeMessages(MSG_CANCEL);
        handler.removeMessages(MSG_TIMEOUT);
    }

    void hideLoading() {
        dismissLoadingProgress();
    }

    private void registerDataReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_CUSTOM_GIFT_LIST);
        filter.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
        filter.addAction(Events.NOTIFY_UI_GET_SYSTEM_GIVE_GOLD);
        registerReceiver(dataReceiver, filter);
    }

    /**
     * Rebuilds the typed lists from allGifts, keeping only gifts whose fileId equals the given
     * one, and then refreshes. fileId must be non-null because equals is called on it. When
     * allGifts is empty, nothing is cleared or refreshed.
     */
    public void filterGiftsByFileId(String identifier, String fileId) {
        if (allGifts != null && allGifts.size() > 0) {
            freeGifts.clear();
            goldGifts.clear();
            useGifts.clear();
            for (Gifts aInGiftlist : allGifts) {
                if (fileId.equals(aInGiftlist.getFileId())) {
                    categorizeGift(aInGiftlist);
                }
            }
            refreshAdapter();
        }
    }

    /**
     * Copies every gift into freeGifts whatever its type. When allGifts is empty, freeGifts keeps
     * its previous contents, but refreshAdapter still runs.
     */
    void refreshFreeGifts() {
        if (allGifts != null && allGifts.size() > 0) {
            freeGifts.clear();
            freeGifts.addAll(allGifts);
        }
        refreshAdapter();
    }

    /**
     * Builds a new adapter on each call instead of notifying the old one. The free list is shown
     * only when freeGifts is non-empty. The no_gift view depends only on allGifts, which initLists
     * must already have created.
     */
    void refreshAdapter() {
        if (freeGifts.size() > 0) {
            adapter = new SettingGiftAdapter(freeGifts, this, this);
            adapter.setBitmapDrawable(limitIcon, hotIcon, celebrityIcon, listBackground, listBackground2);
            // This tag matches the one given to releaseBitmaps in onStop, onDestroy and finish, so
            // this adapter's bitmaps are freed with the screen.
            adapter.setRecyleTag("ReceiveCustomGiftAcitivty");
            adapter.setForCustom(true);
            freeGridView.setAdapter(adapter);
            setAbsListViewOnScrollListener(freeGridView);
            freeGridView.setVisibility(View.VISIBLE);
        } else {
            freeGridView.setVisibility(View.GONE);
        }
        if (allGifts.size() == 0) {
            findViewById(R.id.no_gift).setVisibility(View.VISIBLE);
            String storeData = getString(R.string.chat_main_services_item_name_points);
            String biaoti = ALIapJumpUtils.getHrefTag("app://pointstore", storeData);
            String noGiftTip = String.format(getString(R.string.string_no_gifts_tip_new), biaoti);
        } else {
            findViewById(R.id.no_gift).setVisibility(View.GONE);
        }
    }

    /**
     * The stored image path of the matching database gift is copied onto the incoming gift. Types
     * are matched exactly against "free", "gold" and "use", so a gift of any other type goes into
     * no list.
     */
    private void categorizeGift(Gifts aInGiftlist) {
        Intent aIntent = new Intent();
        aIntent.setAction(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE);
        if (App.dbUtil.loadCurGiftById(aInGiftlist.getId()) != null) {
            aInGiftlist.setImagePath(App.dbUtil.loadCurGiftById(aInGiftlist.getId()).getImagePath());
        }
        if (aInGiftlist.getType().equals("free")) {
            freeGifts.add(aInGiftlist);
        }
        if (aInGiftlist.getType().equals("gold")) {
            goldGifts.add(aInGiftlist);
        }
        if (aInGiftlist.getType().equals("use")) {
            useGifts.add(aInGiftlist);
        }
    }

    /**
     * The null checks let this run even before initLists has created the lists.
     */
    void clearGiftLists() {
        if (freeGifts != null) {
            freeGifts.clear();
        }
        if (goldGifts != null) {
            goldGifts.clear();
        }
        if (useGifts != null) {
            useGifts.clear();
        }
        if (allGifts != null) {
            allGifts.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
        // unregisterReceiver throws IllegalArgumentException when the receiver isn't registered.
        // It is caught here so that onPause continues.
        try {
            unregisterReceiver(dataReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBitmapDrawable();
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        App.getApplication(this).getBitmapCache().releaseBitmaps(true, "ReceiveCustomGiftAcitivty");
    }

    @Override
    protected void onStop() {
        super.onStop();
        App.getApplication(this).getBitmapCache().releaseBitmaps(false, "ReceiveCustomGiftAcitivty");
    }

    @Override
    public void finish() {
        super.finish();
        App.getApplication(this).getBitmapCache().releaseBitmaps(true, "ReceiveCustomGiftAcitivty");
        clearGiftLists();
        cancelPendingMessages();
    }

    @Override
    public void onPopWindowClosed() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
