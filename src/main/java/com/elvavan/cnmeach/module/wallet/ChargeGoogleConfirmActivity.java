/*
 * Shows the same order summary and pay list as ChargeComfirmActivity, but runs each payment method
 * itself. Alipay, weixin and the carrier methods create an order id in the static orderId. They
 * save a local record, broadcast an upload request and post orderHandler messages 0 and 1, the
 * second one minute later. Union pay instead broadcasts a UPPayInfo upload. resultReceiver is
 * registered in startPayByType before any method runs, and unregistered on finish, destroy and the
 * remit and card flows. launchWeixinPay, startAlipayPay and getUPPay start the external payment
 * step. The union pay result comes back in onActivityResult, which posts messages 2 and 3 and asks
 * for a status check on orderId.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alstudio.view.tableview.ALBasicListItem;
import com.alstudio.view.tableview.ALTableView;
import com.alstudio.view.tableview.TableItemCell;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.weixin.GoogleWeixinUtil;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.unionpay.UPPayAssistEx;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.RechargeInfo;
import net.dalrira.RechargeItem;
import net.dalrira.UPPayInfo;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.HttpDataAsynHelper;

public class ChargeGoogleConfirmActivity extends TitleBarActivity {

	private ALTableView tableView;
	private RechargeItem rechargeItem;
	ArrayList<Integer> payTypes = new ArrayList<Integer>();
	private boolean weixinPayEnabled = false;

	int rmbAmount = 0;
	Format dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private boolean woStore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, this.getClass().getSimpleName());
		setupView(null);
		// Replaces the field's default product id with the string resource before any payment can
		// read it.
		productId = getString(R.string.string_alipay_production_id);
		if (getResources().getString(R.string.package_website).equals(getPackageName()) ||
				getResources().getString(R.string.package_google).equals(getPackageName())) {
			weixinPayEnabled = true;
		}
		if ("wostore.com".equalsIgnoreCase(App.downLoadUrl)) {
			woStore = true;
		}
		initLastIntentData();
		showOrderInfo();
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
		rechargeItem = (RechargeItem) getIntent().getSerializableExtra("item");
		if (rechargeItem != null) {
			rmbAmount = NumberUtil.parseInt(rechargeItem.getRmb(), 0);
		}
	}

	@Override
	protected void setupView(View savedInstanceState) {
		super.setupView(savedInstanceState);
		setTitleBarActivityContentView(R.layout.confirm_charger);
		setCenterTextViewMessage(R.string.TxtComfirmCharge);
		tableView = (ALTableView) findViewById(R.id.aLTableView2);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		leftUseImageButton(false);
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		// Drops messages 0 to 3, the ones posted by requestUploadRecharge and onActivityResult, so
		// no delayed message runs after the screen finishes.
		orderHandler.removeMessages(0);
		orderHandler.removeMessages(1);
		orderHandler.removeMessages(2);
		orderHandler.removeMessages(3);
		unregisterPayReceiver();
	}

	@Override
	protected void onDestroy() {
		// Also runs after onActivityFinished may have unregistered; a second unregister only
		// prints a stack trace.
		unregisterPayReceiver();
		super.onDestroy();
	}

	private void showOrderInfo() {
		if (rechargeItem == null) {
			finish();// 异常了,退出该页面
			return;
		}
		showText(R.id.account, App.myAccount.getUsername());
		showText(R.id.nick, App.myVcard.getNick());
		if (!TextUtils.isEmpty(rechargeItem.getAwarddesc())) {
			showText(R.id.precent, rechargeItem.getAwarddesc());
			showView(R.id.precent_layout);
		} else {
			goneView(R.id.precent_layout);
		}
		showText(R.id.amount, rechargeItem.getGold() + getString(R.string.gold));
		showText(R.id.rmb, rechargeItem.getRmb() + getString(R.string.string_rmb_yuan));

		buildPayList();
	}

	private void buildPayList() {
		tableView.setClickListener(itemClickListener);
		ALBasicListItem aLBasicListItem = new ALBasicListItem(this);
		TableItemCell basicImageTextItemCell;
		if (!woStore) {
			aLBasicListItem.setDrawable(R.drawable.qianbao_icon_zhifubao);
			aLBasicListItem.title.setText(R.string.string_recharge_new_alipay);
			aLBasicListItem.setRecommendTips(true);
			payTypes.add(1);
			basicImageTextItemCell = new TableItemCell(aLBasicListItem);
			tableView.addCell(basicImageTextItemCell);

			if (weixinPayEnabled) {
				aLBasicListItem = new ALBasicListItem(this);
				aLBasicListItem.setDrawable(R.drawable.qianbao_icon_weixin);
				aLBasicListItem.title.setText(R.string.string_weixin_pay);
				payTypes.add(6);
				basicImageTextItemCell = new TableItemCell(aLBasicListItem);
				tableView.addCell(basicImageTextItemCell);
			}

			aLBasicListItem = new ALBasicListItem(this);
			aLBasicListItem.setDrawable(R.drawable.qianbao_icon_yinlian);
			aLBasicListItem.title.setText(R.string.TxtChargeUpPay);
			payTypes.add(5);
			basicImageTextItemCell = new TableItemCell(aLBasicListItem);
			tableView.addCell(basicImageTextItemCell);

			aLBasicListItem = new ALBasicListItem(this);
			aLBasicListItem.setDrawable(R.drawable.qianbao_icon_chongzhika);
			aLBasicListItem.title.setText(R.string.string_recharge_cardpay);
			payTypes.add(3);
			basicImageTextItemCell = new TableItemCell(aLBasicListItem);
			tableView.addCell(basicImageTextItemCell);
		}

		if (!woStore) {
			aLBasicListItem = new ALBasicListItem(this);
			aLBasicListItem.setDrawable(R.drawable.qianbao_icon_zhuanzhang);
			aLBasicListItem.title.setText(R.string.TxtChargeOther);
			payTypes.add(-1);
			basicImageTextItemCell = new TableItemCell(aLBasicListItem);
			tableView.addCell(basicImageTextItemCell);

			// Only the package_google build adds the overseas alipay row with code 10.
			if (getResources().getString(R.string.package_google).equals(getPackageName())) {
				aLBasicListItem = new ALBasicListItem(this);
				aLBasicListItem.setDrawable(R.drawable.recharge_icon_alipay);
				aLBasicListItem.title.setText(R.string.string_alipay_haiwai_chongzhi);
				payTypes.add(10);
				basicImageTextItemCell = new TableItemCell(aLBasicListItem);
				tableView.addCell(basicImageTextItemCell);
			}
		}
		tableView.commit();
	}

	private ALTableView.ClickListener itemClickListener = new GoogleConfirmItemClickListener(this);

	/**
	 * -1 is the "other" row and leads to the remit web page with the receiver released; every
	 * other code goes to startPayByType.
	 */
	final void handlePayType(int type) {
		if (type != -1) {
			startPayByType(type);
		} else {
			unregisterPayReceiver();
			WebViewManager.getInstance().gotoRemitInfoWeb(this);
		}
	}

	private void startPayByType(int type) {
		// Registered before the switch; case 3 releases it at once because the card flow runs in
		// NewRechargeGoogleActivity.
		registerPayReceiver();
		switch (type) {
			case 1 :
				payAlipay(rechargeItem.getRmb());
				break;
			case 3 :
				unregisterPayReceiver();
				Intent i = new Intent();
				i.setClass(this, NewRechargeGoogleActivity.class);
				i.putExtra("type", type);
				i.putExtra("item", rechargeItem);
				startMyActivity(i);
				break;
			case 5 :
				payUnionPay(rechargeItem.getRmb());
				break;
			case 6 :
				payWeixin(rechargeItem.getRmb());
				break;
			case 7 :
				payChinaMobile();
				break;
			case 8 :
				payChinaUnicom();
				break;
			case 9 :
				openOverseasWeb(9);
				break;
			case 10 :
				openOverseasWeb(10);
				break;
			default :
				break;
		}
	}

	/**
	 * Opens the overseas charge page with a fresh RechargeItem built from rmbAmount rather than
	 * from the item's text. For example, rmbAmount 30 with type 10 sends rmb "30" and chargeType
	 * "alipay". Any other type leaves the title and chargeType empty.
	 */
	private void openOverseasWeb(int type) {
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		WebPageConfig browserConfig = new WebPageConfig();
		String chargeType = "";
		String title = "";
		switch (type) {
			case 9 :
				chargeType = "paypal";
				title = getString(R.string.string_paypal_chongzhi_title);
				break;
			case 10 :
				chargeType = "alipay";
				title = getString(R.string.string_alipay_haiwai_chongzhi_title);
				break;
			default :
				break;
		}
		browserConfig.setTitle(title);
		browserConfig.setUrl(App.mVersionConfig.CHONGZHI_HAIWAI);
		RechargeItem rechargeItem1 = new RechargeItem();
		rechargeItem1.setRmb(rmbAmount + "");
		rechargeItem1.chargeType = chargeType;
		browserConfig.data = rechargeItem1;
		intent.putExtra("config", browserConfig);
		intent.putExtra("UrlGoToType", 2);
		startMyActivity(intent);
	}

	/**
	 * 发起联通支付请求
	 */
	private void payChinaUnicom() {
		Random random = new Random();
		Format dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String str = "";
		// Builds ten random decimal digits; the id then becomes "DM" + 14-digit timestamp + these
		// digits, 26 characters in all.
		for (int i = 0; i < 10; i++) {
			str += random.nextInt(10);
		}
		orderId = dateFormat.format(new Date());
		orderId += str;
		orderId = "DM" + orderId;

		// Uses the parsed integer, so an item whose rmb text is not an integer is charged as "0".
		amount = rmbAmount + "";
		UmengUtils.onEvent(this, "RECHARGE_CHINA_UNICOM", new String[]{"产品ID", "金额"}, new String[]{productId, amount});
		// Type 6 marks the unicom upload and 7 the mobile one; both send an empty fee.
		requestUploadRecharge(6, orderId, productId, "");
	}

	/**
	 * 发起移动支付请求
	 */
	private void payChinaMobile() {
		orderId = generateOrderId();
		amount = rmbAmount + "";
		UmengUtils.onEvent(this, "RECHARGE_CHINA_MOBILE", new String[]{"产品ID", "金额"}, new String[]{productId, amount});
		requestUploadRecharge(7, orderId, productId, "");
	}

	private void registerPayReceiver() {
		// Unregistering first keeps a second tap from registering the same receiver twice.
		unregisterPayReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL);
		filter.addAction(Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_RECHARGE_FAIL);
		filter.addAction(Events.ACTION_PAGE_OPENED);
		filter.addAction(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO);
		// A literal action string is listened for alongside the Events constants.
		filter.addAction("talrera_molove_cn_action_notify_ui_weixin_pay_success");
		registerReceiver(resultReceiver, filter);
	}

	private void unregisterPayReceiver() {
		try {
			// Android throws when the receiver is not registered; the catch lets this run at any
			// time.
			unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传充值信息
	 */
	private void requestUploadRecharge(int type, String order, String productid, String fee) {
		// Carries the upload type, order id, product id and fee; only the alipay path fills the
		// fee.
		Intent i = new Intent(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO);
		i.putExtra("type", type);
		i.putExtra("order", order);
		i.putExtra("productid", productid);
		i.putExtra("fee", fee);
		this.sendBroadcast(i);

		// The local record is written right after the request is sent, before any reply is known.
		saveRechargeRecord(type, order, productid);

		// Message 0 is handled at once and message 1 after 60,000 ms; onActivityFinished removes
		// both if the screen closes first.
		orderHandler.sendEmptyMessage(0);
		orderHandler.sendEmptyMessageDelayed(1, 60 * 1000);
	}

	/**
	 * 保存充值记录
	 */
	private void saveRechargeRecord(int type, String order, String productId) {
		RechargeInfo rechargeInfo = new RechargeInfo();
		rechargeInfo.setType(type);
		rechargeInfo.setOrderNumber(order);
		rechargeInfo.setProductId(productId);
		App.dbUtil.saveRechargeRecord(rechargeInfo);
	}

	/**
	 * Static, so it is shared by every instance. Each pay method overwrites it, and
	 * launchWeixinPay, onActivityResult and handleGetAlipayAuthCode read the latest value.
	 */
	static String orderId = "";
	Handler orderHandler = new RechargeOrderHandler(this);
	String orderInfo = "";
	private BroadcastReceiver resultReceiver = new PayResultReceiver(this);

	/**
	 * 发起银联支付请求
	 */
	String unionPayMode = "00";

	public void getUPPay(String tn) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, unionPayMode);
		// 2: 控件需要升级, -1: 控件未安装
		if (ret == 2 || ret == -1) {
			// 需要重新安装控件
			final AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			dialog.setTitle(getString(R.string.home_dialog_title));
			dialog.setMessage(getString(R.string.string_buy_success_install_upppay));
			// The install dialog is shown only for the two return codes named above; any other
			// result shows nothing here.
			dialog.setLeftKeyListener(new UnionPayInstallListener(this));
			dialog.showDialog();
		}
	}

	/**
	 * 银联回调支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data no toast or status check happens.
		if (data == null) {
			return;
		}
		String msg = "";
		dismissLoadingProgress();
		String str = data.getExtras().getString("pay_result");
		// On success messages 2 and 3 are posted, the second 60,000 ms later, and a status check
		// is broadcast for the current static orderId.
		if (str.equalsIgnoreCase("success")) {
			orderHandler.sendEmptyMessage(2);
			orderHandler.sendEmptyMessageDelayed(3, 60 * 1000);

			Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
			intent.putExtra("order", orderId);
			sendBroadcast(intent);
		} else if (str.equalsIgnoreCase("fail")) {
			dismissLoadingProgress();
			msg = getString(R.string.string_alipay_status_4006);
		} else if (str.equalsIgnoreCase("cancel")) {
			dismissLoadingProgress();
			msg = getString(R.string.string_alipay_status_6001);
		}
		// For success or any unrecognised result msg stays empty, so the toast text is empty.
		ToastManager.getInstance().showToast(msg);
	}

	private final String weixinSourceName = "weixin";

	private GoogleWeixinUtil weixinUtil;

	/**
	 * Created once with the application context and given the callback then; later calls reuse it.
	 */
	private void initWeixinUtil() {
		if (weixinUtil == null) {
			weixinUtil = new GoogleWeixinUtil(getApplicationContext());
			weixinUtil.setPayCallback(weixinCallback);
		}
	}

	private void payWeixin(String amount1) {
		if (amount1.length() < 1) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_input_money));
			return;
		}
		initWeixinUtil();

		// A missing app and an app that cannot pay both lead to the same install prompt and stop
		// the payment.
		if (!weixinUtil.isWeixinInstalled()) {
			weixinUtil.promptInstall(this);
			return;
		}
		if (!weixinUtil.isPaySupported()) {
			weixinUtil.promptInstall(this);
			return;
		}
		orderId = generateOrderId();
		amount = amount1;
		// currentPayType is 3 for weixin, 0 for alipay and 1 for union pay, while the upload types
		// are 5, 2 and 4.
		currentPayType = 3;
		UmengUtils.onEvent(this, "RECHARGE_WEIXIN", new String[]{"产品ID", "金额"}, new String[]{productId, amount});
		requestUploadRecharge(5, orderId, productId, "");
	}

	/**
	 * Does nothing until payWeixin has created weixinUtil; the amount is parsed with a fallback of
	 * 0.
	 */
	final void launchWeixinPay() {
		if (weixinUtil != null) {
			weixinUtil.setNotifyUrl(App.serverInfo.getWeixinUrl());
			weixinUtil.setOrderId(orderId);
			weixinUtil.setAmount(NumberUtil.parseInt(amount, 0));
			weixinUtil.setProductName(getString(R.string.string_weixin_product));
			weixinUtil.pay();
		}
	}

	private GoogleWeixinUtil.PayCallback weixinCallback = new WeixinPayCallback(this);

	void setProgressVisible(boolean show) {
	}

	private void payAlipay(String _amount) {
		if (_amount.length() < 1) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_input_money));
			return;
		}
		if (!isAlipayConfigured()) {
			ToastManager.getInstance().showWarningToast(getString(R.string.string_alipay_config_info_lost));
			return;
		}
		orderId = generateOrderId();
		amount = _amount;
		currentPayType = 0;
		UmengUtils.onEvent(this, "RECHARGE_ALIPAY", new String[]{"产品ID", "金额"}, new String[]{productId, amount});
		// Only this path passes the amount as the fee of the upload request.
		requestUploadRecharge(2, orderId, productId, amount);
	}

	private void payUnionPay(String amount1) {
		if (amount1.length() < 1) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_input_money));
			return;
		}
		orderId = generateOrderId();
		// generateOrderId can include a minus sign from a negative random int; union pay strips
		// it. For example, T + "-48213" becomes T + "48213", shortening the id by one.
		if (orderId.contains("-")) {
			orderId = orderId.replaceAll("-", "");
		}
		amount = amount1;
		currentPayType = 1;
		UPPayInfo upPayInfo = new UPPayInfo();
		upPayInfo.setAmount(amount);
		upPayInfo.setOrderid(orderId);
		// Union pay skips saveRechargeRecord and orderHandler; its upload uses a separate
		// broadcast with type 4.
		upPayInfo.setType(4);
		requestUPPayUpload(upPayInfo);
    }

	private void requestUPPayUpload(UPPayInfo upPayInfo) {
		Intent i = new Intent(Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO);
		i.putExtra("upPayInfo", upPayInfo);
		this.sendBroadcast(i);
	}

	@Override
	public void handleGetAlipayAuthCode(ALXmppEvent xmppevent) {
		super.handleGetAlipayAuthCode(xmppevent);
		String authcode = xmppevent.getStrData1();
		if (!TextUtils.isEmpty(authcode)) {
			requestGoogleCharge(orderId, authcode);
		}
	}

	private void requestGoogleCharge(String orderId, String authCode) {
		// When App.isSendDataEnable is false nothing is sent and chargeCallback is never reached.
		if (App.isSendDataEnable()) {
			GoogleChargeHttpRqWrap wrap = new GoogleChargeHttpRqWrap();
			wrap.setToken(App.myAccount.getToken());
			wrap.setUsername(App.myVcard.getJid());
			wrap.setProductId(productId);
			wrap.setOrderId(orderId);
			wrap.setAuthCode(authCode);
			HttpDataAsynHelper.uploadGoogleOrder(wrap, chargeCallback);
		}
	}

	private HttpDataAsynHelper.HttpDataCallback chargeCallback = new GoogleChargeResponseCallback(this);

	/**
	 * Each call starts a new thread running AlipayPayRunnable2 with the given order text.
	 */
	final void startAlipayPay(String info) {
		Runnable payRunnable = new AlipayPayRunnable2(this, info);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	String amount = "";
	int currentPayType = 0;
	private String productId = "com.elvavan.cnmeach.pkg.gold1";

	private boolean isAlipayConfigured() {
		// 合作者身份和卖家账号都已配置
		return "YOUR_ALIPAY_PARTNER_ID" != null && "YOUR_ALIPAY_PARTNER_ID".length() > 0
				&& "YOUR_ALIPAY_PARTNER_ID" != null && "YOUR_ALIPAY_PARTNER_ID".length() > 0;
	}

	/**
	 * Joins key="value" pairs with '&', starting with the partner and seller ids. For example,
	 * out_trade_no "DM1" adds &out_trade_no="DM1". The values are inserted exactly as given.
	 */
	public String getOrderInfo(String subject, String body, String out_trade_no, String total_fee) {
		String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + total_fee + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + App.serverInfo.getAlipayUrl() + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后跳转页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * Takes the 10-digit MMddHHmmss stamp plus the text of a random int, keeps the first 15
	 * characters and prefixes "DM". The result is 17 characters, and the random part may start
	 * with '-'.
	 */
	String generateOrderId() {
		SimpleDateFormat timeStamp = new SimpleDateFormat("MMddHHmmss");
		return "DM" + (timeStamp.format(new Date()) + new Random().nextInt()).substring(0, 15);
	}

	/**
	 * Checks the codes in the order shown and returns the first match, so a status containing both
	 * "4000" and "6001" gets the 4000 message; no match gives the generic failure text.
	 */
	final String getAlipayStatusMessage(String status) {
		if (status.contains("4000")) {
			return getString(R.string.string_alipay_status_4000);
		} else if (status.contains("8000")) {
			return getString(R.string.string_alipay_status_8000);
		} else if (status.contains("6001")) {
			return getString(R.string.string_alipay_status_6001);
		} else if (status.contains("6002")) {
			return getString(R.string.string_alipay_status_6002);
		} else {
			return getString(R.string.string_recharge_failed);
		}
	}

	public DialogInterface.OnCancelListener onAlipayCancelListener = new GoogleConfirmAlipayCancelListener(this);

	Handler uploadHandler = new RechargeStatusHandler(this);
}
