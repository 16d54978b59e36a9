/*
 * Routes in-app navigation requests, each named by a Message.what code from InnerGotoManager, to a
 * screen, web page, dialog, toast, EventBus event, network request or plugin on behalf of one
 * ALIapJumpUtils object. The handler takes its context and launcher from that object's activity,
 * and also uses its anchorView for gift popups and its shareHelper for share popups. The Intent
 * carried in msg.obj supplies the extras, and it is often retargeted and reused as the intent to
 * launch. Branches that finish their own work return early. Branches that only retarget or build
 * an intent fall through to a single startMyActivity call at the end. Codes that match no branch
 * are ignored.
 */
package com.elvavan.cnmeach.common.util.alutils.iapjumper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.PropActionHelper;
import com.elvavan.cnmeach.common.util.VendorManager;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.module.account.ChanagePwd;
import com.elvavan.cnmeach.module.activecenter.ActiveCenterActivity;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.auditorium.TaoYuanJieYiActivity;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.friendliness.InviteSwornStatusActivity;
import com.elvavan.cnmeach.module.game.ChooiceCardActivity;
import com.elvavan.cnmeach.module.game.GameCenterActivity;
import com.elvavan.cnmeach.module.gameinteractiveapp.GameIntent;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.mall.PropsMyPropInfoDetailActivity;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;
import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.mine.MyRelationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalitydecorate.PersonalityDecorateActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaGift;
import com.elvavan.cnmeach.module.piazza.PlazaSelectUserActivity;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.report.Feedback;
import com.elvavan.cnmeach.module.searchuser.SearchUserActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.task.DoTaskGotoUtil;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.xazu.MasterAndApprenticeActivity;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

import net.dalrira.MissionInfo;
import net.dalrira.Prop;
import net.dalrira.RecordCall;
import net.calnovan.IqRequests;

import plugin.PluginManager;

/**
 * Package-private dispatcher with no state of its own beyond the owner reference. Each message is
 * handled on the thread of the Looper it is bound to.
 */
class JumpMessageHandler extends Handler {
	/**
	 * Set once in the constructor and read by every branch. Its activity is both the Context for
	 * new intents and the object that starts them.
	 */
	final ALIapJumpUtils jumper;

