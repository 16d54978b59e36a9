/*
 * Shows the user's bag of items in a list and drives its server actions as XMPP IQ requests:
 * loading the list, deleting, using, upgrading and buying extra cells. Each sender shows a loading
 * indicator and sends an IQ, but only while App.isSendDataEnable() is true. Responses arrive in
 * the overridden handle* methods, which in most cases dismiss the indicator and branch on the
 * response code to refresh the list, update the capacity text, or show a toast or dialog. The
 * list, the package snapshot and the selected item are shared state across these paths, and the
 * upgrade flow reads selectedGoods. One handler instance is given to both the adapter and the
 * expansion price dialog, and a gift receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.elvavan.cnmeach.module.backpack;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.ExpansionPriceDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CallbackHost;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;
import com.elvavan.cnmeach.common.util.image.ImageLoadTask;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.ExpansionInfo;
import net.dalrira.Gifts;
import net.dalrira.PackageGoods;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqFactory;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

/**
 * Each overridden handle* response method calls its super implementation first, then applies the
 * screen-specific handling on top.
 */
public class MyPackageActivity extends TitleBarActivity implements CallbackHost.CallbackGroup.DialogStateListener, GiftPopWindow.SendGiftCallback {

	public static final int CLICK_LISTENER = 1000;
	public static final int EXPANSION_REQUEST = 1001;
	public static final int CLICK_DISCARD = 1002;
	public static final int CLICK_USE = 1003;
	public static final int CLICK_SEND = 1004;
	public static final int CLICK_UPGRADE = 1005;
	public static final int CLICK_COMBINE = 1006;
	
	private ListView listView;
	private RelativeLayout parentLayout;

	PackageAdapter adapter;

	/**
	 * The adapter receives this list object in initAdapter, and list responses clear and refill it
	 * in place. Assigning a new list to the field would not reach the adapter.
	 */
	List<PackageGoods> goodsList = new ArrayList<PackageGoods>();

	ExpansionPriceDialog expansionDialog;

	private TextView capacityText;
	private AutoBgButton rechargeButton;
	/**
	 * Holds the last snapshot from a successful list response. handleExpansionPackage writes new
	 * cell counts into it, so it must already be set before an expansion success arrives.
	 */
	private net.dalrira.Package packageInfo;

	/**
	 * Starts at 1 and is overwritten by sendAddCellsRequest with the count just requested.
	 */
	private int buyNum = 1;

	/**
	 * Built during construction, so it is non-null when initAdapter and the expansion dialog
	 * receive it.
	 */
	private Handler handler = new PackageHandler(this);
	private ImageLoadCallback imageCallback = new ImageCallbackImpl(this);

