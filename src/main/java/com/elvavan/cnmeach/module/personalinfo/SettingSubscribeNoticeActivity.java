/*
 * Shows the online-notice subscription screen: a list of buyable packages, a list of subscribed
 * packages, and a tips line. onCreate binds the views, creates the two empty lists and broadcasts
 * a package-list request. Replies arrive on eventReceiver, which is registered in onStart and
 * unregistered in onStop, and refreshViews rebuilds both adapters from the lists. Buying runs
 * through showBuyConfirmDialog, then buySubscription with a SubscribeBuyCallback, then
 * showNoMoneyDialog or showBuySuccessDialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.view.MyListView;

import java.util.ArrayList;

import net.dalrira.ConsumePackage;

public class SettingSubscribeNoticeActivity extends TitleBarActivity {
	
	private MyListView subscribeList;
	private TextView tipsText;
	private MyListView subscribedList;
	private ImageButton subscribeButton;
	private RelativeLayout recommendLayout;
	/**
	 * Package-private, so classes in this package that hold the activity can reach them; they are
	 * null until initLists runs in onCreate.
	 */
	ArrayList<ConsumePackage> packageList = null;
	ArrayList<ConsumePackage> subscribedPackageList = null;
	ArrayList<User> userList = null;
	TextView msgText;
	String pendingJid = "";
	/**
	 * An empty subscribedName together with an empty subscribedPackageList selects the
	 * no-subscription tips text in refreshViews.
	 */
	String subscribedName = "";
	private SettingSubnoticeAdapter subscribeAdapter = null;
	private MySubscribeNoticeAdapter subscribedAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same tag string is used for the subscribed adapter's recycle tag and for
		// recycleBitmaps.
		App.registerActivity(this, "SettingSubscribeNoticeActivity");
		this.setTitleBarActivityContentView(R.layout.setting_subscribe_notice);
		initViews();
		initLists();
		// onResume sends the request again, so it repeats on each return to the screen.
		requestPackageList();
	}
	
	private void initViews(){
		leftUseImageButton(false);
		setCenterTextViewMessage(R.string.string_friend_info_online_notice);
		subscribeButton = (ImageButton) findViewById(R.id.setting_bar_subscribe_notice_button);
		subscribeList = (MyListView) findViewById(R.id.subscribe_notice_list);
		subscribedList = (MyListView) findViewById(R.id.subscribed_notice_list);
		tipsText = (TextView) findViewById(R.id.subscribe_notice_tips_text);
		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_sub_list);
		msgText = (TextView) findViewById(R.id.msg);
		
		subscribeList.setCacheColorHint(Color.TRANSPARENT);
		subscribedList.setCacheColorHint(Color.TRANSPARENT);
		
		subscribeButton.setOnClickListener(clickListener);
		recommendLayout.setOnClickListener(clickListener);
		subscribedList.setOnItemClickListener(subscribedItemClickListener);
		
		setupView(findViewById(R.id.recommend_sub_list));
	}
	
	/**
	 * Called from onStart and matched by unregisterReceiver in onStop, so these events reach the
	 * receiver only while the screen is started.
	 */
	private void registerEvents(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST);
		intentFilter.addAction(Events.NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_GET_RECOMMENT_SUBSCRIBE_LIST);
		intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		registerReceiver(eventReceiver, intentFilter);
	}
	
	private void initLists(){
		packageList = new ArrayList<ConsumePackage>();
		subscribedPackageList = new ArrayList<ConsumePackage>();
	}
	
	private final int requestTimeout = 20000;
	private BroadcastReceiver eventReceiver = new SubscribeNoticeReceiver(this);
	
	private Handler adapterHandler = new SubscribePackageHandler(this);
	
	/**
	 * Creates fresh adapters over the current lists on every call, so the lists must be filled
	 * first. The tips line uses the no-list title only when subscribedName is empty and nothing is
	 * subscribed; otherwise it wraps subscribedName in the two tips strings.
	 */
	final void refreshViews(){
		subscribeAdapter = new SettingSubnoticeAdapter(getApplicationContext(), packageList, adapterHandler);
		subscribedAdapter = new MySubscribeNoticeAdapter(this, subscribedPackageList);
		subscribedAdapter.setRecyleTag("SettingSubscribeNoticeActivity");
		setAbsListViewOnScrollListener(subscribedList);
		subscribeAdapter.notifyDataSetChanged();
		subscribeList.setAdapter(subscribeAdapter);
		subscribeAdapter.notifyDataSetChanged();
		subscribedList.setAdapter(subscribedAdapter);
		if(subscribedName.equals("") && subscribedPackageList.size() == 0)
			tipsText.setText(getResources().getString(R.string.setting_subscribe_notice_no_list_title));
		else{
			String tips = getResources().getString(R.string.setting_subscribed_notice_tips) + subscribedName + getResources().getString(R.string.setting_subscribed_notice_tips1);
			tipsText.setText(tips);
		}
	}

	
	private View.OnClickListener clickListener = new SubscribeNoticeClickListener(this);
	
	/**
	 * Does nothing unless App.isSendDataEnable() is true. The loading progress is shown before the
	 * broadcast, and onStop also dismisses it.
	 */
	void requestPackageList(){
		Intent intent = new Intent();
		intent.setAction(Events.ACTION_REQUEST_SUBSCRIPTION_PACKAGE_LIST);
		if(App.isSendDataEnable()){
			showLoadingProgress();
			sendBroadcast(intent);
		}
	}
	
	Handler dataHandler = new SubscribeDataHandler(this);
	
	final void refreshSubscribed(final String name, final String superJid, final String pakageId){
		if(subscribedPackageList != null && subscribedPackageList.size() > 0){
			for(int i = 0; i < subscribedPackageList.size(); i++)
				if(subscribedPackageList.get(i).getJid().equals(pakageId)) {
				}
			subscribedAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The right button is styled and named as cancel and gets NoMoneyCancelListener; the left
	 * button gets NoMoneyRechargeListener.
	 */
	final void showNoMoneyDialog(){
		AlertDialogUtil alter = new AlertDialogUtil(this, false, false, getString(R.string.string_no_money_alert), getString(R.string.string_no_money_recharge_info), null);
		alter.setRightButtonName(getString(R.string.dialog_cancel));
		alter.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		alter.setRightKeyListener(new NoMoneyCancelListener(this, alter));
		alter.setLeftKeyListener(new NoMoneyRechargeListener(this, alter));
		alter.showDialog();
	}
	
	final void buySubscription(final String packageId){
		// Buys the package under the "subscribe" type with an empty third argument;
		// SubscribeBuyCallback receives the outcome.
		App.buyPrivilege(packageId, "subscribe", "", new SubscribeBuyCallback(this));
	}
	
	/**
	 * The null checks allow a call before initLists; finish() calls this so both lists are emptied
	 * as the activity closes.
	 */
	final void clearLists(){
		if(packageList != null && packageList.size() > 0)
			packageList.clear();
		if(subscribedPackageList != null && subscribedPackageList.size() > 0)
			subscribedPackageList.clear();
	}

	@Override
	public void finish() {
		clearLists();
		super.finish();
	}
	
	private String serviceId = "33763";
	
	private AdapterView.OnItemClickListener subscribedItemClickListener = new SubscribedItemClickListener(this);

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.recommend_sub_list));
		super.onResume();
		requestPackageList();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		registerEvents();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// recycleBitmaps gets false here and true in onDestroy, both under this screen's tag.
		App.getApplication(this).getBitmapCache().recycleBitmaps(false, "SettingSubscribeNoticeActivity");
		dismissLoadingProgress();
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// the catch keeps onStop from failing in that case.
		try{
			unregisterReceiver(eventReceiver);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getApplication(this).getBitmapCache().recycleBitmaps(true, "SettingSubscribeNoticeActivity");		
	}
	
	/**购买超能包的请求**/
	void showBuyConfirmDialog(final ConsumePackage pkg){
		// The dialog is created with the base string, then its message is replaced by the base
		// text, subscriber-power text, cost alert, package price and gold unit, in that order.
		AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.string_buy_confirm), getString(R.string.string_super_privilege_buy_dialog_base));
		String mes = new StringBuilder().append(getString(R.string.string_super_privilege_buy_dialog_base)).append(getString(R.string.string_subscriber_power)).toString();
		mes = new StringBuilder().append(mes).append(getString(R.string.string_cost_alert)).toString();
		mes = new StringBuilder().append(mes).append(pkg.getPrice()).toString();
		mes = new StringBuilder().append(mes).append(getString(R.string.gold)).toString();
		dialog.setMessage(mes);
		dialog.setLeftButtonName(getString(R.string.dialog_accp));
		dialog.setRightButtonName(getString(R.string.dialog_cancel));
		dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		dialog.setLeftKeyListener(new BuyConfirmListener(this, dialog, pkg));
		dialog.setRightKeyListener(new BuyCancelListener(this, dialog));
		dialog.showDialog();
	}
	
	void showBuySuccessDialog(final String duration){
		// The success text is the success prefix, the duration, the exchange-gold title and a
		// comma, then subscribedName between the sub prefix and suffix. The dialog has only an
		// accept button.
		String mes = new StringBuilder().append(getString(R.string.string_super_power_subscribe_buy_success)).append(duration).toString();
		mes = new StringBuilder().append(mes).append(getString(R.string.exchange_gold_title)).toString();
		mes = new StringBuilder().append(mes).append(",").toString();
		mes = new StringBuilder().append(mes).append(getString(R.string.string_super_power_sub_prefix)).toString();
		mes = new StringBuilder().append(mes).append(subscribedName).toString();
		mes = new StringBuilder().append(mes).append(getString(R.string.string_super_power_sub_suffix)).toString();
		AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.setting_subscribe_notice_title), mes);
		dialog.setLeftButtonName(getString(R.string.dialog_accp));
		dialog.setLeftKeyListener(new BuySuccessConfirmListener(this, dialog));
		dialog.showDialog();
	}
}
