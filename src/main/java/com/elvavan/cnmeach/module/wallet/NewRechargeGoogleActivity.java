/*
 * Runs a recharge screen whose payment channel comes from the launching intent's "type" extra,
 * showing a card form for CARDPAY_RECHARGE and an amount form for the others. Each submit method
 * checks its input, makes an order number, and stores that number, the amount and a payMode in
 * fields. It then broadcasts an upload request and saves a local record, and the receiver waits
 * for the upload result. By payMode, that result then submits the card details, starts the Alipay
 * thread or starts weixin pay, while UnionPay instead uploads its own info and starts the plugin
 * when a transaction number comes back. rechargeHandler shows progress for each request and
 * schedules a dismissal 60 seconds later as a timeout.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.android.ui.KeyboardUtils;
import com.elvavan.cnmeach.common.util.weixin.GoogleWeixinUtil;
import com.unionpay.UPPayAssistEx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import net.dalrira.BaseTitleActivityConfig;
import net.dalrira.RechargeInfo;
import net.dalrira.RechargeItem;
import net.dalrira.UPPayInfo;

public class NewRechargeGoogleActivity extends TitleBarActivity {

	/**
	 * Channel codes read from the "type" extra; setupViews and onClick branch on them, and only
	 * CARDPAY_RECHARGE switches the screen to the card form.
	 */
	public static final int ALIPAY_RECHARGE = 1;
	public static final int TENPAY_RECHARGE = 2;
	public static final int CARDPAY_RECHARGE = 3;
	public static final int IPAY_RECHARGE = 4;
	public static final int UPPPAY_RECHARGE = 5;
	// 微信支付
	public static final int WEIXIN_RECHARGE = 6;
	// 中国移动充值
	public static final int CHINA_MOBILE_RECHARGE = 7;
	// 中国联通充值
	public static final int CHINA_UNICOM_RECHARGE = 8;
	// paypal充值
	public static final int PAYPAL_RECHARGE = 9;
	// 海外支付宝
	public static final int HAIWAI_ALIPAY_RECHARGE = 10;

	private FrameLayout yeepaySerialNumLayout;
	private FrameLayout alipayMoneyLayout;

	/**
	 * Prefill values for the card form, applied in onCreate; presetRechargeType is an index into
	 * the recharge_type string array, and -1 means no preset.
	 */
	static int presetRechargeType = -1;
	static String presetSerialNum = "";
    static String presetCardPassword = "";
    static String presetCardMoney = "";

	/**
	 * Position of the chosen card type in the recharge_type list; getFrpIdByType turns it into the
	 * card's channel id, and -1 yields an empty id.
	 */
	int rechargeTypeIndex = -1;
	private TextView alipayTabText, yeepayTabText;
	private ImageView alipayTabLine, yeepayTabLine;
	private EditText alipayMoneyEdit, cardMoneyEdit, cardPasswordEdit;
	private int lastTypeIndex = -1;

	EditText rechargeTypeEdit;
	EditText cardNumberEdit;
	String[] rechargeTypeNames;
	private RechargeItem rechargeItem;

	private String intentId = "";

	/**
	 * Order of the request in flight, shared by the submit methods, the receiver and the result
	 * handlers so the status check names the same order that was uploaded.
	 */
	String orderNumber = "";
	private String amount = "";
	/**
	 * Set by the submit method and read when the upload succeeds: 0 starts Alipay, 1 submits the
	 * card, 3 starts weixin pay, and any other value does nothing.
	 */
	private int payMode = 0;
	private String productId = "com.elvavan.cnmeach.pkg.gold1";
	/**
	 * Accepts digits and a decimal point but no sign, for the card amount field.
	 */
	private DigitsKeyListener digitsKeyListener = new DigitsKeyListener(false,true);

	/**
	 * While true the back key is swallowed without closing; set by the card submit path and
	 * cleared by the fail or success broadcasts.
	 */
	private boolean loading = false;

	private int rechargeType = ALIPAY_RECHARGE;

	private String channelName = "nduoa";

	private final String yeepayType = "yeepay";
	private final String alipayType = "alipay";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "NewRechageActivity");

		setTitleBarActivityContentView(R.layout.new_recharge_layout);

		// Replaces the default product id with the resource value before any submit reads it.
		productId = getString(R.string.string_alipay_production_id);
		intentId = getIntent().getStringExtra("id");
		// rechargeItem must be present, because setupViews reads its amount without a null check.
		rechargeItem = (RechargeItem) getIntent().getSerializableExtra("item");

		// Must run before setupViews so that rechargeType is known when the title and form are
		// chosen.
		initLastIntentData();

		setupViews();

		// The preset is used directly as an index into the name array, so it must be within its
		// bounds.
		if (presetRechargeType != -1) {
			String[] nameList = getResources().getStringArray(R.array.recharge_type);
			rechargeTypeIndex = presetRechargeType;

			rechargeTypeEdit.setText(nameList[presetRechargeType]);
		}

		if (!TextUtils.isEmpty(presetSerialNum)) {
			cardNumberEdit.setText(presetSerialNum);
        }

        if (!TextUtils.isEmpty(presetCardPassword)) {
            cardPasswordEdit.setText(presetCardPassword);
        }

        if (!TextUtils.isEmpty(presetCardMoney)) {
            cardMoneyEdit.setText(presetCardMoney);
        }

		// Registered here and released in finish or onDestroy, so broadcasts reach the screen only
		// while it is open.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL);
		filter.addAction(Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_RECHARGE_FAIL);
		filter.addAction(Events.ACTION_PAGE_OPENED);
		filter.addAction(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO);
		filter.addAction("talrera_molove_cn_action_notify_ui_weixin_pay_success");
		registerReceiver(rechargeReceiver, filter);

		setSligConfig(SligConfig.NON);
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
		rechargeType = getIntent().getIntExtra("type", ALIPAY_RECHARGE);
	}

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.et_yeepay_serial_num));
		super.onResume();
	}

	@Override
	public void finish() {

		// Drops pending show and dismiss messages, including the 60-second delayed dismissals, so
		// none fire after the activity closes.
		rechargeHandler.removeMessages(0);
		rechargeHandler.removeMessages(1);
		rechargeHandler.removeMessages(2);
		rechargeHandler.removeMessages(3);
		unregisterRechargeReceiver();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterRechargeReceiver();
		super.onDestroy();
	};

	/**
	 * Called from both finish and onDestroy; the second unregister throws IllegalArgumentException
	 * because the receiver is already gone, and the catch absorbs it.
	 */
	private void unregisterRechargeReceiver() {
		try {
			unregisterReceiver(rechargeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as handled; while loading it does nothing, so a card submit in
		// progress cannot be left with the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!loading)
				finish();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {
		case R.id.et_yeepay_recharge_type:
			rechargeTypeNames = getResources().getStringArray(R.array.recharge_type);

			showRechargeTypeDialog(getResources().getString(R.string.string_page_recharge_card_type));
			break;

		case R.id.btn_yeepay_submit:
			// Submissions go out only when App.isSendDataEnable() allows; otherwise the tap is
			// ignored without a message.
			if (App.isSendDataEnable()) {
				KeyboardUtils.hideKeyboard(this);
				submitYeepayRecharge();
			}
			break;
		case R.id.btn_alipay_submit:
			if (App.isSendDataEnable()) {
				KeyboardUtils.hideKeyboard(this);
				// One button serves every non-card channel; rechargeType picks the submit method,
				// with Alipay as the fallback for any other code.
				if (rechargeType == UPPPAY_RECHARGE) {
					submitUPPayRecharge();
				} else if (rechargeType == WEIXIN_RECHARGE) {
					submitWeixinRecharge();
				} else {
					submitAlipayRecharge();
				}
			}
			break;

		}

	}

	private void setupViews() {

		BaseTitleActivityConfig config = new BaseTitleActivityConfig();

		switch (rechargeType) {
		case CARDPAY_RECHARGE:
			config.setTitle(getString(R.string.string_recharge_cardpay));
			break;
		case TENPAY_RECHARGE:
			config.setTitle(getString(R.string.string_recharge_tenpay));
			break;
		case ALIPAY_RECHARGE:
			config.setTitle(getString(R.string.string_recharge_new_alipay));
			break;
		case IPAY_RECHARGE:
			config.setTitle(getString(R.string.string_recharge_sns_pay));
			break;
		case UPPPAY_RECHARGE:
			config.setTitle(getString(R.string.string_recharge_bank_cardpay));
			break;
		case WEIXIN_RECHARGE: {
			config.setTitle(getString(R.string.string_weixin_pay));
		}
			break;
		default:
			break;
		}

		setConfig(config);

		leftUseImageButton(false);

		setSligConfig(SligConfig.NON);

		hideRightButton(true);

		// Only one of the two forms is visible at a time.
		if (rechargeType != CARDPAY_RECHARGE) {
			findViewById(R.id.not_cardpay_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.cardpay_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.cardpay_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.not_cardpay_layout).setVisibility(View.GONE);
		}

		alipayTabText = (TextView) findViewById(R.id.tab_alipay_text);
		yeepayTabText = (TextView) findViewById(R.id.tab_yeepay_text);

		alipayTabLine = (ImageView) findViewById(R.id.tab_alipay_line);
		yeepayTabLine = (ImageView) findViewById(R.id.tab_yeepay_line);

		LayoutInflater inflater = LayoutInflater.from(this);
		initYeepayViews(inflater);
		initAlipayViews(inflater);

		// 根据列表中的充值数目的不同，进一步限制充值进来时的默认值。
		alipayMoneyEdit.setText(rechargeItem.getRmb());
		// The card amount is fixed to the item's price: it is prefilled and then disabled for
		// editing.
		cardMoneyEdit.setText(rechargeItem.getRmb());
		cardMoneyEdit.setEnabled(false);

	}

	private void initYeepayViews(LayoutInflater inflater) {
		yeepaySerialNumLayout = (FrameLayout) findViewById(R.id.sp_yeepay_recharge_type);
		rechargeTypeEdit = (EditText) findViewById(R.id.et_yeepay_recharge_type);
		cardMoneyEdit = (EditText) findViewById(R.id.sp_yeepay_recharge_money);
		cardNumberEdit = (EditText) findViewById(R.id.et_yeepay_serial_num);
		cardPasswordEdit = (EditText) findViewById(R.id.et_yeepay_pwd);

		cardMoneyEdit.setKeyListener(digitsKeyListener);

		yeepaySerialNumLayout.setOnClickListener(this);
		rechargeTypeEdit.setOnClickListener(this);
		findViewById(R.id.btn_yeepay_submit).setOnClickListener(this);

		cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this));
		cardPasswordEdit.addTextChangedListener(new CardPasswordWatcher(this));
		cardMoneyEdit.addTextChangedListener(new CardMoneyWatcher(this));
	}

	private void initAlipayViews(LayoutInflater inflater) {
		alipayMoneyLayout = (FrameLayout) findViewById(R.id.sp_alipay_recharge_money);
		alipayMoneyEdit = (EditText) findViewById(R.id.et_alipay_recharge_money);
		alipayMoneyLayout.setOnClickListener(this);
		alipayMoneyEdit.setOnClickListener(this);
		findViewById(R.id.btn_alipay_submit).setOnClickListener(this);
	}

	private void showRechargeTypeDialog(String title) {

		AlertDialogCreator dialogCreator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, rechargeTypeNames);
		dialogCreator.setCancelable(true);
		dialogCreator.setTitle(title);
		dialogCreator.setItemClickListener(new RechargeTypeClickListener2());
		dialogCreator.showDialog();
	}

	private class RechargeTypeClickListener2 implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Picking the same row again changes nothing; a new row updates both the shown name
			// and the index used for the channel id.
			if (rechargeTypeIndex != position) {
				rechargeTypeEdit.setText(rechargeTypeNames[position]);
				rechargeTypeIndex = position;
			}

		}
	}

	/**
	 * Broadcasts the order for upload, records it locally, then shows progress at once and queues
	 * a dismissal 60 seconds later in case no answer arrives. The fee comes from the amount field,
	 * so callers must set it first.
	 */
	private void sendRechargeRequest(int type, String orderNum, String productId) {
		Intent i = new Intent(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO);
		i.putExtra("type", type);
		i.putExtra("order", orderNum);
		i.putExtra("productid", productId);
		i.putExtra("fee", amount);
		sendBroadcast(i);

		saveRechargeRecord(type, orderNum, productId);

		rechargeHandler.sendEmptyMessage(0);
		rechargeHandler.sendEmptyMessageDelayed(1, 1000 * 60);
	}

	/**
	 * Stores type, order number and product id through App.dbUtil before any server answer
	 * arrives.
	 */
	private void saveRechargeRecord(int type, String orderNum, String productId) {
		RechargeInfo info = new RechargeInfo();
		info.setType(type);
		info.setOrderNumber(orderNum);
		info.setProductId(productId);

		App.dbUtil.saveRechargeRecord(info);

	}

	public void getUPPay(String content) {

		// startPay returns a status code; only the need-upgrade and not-found cases are handled,
		// by offering to install the plugin.
		int ret = UPPayAssistEx.startPay(this, null, null, content, upPayMode);

		if (ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE ||

		ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {

			AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.home_dialog_title));
			creator.setMessage(getString(R.string.string_buy_success_install_upppay));
			creator.setLeftKeyListener(new UPPayInstallListener2());
			creator.showDialog();
		}
	}

	private class UPPayInstallListener2 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			UPPayAssistEx.installUPPayPlugin(NewRechargeGoogleActivity.this);
		}
	};

	/**
	 * Mode passed to startPay; the receiver replaces it with the mode sent back in UPPayInfo.
	 */
	private String upPayMode = "00";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results without data are ignored, leaving any progress on screen until its delayed
		// dismissal.
		if (data == null) {
			return;
		}

		String str = "";

		dismissLoadingProgress();

		// 支付控件支付结果
		String msg = data.getExtras().getString("pay_result");
		// Success shows progress again with a fresh 60-second dismissal while a status check for
		// the current order is broadcast; fail and cancel each choose a message for the toast.
		if (msg.equalsIgnoreCase("success")) {
			rechargeHandler.sendEmptyMessage(2);
			rechargeHandler.sendEmptyMessageDelayed(3, 1000 * 60);
			Intent i = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
			i.putExtra("order", orderNumber);
			sendBroadcast(i);

		} else if (msg.equalsIgnoreCase("fail")) {
			dismissLoadingProgress();
			str = getString(R.string.string_alipay_status_4006);

		} else if (msg.equalsIgnoreCase("cancel")) {
			dismissLoadingProgress();
			str = getString(R.string.string_alipay_status_6001);
		}

		ToastManager.getInstance().showToast(str);
	}

	String pendingSerialNum = "";
	private int pendingMode = 0;

	/**
	 * Messages 0 and 2 show progress and 1 and 3 dismiss it; 1 and 3 are sent with a 60-second
	 * delay as timeouts, and a recharge success removes both.
	 */
	Handler rechargeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				showLoadingProgress();
				break;
			case 1:
				dismissLoadingProgress();
				break;
			case 2:
				showLoadingProgress();
				break;
			case 3:
				dismissLoadingProgress();
				break;
			default:
				break;
			}
		}

	};

	private BroadcastReceiver rechargeReceiver = new RechargeReceiver();

	private class RechargeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// Upload success means the server took the order; payMode, set by the submit method,
			// decides the next step.
			if (Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS.equals(action)) {
				if (payMode == 1) {
					submitCardRecharge();
				} else if (payMode == 0) {
					// The order string is built from the stored order number and amount, then paid
					// on a background thread.
					startAlipayPay(getOrderInfo(getString(R.string.string_buy_gold), getString(R.string.string_buy_jinbi), orderNumber, amount));
				} else if (payMode == 3) {
					startWeixinPay();
				}
			} else if (Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL.equals(action)
					|| Events.NOTIFY_UI_RECHARGE_FAIL.equals(action)) {
				setLoading(false);
				dismissLoadingProgress();
				ToastManager.getInstance().showErrorToast(getString(R.string.string_recharge_failed));
			} else if (Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action)) {
				// Success clears loading and cancels both timeout dismissals before hiding
				// progress.
				setLoading(false);
				rechargeHandler.removeMessages(1);
				rechargeHandler.removeMessages(3);
				dismissLoadingProgress();
			} else if (Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO.equals(action)) {
				// The UnionPay flow continues here: the transaction number from the server starts
				// the plugin.
				UPPayInfo info = (UPPayInfo) intent.getSerializableExtra("upPayInfo");
				getUPPay(info.getTn());
				upPayMode = info.getMode(); // 检查状态使用
			} else if ("talrera_molove_cn_action_notify_ui_weixin_pay_success".equals(action)) {
				ToastManager.getInstance().showToast("weixin pay success!");
			}
		}
	}

	private void submitYeepayRecharge() {
		String typeString = rechargeTypeEdit.getText().toString().trim();

		String serialNumString = cardNumberEdit.getText().toString().trim();
		String passwordString = cardPasswordEdit.getText().toString().trim();
		// Spaces are removed for the emptiness check and again when sending, so a number typed in
		// groups still counts.
		String serialStr = serialNumString.replaceAll(" ", "");

		String cardMoneyString = cardMoneyEdit.getText().toString().trim();

		// Fields are checked in form order, and the first empty one gets a toast and the focus.
		if (typeString.length() == 0) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_card_type));
			yeepaySerialNumLayout.requestFocus();

		} else if (cardMoneyString.length() == 0) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_money_number));
			cardMoneyEdit.requestFocus();

		} else if (serialStr.length() == 0) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_card_number));
			cardNumberEdit.requestFocus();

		} else if (passwordString.length() == 0) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_card_password));
			cardPasswordEdit.requestFocus();

		} else {
			setLoading(true);

			orderNumber = generateOrderNumber();
			amount = cardMoneyString;
			payMode = 1;
			UmengUtils.onEvent(NewRechargeGoogleActivity.this, "RECHARGE_YEEPAY", new String[] { "产品ID", "充值卡类型", "金额" }, new String[] { productId, typeString,
					amount });
				// Type 1 marks a card order in the upload request.
				sendRechargeRequest(1, orderNumber, productId);
			
		}
	}

	final void submitCardRecharge() {
		// Runs only once an order number exists; the card number is sent without spaces.
		if (!TextUtils.isEmpty(orderNumber)) {
			Intent i = new Intent(Events.ACTION_REQUEST_SUBMIT_RECHARGE_ORDER);
			String serialNumString = cardNumberEdit.getText().toString().trim().replaceAll(" ", "");
			String passwordString = cardPasswordEdit.getText().toString().trim();
			String cardMoneyString = cardMoneyEdit.getText().toString();

			RechargeInfo info = new RechargeInfo();
			info.setCardAmt(cardMoneyString);
			info.setCardNo(serialNumString);
			info.setCardPwd(passwordString);
			info.setFrpId(getFrpIdByType(rechargeTypeIndex));
			// A card mapped to "UNICOM" also asks for the amount to be verified.
			if ("UNICOM".equals(info.getFrpId())) {
				info.setVerifyAmt("true");
				LogcatUtil.debug("联通卡充值，校验金额");
			} 
			info.setMoney(cardMoneyString);
			info.setOrderNumber(orderNumber);

			i.putExtra("info", info);
			sendBroadcast(i);
		}
	}

	/**
	 * Maps the list position: 0 to "SZX", 1 to "UNICOM", and anything else, including the unset
	 * -1, to an empty string.
	 */
	private String getFrpIdByType(int selectedIndex) {
		String idStr = "";
		switch (selectedIndex) {

		case 0:
			idStr = "SZX";
			break;
		case 1:
			idStr = "UNICOM";
			break;

		default:
			break;
		}

		return idStr;
	}

	// //////////////////////////
	// / WEIXIN PAY
	// ///////////////////////////////
	private GoogleWeixinUtil weixinUtil;
	private final String weixinType = "weixin";

	/**
	 * Weixin success takes the same step as the Alipay and UnionPay success paths: progress with a
	 * 60-second timeout and a status check for the current order.
	 */
	private GoogleWeixinUtil.PayResultListener weixinResultListener = new GoogleWeixinUtil.PayResultListener() {

		@Override
		public void onWeixinPaySuccess() {

			rechargeHandler.sendEmptyMessage(2);
			rechargeHandler.sendEmptyMessageDelayed(3, 1000 * 60);

			Intent i = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
			i.putExtra("order", orderNumber);
			sendBroadcast(i);
		}

		@Override
		public void onWeixinPayFailed() {
            dismissLoadingProgress();
		}

		@Override
		public void onWeiXinPayCancled() {
            dismissLoadingProgress();
		}

	};

	/**
	 * Created once and reused; the listener is attached only on creation.
	 */
	private void initWeixinUtil() {
		if (weixinUtil == null) {
			weixinUtil = new GoogleWeixinUtil(getApplicationContext());
			weixinUtil.setPayListener(weixinResultListener);
		}
	}

	/**
	 * 微信支付
	 * */
	private void submitWeixinRecharge() {
		String amount = alipayMoneyEdit.getText().toString();
		if (amount.length() < 1) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_input_money));
			alipayMoneyLayout.requestFocus();
		} else {
			initWeixinUtil();

			// Both a missing app and an unsupported pay version lead to the install prompt, and no
			// order is made.
			if (!weixinUtil.isInstalled()) {
				weixinUtil.promptInstall(this);
			} else if (!weixinUtil.isPaySupported()) {
				weixinUtil.promptInstall(this);
			} else {
				this.orderNumber = generateOrderNumber();
				this.amount = amount;

				payMode = 3;
				UmengUtils.onEvent(NewRechargeGoogleActivity.this, "RECHARGE_WEIXIN", new String[] { "产品ID", "金额" },
						new String[] { productId, amount });

				// Type 5 marks a weixin order.
				sendRechargeRequest(5, orderNumber, productId);
			}
		}
	}

	final void startWeixinPay() {
		// weixinUtil is set by submitWeixinRecharge, which runs before the upload that leads here.
		if (weixinUtil != null) {
			weixinUtil.setServerUrl(App.serverInfo.getWeixinUrl());
			weixinUtil.setOrderNumber(orderNumber);
			// The amount text is converted with NumberUtil.toInt, passing 0 as the fallback value.
			weixinUtil.setAmount(NumberUtil.toInt(amount, 0));
			weixinUtil.setProductName(getString(R.string.string_weixin_product));
			weixinUtil.startPay();
		}
	}

	/**
	 * Only stores the flag; onKeyDown reads it.
	 */
	private void setLoading(boolean flag) {
		this.loading = flag;

		if (this.loading) {
		}
	}

	private void submitAlipayRecharge() {
		String amount = alipayMoneyEdit.getText().toString();
		if (amount.length() < 1) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_input_money));
			alipayMoneyLayout.requestFocus();
		} else if (!isAlipayConfigured()) {
			ToastManager.getInstance().showErrorToast(getString(R.string.string_alipay_config_info_lost));
		} else {
			this.orderNumber = generateOrderNumber();

			this.amount = amount;
			payMode = 0;
			UmengUtils.onEvent(NewRechargeGoogleActivity.this, "RECHARGE_ALIPAY", new String[] { "产品ID", "金额" }, new String[] { productId, amount });

			// Type 2 marks an Alipay order.
			sendRechargeRequest(2, orderNumber, productId);
		}
	}

	private void submitUPPayRecharge() {
		String amount = alipayMoneyEdit.getText().toString();
		if (amount.length() < 1) {
			ToastManager.getInstance().showToast(getString(R.string.string_page_recharge_input_money));
			alipayMoneyLayout.requestFocus();
		} else {
			this.orderNumber = generateOrderNumber();

			// Strips any minus sign that the random part of the order number can carry before the
			// number goes to UnionPay; for example, a random -18273645 contributes "-1827", which
			// becomes "1827".
			if (orderNumber.contains("-")) {
				orderNumber = orderNumber.replaceAll("-", "");
			}

			this.amount = amount;
			payMode = 1;

			UPPayInfo info = new UPPayInfo();
			info.setAmount(amount);
			info.setOrderid(orderNumber);
			info.setType(4);
			sendUPPayInfo(info);

		}
	}

	private void sendUPPayInfo(UPPayInfo info) {

		Intent i = new Intent(Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO);
		i.putExtra("upPayInfo", info);
		sendBroadcast(i);
	}

	/**
	 * The payment call runs off the main thread; the runnable receives this activity so it can
	 * report back.
	 */
	final void startAlipayPay(String info) {
		Runnable payRunnable = new AlipayPayRunnable(this, info);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private class AlipayCancelListener2 implements DialogInterface.OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialog) {
			dismissLoadingProgress();
		}
	}

	/**
	 * Cancelling the dialog that uses this only dismisses the progress; the order stays as it was.
	 */
	public DialogInterface.OnCancelListener onAlipayCancelListener = new AlipayCancelListener2();

	// 处理支付宝支付结果
	Handler alipayResultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String result = String.valueOf(msg.obj);
			// A result containing "9000" is handled as success; any other result dismisses
			// progress and shows the matching status message.
			if (result.contains("9000")) {
				rechargeHandler.sendEmptyMessage(2);
				rechargeHandler.sendEmptyMessageDelayed(3, 1000 * 60);
				Intent i = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
				i.putExtra("order", orderNumber);
				sendBroadcast(i);
			} else {
				dismissLoadingProgress();
				ToastManager.getInstance().showToast(getAlipayStatusMessage(result));
			}
		}

	};

	/**
	 * Builds "DM" plus 15 characters: ten date-time digits from MMddHHmmss, then the first five
	 * characters of a random int's text. For example, a random -18273645 adds "-1827", so the
	 * order number can contain a minus sign.
	 */
	String generateOrderNumber() {
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		return "DM" + (sdf.format(new Date()) + new Random().nextInt()).substring(0, 15);
	}

	private boolean isAlipayConfigured() {
		return ("YOUR_ALIPAY_PARTNER_ID" != null) && ("YOUR_ALIPAY_PARTNER_ID".length() > 0) && ("YOUR_ALIPAY_PARTNER_ID" != null) && ("YOUR_ALIPAY_PARTNER_ID".length() > 0);
	}

	/**
	 * Joins key="value" pairs with "&" in a fixed order; the order number, subject, body and price
	 * are inserted as given, and the notify address comes from App.serverInfo.
	 */
	public String getOrderInfo(String subject, String body, String orderNo, String price) {
		// 签约合作者身份ID

		String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + App.serverInfo.getAlipayUrl() + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"" + "30m" + "\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * Checks the result text for status codes in a fixed order and returns the message of the
	 * first match; text containing none of them gets the generic recharge failure message.
	 */
	final String getAlipayStatusMessage(String resultStatus) {
		if (resultStatus.contains("4000")) {
			return getString(R.string.string_alipay_status_4000);
		} else if (resultStatus.contains("8000")) {
			return getString(R.string.string_alipay_status_8000);
		} else if (resultStatus.contains("6001")) {
			return getString(R.string.string_alipay_status_6001);
		} else if (resultStatus.contains("6002")) {
			return getString(R.string.string_alipay_status_6002);
		} else {
			return getString(R.string.string_recharge_failed);
		}
	}

}
