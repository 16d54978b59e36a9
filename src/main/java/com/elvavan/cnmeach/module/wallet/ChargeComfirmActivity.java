/*
 * Shows the order summary for the RechargeItem passed in the intent extra "item" and lists the pay
 * methods as table rows. Each chosen method becomes a call on TalreraPlay. onCreate must run
 * setupView before initLastIntentData and showOrderInfo, because showOrderInfo writes into the
 * layout that setupView installs and reads the item that initLastIntentData loads. Charge
 * broadcasts are registered on TalreraPlay just before a payment starts. They are unregistered
 * when the user leaves for the card or remit flow and in onActivityFinished. Union pay results
 * return through onActivityResult and are handed to TalreraPlay.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alstudio.view.tableview.ALBasicListItem;
import com.alstudio.view.tableview.ALTableView;
import com.alstudio.view.tableview.TableItemCell;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.weixin.TalreraPlay;
import com.orhanobut.logger.Logger;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.dalrira.RechargeItem;

/**
 * Order confirmation screen that lists the payment methods and hands the chosen one to TalreraPlay,
 * which runs the payment and receives its result broadcasts.
 */
public class ChargeComfirmActivity extends TitleBarActivity {

	private ALTableView tableView;
	private RechargeItem rechargeItem;
	public TalreraPlay talreraPlay;
	/**
	 * Codes are appended in the same order as the cells, so entry i is the code for the i-th row.
	 * With weixin enabled and woStore false the list is 1, 6, 5, 3, -1.
	 */
	ArrayList<Integer> payTypes = new ArrayList<Integer>();
	/**
	 * Set in onCreate when the package name equals either the package_website or the
	 * package_google string; only then is the weixin row added.
	 */
	private boolean weixinPayEnabled = false;

	/**
	 * Parsed from the item's rmb text with a fallback of 0, so text that is not an integer leaves
	 * it 0.
	 */
	int rmbAmount = 0;
	Format dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * True when App.downLoadUrl equals "wostore.com" ignoring case; then both blocks in
	 * buildPayList are skipped and the table is committed with no rows.
	 */
	private boolean woStore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, this.getClass().getSimpleName());
		setupView(null);
		// Built with this activity as context; every payment call and broadcast registration below
		// goes through this instance.
		talreraPlay = new TalreraPlay(ChargeComfirmActivity.this);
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
		// Null when the intent carries no "item" extra; showOrderInfo then closes the screen.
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
		// Releases the charge broadcasts so they do not outlive the screen.
		talreraPlay.unregisterChargeBroadCast(this);
	}

	private void showOrderInfo() {
		if (rechargeItem == null) {
			// Returning here keeps buildPayList and startPay from reading a null item.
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
		// The listener is attached before the cells are added and committed.
		tableView.setClickListener(itemClickListener);
		ALBasicListItem aLBasicListItem = new ALBasicListItem(this);
		TableItemCell basicImageTextItemCell;
		if (!woStore) {
			aLBasicListItem.setDrawable(R.drawable.duimian_recharge_zhifubaoico);
			aLBasicListItem.title.setText(R.string.string_recharge_new_alipay);
			aLBasicListItem.setRecommendTips(true);
			payTypes.add(1);
			basicImageTextItemCell = new TableItemCell(aLBasicListItem);
			tableView.addCell(basicImageTextItemCell);

			if (weixinPayEnabled) {
				aLBasicListItem = new ALBasicListItem(this);
				aLBasicListItem.setDrawable(R.drawable.duimian_recharge_weixinico);
				aLBasicListItem.title.setText(R.string.string_weixin_pay);
				payTypes.add(6);
				basicImageTextItemCell = new TableItemCell(aLBasicListItem);
				tableView.addCell(basicImageTextItemCell);
			}

			aLBasicListItem = new ALBasicListItem(this);
			aLBasicListItem.setDrawable(R.drawable.duimian_recharge_yinlianico);
			aLBasicListItem.title.setText(R.string.TxtChargeUpPay);
			payTypes.add(5);
			basicImageTextItemCell = new TableItemCell(aLBasicListItem);
			tableView.addCell(basicImageTextItemCell);

			aLBasicListItem = new ALBasicListItem(this);
			aLBasicListItem.setDrawable(R.drawable.duimian_recharge_chongzhikaico);
			aLBasicListItem.title.setText(R.string.string_recharge_cardpay);
			payTypes.add(3);
			basicImageTextItemCell = new TableItemCell(aLBasicListItem);
			tableView.addCell(basicImageTextItemCell);
		}

		if (!woStore) {
			aLBasicListItem = new ALBasicListItem(this);
			aLBasicListItem.setDrawable(R.drawable.duimian_recharge_qitaico);
			aLBasicListItem.title.setText(R.string.TxtChargeOther);
			payTypes.add(-1);
			basicImageTextItemCell = new TableItemCell(aLBasicListItem);
			tableView.addCell(basicImageTextItemCell);
		}
		// Called once after every row is added, so the table shows the whole list at once.
		tableView.commit();
	}

	private ALTableView.ClickListener itemClickListener = new ChargeConfirmItemListener(this);

	/**
	 * Code -1 is the "other" row: no in-app payment follows, so the receiver is dropped before the
	 * remit web page opens.
	 */
	final void handlePayType(int type) {
		if (type != -1) {
			startPay(type);
		} else {
			talreraPlay.unregisterChargeBroadCast(this);
			WebViewManager.getInstance().gotoRemitInfoWeb(this);
		}
	}

	private void startPay(int type) {
		// Registered before the switch so result broadcasts from the payment are caught; case 3
		// undoes it at once because the card flow runs in NewRechageActivity.
		talreraPlay.initChargeBroadCast(this);
		switch (type) {

		case 1 :
			talreraPlay.doAliRecharge(rechargeItem.getRmb());
			break;
		case 3 :
			talreraPlay.unregisterChargeBroadCast(this);
			Intent i = new Intent();
			i.setClass(this, NewRechageActivity.class);
			i.putExtra("type", type);
			i.putExtra("item", rechargeItem);
			startMyActivity(i);
			break;
		case 5 :
			talreraPlay.doUPPayRequest(rechargeItem.getRmb());
			break;
		// buildPayList adds no rows for codes 7 to 10, so these run only when handlePayType is
		// given such a code directly.
		case 7 :
			talreraPlay.invokeChinaMobileRecharge(rechargeItem.getRmb());
			break;
		case 8 :
			talreraPlay.invokeChinaUnicomRecharge(rechargeItem.getRmb());
			break;
		case 9:
			talreraPlay.gotoHaiWaiCharge(rechargeItem.getRmb(), 9, this);
			break;
		case 10:
			talreraPlay.gotoHaiWaiCharge(rechargeItem.getRmb(), 10, this);
			break;
		case 6:
			talreraPlay.doWeixinRecharge(rechargeItem.getRmb());
			break;
		// Any other code does nothing beyond the registration above.
		default :
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int rescodeType, Intent data) {
		// 支付页面返回处理
		Logger.t("pay").i("onActivityResult-银联");
		// The result data is forwarded whatever the request or result code.
		talreraPlay.handleYinLianResult(data);
	}
}
