/*
 * Shows the gifts the user has received and a paged rank of who sent them, switched by a two-tab
 * radio title bar. onResume registers the receiver, broadcasts a gift-list request, shows progress
 * and schedules a 10-second timeout through uiHandler. The list answer cancels the timeout,
 * replaces allGifts, fills the grid and, on the rank tab, requests senders. Rank pages are
 * requested through TalreraService.adapter and arrive in handlerGetGiftSenderRank, which appends
 * them to rankUsers; a footer button asks for more. onPause unregisters and drops pending
 * messages, and finish empties the lists.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.CallbackHost;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.view.RadioTitleBar;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.GiftRankAdapter;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

/**
 * DialogStateListener lets a closing pop window refresh the gift grid; OnTabChangeListener lets
 * the radio title bar switch between the grid and the rank list.
 */
public class SettingReceivedgiftActivity extends TitleBarActivity implements
		CallbackHost.CallbackGroup.DialogStateListener,RadioTitleBar.OnTabChangeListener{
	private GridView freeGridView;
	private BitmapDrawable limitGiftDrawable, hotGiftDrawable,
            celebrityGiftDrawable, extraDrawableO, extraDrawableP;
    private SettingNewGiftAdapter giftAdapter;
    private ArrayList<Gifts> freeGifts, goldGifts, useGifts;
    ArrayList<Gifts> allGifts;
    private ALIapJumpUtils iapJumpUtils;
    private final int TYPE_FREE = 0;
    private final int TYPE_GOLD = 1;
    private final int TYPE_USE = 2;
    /**
     * Delay in milliseconds (10 s) before the what-2 timeout message fires after a gift-list
     * request.
     */
    private final long REQUEST_TIMEOUT = 10000L;
    private RadioTitleBar radioTitleBar;
	private ListView sendersList;
	private GiftRankAdapter rankAdapter;
	private View footerView,rankGiftView;
	private Button moreButton;
	private RelativeLayout moreLayout;
	private TextView noMoreText;
	private NetworkedCacheableImageView avatarImage;
	private TextView titleText,itemCountText,subtitleText;
	private TextView noGiftTipsText;
	boolean isLoadingRank = false;
	/**
	 * Accumulates every rank page received; GiftRankAdapter reads this same list, and its size is
	 * the offset for the next page.
	 */
	ArrayList<User> rankUsers = new ArrayList<User>();
	/**
	 * What-codes: 0 shows the loading progress, 1 hides it, and 2 is the request timeout, which
	 * toasts and hides it. onResume posts 0 and a delayed 2; the list answer posts 1 and cancels
	 * 2.
	 */
	Handler uiHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
            	showLoadingProgress();
                break;
            case 1:
                dismissLoading();
                break;
            case 2:
                ToastManager.getInstance().showToast(getString(R.string.request_timeout));
            	dismissLoading();
                break;
            }
        };
    };
	private BroadcastReceiver giftReceiver =    new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            String action = intent.getAction();
            if (action
                    .equals(Events.NOTIFY_UI_GET_MY_GIFTS_LIST)) {
                uiHandler.sendEmptyMessage(1);

                // Cancelling the pending timeout keeps a late timeout toast from appearing after
                // the list has arrived.
                uiHandler.removeMessages(2);
            	uiHandler.sendEmptyMessage(1);

                // A code of 0 (the answer came) replaces allGifts with the delivered list; an
                // error code leaves the current list untouched.
                int code = intent.getIntExtra("code", -1);
                if (code == 0) {
                    allGifts = (ArrayList<Gifts>) intent.getSerializableExtra("gifts");
                    GiftNameManager.getInstance().initGifts(allGifts);
                    refreshGiftList();
                    // When the rank tab is showing, a fresh list also asks for the next rank page.
                    if(currentTab == 1){
                    	requestGiftRank();
                    }
                }
            }else if (action.equals(Events.NOTIFY_UI_USER_GIVE_GIFTS)) {
                int code = intent.getIntExtra("code", 0);
                // Code 200 saves a received gift to the sender's chat tab. A missing code reads as
                // 0 and shares the 821 toast. 620 to 622 and 844 show tips without the code.
                // Unlisted codes fall back to the receive-failure warning with the code appended.
                if (code == 200) {
                	Gifts gift = (Gifts) intent
                            .getSerializableExtra("gift");
                    String jid=intent.getStringExtra("fromJid");
                    if(null!=gift)
                        App.saveGiftInfoToChatTab(gift, jid);
                }else if (code == 404) {
                	 ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.chat_main_sendgift_fail_noline_tips)+code);
                }else if(code == 406){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_send_gift_fail_406)+code);
                }else if(code == 407){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_send_gift_fail_407)+code);
                }else if (code == 408){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error408)+code);
                }else if (code == 600) {
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error600)+code);
                }else if (code == 601){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error601)+code);
                }else if (code == 606){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error606)+code);
                }else if(code == 607){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error607)+code);
                }else if(code == 608){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error608)+code);
                }else if(code == 611){
                	ToastManager.getInstance().showWarning(SettingReceivedgiftActivity.this.getString(R.string.string_send_gift_fail_cause_org_member_only)+code);
                }else if(code == 612){
                	ToastManager.getInstance().showWarning(SettingReceivedgiftActivity.this.getString(R.string.string_send_gift_fail_cause_org_master_only)+code);
                }else if(code == 616){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error616)+code);
                }else if(code == 617){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error617)+code);
                }else if(code == 629){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error629)+code);
                }else if (code == 821 || code == 0){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifttimer_receiver_error_821)+code);
                }else if (code == 822){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error822)+code);
                }else if (code == 830) {
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error830)+code);
                }else if (code == 831){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error831)+code);
                }else if (code == 840){
                    ToastManager.getInstance().showToast(SettingReceivedgiftActivity.this.getString(R.string.string_gifts_error831)+code);
                }else if (code == 844){
                	ToastManager.getInstance().showToast(getResources().getString(R.string.string_gifts_error821_tip));
                }else if(code == 620){
                	ToastManager.getInstance().showToast(getResources().getString(R.string.money_freeze_tip));
                }else if(code == 621){
                	ToastManager.getInstance().showToast(getResources().getString(R.string.money_freeze_tip));
                }else if(code == 622){
                	ToastManager.getInstance().showToast(getResources().getString(R.string.account_close_tip));
                }else {
                    ToastManager.getInstance().showWarning(SettingReceivedgiftActivity.this.getString(R.string.receive_gift_fail) + code);
                }
            }
        }

    };
	/**
	 * Called on every onResume and paired with the unregister in onPause. From Android 13 the
	 * receiver is registered as not exported, so broadcasts from other apps are not delivered to
	 * it.
	 */
	private void registerGiftReceiver() {
		// gift receiver
		IntentFilter filter = new IntentFilter();

		filter.addAction(Events.NOTIFY_UI_GET_MY_GIFTS_LIST);
        filter.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
        filter.addAction(Events.NOTIFY_UI_GET_SYSTEM_GIVE_GOLD);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(giftReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(giftReceiver, filter);
		}
	}
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Rebuilds the three category lists from allGifts, keeping only gifts whose file id equals
     * filterValue; filterField is not consulted. With no gifts loaded, the lists and views are
     * left as they are.
     */
    public void filterGiftsByFileId(String filterField, String filterValue) {
        if (allGifts != null && allGifts.size() > 0) {
            freeGifts.clear();
            goldGifts.clear();
            useGifts.clear();
            for (Gifts gift : allGifts) {
                if (filterValue.equals(gift.getFileId())) {
                    categorizeGift(gift);
                }
            }
            updateGiftListView();
        }
    }
    final void removeUiMessages(){
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
    }
    /**
     * Puts every loaded gift into freeGifts whatever its type. If allGifts is empty, freeGifts
     * keeps its previous contents and only the views are refreshed.
     */
    final void refreshGiftList() {
        if (allGifts != null && allGifts.size() > 0) {
            freeGifts.clear();
            freeGifts.addAll(allGifts);
        }
        updateGiftListView();
    }

   /**
    * The grid is shown only when freeGifts has items, with a fresh adapter built over it each
    * time. The empty-gift tip depends on allGifts instead, which must be non-null, as
    * initGiftLists leaves it.
    */
   final void updateGiftListView() {
        if (freeGifts.size() > 0) {
            freeGridView.setAdapter(giftAdapter);
            giftAdapter = new SettingNewGiftAdapter(this, freeGifts);
            freeGridView.setAdapter(giftAdapter);
            freeGridView.setVisibility(View.VISIBLE);
            setAbsListViewOnScrollListener2(freeGridView);
        } else {
            freeGridView.setVisibility(View.GONE);
        }
        if (allGifts.size() == 0) {
            findViewById(R.id.no_gift).setVisibility(View.VISIBLE);

            String jumpText = ALIapJumpUtils
                    .getHrefTag("app://pointstore",
                            getResources().getString(R.string.chat_main_services_item_name_points));
            jumpText = String.format(
                    getResources().getString(R.string.string_no_gifts_tip_new),
                    jumpText);

            iapJumpUtils.setJumpText(
                    (TextView) findViewById(R.id.no_dating_tv), jumpText);
        } else {
            findViewById(R.id.no_gift).setVisibility(View.GONE);
        }

    }
    /**
     * Copies the stored image path from the database record when one exists, then files the gift
     * under "free", "gold" or "use" by exact type string; any other type is added to no list.
     */
    private void categorizeGift(Gifts gift) {

        Intent service = new Intent(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE);

        if(App.dbUtil.loadCurGiftById(gift.getId()) != null){
            gift.setImagePath(App.dbUtil.loadCurGiftById(gift.getId()).getImagePath());
        }

        if (gift.getType().equals("free") ) {
            freeGifts.add(gift);
        }
        if (gift.getType().equals("gold")) {
            goldGifts.add(gift);
        }
        if (gift.getType().equals("use")) {
            useGifts.add(gift);
        }

    }
   final void clearGiftLists(){
       if (freeGifts != null) {
           freeGifts.clear();
       }
       if (goldGifts != null) {
           goldGifts.clear();
       }
       if (useGifts != null) {
           useGifts.clear();
       }
       if(allGifts != null){
           allGifts.clear();
       }
    }
	/**
	 * isRequestingRank blocks a second request until the reply arrives. The range starts at the
	 * number of users already loaded and ends PAGE_SIZE later: with 9 users held, offset is 9 and
	 * the limit passed is 18. Nothing is sent while data sending is disabled or the service
	 * adapter is absent.
	 */
	final void requestGiftRank(){
		if(!isRequestingRank && App.isSendDataEnable() && TalreraService.adapter != null){
			isRequestingRank = true;
			showLoadingProgress();
			rankOffset = rankUsers.size();
			rankLimit = rankOffset + PAGE_SIZE;
			TalreraService.adapter.xmppRequestGiftSendersRank(App.myVcard.getJid(),rankOffset,rankLimit);
		}
	}
	private int rankOffset = 0;
	private int rankLimit = 9;
	private final int PAGE_SIZE = 9;
	private boolean isRequestingRank = false;
	/**
	 * Reply to requestGiftRank. The in-flight flag and progress are cleared for any response code,
	 * but users are appended and views changed only for code 0.
	 */
	@Override
	public void handlerGetGiftSenderRank(ALXmppEvent event){
		isRequestingRank = false;
		dismissLoadingProgress();
		if(event.getResponseCode() == 0){
			isDataReceive = true;
			ArrayList<User> users = (ArrayList<User>) event.getData();
			boolean hasMore = event.getBoolean();
			if(users != null && users.size() > 0){
				rankUsers.addAll(users);
				if(rankUsers.size() != 0){
					if(sendersList.getVisibility() == View.GONE){
						showView(sendersList);
					}
					this.rankAdapter.notifyDataSetChanged();
				}
			}
			// With no senders at all, the list is hidden and the second empty tip is shown, with
			// the same point-store link as the grid tip.
			if(rankUsers.size() == 0){
				goneView(sendersList);
				findViewById(R.id.no_gift2).setVisibility(View.VISIBLE);
	            String jumpText = ALIapJumpUtils
	                    .getHrefTag("app://pointstore",
	                            getResources().getString(R.string.chat_main_services_item_name_points));
	            jumpText = String.format(
	                    getResources().getString(R.string.string_no_gifts_tip_new),
	                    jumpText);

	            iapJumpUtils.setJumpText(
	                    (TextView) findViewById(R.id.no_dating_tv2), jumpText);
			}
			// The footer is added only in initViews, so once removed here it stays off the list
			// for the rest of this activity.
			if(hasMore){
				showView(footerView);
			}else{
				sendersList.removeFooterView(footerView);
			}
			showGiftRankCost(event.getStrData1(),event.getIntData());
		}
	}
	private void showGiftRankCost(String cost,int total){
		subtitleText.setText(getString(R.string.TxtGiftRankCost,cost));
		String totalItem = total+"";
		// Totals above 100 are capped in the display: 250 shows "100+", 100 shows "100".
		if(total>100){
			totalItem = "100+";
		}
		itemCountText.setText(totalItem);
	}
    /**
     * The footer's button asks for the next rank page; the footer starts hidden until a reply
     * reports more pages.
     */
    private View createRankFooter() {
        // 列表底部
        footerView = LayoutInflater.from(this).inflate(R.layout.settings_button_morebg_layout, null);
        moreButton = (Button) footerView.findViewById(R.id.get_more_btn);
        moreLayout = (RelativeLayout) footerView.findViewById(R.id.more_layout);
        noMoreText = (TextView) footerView.findViewById(R.id.no_more_text);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestGiftRank();
            }
        });
        goneView(footerView);
        return footerView;
    }
	private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
            // Tapping the footer row yields a null item from the list's wrapped adapter, which the
            // null check skips; a sender row opens that user's data card anchored to the tapped
            // view.
            User gifter = (User) parent.getAdapter().getItem(position);
            if(gifter != null){
				String userId = gifter.getJid();
				String avatar = gifter.getSmall_avatar();
				String nick = gifter.getNick();
				String sex = gifter.getSex();
				showDataCardWindow(userId, avatar, nick, sex, view);
            }
		}
	};
    /**
     * Refreshes the grid adapter when a pop window closes.
     */
    @Override
    public void onPopWindowClosed() {
        if (giftAdapter != null) {
            giftAdapter.notifyDataSetChanged();
        }
    }

	/**
	 * The argument is used as the tab now shown and stored in currentTab. 0 shows the gift grid; 1
	 * shows the rank layout and loads the first page only if no senders are held yet.
	 */
	@Override
	public void onTabChanged(int oldTab) {
		switch (oldTab) {
		case 0:
			noGiftTipsText.setText("11111");
			System.out.println("11111");
			noGiftTipsText.setText(getResources().getString(R.string.string_no_receive_gift_tips));
			goneView(R.id.ranks_layout);
			showView(freeGridView);
			break;
		case 1:
			noGiftTipsText.setText(getResources().getString(R.string.string_no_gift_tips));
			showView(R.id.ranks_layout);
			goneView(freeGridView);
			if(rankUsers.size() == 0){
				requestGiftRank();
			}
			break;
			
		default:
			break;
		}
		currentTab = oldTab;
	}
	private int currentTab = 0;
	/**
	 * Loads the user's own avatar by its bare file id and shows their nick in the header.
	 */
	private void loadMyAvatarAndNick(){
		String avatarFileid = App.myVcard.getAvatar();
		avatarFileid = App.getBareFileId(avatarFileid);
		avatarImage.loadImage(avatarFileid, false, 10.0F, "SettingReceivedgiftActivity");
		titleText.setText(App.myVcard.getNick());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        hideRightButton(true);
        iapJumpUtils = new ALIapJumpUtils(this);
        App.registerActivity(this, "SettingReceivedgiftActivity");
		setTitleBarActivityContentView(R.layout.received_gift);
		loadBitmapDrawable();
		initViews();
        initGiftLists();
	}
	/**
	 * setupView runs before super.onResume. A successful request shows progress at once and
	 * schedules the timeout; with no network, no progress or timeout is posted.
	 */
	@Override
	protected void onResume() {
	    setupView(findViewById(R.id.setting_gift_vipcard_gridview));
		super.onResume();
		registerGiftReceiver();
		if (requestMyGiftList()) {
            uiHandler.sendEmptyMessage(0);
            uiHandler.sendEmptyMessageDelayed(2, REQUEST_TIMEOUT);
        }
	}

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		limitGiftDrawable = BitmapUtil
				.createBitmapDrawable(R.drawable.gift_icon_limit_for_item);
		hotGiftDrawable = BitmapUtil
				.createBitmapDrawable(R.drawable.gift_icon_hot_for_item);
		celebrityGiftDrawable = BitmapUtil
				.createBitmapDrawable(R.drawable.gift_icon_celebrity_for_item);
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(limitGiftDrawable);
		BitmapRecycler.recycle(hotGiftDrawable);
		BitmapRecycler.recycle(celebrityGiftDrawable);
		BitmapRecycler.recycle(extraDrawableO);
		BitmapRecycler.recycle(extraDrawableP);
	}
    private void initGiftLists() {
        allGifts = new ArrayList<Gifts>();
        freeGifts = new ArrayList<Gifts>();
        goldGifts = new ArrayList<Gifts>();
        useGifts = new ArrayList<Gifts>();
    }
	/**
	 * Refreshes the global network flag first. Returns true only when the request broadcast was
	 * sent; otherwise it shows the network error toast and returns false.
	 */
	final boolean requestMyGiftList() {
		App.isNetWorkAviable = NetworkUtil.isAvailable();
		if (App.isNetWorkAviable) {
			Intent requestService = new Intent(
					Events.ACTION_REQUEST_MY_GIFT_LIST);
			sendBroadcast(requestService);
			return true;
		} else {
			ToastManager.getInstance().showToast(this.getString(R.string.string_network_error));
		}
		return false;
	}
	public final void dismissLoading() {
			dismissLoadingProgress();
	}
	private void initViews() {
		leftUseImageButton(false);
		hideTitleBar();
		goneView(R.id.itemContainer);
		radioTitleBar = (RadioTitleBar)findViewById(R.id.radio_titles);
		radioTitleBar.setTabNames(getString(R.string.TxtReceiveGifts), getString(R.string.TxtGiftRank));
		radioTitleBar.mTabChangeListener = this;
		goneView(radioTitleBar.square_button);
		radioTitleBar.view_back.setImageResource(R.drawable.setting_navi_bar_button);
		radioTitleBar.view_back.setOnClickListener(backClickListener);
		setCenterTextViewMessage(R.string.setting_navi_bar_gift);
		freeGridView = (GridView) this
				.findViewById(R.id.setting_gift_free_gridview);
		freeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, final View view, int position,
									long id) {
				// open the detail page of the tapped received gift
				Intent intent = new Intent(SettingReceivedgiftActivity.this, ReceiveGiftDetailInfoActivity.class);
				// The position indexes freeGifts, the same list the adapter was built over in
				// updateGiftListView.
				intent.putExtra("gift", freeGifts.get(position));
				startActivity(intent);
			}
		});

		setupView(findViewById(R.id.setting_gift_vipcard_gridview));

		rankGiftView = findViewById(R.id.rank_gift);
		sendersList = (ListView)findViewById(R.id.senders_list);
		sendersList.setOnItemClickListener(gridItemClickListener);
		sendersList.setCacheColorHint(Color.TRANSPARENT);
		// The footer is added before setAdapter, which older ListView versions require for a
		// footer to appear.
		sendersList.addFooterView(createRankFooter());
		rankAdapter = new GiftRankAdapter(this, rankUsers);
		sendersList.setAdapter(rankAdapter);
		avatarImage = (NetworkedCacheableImageView)findViewById(R.id.image);
		titleText = (TextView) findViewById(R.id.title);
		itemCountText = (TextView) findViewById(R.id.itemCount);
		subtitleText = (TextView)findViewById(R.id.subtitle);
		noGiftTipsText = (TextView)findViewById(R.id.no_gift_tips);
		loadMyAvatarAndNick();
	}
	/**
	 * Drops pending dismiss and timeout messages and hides progress. Unregistering is wrapped
	 * because Android throws for a receiver that is not registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		removeUiMessages();
		dismissLoading();
		try {
			unregisterReceiver(giftReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        destroyBitmapDrawable();
		// The bitmap cache is marked retained under this activity's tag on finish and destroy, and
		// released on stop.
		App.getApplication(SettingReceivedgiftActivity.this).getBitmapCache().setRetained(true, "SettingReceivedgiftActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		App.getApplication(SettingReceivedgiftActivity.this).getBitmapCache().setRetained(false, "SettingReceivedgiftActivity");
	}

	@Override
	public void finish() {
		super.finish();
		App.getApplication(SettingReceivedgiftActivity.this).getBitmapCache().setRetained(true, "SettingReceivedgiftActivity");
        // Empties all gift lists and drops pending dismiss and timeout messages when the activity
        // finishes.
        clearGiftLists();
        removeUiMessages();
	}


}
