/*
 * Runs a recharge screen that takes either prepaid card details or an amount, and starts a card,
 * Alipay, WeChat or UnionPay payment. A submit handler checks the fields, makes an order number
 * with generateOrderId and broadcasts a request. The actions that statusReceiver listens for are
 * registered in onCreate. The follow-up steps sendSubmitRechargeOrder, startAlipayPay,
 * startWeixinPay and getUPPay are not called inside this class and are left non-private for
 * outside callers. orderNumber, payAmount and payType hold the current order between the submit
 * and those steps, and statusHandler carries the timed messages 0 to 3 that finish clears.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.elvavan.cnmeach.common.util.android.helper.ActivityHelper;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import alipay.SignUtils;
import net.dalrira.BaseTitleActivityConfig;
import net.dalrira.RechargeInfo;
import net.dalrira.RechargeItem;
import net.dalrira.UPPayInfo;

/**
 * The constants 1 to 10 identify payment channels; rechargeType, read from the "type" extra,
 * chooses the title, the visible layout and which submit method the Alipay button runs.
 */
public class NewRechageActivity extends TitleBarActivity {
    public static final int ALIPAY_RECHARGE = 1;
    public static final int TENPAY_RECHARGE = 2;
    public static final int CARDPAY_RECHARGE = 3;
    public static final int IPAY_RECHARGE = 4;
    public static final int UPPPAY_RECHARGE = 5;
    public static final int WEIXIN_RECHARGE = 6;
    public static final int CHINA_MOBILE_RECHARGE = 7;
    public static final int CHINA_UNICOM_RECHARGE = 8;
    public static final int PAYPAL_RECHARGE = 9;
    public static final int HAIWAI_ALIPAY_RECHARGE = 10;

    /**
     * Reloaded from R.array.recharge_type on every click of the card type field and shown as the
     * dialog's list items.
     */
    String[] rechargeTypes;

    EditText rechargeTypeField;
    private EditText moneyField;
    EditText serialNumField;
    private EditText pwdField;

    private EditText alipayMoneyField;

    private TextView alipayTabText;
    private TextView yeepayTabText;

    private ImageView alipayTabLine;
    private ImageView yeepayTabLine;

    private FrameLayout rechargeTypeLayout;
    private FrameLayout alipayMoneyLayout;

    private String intentId = "";
    private String productId = "com.elvavan.cnmeach.pkg.gold1";
    private RechargeItem rechargeItem;

    String orderNumber = "";
    private String payAmount = "";
    int payType = 0;

    /**
     * The arguments false and true allow digits and a decimal point but no sign, so a negative
     * card amount cannot be typed.
     */
    private DigitsKeyListener moneyKeyListener = new DigitsKeyListener(false,
            true);
    /**
     * Position of the chosen card type in R.array.recharge_type, or -1 when none is chosen;
     * getFrpId turns 0 and 1 into codes and any other value into an empty string.
     */
    int rechargeTypeIndex = -1;

    /**
     * While true, onKeyDown swallows the back key without finishing; submitYeepay sets it once a
     * card order starts.
     */
    private boolean finishBlocked = false;

    private int rechargeType = ALIPAY_RECHARGE;

    /**
     * These are static, so values set from outside outlive any single instance and are applied in
     * onCreate; preselectedType must be a valid index into R.array.recharge_type or that lookup
     * throws.
     */
    static int preselectedType = -1;
    static String presetSerialNum = "";
    static String presetPwd = "";
    static String presetMoney = "";

    private String channelName = "nduoa";

    private final String yeepayName = "yeepay";
    private final String alipayName = "alipay";

    String pendingInfo = "";
    private int payMode = 0;

    private final String weixinName = "weixin";

    private WeixinUtil weixinUtil;

    /**
     * Gets messages 0 and 1 from requestUploadRechargeInfo and 2 and 3 from onActivityResult;
     * finish removes all four so none runs after the screen closes.
     */
    Handler statusHandler = new RechargeStatusHandler(this);

    private BroadcastReceiver statusReceiver = new RechargeStatusReceiver(this);

    private int payMode2 = -1;
    /**
     * Passed unchanged as the last argument of UPPayAssistEx.startPay in getUPPay.
     */
    String upPayMode = "00";

