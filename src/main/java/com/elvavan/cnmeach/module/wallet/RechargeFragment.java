/*
 * The wallet recharge page. onActivityCreated reads flags and the daily free-gold stamp, wires the
 * views and the broadcast receiver, and then requests data. The package list and the points arrive
 * by broadcast, and the new recharge list arrives through the XMPP adapter. updateXmppEvent takes
 * the XMPP replies: it replaces rechargeItems and adInfos, then rebuilds the list adapter and the
 * banner. onClick opens bill records, the points list, or a recharge screen for a pay type built
 * from the first consume package. destroy unregisters the receiver from the host activity.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.MyChargeBannerView;

import java.util.ArrayList;

import net.dalrira.AdInfo;
import net.dalrira.ChargeAmoutItem;
import net.dalrira.ChargeIndexInfo;
import net.dalrira.ConsumePackage;
import net.dalrira.RechargeItem;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

public class RechargeFragment extends BaseFragment {
    /**
     * Inflated in onCreateView. Every view lookup here goes through it, so init and initUI must
     * not run before onCreateView.
     */
    View rootView4;

    private MyChargeBannerView bannerView;
    /**
     * Time in milliseconds of the last recorded free-gold stamp from the "wallet_free_gold_stamp"
     * setting, or 0 if it was never stored.
     */
    private long lastFreeGoldStamp;

    /**
     * openRechargeByType uses only the id of entry 0. When the list is null or empty, the pay
     * buttons do nothing.
     */
    ArrayList<ConsumePackage> consumePackages;

    private TextView vipLevelText;
    private TextView vipExpiryText;
    private ListView rechargeListView;
    private RechargeListAdapter listAdapter;
    /**
     * updateXmppEvent replaces this list with a new one rather than filling it again, so the
     * adapter is rebuilt for each reply.
     */
    ArrayList<RechargeItem> rechargeItems;
    ArrayList<AdInfo> adInfos;
    private ChargeIndexInfo chargeIndexInfo;

    private boolean isWostore = false;
    /**
     * True when the package name equals either of two package-name string resources. It decides
     * whether weixin_layout is shown.
     */
    private boolean isWebsiteBuild = false;
    /**
     * The options listed in the other-recharge dialog. showReason indexes into it with
     * currentReasonIndex.
     */
    private String[] payMethods = null;
    private String[] goldMethods = null;

    /**
     * 24*60*60*1000 = 86,400,000 ms. The product is computed in int and fits, since it is below
     * 2^31.
     */
    private final long dayMillis = 24 * 60 * 60 * 1000;
    private boolean freeGoldAvailable = true;

    /**
     * Must stay between 0 and payMethods.length - 1, or showReason throws.
     */
    int currentReasonIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// 加载充值页面布局
        rootView4 = inflater.inflate(R.layout.fragment_recharge, null);
        // The host activity must be a TitleBarActivity, or this cast throws ClassCastException.
        mActivity = (TitleBarActivity) getActivity();
        return rootView4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: initUI assigns rechargeListView as its last step, and
        // setItemClickListener dereferences it.
        init();
        initUI();
        setItemClickListener();
        requestRechargeData();
    }

    private Handler handler3 = new DismissRechargeProgressHandler(this);

    /**
     * Registered on the host activity in initUI and unregistered through the same activity in
     * destroy.
     */
    private BroadcastReceiver resultReceiver = new RechargeResultReceiver(this);

    @Override
    public void init() {

    	// The string literal is the receiver of the comparison, so a null App.downLoadUrl just
    	// yields false.
    	if("wostore.com".equalsIgnoreCase(App.downLoadUrl)) {
	        isWostore = true;
	    }

	    if (getResources().getString(R.string.package_website).equals(getActivity().getPackageName()) ||
	    		getResources().getString(R.string.package_google).equals(getActivity().getPackageName())) {
	    	isWebsiteBuild = true;
	    }

        findBanner();

        payMethods = getResources().getStringArray(R.array.pay_else_method);
        goldMethods = getResources().getStringArray(R.array.gold_get_method);
        // commit writes the flag synchronously before init continues.
        App.settings.edit().putBoolean("viewwallet", true).commit();

        lastFreeGoldStamp = App.settings.getLong("wallet_free_gold_stamp", 0);
        // 距上次记录超过24小时则重新记录时间
        if (lastFreeGoldStamp == 0) {
        	App.settings.edit().putLong("wallet_free_gold_stamp", System.currentTimeMillis()).commit();
            freeGoldAvailable = true;
        } else {
            // Example: with a stamp at t, opening at t + 90,000,000 passes the check (90,000,000 ≥
            // 86,400,000), so free gold is available and the stamp moves to now. Opening at t +
            // 3,600,000 leaves it unavailable and keeps the old stamp.
            if (System.currentTimeMillis() - lastFreeGoldStamp >= dayMillis) {
            	App.settings.edit().putLong("wallet_free_gold_stamp", System.currentTimeMillis()).commit();
                freeGoldAvailable = true;
            } else {
                freeGoldAvailable = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 页面隐藏时停止自动轮播
    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stopAutoChangeHotVoice();
        }
    }

    /**
     * Sends nothing, and shows no progress, while App.isSendDataEnable() is false. Otherwise it
     * fires three requests and shows the loading progress before each one. updateXmppEvent
     * dismisses it.
     */
    final void requestRechargeData() {
        if (App.isSendDataEnable()) {
            // 获取充值列表
            mActivity.showLoadingProgress();
            mActivity.sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
            // 获取积分
            if (App.isSendDataEnable()) {
                mActivity.showLoadingProgress();
                Intent intent = new Intent();
                intent.setAction(Events.ACTION_REQUEST_MY_POINTS);
                mActivity.sendBroadcast(intent);
            }
            
            // 请求新充值列表
            requestXmppRechargeList();
        }
    }

    private void requestXmppRechargeList() {
        if (App.isSendDataEnable()) {
            mActivity.showLoadingProgress();
            // 服务用xmpp新充值接口
            if (TalreraService.adapter != null) {
                TalreraService.adapter.xmppRequestNewRechargeList();
            }
        }
    }

    /**
     * A new adapter is built each time because rechargeItems points to a new list after each
     * reply, and the adapter holds the reference it was given.
     */
    private void bindListAdapter() {
        listAdapter = new RechargeListAdapter(getActivity(), rechargeItems);
        rechargeListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initUI() {
    	// Starts out empty so that the clear() in updateXmppEvent has a list before the first
    	// reply arrives.
    	rechargeItems = new ArrayList<RechargeItem>();
    	rootView4.findViewById(R.id.gold_bill_layout).setOnClickListener(this);
        rootView4.findViewById(R.id.silver_bill_layout).setOnClickListener(this);
        rootView4.findViewById(R.id.alipay_layout).setOnClickListener(this);
        rootView4.findViewById(R.id.tenpay_layout).setOnClickListener(this);
        rootView4.findViewById(R.id.cardpay_layout).setOnClickListener(this);
        rootView4.findViewById(R.id.remit_layout).setOnClickListener(this);
        rootView4.findViewById(R.id.weixin_layout).setOnClickListener(this);
        rootView4.findViewById(R.id.charge_other).setOnClickListener(this);
        // This row is looked up through the activity rather than through rootView4.
        mActivity.setViewOnclickListener(R.id.point_bill_layout, this);

        // An areaVersion of 1 shows the national fill block and wires its click; every other value
        // hides it.
        switch (App.areaVersion) {
            case 1:
                rootView4.findViewById(R.id.fill_layout_national).setVisibility(View.VISIBLE);
                rootView4.findViewById(R.id.recharge_item_national).setOnClickListener(this);
                break;
            default:
                rootView4.findViewById(R.id.fill_layout_national).setVisibility(View.GONE);
                break;
        }
        
        IntentFilter intentFilter = new IntentFilter(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        intentFilter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_RECHARGE_FAIL);
        intentFilter.addAction(Events.NOTIFY_UI_GET_MY_INFOMATION);
        intentFilter.addAction(Events.NOTIFY_UI_GET_MY_POINTS);
        // Registered against the host activity, not the fragment, so destroy must unregister it
        // through mActivity.
        mActivity.registerReceiver(resultReceiver, intentFilter);
        
        if (isWebsiteBuild) {
        	showById(R.id.weixin_layout);
        } else {
        	makeGoneById(R.id.weixin_layout);
        }
        
        ((TextView) rootView4.findViewById(R.id.my_jinbi)).setText(App.myVcard.getMyGold());
        ((TextView) rootView4.findViewById(R.id.my_yinbi)).setText(App.myVcard.getMyYuanbao());
        
        // Assigned last, and setItemClickListener relies on it being set.
        rechargeListView = (ListView) rootView4.findViewById(R.id.lv_recharge);
    }

    private void setItemClickListener() {
        rechargeListView.setOnItemClickListener(new RechargeItemClickListener(this));
    }

    @Override
    protected void makeGoneById(int id) {
        // The null check lets ids that are missing from the layout be passed without throwing.
        if (rootView4.findViewById(id) != null) {
            rootView4.findViewById(id).setVisibility(View.GONE);
        }
    }

    @Override
    protected void showById(int id) {
        if (rootView4.findViewById(id) != null) {
            rootView4.findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    private void findBanner() {
    	bannerView = (MyChargeBannerView) rootView4.findViewById(R.id.chargeBannerView);
    }

    private void refreshBanner() {
        // Shows and fills the banner only for a non-empty adInfos. A null or empty list hides it.
        if (adInfos != null && adInfos.size() != 0) {
            showView(bannerView);
            bannerView.setupViewpager(adInfos);
            bannerView.ad_page_view.setOnPageChangeListener(new MyOnPageChangeListener());
        } else {
            makeGone(bannerView);
        }
    }

    /**
     * Only onPageSelected acts: it moves the banner's active indicator dot to the selected page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            if (bannerView != null) {
                bannerView.page_indicator.setActiveDot(position);
            }

        }
    }


    /**
     * A notice with one button, whose CarstoreListener gets this fragment and the dialog.
     */
    final void showPaySuccessDialog() {
    	AlertDialogUtil dialog = new AlertDialogUtil(getActivity(), false, false, "", getString(R.string.pay_success_to_carstore));
		dialog.setLeftButtonName(getString(R.string.go_to_carstore_text));
		dialog.setLeftKeyListener(new CarstoreListener(this, dialog));
		dialog.showDialog();
    }

    @Override
    public void destroy() {
        // The catch absorbs the error when the receiver was never registered or was already
        // removed, for example when destroy runs before initUI or runs twice.
        try {
            mActivity.unregisterReceiver(resultReceiver);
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
        Intent intent = new Intent();
        WebPageConfig management = new WebPageConfig();
        // Ids with no case here fall through without any action.
        switch (v.getId()) {
        
            case R.id.gold_bill_layout:
                openConsumptionRecords(true);
                break;
            case R.id.silver_bill_layout:
                openConsumptionRecords(false);
                break;
            case R.id.point_bill_layout:
                UmengUtils.logEvent(mActivity, "VIEW_POINT_LIST", null, null);
                intent.setClass(mActivity, MyPointsListActivity.class);
                startMyActivity(intent);
                break;
            // The pay type codes sent as "type" are 1 for alipay, 3 for card, 5 for tenpay and 6
            // for weixin.
            case R.id.alipay_layout: {
                openRechargeByType(1);
            }
                break;
            case R.id.cardpay_layout: {
                openRechargeByType(3);
            }
                break;
            case R.id.tenpay_layout: {
                openRechargeByType(5);
            }
                break;
            case R.id.weixin_layout: {
                openRechargeByType(6);
            }
                break;
            case R.id.remit_layout: {
                WebViewManager.getInstance().gotoRemitInfoWeb(mActivity);
            }
                break;
            case R.id.charge_other:
                showOtherRechargeDialog(getResources().getString(R.string.string_other_recharge_type));
                break;

        }
    }

    /**
     * Returns without feedback when there is no package. Otherwise it starts
     * NewRechargeGoogleActivity with the first package's id and the pay type.
     */
    private void openRechargeByType(int payType) {
        if (consumePackages == null || consumePackages.size() < 1)
            return;

        Intent intent = new Intent();
        intent.setClass(mActivity, NewRechargeGoogleActivity.class);
        intent.putExtra("id", consumePackages.get(0).getId());
        intent.putExtra("type", payType);
        startMyActivity(intent);
    }

    private void showOtherRechargeDialog(String title) {
        // The list items are payMethods, and a chosen item is handled by ReasonItemClickListener,
        // which holds this fragment.
        AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(mActivity, false, payMethods);
        dialog.setTitle(title);
        dialog.setCancelable(true);
        dialog.setItemClickListener(new ReasonItemClickListener(this));
        dialog.showDialog();
    }

    final void showReason() {
        TextView text = (TextView) rootView4.findViewById(R.id.reason);
        text.setText(payMethods[currentReasonIndex]);
    }

    /**
     * The gold button passes true and the silver button passes false. Only the silver case adds
     * isYuanbao = true.
     */
    private void openConsumptionRecords(boolean isJinbi) {
        Intent intent = new Intent();
        intent.setClass(mActivity, MyConsumptionRecords.class);
        if (!isJinbi) {
            intent.putExtra("isYuanbao", true);
        }
        startMyActivity(intent);
    }

    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        super.updateXmppEvent(event);
        // Dismissed for every XMPP event, before its type is checked, including types this method
        // ignores.
        mActivity.dismissLoadingProgress();
        if (event.getType() == ALXmppEventType.XMPP_CHARGE_INDEX_INFO) {
            chargeIndexInfo = (ChargeIndexInfo) event.getData();
            updateVipInfo();
        } else if (event.getType() == ALXmppEventType.XMPP_CHECK_RECHARGE_ITEMS) {
        	// clear() empties the old list that the current adapter still holds. The field then
        	// points to the event's list, and bindListAdapter gives it a new adapter.
        	rechargeItems.clear();
        	rechargeItems = ((ChargeAmoutItem)event.getData()).getCrgItems();
        	adInfos = ((ChargeAmoutItem)event.getData()).getAddInfos();
        	bindListAdapter();
        	refreshBanner();
        }
    }

    /**
     * A level above 0 shows "VIP" plus the level (3 becomes "VIP3") and the formatted expiry date.
     * A level of 0 or below, or no info at all, shows the buy-VIP prompt and clears the expiry.
     */
    private void updateVipInfo() {
        if (chargeIndexInfo != null) {
            if (chargeIndexInfo.getVipLevel() > 0) {
                vipLevelText.setText("VIP" + chargeIndexInfo.getVipLevel());
                vipLevelText.setTextColor(mActivity.getResources().getColor(R.color.user_center_usermall_color));
                vipExpiryText.setText(mActivity.getResources().getString(R.string.TxtChargeVipExpired, DateUtil.formatDate(chargeIndexInfo.getVipExpired())));
            } else {
                vipLevelText.setText(mActivity.getResources().getString(R.string.TxtChargeBuyVip));
                vipLevelText.setTextColor(mActivity.getResources().getColor(R.color.my_wallet_item1_color));
                vipExpiryText.setText("");
            }
        } else {
            vipLevelText.setText(mActivity.getResources().getString(R.string.TxtChargeBuyVip));
            vipLevelText.setTextColor(mActivity.getResources().getColor(R.color.my_wallet_item1_color));
            vipExpiryText.setText("");
        }
    }
}