	JumpMessageHandler(ALIapJumpUtils aBjumper) {
		// The no-argument Handler constructor binds to the Looper of the constructing thread, so
		// this object must be created on a thread that has one.
		super();
		jumper = aBjumper;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stays null when msg.obj is null. With a null obj, only branches that build a fresh
		// intent before touching it, or that never touch it, can run; every branch that reads
		// extras or calls setClass needs an Intent in obj.
		Intent intent = null;
		if (msg.obj != null) {
			intent = (Intent) msg.obj;
		}
		// If App.isThreeLoginSet is false, the incoming intent is retargeted to the password
		// screen. Otherwise a one-button dialog says a password is already set. Both paths return
		// before the shared start.
		if (msg.what == InnerGotoManager.THREE_LOGIN_SET_PWD) {
			if (!App.isThreeLoginSet) {
				intent.setClass(jumper.activity, ChanagePwd.class);
				jumper.activity.startMyActivity(intent);
			} else {
				AlertDialogCreator creator = AlertDialogCreator
						.createOneButtonNormalDialog(jumper.activity, false);
				creator.setMessage(jumper.activity.getString(R.string.string_you_have_set_pwd));
				creator.setTitle(jumper.activity.getString(R.string.home_dialog_title));
				creator.showDialog();
			}
			return;
		} else if (msg.what == InnerGotoManager.GOTO_PLAZA) {
			// App.isLoginPlaza is cleared only when the shown type actually changes to the plaza;
			// if the plaza was already selected, the flag is kept. In both cases gotoPlaza shows
			// it.
			if (PlazaFragment.SHOW_TYPE != PlazaFragment.TYPE_PLAZA) {
				PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_PLAZA;
				App.isLoginPlaza = false;
			}

			jumper.activity.gotoPlaza();
			return;

		} else if (msg.what == InnerGotoManager.GOTO_PLAZAGROUP) {

			// Same rule as GOTO_PLAZA, for tab 1 and the organization plaza flag.
			if (PlazaFragment.SHOW_TYPE != PlazaFragment.TYPE_ORG) {
				PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_ORG;
				App.isLoginOrgPlaza = false;
			}

			jumper.activity.gotoPlaza();
			return;

		} else if (msg.what == InnerGotoManager.GOTO_EVENT) {

			// The url extra is passed through unchanged, with a null third argument, so a missing
			// extra reaches gotoEventWeb as null.
			String url = intent.getStringExtra("url");
			WebViewManager.getInstance().gotoEventWeb(jumper.activity, url,
					null);
			return;

		} else if (msg.what == InnerGotoManager.GOTO_WEBVIEW) {

			String url = intent.getStringExtra("url");
			// A missing isNeedToken means false. GOTO_MYPOINTS_GIFT below always passes true.
			boolean isNeedToken = intent.getBooleanExtra("isNeedToken", false);
			WebViewManager.getInstance().gotoSpecUrlActivity(jumper.activity,
					null, url, isNeedToken);
			return;

		} else if (msg.what == InnerGotoManager.GOTO_MYPOINTS_GIFT) {
			// Unlike GOTO_WEBVIEW, this passes the caller's title and always asks for a token.
			String url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");

			WebViewManager.getInstance().gotoSpecUrlActivity(jumper.activity,
					title, url, true);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_GAME_PARK) {

			// Room and game ids are read before intent is replaced by a GameIntent that wraps the
			// game plugin package's launch intent. The branch then falls through to the shared
			// start with normal set to false.
			String roomid = intent.getStringExtra("game_room_id");
			String gameid = intent.getStringExtra("game_id");
			intent = new GameIntent(jumper.activity.getPackageManager()
					.getLaunchIntentForPackage("com.looveen.game.plugin"));
			intent.putExtra("roomid", roomid);
			intent.putExtra("gameid", gameid);
			intent.putExtra("normal", false);

		} else if (msg.what == InnerGotoManager.GOTO_NEW_MISSION) {

			String xmission = intent.getStringExtra("level");
			String title = intent.getStringExtra("title");
			// NumberUtil.parseInt is given -1 as its fallback argument, and a result of -1 starts
			// nothing. For example, "5" opens the task home with isXmission set, while "3" opens
			// it without that flag.
			int nLevel = NumberUtil.parseInt(xmission, -1);
			if (nLevel != -1) {

				// level 5 opens the task home as an X mission
				if (nLevel == 5) {
					intent = new Intent(jumper.activity,
							NewTaskHomeActivity.class);
					intent.putExtra("isXmission", true);
				} else {
					intent = new Intent(jumper.activity,
							NewTaskHomeActivity.class);
				}

				// The parsed level becomes the MissionInfo id and travels with the title under the
				// "info" extra, with isNormal false.
				MissionInfo missionInfo = new MissionInfo();
				missionInfo.setId(nLevel);
				missionInfo.setTitle(title);
				intent.putExtra("info", missionInfo);
				intent.putExtra("isNormal", false);
				jumper.activity.startMyActivity(intent);

			}

			return;
		} else if (msg.what == InnerGotoManager.GOTO_NEARBY) {
			// Plain retargets like this keep every incoming extra and fall through to the shared
			// start at the end.
			intent.setClass(jumper.activity, NewLookActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_ACT) {
			intent.setClass(jumper.activity, ActiveCenterActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_THROW_BALL) {
			intent.setClass(jumper.activity, ThrowBallMapActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_MYPOINTS) {
			// Opens the same wallet screen as GOTO_WALLET_GOLD_LIST and GOTO_MYWALLET; the toPoint
			// flag is the only difference.
			intent.setClass(jumper.activity, MyWallet.class);
			intent.putExtra("toPoint", true);
		} else if (msg.what == InnerGotoManager.GOTO_WALLET_GOLD_LIST) {
			intent.setClass(jumper.activity, MyWallet.class);
		} else if (msg.what == InnerGotoManager.GOTO_RANKING) {
			// Ranking opens through the activity's static starter with 0 as its argument, so the
			// incoming intent is not used.
			NewRankingActivity.start(jumper.activity, 0);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_MYWALLET) {
			intent.setClass(jumper.activity, MyWallet.class);
		} else if (msg.what == InnerGotoManager.GOTO_GIFTS) {
			// Reads obj directly. A popup is shown only when both the plazagift extra and the
			// owner's anchorView are non-null; otherwise the message is dropped without any
			// feedback.
			PlazaGift gift = (PlazaGift) ((Intent) msg.obj)
					.getSerializableExtra("plazagift");
			if (gift != null && jumper.anchorView != null) {
				GiftPopupHelper.getInstance().showGiftPopupById(jumper.activity, jumper.anchorView, gift.getId(),
						"ALIapJumpUtils", null);
			}
			return;
		} else if (msg.what == InnerGotoManager.GOTO_SEND_LEAVE_MSG) {
			// GOTO_SEND_LEAVE_MSG is consumed on purpose with no action, so it never reaches the
			// shared start.
			return;
		} else if (msg.what == InnerGotoManager.GOTO_ADS_WALL){
			String vendor = ((Intent)msg.obj).getStringExtra("vendor");
			// The vendor extra is handed to VendorManager as is, and no screen is started here.
			VendorManager.getInstance().handleVendor(vendor);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_PROP) {
			// GOTO_PROP and GOTO_PROPRENEW open the same detail screen with the same prop and
			// differ only in the Umeng event name. GOTO_BACKGIFT and GOTO_SENDBIRTHGIFT do the
			// same for the gift category screen. A fresh intent means only the copied extra is
			// carried over.
			Prop prop = (Prop) intent.getSerializableExtra("prop");
			intent = new Intent(jumper.activity, PropsMyPropInfoDetailActivity.class);
			intent.putExtra("prop", prop);
			jumper.activity.startMyActivity(intent);
			UmengUtils.onEvent(jumper.activity, "NOTICE_VIEW_PROPS_GIFT", null,
					null);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_BACKGIFT) {
			User user = (User) intent.getSerializableExtra("user");
			intent = new Intent(jumper.activity, GiftCategoryActivity.class);
			intent.putExtra("user", user);
			jumper.activity.startMyActivity(intent);
			UmengUtils.onEvent(jumper.activity, "NOTICE_PRESENT_GIFT_IN_RETURN",
					null, null);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_SENDBIRTHGIFT) {
			User user = (User) intent.getSerializableExtra("user");
			intent = new Intent(jumper.activity, GiftCategoryActivity.class);
			intent.putExtra("user", user);
			jumper.activity.startMyActivity(intent);
			UmengUtils.onEvent(jumper.activity, "NOTICE_CLICK_SEND_BIRTHDAY_GIFT",
					null, null);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_MEDAL_HALL) {
			// Opens the medal hall for the current user's own vcard and does not read the incoming
			// intent.
			MedalActivity.startMedalActivity(jumper.activity, App.myVcard);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_PROPRENEW) {
			Prop prop = (Prop) intent.getSerializableExtra("prop");
			intent = new Intent(jumper.activity, PropsMyPropInfoDetailActivity.class);
			intent.putExtra("prop", prop);
			jumper.activity.startMyActivity(intent);
			UmengUtils.onEvent(jumper.activity, "NOTICE_CLICK_RECHARGE", null, null);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_HALLOFFAME) {
			intent = new Intent(jumper.activity, HallOfFameActivity.class);
			jumper.activity.startMyActivity(intent);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_ORG) {
			// Only the id extra is copied into a fresh intent, so other incoming extras do not
			// reach the organization detail screen.
			String id = ((Intent) msg.obj).getStringExtra("id");
			intent = new Intent(jumper.activity, OrganizationDetailActivity.class);
			intent.putExtra("id", id);
			jumper.activity.startMyActivity(intent);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_VAUTH) {
			intent = new Intent(jumper.activity, NewVauthActivity.class);
			jumper.activity.startMyActivity(intent);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_SNS_SHARE) {
			intent = (Intent) msg.obj;
			String url = intent.getStringExtra("url");
			String message = intent.getStringExtra("text");
			String to = intent.getStringExtra("to");
			// The text is URL-decoded as UTF-8, so "hello%20world" becomes "hello world". If
			// decoding throws, for example on a malformed escape or a null text, the raw extra is
			// used instead.
			try {
				message = URLDecoder.decode(message, "UTF-8");
			} catch (Exception e) {
				message = intent.getStringExtra("text");
			}
			// Sharing is delegated to the owner's sendText with the decoded message, url and
			// target; nothing is started here.
			jumper.sendText(message, url, to);
			return;
		} else if(msg.what == InnerGotoManager.GOTO_OPEN_VOICE_LIVE){
			// Only posts a PlazaEvent on the default EventBus; any response is left to its
			// subscribers.
			EventBus.getDefault().post(new EventType.PlazaEvent());
			return;
		}else if (msg.what == InnerGotoManager.REWARD_MISSION_SHOW_MESSAGE) {
			String message = intent.getStringExtra("text");
			// Shows the text extra as a toast and starts no screen.
			ToastManager.getInstance().show(message);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_AT_USER) {
			// GOTO_AT_USER, GOTO_PLAZA_SUPER and GOTO_PLAZA_NORMAL all retarget to the same send
			// screen. Any difference between them comes only from the incoming extras.
			intent.setClass(jumper.activity, PlazaSendActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_VERSION_UPDATE) {
			// GOTO_VERSION_UPDATE, GOTO_RECOMMEND_DOWNLOAD and OPEN_SPEC_APP are consumed with no
			// action.
			return;
		} else if (msg.what == InnerGotoManager.GOTO_SEARCH) {
			intent.setClass(jumper.activity, SearchUserActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_CASUAL) {
			intent.setClass(jumper.activity, NewLookActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_DATING) {
			intent.setClass(jumper.activity, XieHouActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_PLAZA_SUPER) {
			intent.setClass(jumper.activity, PlazaSendActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_PLAZA_NORMAL) {
			intent.setClass(jumper.activity, PlazaSendActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_MASTER) {
			intent.setClass(jumper.activity, MasterAndApprenticeActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_GAME_DETAIL) {
			intent.setClass(jumper.activity, GameCenterActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_RECOMMEND_DOWNLOAD) {
			return;
		} else if (msg.what == InnerGotoManager.OPEN_SPEC_APP) {
			return;
		} else if (msg.what == InnerGotoManager.GOTO_TASK) {
			intent.setClass(jumper.activity, NewTaskHomeActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_CARDS_ACTIVITY) {
			intent.setClass(jumper.activity, ChooiceCardActivity.class);
		} else if (msg.what == InnerGotoManager.MINGRENTANG_TO_MEDAL) {
			// The user extra is read and put back under the same key, so the retargeted intent
			// carries it on to the medal screen.
			User user = (User) intent.getSerializableExtra("user");
			intent.setClass(jumper.activity, MedalActivity.class);
			intent.putExtra("user", user);
		} else if (msg.what == InnerGotoManager.HAIWAI_RECHARGE_SUC) {
			intent.setClass(jumper.activity, MyWallet.class);
			// The current activity is finished here, while the wallet is started afterwards by the
			// shared start at the end.
			jumper.activity.finish();
		} else if (msg.what == InnerGotoManager.GOTO_BUY_VIP) {
			Prop prop = (Prop) intent.getSerializableExtra("prop");
			// The prop is handled entirely by PropActionHelper, so nothing is started from this
			// handler.
			PropActionHelper.handleProp(jumper.activity, prop);
			return;
		} else if (msg.what == InnerGotoManager.ACTIVE_SHARE) {
			String title = intent.getStringExtra("shareTitle");
			String content = intent.getStringExtra("shareTxt");
			String icon = intent.getStringExtra("picurl");
			String linkurl = intent.getStringExtra("linkurl");
			String shareList = intent.getStringExtra("share_list");
			// The plaza extra defaults to 0 when missing. The popup is shown only if the owner has
			// a shareHelper; otherwise the message has no effect.
			int isFromPlaza = intent.getIntExtra("plaza", 0);
			if (jumper.shareHelper != null) {
				jumper.shareHelper.createSharePopupWindow(title, content, icon,
						linkurl, isFromPlaza, shareList);
			}
			return;
		} else if (msg.what == InnerGotoManager.REMOVE_COPILOT) {
			String car_id = intent.getStringExtra("usercar_id");
			intent.getStringExtra("username");
			intent.getStringExtra("nick");
			intent.getStringExtra("percent");
			// Sends the copilot removal as an IQ request with the car id and the current user's
			// id; no screen opens.
			IqRequests.deleteCarCopilot(car_id, App.myVcard.getIdFromJid());
			return;
		} else if (msg.what == InnerGotoManager.ADD_COPILOT) {
			String car_id = intent.getStringExtra("usercar_id");
			intent = new Intent(jumper.activity, PlazaSelectUserActivity.class); // 转赠
			intent.putExtra("isfromMagic", false);
			intent.putExtra("isformSelectCar", true);
			intent.putExtra("usercar_id", car_id);
			// Started for result with request code 50, which is what the owner activity receives
			// for this selection.
			jumper.activity.startMyActivityForResult(intent, 50);
			return;
		} else if (msg.what == InnerGotoManager.CAR_RENEW) {
			String id = intent.getStringExtra("propsid");
			// Only propsid is carried into the fresh purchase intent, which then falls through to
			// the shared start.
			intent = new Intent(jumper.activity, PropsBuyPropActivity.class);
			intent.putExtra("propsid", id);
		} else if (msg.what == InnerGotoManager.GOTO_PROPS_STORE) {
			intent.setClass(jumper.activity, AllMallMainActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_MYWALLET_CARPAY) {
			// Unlike CAR_RENEW, this keeps every incoming extra and adds the flag.
			intent.putExtra("from_h5_carpay", true);
			intent.setClass(jumper.activity, MyWallet.class);
		} else if (msg.what == InnerGotoManager.GOTO_GAME_PARK_HOMEPAGE) {
			// Same launch-intent rule as GOTO_GAME_PARK, but no room or game extras are added.
			intent = new GameIntent(jumper.activity.getPackageManager()
					.getLaunchIntentForPackage("com.looveen.game.plugin"));
		} else if (msg.what == InnerGotoManager.GOTO_MSG_FRAGMENT) {
			// The instance is created here and its type set below before it is posted.
			DoTaskGotoUtil gotoUtil = new DoTaskGotoUtil();
			// Posts the goto request and closes this activity; no activity is started here.
			// GOTO_FRIENDS_FRAGMENT differs only in the type value.
			gotoUtil.type = DoTaskGotoUtil.goto_message;
			EventBus.getDefault().post(gotoUtil);
			jumper.activity.finish();
			return;
		} else if (msg.what == InnerGotoManager.GOTO_FRIENDS_FRAGMENT) {
			DoTaskGotoUtil gotoUtil = new DoTaskGotoUtil();
			gotoUtil.type = DoTaskGotoUtil.goto_friend;
			EventBus.getDefault().post(gotoUtil);
			jumper.activity.finish();
			return;
		} else if (msg.what == InnerGotoManager.GOTO_GAMECENTENT) {
			intent.setClass(jumper.activity, GameCenterActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_CHAT){
			String userName = intent.getStringExtra("username");
			String nick = intent.getStringExtra("nick");
			String avatar = intent.getStringExtra("avatar");
			// Opens a chat through App.toChatMain with the username, nick and avatar extras; the
			// incoming intent is not launched.
			App.toChatMain(jumper.activity, userName, nick, avatar);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_NEW_SEVEN_PAY){
			String id = intent.getStringExtra("id");
			String rmb = intent.getStringExtra("rmb");
			String gold = intent.getStringExtra("glod");
			String winGlod = intent.getStringExtra("award_desc");
			// Reads the glod and award_desc extras and passes them on as gold and winGlod.
			App.toChargeConfirmAc(jumper.activity, id, rmb, gold, winGlod);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_ORG_HOMEPAGE) {
			intent = new Intent(jumper.activity, OrganizationActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP: if an OrganizationActivity is already in the back stack,
			// the activities above it are cleared instead of a new copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isFromFaxian",false);
		} else if (msg.what == InnerGotoManager.GOTO_SEND_FRIEND_CARNUM) {
			// The car number id is put back under its own key, from_type 4112 is added, and the
			// intent is started for result 111 instead of through the shared start.
			String car_id = intent.getStringExtra("carnum_id");
			intent.putExtra("carnum_id", car_id);
			intent.putExtra("from_type", 4112);
			intent.setClass(jumper.activity,
					PlazaSelectUserActivity.class);
			jumper.activity.startMyActivityForResult(intent,
					111);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_MYFANS) {
			intent.setClass(jumper.activity, CollectionActivity.class);
			// The fans flag is set to false on the collection screen.
			intent.putExtra("fans", false);
		} else if (msg.what == InnerGotoManager.GOTO_MYRELATIONS) {
			intent.setClass(jumper.activity, MyRelationActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_MYPHOTOS) { // 个人相册
			// GOTO_MYPHOTOS to GOTO_USERGIFT build fresh intents, so any incoming extras are
			// dropped and a null obj is fine.
			intent = new Intent(jumper.activity, PhotoActivity.class);
			intent.putExtra("isMyIcon", true);
		} else if (msg.what == InnerGotoManager.GOTO_VIPCENTENT) { // vip中心
			intent = new Intent(jumper.activity, VipCenterActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_DISGUISE) { // 个性装饰
			intent = new Intent(jumper.activity, PersonalityDecorateActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_SETTING) { // 应用设置
			intent = new Intent(jumper.activity, SystemSettingActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_MARRY) { // 礼堂
			intent = new Intent(jumper.activity, LiTangActivity.class);
			intent.putExtra("iswedding", true);
		} else if (msg.what == InnerGotoManager.GOTO_JIEBAI) { // 桃园结义
			intent = new Intent(jumper.activity, TaoYuanJieYiActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_USERGIFT) { // 收礼设置
			intent = new Intent(jumper.activity, SettingReceivedgiftActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_JIEBAI_PERSONAL) {
			// Retargets the incoming intent, so its extras reach the sworn-status screen.
			intent.setClass(jumper.activity, InviteSwornStatusActivity.class);
		} else if (msg.what == InnerGotoManager.GOTO_RECORD) {
			RecordCall recordCall = new RecordCall();
			// Only posts a RecordCall on the default EventBus and starts no screen.
			EventBus.getDefault().post(recordCall);
			return;
		} else if (msg.what == InnerGotoManager.GOTO_PROPOSAL) {
			// The username extra is passed on as marJid, next to the current user's own jid, so
			// the proposal screen gets both parties.
			String marJid = intent.getStringExtra("username");
			String avatar = intent.getStringExtra("avatar");
			intent.setClass(jumper.activity, ProposeActivity.class);
			intent.putExtra("jid", App.myVcard.getJid());
			intent.putExtra("marJid", marJid);
			intent.putExtra("avatar", avatar);
		} else if (msg.what == InnerGotoManager.GOTO_FEED_BACK) {
			intent.setClass(jumper.activity, Feedback.class);
		} else if (msg.what == InnerGotoManager.GOTO_WAWAJI) {
			// Opens the plugin with that package name through PluginManager instead of starting an
			// activity.
			PluginManager.openPlugin(jumper.activity, "com.talrera.wawaji");
			return;
		} 
		else if (msg.what == InnerGotoManager.GOTO_VCARD) {
			String to = intent.getStringExtra("jid");
			// The jid extra must be present. If it is the current user's own jid, the profile
			// screen keeps the incoming extras; any other jid gets a User with only that jid set
			// and opens the friend profile.
			if (to.equals(App.myVcard.getJid())) {
				intent.setClass(jumper.activity, NewPersonInfo.class);
			} else {
				User user = new User();
				user.setJid(to);
				intent.putExtra("user", user);
				intent.setClass(jumper.activity, NewFriendInfo.class);
			}
		} else {
			// Codes that match no branch return without any effect.
			return;
		}

		// Shared launch for every branch that falls through: it starts the intent as retargeted or
		// built above. Before this point, HAIWAI_RECHARGE_SUC has already finished the activity.
		jumper.activity.startMyActivity(intent);

	}
}