    private WeixinUtil.PayListener weixinCallback = new WeixinCallback(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewRechageActivity");
        setTitleBarActivityContentView(R.layout.new_recharge_layout);

        // Replaces the product id from the field initializer with the value from resources, so the
        // initializer value is never used after onCreate.
        productId = getString(R.string.string_alipay_production_id);
        intentId = getIntent().getStringExtra("id");
        // Both extras may be absent; a null rechargeItem leaves both amount fields editable.
        rechargeItem = (RechargeItem) getIntent().getSerializableExtra("item");

        // Must run before initTitleAndViews, which switches on the rechargeType read here from the
        // "type" extra, with ALIPAY_RECHARGE as the default.
        initLastIntentData();
        initTitleAndViews();
        // The presets are applied only after initTitleAndViews, because that call binds
        // rechargeTypeField and the other card fields these lines write to.
        if (preselectedType != -1) {
            String[] recharge_type = getResources().getStringArray(
                    R.array.recharge_type);
            rechargeTypeIndex = preselectedType;
            rechargeTypeField.setText(recharge_type[preselectedType]);
        }

        if (!TextUtils.isEmpty(presetSerialNum)) {
            serialNumField.setText(presetSerialNum);
        }
        if (!TextUtils.isEmpty(presetPwd)) {
            pwdField.setText(presetPwd);
        }
        if (!TextUtils.isEmpty(presetMoney)) {
            moneyField.setText(presetMoney);
        }

        // The receiver registered here is unregistered in both finish and onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL);
        filter.addAction(Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_RECHARGE_FAIL);
        filter.addAction(Events.ACTION_PAGE_OPENED);
        filter.addAction(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO);
        filter.addAction("talrera_molove_cn_action_notify_ui_weixin_pay_success");
        registerReceiver(statusReceiver, filter);
        setSligConfig(SligConfig.NON);
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();

        Intent lastIntent = getIntent();
        rechargeType = lastIntent.getIntExtra("type", ALIPAY_RECHARGE);
    }

    @Override
    protected void onResume() {
        // setupView is given the card serial number field before super.onResume runs.
        setupView(findViewById(R.id.et_yeepay_serial_num));

        super.onResume();

    }

    @Override
    public void finish() {
        // Clears every message that requestUploadRechargeInfo and onActivityResult may have
        // queued, including the ones delayed by 60000 ms.
        statusHandler.removeMessages(0);
        statusHandler.removeMessages(1);
        statusHandler.removeMessages(2);
        statusHandler.removeMessages(3);
        unregisterStatusReceiver();
        super.finish();

    }

    @Override
    protected void onDestroy() {
        unregisterStatusReceiver();
        super.onDestroy();
    }