	ExpansionInfo expansionInfo;
	PackageGoods selectedGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupView must run before bindListeners, because rechargeButton is only looked up inside
		// setupView.
		setupView(null);
		bindListeners();
		registerBroadcaset();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible, so returning from another screen reloads the
		// bag from the server.
		requestPackageList();
	}

	@Override
	protected void setupView(View rootView) {
		super.setupView(rootView);
		App.registerActivity(this, getClass().getSimpleName());
		setTitleBarActivityContentView(R.layout.my_package_layout);
		setCenterTextViewMessage(R.string.string_package);
		leftUseImageButton(false);
		// These lookups come after the content layout is set above. Calling findViewById earlier
		// would return null.
		listView = (ListView) findViewById(R.id.listview);
		capacityText = (TextView) findViewById(R.id.tv_capacity_value);
		rechargeButton = (AutoBgButton) findViewById(R.id.btn_recharge);
		parentLayout = (RelativeLayout) findViewById(R.id.parent);
		// The dialog is created once and reused for every cell-price response.
		expansionDialog = new ExpansionPriceDialog(this);
		// This needs listView, so it has to stay after the view lookups.
		initAdapter();
	}

	private void bindListeners(){
		rechargeButton.setOnClickListener(this);
	}

	private void initAdapter(){
		adapter = new PackageAdapter(this, goodsList, handler);
		listView.setAdapter(adapter);
	}

	/**
	 * Sends an IQ with no child params, and its id is taken from IqFactory for the bag props
	 * namespace. When sending is disabled, nothing is sent and no progress is shown.
	 */
	final void requestPackageList(){
		if(App.isSendDataEnable()){
			showLoadingProgress();
			XmppSender
					.send(XmppSender.buildIq(new ArrayList<XmppParam>(),
							IqFactory
									.getInstance()
									.nextId("jabber:iq:moblove:bag:props:request"),
							"jabber:iq:moblove:bag:props:request"));
		}
	}

	/**
	 * Builds a set-type IQ with four params: the caller's type, plus the goods' cell id, props
	 * name and props type. A null goods or disabled sending does nothing.
	 */
	void sendEffectiveRequest(PackageGoods goods, String type) {
		if (goods != null) {
			if (App.isSendDataEnable()) {
				showLoadingProgress();
				ArrayList<XmppParam> xmppParams = new ArrayList<XmppParam>();
				XmppParam paraType = new XmppParam("type");
				paraType.setText(type);
				xmppParams.add(paraType);

				XmppParam paraCell = new XmppParam("cell");
				paraCell.setText(goods.getCellId());
				xmppParams.add(paraCell);

				XmppParam paraProps = new XmppParam("props");
				paraProps.setText(goods.getPropsname());
				xmppParams.add(paraProps);

				XmppParam paraPropsType = new XmppParam("propstype");
				paraPropsType.setText(goods.getPropstype());
				xmppParams.add(paraPropsType);

				XmppSender
						.send(XmppSender
								.buildSetIq(xmppParams,
										IqFactory
												.getInstance()
												.nextId("jabber:iq:moblove:bag:effective"),
										"jabber:iq:moblove:bag:effective"));
			}
		}
	}

	/**
	 * Each call starts a new ImageLoadTask with the cell count, and its result goes to
	 * imageCallback.
	 */
	private void loadCellImage(int maxCell) {
		new ImageLoadTask(imageCallback).execute(maxCell);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_recharge:
			requestCellPrice();
			break;
		}
	}

	/**
	 * Requires selectedGoods with a non-empty cell id, and otherwise does nothing. The
	 * success-rate text and the upgrade cost are chosen here, and the currency type picks the
	 * dialog.
	 */
	final void handleUpgrade() {
		String successnum = null;
		String[] successRateArray = getResources().getStringArray(
				R.array.success_rate);
		if (selectedGoods != null && !TextUtils.isEmpty(selectedGoods.getCellId())) {
			// Level n maps to successRateArray[n - 1]. For example, level 3 reads index 2. Levels
			// outside 1 to 10 leave successnum null.
			switch (selectedGoods.getPropsLevel()) {
			case 1:
				successnum = successRateArray[0];
				break;

			case 2:
				successnum = successRateArray[1];
				break;

			case 3:
				successnum = successRateArray[2];
				break;

			case 4:
				successnum = successRateArray[3];
				break;

			case 5:
				successnum = successRateArray[4];
				break;

			case 6:
				successnum = successRateArray[5];
				break;

			case 7:
				successnum = successRateArray[6];
				break;

			case 8:
				successnum = successRateArray[7];
				break;

			case 9:
				successnum = successRateArray[8];
				break;

			case 10:
				successnum = successRateArray[9];
				break;
			}

			// The general cap is checked first: level 11 or above never reaches the dialogs. The
			// two named props have a lower cap, so at level 5 or above they only get a hint toast.
			if (selectedGoods.getPropsLevel() >= 11) {
				ToastManager.getInstance().showHint(
						getString(R.string.string_highest_hint));
			} else if (selectedGoods.getPropsname().equals(
					"PRESENCE_SHENZHU")
					|| selectedGoods.getPropsname().equals(
							"PRESENCE_FEIMA")) {
				 if (selectedGoods.getPropsLevel() >= 5) {
                     ToastManager.getInstance().showHint(
                             getString(R.string.string_max_level_hint));
                 }else{
                     // The currency suffix is appended here and stripped again inside the dialog
                     // method before parsing.
                     String upgradeMoney = selectedGoods.getUpgradeMoney();
                     if ("gold".equals(selectedGoods.getMoneyType())) {
                         showUpgradeGoldDialog(successnum, upgradeMoney+getString(R.string.gold));
                     } else {
                         showUpgradeJindouDialog(successnum, upgradeMoney+getString(R.string.string_yuanbao));
                     }						
                 }
			} else {
				String upgradeMoney = selectedGoods.getUpgradeMoney();
				if ("gold".equals(selectedGoods.getMoneyType())) {
					showUpgradeGoldDialog(successnum, upgradeMoney+getString(R.string.gold));
				} else {
					showUpgradeJindouDialog(successnum, upgradeMoney+getString(R.string.string_yuanbao));
				}
			}
		}

	}

	/**
	 * The suffixed cost is stripped back to digits and parsed. For example, 200 plus the gold
	 * suffix gives 200, and text that does not parse gives 0. A negative remainder leads to the
	 * shortage dialog, and anything else to the upgrade confirmation.
	 */
	private void showUpgradeGoldDialog(String successnum, String upgradeMoney) {
		// A negative remainder means the balance cannot cover the upgrade
		long upgradeGoldMoeny = CoinConverter.remainingGold(NumberUtil.parseInt(upgradeMoney.replace(getString(R.string.gold), ""), 0));
		AlertDialogUtil dialog = null;

		if (upgradeGoldMoeny < 0) {
			// The message embeds the negative remainder itself, such as -50, not the full cost.
			String msg = String.format(getResources().getString(
					R.string.string_duimian_f1_upgrade_not_gold_hint),
					upgradeGoldMoeny);
			// The old dialog has a cancel button on the right and a confirm button on the left.
			// The newer creator dialog only wires its left button, labelled recharge.
			if (!App.isUseNewDialog) {
				dialog = new AlertDialogUtil(this, false,
						false,
						getResources().getString(R.string.string_reminder),
						msg, null);
				dialog.setRightButtonName(getString(R.string.dialog_cancel));
				dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				dialog.setRightKeyListener(new GoldShortageCancelListener(this, dialog));
				dialog.setLeftKeyListener(new GoldShortageConfirmListener(this, dialog));
				dialog.showDialog();
			} else {
				final AlertDialogCreator creator = AlertDialogCreator
						.createTwoButtonNormalDialog(this, false);
				creator.setMessage(msg);
				creator.setTitle(getString(R.string.string_reminder));
				creator.setLeftButtonName(getString(R.string.string_recharge));
				creator.setLeftKeyListener(new GoldShortageRechargeListener(this,creator));
				creator.showDialog();
			}
		} else {
			// The confirmation is built only while sending is enabled. Otherwise the click shows
			// nothing at all.
			if (App.isSendDataEnable()) {
				// The format arguments are the current level, the next level, the success rate and
				// the suffixed cost. For level 3 that gives 3 and 4.
				String msg = String.format(getResources().getString(
						R.string.string_upgrade_car_hint),
						selectedGoods.getPropsLevel(),
						selectedGoods.getPropsLevel() + 1, successnum,
						upgradeMoney);
				dialog = new AlertDialogUtil(this, false,
						false,
						getResources().getString(R.string.string_reminder),
						msg, null);
				dialog.setRightButtonName(getString(R.string.dialog_cancel));
				dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				dialog.setRightKeyListener(new UpgradeGoldCancelListener(this, dialog));
				dialog.setLeftKeyListener(new UpgradeGoldConfirmListener(this, dialog));
				dialog.showDialog();
			}
		}

	}

	/**
	 * Mirrors the gold path but checks the jindou balance through remainingJindou, and uses the
	 * jindou-specific message and listeners.
	 */
	private void showUpgradeJindouDialog(String successnum, String upgradeMoney) {
		// A negative remainder means the balance cannot cover the upgrade
		long upgradeJindouMoeny = CoinConverter.remainingJindou(NumberUtil.parseInt(upgradeMoney.replace(getString(R.string.string_yuanbao), ""), 0));
		AlertDialogUtil dialog = null;

		if (upgradeJindouMoeny < 0) {
			String msg = String.format(getResources().getString(
					R.string.string_duimian_f1_upgrade_not_jindou_hint),
					upgradeJindouMoeny);
			if (!App.isUseNewDialog) {
				dialog = new AlertDialogUtil(this, false,
						false,
						getResources().getString(R.string.string_reminder),
						msg, null);
				dialog.setRightButtonName(getString(R.string.dialog_cancel));
				dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				dialog.setRightKeyListener(new JindouShortageCancelListener(this, dialog));
				dialog.setLeftKeyListener(new JindouShortageConfirmListener(this, dialog));
				dialog.showDialog();

			} else {
				final AlertDialogCreator creator = AlertDialogCreator
						.createTwoButtonNormalDialog(this, false);
				creator.setMessage(msg);
				creator.setTitle(getString(R.string.string_reminder));
				creator.setLeftButtonName(getString(R.string.string_recharge));
				creator.setLeftKeyListener(new JindouShortageRechargeListener(this,creator));
				creator.showDialog();
			}

		} else {
			if (App.isSendDataEnable()) {
				String msg = String.format(getResources().getString(
						R.string.string_upgrade_car_hint),
						selectedGoods.getPropsLevel(),
						selectedGoods.getPropsLevel() + 1, successnum,
						upgradeMoney);
				dialog = new AlertDialogUtil(this, false,
						false,
						getResources().getString(R.string.string_reminder),
						msg, null);
				dialog.setRightButtonName(getString(R.string.dialog_cancel));
				dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				dialog.setRightKeyListener(new UpgradeJindouCancelListener(this, dialog));
				dialog.setLeftKeyListener(new UpgradeJindouConfirmListener(this, dialog));
				dialog.showDialog();
			}
		}
	}

	/**
	 * A null info shows nothing. It is called with the expansionInfo field, so the dialog depends
	 * on that field having been set.
	 */
	private void showExpansionNoMoneyDialog( ExpansionInfo info) {
		if(info!=null){
			AlertDialogUtil dialog = null;
			String localGold = null;
			if (App.myVcard.getMyGold() != null && App.myVcard.getMyGold().length() > 0) {
				localGold = App.myVcard.getMyGold();
				NumberUtil.parseNumber(localGold, 0);
			}

			// Stays "0" only if no branch below assigns it. Every path through the if/else does
			// assign it.
			String expansion_cost = "0";
			if("gold".equals(info.getMoney_type())){
				long exchangeGold = CoinConverter.getExchangeGold();
				// With a positive exchange rate, the shown figure is remainingGold of the cost,
				// not the raw cost. With a rate of 0 or below, the raw cost is shown. Both
				// branches use the exchange_gold_title suffix.
				if(exchangeGold>0){
					expansion_cost = CoinConverter.remainingGold(info.getCostgold())+ getString(R.string.exchange_gold_title);
				}else{
					expansion_cost = info.getCostgold() + getString(R.string.exchange_gold_title);
				}
			}else{
				// The jindou branch uses the same rule with the jindou rate, and shows the same
				// suffix string.
				long exchangeJindou = CoinConverter.getExchangeJindou();
				if(exchangeJindou>0){
					expansion_cost = CoinConverter.remainingJindou(info.getCostgold())+ getString(R.string.exchange_gold_title);
				}else{
					expansion_cost = info.getCostgold() + getString(R.string.exchange_gold_title);
				}
			}

			String msg = String.format(
					getResources().getString(
							R.string.string_expansion_fail_nomoney_tips),
					expansion_cost);
			dialog = new AlertDialogUtil(this, false,
					false,
					getString(R.string.string_no_money_alert), msg, null);
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialog.setRightKeyListener(new ExpansionNoMoneyCancelListener(this, dialog));
			dialog.setLeftKeyListener(new ExpansionNoMoneyConfirmListener(this, dialog));
			dialog.showDialog();
		}
	}

	/**
	 * Sends one item element carrying the cell id and props id as attributes. Null goods or
	 * disabled sending does nothing.
	 */
	void sendDeleteRequest(PackageGoods goods) {
		if (goods != null) {
			if (App.isSendDataEnable()) {
				showLoadingProgress();
				ArrayList<XmppParam> xmppParams = new ArrayList<XmppParam>();
				XmppParam paraItem = new XmppParam("item");
				paraItem.setAttribute("cell_id", goods.getCellId());
				paraItem.setAttribute("props_id", goods.getProps_id());
				// Each request removes exactly one unit, so dropping a stack of five takes five
				// requests.
				paraItem.setAttribute("props_num", "1");
				xmppParams.add(paraItem);
				XmppSender
						.send(XmppSender
								.buildIq(xmppParams,
										IqFactory
												.getInstance()
												.nextId("jabber:iq:moblove:bag:bagdelete"),
										"jabber:iq:moblove:bag:bagdelete"));
			}
		}
	}

	/**
	 * The requested count is sent as text, so 3 becomes "3".
	 */
	final void sendAddCellsRequest(int buyNum) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			ArrayList<XmppParam> xmppParams = new ArrayList<XmppParam>();
			XmppParam param = new XmppParam("buynum");
			param.setText("" + buyNum);
			// Recorded only when the request is actually sent. When sending is disabled, the
			// previous value remains.
			this.buyNum = buyNum;
			xmppParams.add(param);
			XmppSender
					.send(XmppSender
							.buildIq(xmppParams,
									IqFactory
											.getInstance()
											.nextId("jabber:iq:moblove:bag:addcells"),
									"jabber:iq:moblove:bag:addcells"));
		}
	}

	/**
	 * Fired by the recharge button. The price list later arrives in
	 * handleGetExpansionPackagePrice, which opens expansionDialog.
	 */
	private void requestCellPrice() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			XmppSender
					.send(XmppSender
							.buildIq(new ArrayList<XmppParam>(),
									IqFactory
											.getInstance()
											.nextId("jabber:iq:moblove:bag:cellprice"),
									"jabber:iq:moblove:bag:cellprice"));
		}
	}

	@Override
	public void handleGetPackageList(ALXmppEvent event) {
		super.handleGetPackageList(event);
		dismissLoadingProgress();
		switch (event.getResponseCode()) {
		case 0:
			// The cast assumes the event data is a Package on success. A null payload leaves the
			// list and the capacity text unchanged.
			packageInfo = (net.dalrira.Package) event.getData();
			if (packageInfo != null) {
				// The capacity text shows used cells followed by maximum cells, taken from the
				// same snapshot.
				showText(
						capacityText,
						getString(R.string.string_package_capacity,
								packageInfo.getUserCell(),
								packageInfo.getMaxCell()));
				// The list is updated in place, so the adapter's list reference stays valid.
				goodsList.clear();
				goodsList.addAll(packageInfo.getmList());
				// Cell images are reloaded for the full maxCell count, not just for the occupied
				// cells.
				loadCellImage(packageInfo.getMaxCell());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void handleGetExpansionPackagePrice(ALXmppEvent event) {
		super.handleGetExpansionPackagePrice(event);
		dismissLoadingProgress();
		switch (event.getResponseCode()) {
		case 0:
			// The int data is forwarded to the dialog unchanged, together with the list. An empty
			// or null list opens nothing.
			int type = event.getIntData();
			List<ExpansionInfo> infos = (List<ExpansionInfo>) event.getData();
			if (infos != null && !infos.isEmpty()) {
				expansionDialog.show(type, infos, handler);
			}

			break;
		// A code of -1 means the bag is at its expansion limit. Other non-zero codes only dismiss
		// the progress.
		case -1:
			ToastManager.getInstance().showToast(
					getString(R.string.string_expansion_beyone_max_num));
			break;
		}
	}

	@Override
	public void handleDelPackageProps(ALXmppEvent event) {
		super.handleDelPackageProps(event);
		// Progress is dismissed per case rather than up front, because success keeps it visible
		// for the refresh.
		switch (event.getResponseCode()) {
		case -2:
			dismissLoadingProgress();
			ToastManager.getInstance().showToast(
					getString(R.string.string_the_props_noenough_data));
			break;

		case -1:
			dismissLoadingProgress();
			ToastManager.getInstance().showToast(
					getString(R.string.string_the_props_no_alive));
			break;
		// requestPackageList shows progress again, and handleGetPackageList later dismisses it.
		case 0:
			requestPackageList();
			ToastManager.getInstance().showToast(
					getString(R.string.string_operate_success));

			break;

		default:
			dismissLoadingProgress();
			break;
		}
	}

	@Override
	public void handleUsePackageGoods(ALXmppEvent event) {
		super.handleUsePackageGoods(event);
		dismissLoadingProgress();

		// Code 0 reloads the list. The listed error codes each show their own toast, and any other
		// code is ignored silently.
		switch (event.getResponseCode()) {
		case -1:
			ToastManager.getInstance().showToast(
					getString(R.string.string_use_package_good_error1));
			break;

		case -2:
			ToastManager.getInstance().showToast(
					getString(R.string.string_the_props_no_alive));
			break;

		case -3:
			ToastManager.getInstance().showToast(
					getString(R.string.string_use_package_good_error3));
			break;

		case -4:
			ToastManager.getInstance().showToast(
					getString(R.string.string_use_package_good_error4));
			break;

		case 0:
			requestPackageList();
			break;

		case 999:
			ToastManager.getInstance()
					.showToast(getString(R.string.string_recharg_erro_msg19));
			break;
		case 101:
			ToastManager.getInstance().showToast(
					getString(R.string.string_could_not_upgade));
			break;
		case 102:
			ToastManager
					.getInstance()
					.showToast(
							getString(R.string.string_open_show_photo_error_101));
			break;
		case 103:
			ToastManager.getInstance().showToast(
					getString(R.string.string_car_upgrage_fail));
			break;

		case 104:
			ToastManager.getInstance().showToast(
					getString(R.string.string_lv_is_max_hint));
			break;
		}
	}
	

	@Override
	public void onSendGiftButtonClickCallback(Gifts gifts, boolean isText,
			boolean isLike) {


	}

	@Override
	public void handleExpansionPackage(ALXmppEvent event) {
		super.handleExpansionPackage(event);
		dismissLoadingProgress();
		// The server message is read once and used by the freeze and balance cases below.
		String strData1 = event.getStrData1();
		switch (event.getResponseCode()) {
		case 0:
			// The snapshot's max and used counts are copied into packageInfo, so the field keeps
			// its item list and reflects the new capacity.
			net.dalrira.Package pinfo = (net.dalrira.Package) event.getData();
			packageInfo.setMaxCell(pinfo.getMaxCell());
			packageInfo.setUserCell(pinfo.getUserCell());
			showText(
					capacityText,
					getString(R.string.string_package_capacity,
							pinfo.getUserCell(), pinfo.getMaxCell()));
			loadCellImage(pinfo.getMaxCell());
			break;
		case -1:
			ToastManager.getInstance().showToast(
					getString(R.string.string_expansion_beyone_max_num));
			break;
		case -2:
			// A code of -2 is the insufficient-funds case, which is answered with the cost dialog
			// rather than a toast.
			this.showExpansionNoMoneyDialog(expansionInfo);
			break;
		case -3:
			ToastManager.getInstance()
					.showToast(getString(R.string.string_expansion_fail));
			break;
		case -4:
			ToastManager.getInstance().showToast(
					getString(R.string.string_no_allow_buy_too));
			break;

        // For codes 10001 to 10004, a non-empty server message wins. Otherwise a local fallback
        // text is used for each code.
        case 10001:
            if (TextUtils.isEmpty(strData1)) {
                ToastManager.getInstance().showToast(
                        getResources().getString(R.string.gold_freeze_tip));
            } else {
                ToastManager.getInstance().showToast(strData1);
            }
            break;

        case 10002:
            if (TextUtils.isEmpty(strData1)) {
                ToastManager.getInstance().showToast(
                        getResources().getString(R.string.silver_freeze_tip));
            } else {
                ToastManager.getInstance().showToast(strData1);
            }
            break;

        case 10003:
            if (TextUtils.isEmpty(strData1)) {
                ToastManager.getInstance().showToast(
                        getResources().getString(R.string.score_freeze_tip));
            } else {
                ToastManager.getInstance().showToast(strData1);
            }
            break;
            
        case 10004:
            if (TextUtils.isEmpty(strData1)) {
                ToastManager.getInstance().showToast(
                        getResources().getString(R.string.balance_not_enough_tip));
            } else {
                ToastManager.getInstance().showToast(strData1);
            }
            break;

		}
	}

	@Override
	public void onPopWindowClosed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The catch keeps onDestroy from failing in that case.
		try {
			unregisterReceiver(giftReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialized at construction, so it exists before registerBroadcaset runs from onCreate.
	 */
	private BroadcastReceiver giftReceiver = new GiftReceiver(this);


	@Override
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		// Only the gift-success action is filtered, so the receiver hears no other broadcasts.
		IntentFilter intent = new IntentFilter(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
		registerReceiver(giftReceiver, intent);

	}
}