    /**
     * finish and onDestroy both call this, so the second call unregisters a receiver that is no
     * longer registered; Android throws IllegalArgumentException in that case, and the catch
     * absorbs it.
     */
    private void unregisterStatusReceiver() {
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, even when finishBlocked keeps the screen open; other
        // keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!finishBlocked) {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.et_yeepay_recharge_type:
            rechargeTypes = getResources().getStringArray(R.array.recharge_type);
            showRechargeTypeDialog(getResources().getString(
                    R.string.string_page_recharge_card_type));
            break;
        case R.id.btn_yeepay_submit:
            // When App.isSendDataEnable is false the click does nothing and shows no message.
            if (App.isSendDataEnable()) {
                ActivityHelper.beforeSubmit(this);
                submitYeepay();
            }

            break;
        case R.id.btn_alipay_submit:
            if (App.isSendDataEnable()) {
                ActivityHelper.beforeSubmit(this);

                // Every rechargeType other than UPPPAY_RECHARGE and WEIXIN_RECHARGE, including
                // TENPAY_RECHARGE and IPAY_RECHARGE, goes to submitAlipay.
                if (rechargeType == UPPPAY_RECHARGE) {
                    submitUnionPay();
                } else if (rechargeType == WEIXIN_RECHARGE) {
                    submitWeixinPay();
                } else {
                    submitAlipay();
                }
            }

            break;
        default:
            break;
        }
    }

    private void initTitleAndViews() {
        BaseTitleActivityConfig config = new BaseTitleActivityConfig();
        // Types 7 to 10 fall to default, so the config is applied with no title set.
        switch (rechargeType) {
        case ALIPAY_RECHARGE:
            config.setTitle(getString(R.string.string_recharge_new_alipay));
            break;
        case TENPAY_RECHARGE:
            config.setTitle(getString(R.string.string_recharge_tenpay));
            break;
        case CARDPAY_RECHARGE:
            config.setTitle(getString(R.string.string_recharge_cardpay));
            break;
        case IPAY_RECHARGE:
            config.setTitle(getString(R.string.string_recharge_sns_pay));
            break;
        case UPPPAY_RECHARGE:
            config.setTitle(getString(R.string.string_recharge_bank_cardpay));
            break;
        case WEIXIN_RECHARGE:
            config.setTitle(getString(R.string.string_weixin_pay));
            break;
        default:
            break;
        }

        setConfig(config);

        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        // Only CARDPAY_RECHARGE shows the card layout; every other type shows the amount layout
        // used by the Alipay, WeChat and UnionPay submits.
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

        // A rechargeItem fixes the amount: both fields get its RMB value, and the card amount
        // field is locked while the Alipay amount field stays editable.
        if (rechargeItem != null) {
            alipayMoneyField.setText(rechargeItem.getRmb());
            moneyField.setText(rechargeItem.getRmb());
            moneyField.setEnabled(false);
        }
    }

    private void initYeepayViews(LayoutInflater inflater) {

        rechargeTypeLayout = (FrameLayout) findViewById(R.id.sp_yeepay_recharge_type);
        rechargeTypeField = (EditText) findViewById(R.id.et_yeepay_recharge_type);

        moneyField = (EditText) findViewById(R.id.sp_yeepay_recharge_money);
        serialNumField = (EditText) findViewById(R.id.et_yeepay_serial_num);
        pwdField = (EditText) findViewById(R.id.et_yeepay_pwd);

        moneyField.setKeyListener(moneyKeyListener);

        rechargeTypeLayout.setOnClickListener(this);
        rechargeTypeField.setOnClickListener(this);
        findViewById(R.id.btn_yeepay_submit).setOnClickListener(this);

        // Each watcher receives this activity; the serial number, password and amount fields all
        // react to text edits.
        serialNumField.addTextChangedListener(new SerialNumWatcher(this));
        pwdField.addTextChangedListener(new PwdWatcher(this));
        moneyField.addTextChangedListener(new MoneyWatcher(this));

    }

    private void initAlipayViews(LayoutInflater inflater) {
        alipayMoneyLayout = (FrameLayout) findViewById(R.id.sp_alipay_recharge_money);
        alipayMoneyField = (EditText) findViewById(R.id.et_alipay_recharge_money);

        alipayMoneyLayout.setOnClickListener(this);
        alipayMoneyField.setOnClickListener(this);
        findViewById(R.id.btn_alipay_submit).setOnClickListener(this);
    }

    private void showRechargeTypeDialog(String title) {
        AlertDialogCreator creator = AlertDialogCreator
                .createNoButtonWithListItemDialog(this, false,
                        rechargeTypes);
        creator.setCancelable(true);
        creator.setTitle(title);
        // A tap on a list item is handled by RechargeTypeClickListener with this activity.
        creator.setItemClickListener(new RechargeTypeClickListener(this));
        creator.showDialog();
    }

    private void requestUploadRechargeInfo(int type, String order,
                                           String productid) {
        // Broadcasts the upload request, saves a local record with the same three values, then
        // posts message 0 at once and message 1 after 60000 ms (one minute).
        Intent intent = new Intent(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO);
        intent.putExtra("type", type);
        intent.putExtra("order", order);
        intent.putExtra("productid", productid);
        sendBroadcast(intent);
        saveRechargeRecord(type, order, productid);

        statusHandler.sendEmptyMessage(0);
        statusHandler.sendEmptyMessageDelayed(1, 60000);
    }

    private void saveRechargeRecord(int type, String order, String productid) {
        RechargeInfo info = new RechargeInfo();
        info.setType(type);
        info.setOrderNumber(order);
        info.setProductId(productid);

        // The record goes through the shared App.dbUtil, so it is stored even if the broadcast
        // request later fails.
        App.dbUtil.saveRechargeRecord(info);
    }

    public void getUPPay(String tn) {
        int ret = UPPayAssistEx.startPay(this, null, null, tn, upPayMode);
        // 2: plugin needs upgrade, -1: plugin not installed
        if (ret == 2 || ret == -1) {
            // The dialog's left button is handled by UPPayInstallListener; no right-button
            // listener is set.
            AlertDialogCreator creator = AlertDialogCreator
                    .createTwoButtonNormalDialog(this, false);
            creator.setTitle(getString(R.string.home_dialog_title));
            creator.setMessage(getString(R.string.string_buy_success_install_upppay));
            creator.setLeftKeyListener(new UPPayInstallListener(this));

            creator.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored, so any result that carries data is read as a
        // UnionPay result from its "pay_result" extra.
        if (data != null) {
            String msg = "";
            dismissLoadingProgress();
            // 处理银联手机支付控件返回的支付结果
            String str = data.getExtras().getString("pay_result");
            // On success, message 2 is posted at once and message 3 after 60000 ms, and a status
            // check is broadcast for the current orderNumber.
            if (str.equalsIgnoreCase("success")) {
                statusHandler.sendEmptyMessage(2);
                statusHandler.sendEmptyMessageDelayed(3, 60000);

                Intent statusIntent = new Intent(
                        Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
                statusIntent.putExtra("order", orderNumber);
                sendBroadcast(statusIntent);
            } else if (str.equalsIgnoreCase("fail")) {
                dismissLoadingProgress();
                msg = getString(R.string.string_alipay_status_4006);
            } else if (str.equalsIgnoreCase("cancel")) {
                dismissLoadingProgress();
                msg = getString(R.string.string_alipay_status_6001);
            }
            // Shown on every path; on success, or for a result other than the three matched
            // strings, msg is still the empty string.
            ToastManager.getInstance().showToast(msg);
        }
    }

    // ///////////////////////////yeepay继续///////////////////////////////

    private void submitYeepay() {
        // Checks run in the order type, amount, serial number, password; the first empty one gets
        // a toast and focus, and nothing is submitted.
        String type = rechargeTypeField.getText().toString().trim();
        String serialNum = serialNumField.getText().toString().trim();
        String pwd = pwdField.getText().toString().trim();
        // Inner spaces are removed, so "1234 5678" becomes "12345678"; sendSubmitRechargeOrder
        // strips them the same way, so both see the same number.
        serialNum = serialNum.replaceAll(" ", "");
        String money = moneyField.getText().toString().trim();
        if (type.length() == 0) {
            ToastManager.getInstance().showToast(
                    getString(R.string.string_page_recharge_card_type));
            rechargeTypeLayout.requestFocus();
        } else if (money.length() == 0) {
            ToastManager.getInstance().showToast(
                    getString(R.string.string_page_recharge_money_number));
            moneyField.requestFocus();
        } else if (serialNum.length() == 0) {
            ToastManager.getInstance().showToast(
                    getString(R.string.string_page_recharge_card_number));
            serialNumField.requestFocus();
        } else if (pwd.length() == 0) {
            ToastManager.getInstance().showToast(
                    getString(R.string.string_page_recharge_card_password));
            pwdField.requestFocus();
        } else {
            // From here on the back key no longer closes the screen.
            setFinishBlocked(true);

            orderNumber = generateOrderId();
            payAmount = money;
            payType = 1;

            UmengUtils.logEvent(NewRechageActivity.this, "RECHARGE_YEEPAY",
                    new String[]{"产品ID", "充值卡类型", "金额"},
                    new String[]{productId, type, payAmount});

            // The card order is uploaded with ALIPAY_RECHARGE (1) as its type, while payType is
            // set to 1.
            requestUploadRechargeInfo(ALIPAY_RECHARGE, orderNumber, productId);
        }
    }

    /**
     * Does nothing until a submit has set orderNumber; the card fields are read again at call
     * time, so edits made after the submit go into this request.
     */
    final void sendSubmitRechargeOrder() {
        if (!TextUtils.isEmpty(orderNumber)) {
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_SUBMIT_RECHARGE_ORDER);
            String serialNum = serialNumField.getText().toString().trim();
            serialNum = serialNum.replaceAll(" ", "");
            String pwd = pwdField.getText().toString().trim();
            // Unlike the serial number and password, the amount is not trimmed, and the same
            // string is used for both card amount and money.
            String amount = moneyField.getText().toString();

            RechargeInfo requestInfo = new RechargeInfo();
            requestInfo.setCardAmt(amount);
            requestInfo.setCardNo(serialNum);
            requestInfo.setCardPwd(pwd);
            String frpId = getFrpId(rechargeTypeIndex);

            requestInfo.setFrpId(frpId);
            // Only the UNICOM code (index 1) sets the amount-verification flag to "true".
            if ("UNICOM".equals(requestInfo.getFrpId())) {
                requestInfo.setVerifyAmt("true");
                LogcatUtil.log("联通卡充值，校验金额");
            }
            requestInfo.setMoney(amount);
            requestInfo.setOrderNumber(orderNumber);

            intent.putExtra("info", requestInfo);
            sendBroadcast(intent);

        }
    }

    /**
     * Index 0 gives "SZX" and 1 gives "UNICOM"; -1 or any other index leaves frpId empty.
     */
    private String getFrpId(int rechargeTypeIndex) {
        String frpId = "";
        switch (rechargeTypeIndex) {
        case 0:
            frpId = "SZX";
            break;
        case 1:
            frpId = "UNICOM";
            break;
        default:
            break;
        }

        return frpId;
    }

    // /////////////////////////////weixin继续///////////////////////////////////
    private void initWeixinUtil(){
        // Created at most once, with the application context, and the listener is attached only at
        // that time.
        if(weixinUtil == null){
            weixinUtil = new WeixinUtil(getApplicationContext());
            weixinUtil.setPayListener(weixinCallback);
        }
    }

    private void submitWeixinPay() {
        String money = alipayMoneyField.getText().toString();
        if (money.length() < 1) {
            ToastManager.getInstance().showToast(
                    getString(R.string.string_page_recharge_input_money));
            alipayMoneyLayout.requestFocus();
        } else {
            initWeixinUtil();
            // Either failed check calls handleUnavailable and returns before a new order number is
            // made, so orderNumber keeps its previous value.
            if(!weixinUtil.isPayAvailable()){
                weixinUtil.handleUnavailable(NewRechageActivity.this);
                return;
            }
            if(!weixinUtil.isPaySupported()){
                weixinUtil.handleUnavailable(NewRechageActivity.this);
                return;
            }

            orderNumber = generateOrderId();
            payAmount = money;
            payType = 3;

            UmengUtils.logEvent(NewRechageActivity.this, "RECHARGE_WEIXIN",
                    new String[] { "产品ID", "金额" }, new String[] {
                            productId, payAmount });

            // The WeChat order is uploaded with type 5 and payType 3.
            requestUploadRechargeInfo(5, orderNumber, productId);
        }
    }

    /**
     * A no-op unless submitWeixinPay has already created weixinUtil; it uses the orderNumber and
     * payAmount stored by that submit.
     */
    final void startWeixinPay(){
        if(weixinUtil != null){
            weixinUtil.setPayUrl(App.serverInfo.getWeixinUrl());
            weixinUtil.setOrderNumber(orderNumber);
            weixinUtil.setAmount(NumberUtil.parseNumber(payAmount, 0));
            weixinUtil.setProductName(getString(R.string.string_weixin_product));
            weixinUtil.pay();
        }
    }



    // ////////////////////////////alipay继续////////////////////////////////

    public DialogInterface.OnCancelListener onAlipayCancelListener = new AlipayCancelListener(this);

    Handler payResultHandler = new PayResultHandler(this);

    private void submitAlipay() {
        String money = alipayMoneyField.getText().toString();
        if (money.length() < 1) {
            ToastManager.getInstance().showToast(
                    getString(R.string.string_page_recharge_input_money));
            alipayMoneyLayout.requestFocus();
        } else {

            // Checked after the amount and before an order number is made, so a failed check
            // leaves the previous order untouched.
            if (!isAlipayConfigured()) {
                ToastManager.getInstance().showNotice(
                        getString(R.string.string_alipay_config_info_lost));
                return;
            }

            orderNumber = generateOrderId();
            payAmount = money;
            payType = 0;

            UmengUtils.logEvent(NewRechageActivity.this, "RECHARGE_ALIPAY",
                    new String[] { "产品ID", "金额" }, new String[] {
                            productId, payAmount });

            // The Alipay order is uploaded with type 2 and payType 0.
            requestUploadRechargeInfo(2, orderNumber, productId);
        }
    }

    private void submitUnionPay() {

        String money = alipayMoneyField.getText().toString();
        if (money.length() < 1) {
            ToastManager.getInstance().showToast(
                    getString(R.string.string_page_recharge_input_money));
            alipayMoneyLayout.requestFocus();
        } else {
            orderNumber = generateOrderId();
            // generateOrderId adds a dash when its random int is negative; removing it turns a
            // 17-character id with "-1234" into a 16-character one ending "1234".
            if (orderNumber.contains("-")) {
                orderNumber = orderNumber.replaceAll("-", "");
            }

            payAmount = money;
            payType = 1;
            // This path broadcasts UPPayInfo with type 4 through sendUpPayInfo instead of
            // requestUploadRechargeInfo, so no local record is saved and no handler messages are
            // posted here.
            UPPayInfo info = new UPPayInfo();
            info.setAmount(payAmount);
            info.setOrderid(orderNumber);
            info.setType(4);
            sendUpPayInfo(info);
        }
    }

    private void sendUpPayInfo(UPPayInfo info) {
        Intent intent = new Intent(Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO);
        intent.putExtra("upPayInfo", info);
        sendBroadcast(intent);
    }

    final void startAlipayPay() {
        // Uses the orderNumber and payAmount saved by the last submitAlipay, so a new submit
        // changes what this call pays for.
        String orderInfo = getOrderInfo(
                getString(R.string.string_alipay_subject),
                getString(R.string.string_alipay_body), orderNumber,
                payAmount);

        String sign = signOrder(orderInfo);
        if (sign == null) {
            // 签不了名(私钥不对): 与下单失败一样处理
            statusReceiver.onReceive(this, new Intent(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL));
            return;
        }
        // The signature is URL-encoded before it goes into the quoted sign value; if UTF-8 were
        // unsupported, the raw signature would be used.
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result is the order string followed by &sign="<encoded signature>"&sign_type="RSA".
        String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignTypeParam();

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo2 = payInfo;

        // AlipayPayTask gets this activity and the full payment string, and runs on a new thread
        // rather than the UI thread.
        Runnable payRunnable = new AlipayPayTask(NewRechageActivity.this, payInfo2);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private boolean isAlipayConfigured() {
        return "YOUR_ALIPAY_PARTNER_ID" != null
                && "YOUR_ALIPAY_PARTNER_ID".length() > 0
                && "YOUR_ALIPAY_PARTNER_ID" != null
                && "YOUR_ALIPAY_PARTNER_ID".length() > 0;
    }

    /**
     * Builds key="value" pairs joined by & in a fixed order; for example, orderId "DM123" and
     * price "30" give ...&out_trade_no="DM123"...&total_fee="30", with the values added exactly as
     * passed.
     */
    public String getOrderInfo(String subject, String body, String orderId,
                               String price) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + App.serverInfo.getAlipayUrl()
                + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值1
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * Generates an order number prefixed with "DM".
     */
    String generateOrderId() {
        // The ten characters month, day, hour, minute and second come first, followed by the
        // decimal string of a random int, which may start with a minus sign.
        SimpleDateFormat outFormat = new SimpleDateFormat("MMddHHmmss");
        String key = outFormat.format(new Date());
        Random random = new Random();
        int math = random.nextInt();
        key = key + math;
        // Keeps the ten date digits and the first five characters of the int string; int 987654321
        // gives "98765". The cut needs at least fifteen characters, so the int string must be five
        // or more characters long.
        key = key.substring(0, 15);
        key = "DM" + key;
        return key;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    String signOrder(String content) {
        // The string to sign and the key are passed to SignUtils.sign; startAlipayPay treats a
        // null result as a failed order.
        return SignUtils.sign(content,
                "YOUR_RSA_PRIVATE_KEY");
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    String getSignTypeParam() {
        // Appended after the signature in startAlipayPay to form the last pair of the payment
        // string.
        return "sign_type=\"RSA\"";
    }

    /**
     * Substring checks run in the order 4000, 8000, 6001, 6002, and the first match wins;
     * "resultStatus={6001}" gives the 6001 message, and a status with none of the four gives the
     * generic failure text.
     */
    final String getAlipayStatusMessage(String resultStatus) {
        String message;
        if (resultStatus.contains("4000")) {
            message = getString(R.string.string_alipay_status_4000);
        } else {

            if (resultStatus.contains("8000")) {
                message = getString(R.string.string_alipay_status_8000);
            } else {
                if (resultStatus.contains("6001")) {
                    message = getString(R.string.string_alipay_status_6001);
                } else {

                    if (resultStatus.contains("6002")) {
                        message = getString(R.string.string_alipay_status_6002);
                    } else {
                        message = getString(R.string.string_recharge_failed);
                    }
                }
            }
        }

        return message;
    }

    /**
     * Only stores the flag; onKeyDown reads it to decide whether the back key may finish the
     * activity.
     */
    void setFinishBlocked(boolean finishBlocked) {
        this.finishBlocked = finishBlocked;

        if (this.finishBlocked) {
        }
    }
}
