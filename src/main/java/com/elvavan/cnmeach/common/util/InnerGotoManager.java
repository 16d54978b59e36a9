package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.module.browser.DmLiveWebViewActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.kgehome.KgeHomeActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaGift;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.task.UrlParamParser;
import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import net.dalrira.ALMedal;
import net.dalrira.Gifts;
import net.dalrira.OrgHonor;
import net.dalrira.Organization;
import net.dalrira.Photo;
import net.dalrira.TweetTruewords;

/**
 * Dispatcher held as one process-wide instance. It implements Serializable, and readResolve maps
 * any deserialized copy back to that instance, so callers never hold a second one.
 */
public class InnerGotoManager implements Serializable {

	private static final long serialVersionUID = 1L;
	private String TAG = InnerGotoManager.class.getSimpleName();
	/**
	 * Message.what codes that gotoInner writes before posting to the caller's Handler. Changing a
	 * value changes what that Handler receives. gotoInner leaves -1 when no branch picks a code,
	 * so none of these may be -1.
	 */
	public static final int GOTO_WEBVIEW = 100;
	public static final int GOTO_VCARD = 101;
	public static final int GOTO_MYPOINTS_GIFT = 103;
	public static final int GOTO_MYPOINTS = 104;
	public static final int GOTO_RANKING = 105;
	public static final int GOTO_MYWALLET = 106;
	public static final int GOTO_SHARE = 107;
	public static final int GOTO_VOICESOUNDRECORD = 108;
	public static final int GOTO_PHOTO = 109;
	public static final int GOTO_ENTER_CHAT_ROOM = 110;
	public static final int GOTO_DATING_MATCHES_INDEX = 111;
	/**
	 * Shared by several links: plazanormal, squaremessage, the generic plaza prefix, and
	 * plazagroup with id 0.
	 */
	public static final int GOTO_PLAZA = 112; // 去广场中心
	public static final int GOTO_SPREAD = 113; // 推广红利
	public static final int GOTO_PRAISE = 114; // 点赞
	public static final int GOTO_ALERT_MSG = 115; // 弹出alert消息
	public static final int GOTO_EVALUATE_SOFTWARE = 116; // 去应用市场评价
	public static final int GOTO_DONWLOAD_APP = 117; // 开始下载
	public static final int GOTO_THROW_BALL = 118; // 抛绣球
	public static final int GOTO_GIFTS = 119; // 礼物
	public static final int GOTO_SEND_LEAVE_MSG = 120; // 向某人留言
	public static final int GOTO_PROP = 121; // 进入装扮商城
	public static final int GOTO_BACKGIFT = 122;
	public static final int GOTO_MEDAL_HALL = 123; // 进入徽章大厅
	public static final int GOTO_SENDBIRTHGIFT = 124; // 发送生日礼物
	public static final int GOTO_PROPRENEW = 125; // 进入装扮续费界面
	public static final int GOTO_HALLOFFAME = 126; // 进入名人堂
	/**
	 * Set by the honor branch, which posts an ALMedal under the "medal" extra.
	 */
	public static final int PLAZA_SHOW_MEDAL = 127; // 显示徽章
	public static final int GOTO_EVENT = 128; // 活动
	public static final int GOTO_PLAZAGROUP = 129; // 广场分组
	public static final int GOTO_GLATOTAL = 130; // 魅力榜单
	public static final int GOTO_POPTOTAL = 140; // 人气总榜
	public static final int GOTO_ORG = 141; // 去组织
	public static final int GOTO_ORGHONOR = 142; // 组织勋章

	public static final int GOTO_VAUTH = 143;
	public static final int GOTO_SNS_SHARE = 144;
	/**
	 * Set by the alert branch, which puts the raw msg query value under the "text" extra.
	 */
	public static final int REWARD_MISSION_SHOW_MESSAGE = 145;// 领取奖励后提示信息
	public static final int SHOW_SHARE_DIALOG = 146;// 显示一个分享到dialog
	public static final int GOTO_NEW_MISSION = 147;// 显示新手任务

	public static final int GOTO_SHOW_ROOM = 148;// 显示秀场
	public static final int GOTO_PRAISE_APP = 149;// 显示五星好评
	public static final int GOTO_GUARD = 150;// 显示守护

	/**
	 * The 200 block is declared in descending order; only the values matter, not their order in
	 * the source.
	 */
	public static final int GOTO_SEARCH = 203; // 去搜索
	public static final int GOTO_VERSION_UPDATE = 202; // 版本更新
	public static final int GOTO_AT_USER = 201; // at用户
	public static final int GOTO_MASTER = 208; // 去师徒关系
	public static final int GOTO_PLAZA_NORMAL = 207; // 去普通广场
	public static final int GOTO_PLAZA_SUPER = 206; // 去超级广场
	public static final int GOTO_DATING = 205; // 去约会
	public static final int GOTO_CASUAL = 204; // 去看看
	public static final int GOTO_ANSWER_TRUEWORDS = 200; // 去回复真言

	public static final int GOTO_AUDIO_SETTING = 300; // 开启声音

	public static final int GOTO_CUSTOM_GIFT = 299; // 自定义礼物
	public static final int GOTO_SPEC_PLAZA_MSG = 298; // 指定广场
	public static final int GOTO_SWORN_RESPOING = 297; // 誓言回复

	public static final int GOTO_PROTECT_LIST = 301; // 去保护
	public static final int GOTO_ENABLE_PROTECT = 302; // 开启保护
	public static final int GOTO_MY_PROTECT = 304; // 我的保护
	public static final int GOTO_UPGREADE_PROTECT = 303; // 保护升级

	public static final int GOTO_PRODUCT_PROPOSE = 305; // 预备求婚
	public static final int GOTO_WEDDING_CER = 306; // 婚礼准备
	public static final int GOTO_INVICATION = 307; // 婚礼邀请
	public static final int SEND_INVICATION = 308; // 发送婚礼邀请

	public static final String ALERT_MESSAGE_TAG = "alert";
	public static final String SHARE_TO_TAG = "shareto";
	public static final String VAUTH_TAG = "vauth";// 进入验证
	public static final String TAG_TRUEWORDS = "truewords"; // 真言
	/**
	 * Field separator for truewords links. gotoInner drops everything up to its first occurrence
	 * and then splits the remainder on it.
	 */
	public static final String TAG_SPLIT = "ぁ";
	public static final int DELETE_THIS_MESSAGE = 309; // 删除消息
	public static final int GET_INVICATION = 310;// 获取婚礼邀请
	/**
	 * NORMAL_DIVORCE_AGREE and NORMAL_DIVORCE_REFUCE are picked by the divorce link's action
	 * value, "agree" or "refuse"; the same word is also sent as the "yes_or_no" extra.
	 */
	public static final int NORMAL_DIVORCE_AGREE = 311; // 离婚同意
	public static final int NORMAL_DIVORCE_REFUCE = 312; // 离婚不同意
	public static final int GOTO_GAME_DETAIL = 313; // 游戏详情
	public static final int GOTO_RECOMMEND_DOWNLOAD = 314;// 推荐下载
	public static final int GOTO_TURN_CARD = 315;// 老虎机
	public static final int GOTO_HORSE_MATCH = 316;// 赛马
	public static final int GOTO_MY_PROTECT_LIST = 317;// 我的守护

	public static final int GOTO_WALLET_GOLD_LIST = 318;// 金币提款历史
	public static final int GOTO_ORG_BOX = 319;// 聚宝盆
	public static final int GOTO_ORG_KNOWLEDGE = 320;// 知识问答

	public static final int OPEN_SPEC_APP = 321;// 直接打开应用，赚积分
	public static final int GOTO_ADS_WALL = 322;// 打开广告墙

	public static final int JOIN_ORG = 323;// 确认加入组织
	public static final int ACTIVE_SHARE = 324;// 分享获得积分

	public static final int THREE_LOGIN_SET_PWD = 325;// 三方登录跳转设置密码页
	public static final int GOTO_TASK = 326;// 任务中心
	public static final int GOTO_BUY_VIP = 327;// 购买VIP(点击头像)
	public static final int MINGRENTANG_TO_MEDAL = 328;// 名人堂跳转徽章详情
	public static final int HAIWAI_RECHARGE_SUC = 329;// 海外充值成功
	public static final int PLAZA_ENTER_CHATBAR = 330;// 贴吧进入广场插件
	public static final int GOTO_DOWNLOAD_LIVE_APP = 331;// 下载主播版

	public static final int GOTO_CARDS_ACTIVITY = 332;// 翻欢乐牌

	public static final int REMOVE_COPILOT = 333;// 解除副驾驶
	public static final int ADD_COPILOT = 334;// 开通副驾驶
	// 重新开通
	public static final int CAR_RENEW = 335;
	public static final int UPDATE_TOAST = 336;
	public static final int GOTO_PROPS_STORE = 337;// 跳转道具商城购买
	public static final int GOTO_CAR_STORE = 338;// 跳转座驾商城购买
	public static final int GOTO_MYWALLET_CARPAY = 339;// 车支付

	/**游戏园区*/
	public static final int GOTO_GAME_PARK = 440;// 到达游戏园区的游戏房间
	public static final int GOTO_GAME_PARK_HOMEPAGE = 441;// 到达游戏乐园

	/** 以下为新增接口 begin */
	public static final int GOTO_MSG_FRAGMENT = 442;// 到达消息fragment
	public static final int GOTO_FRIENDS_FRAGMENT = 443;// 到达好友fragment
	public static final int GOTO_NEARBY = 444;// 到达近邻
	public static final int GOTO_ACT = 445;// 到达活动
	public static final int GOTO_GAMECENTENT = 446;// 到达游戏中心
	public static final int GOTO_MYFANS = 447;// 到达我的粉丝
	public static final int GOTO_MYRELATIONS = 448;// 到达我的好友
	public static final int GOTO_MYPHOTOS = 449;// 到达我的相册
	public static final int GOTO_VIPCENTENT = 450;// 到达VIP用户中心
	public static final int GOTO_DISGUISE = 451;// 到达我的伪装
	public static final int GOTO_SETTING = 452;// 到达设置
	public static final int GOTO_MARRY = 453;// 到达我的结婚
	public static final int GOTO_JIEBAI = 454;// 到达我的结拜
	public static final int GOTO_USERGIFT = 455;// 跳转用户所收到的礼物
	public static final int GOTO_ORG_HOMEPAGE = 456;// 跳转到组织大厅
	public static final int GOTO_SEND_FRIEND_CARNUM = 457;// 赠送好友车牌
	public static final int GOTO_CHAT = 458; // 跳转到聊天界面
	public static final int GOTO_NEW_SEVEN_PAY = 459; // 跳转到7日礼包支付
	public static final int GOTO_POROTECT = 460; // 跳转到守护邀请界面
	public static final int GOTO_RECORD = 461; // 跳转到返回用户所有结婚关系的接口
	public static final int GOTO_PROPOSAL = 462;// 求婚

	public static final int GOTO_JIEBAI_PERSONAL = 463;// 跳转到个人界面
	public static final int GOTO_OPEN_GUARD_ENABLE = 464;// 跳转到开启守护
	public static final int GOTO_OPEN_VOICE_LIVE = 465;// 跳转到开启声音直播
	public static final int GOTO_FEED_BACK = 466;// 跳转到用户反馈
	public static final int GOTO_WAWAJI = 467;// 跳转到抓娃娃

	/** 以上为新增接口 end */

	private static class InstanceHolder {
		/**
		 * Initialization-on-demand holder: the JVM creates the instance when InstanceHolder is
		 * first touched, in getInstance, and class initialization makes that thread-safe without
		 * locking.
		 */
		static final InnerGotoManager instance = new InnerGotoManager();
	}

	public static InnerGotoManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Private so that getInstance and readResolve are the only ways to reach an instance.
	 */
	private InnerGotoManager() {
	}

	/**
	 * Called by Java serialization after reading an object. Returning the holder's instance
	 * replaces the freshly deserialized copy, so there is still one instance.
	 */
	private Object readResolve() {
		return getInstance();
	}

	/**
	 * 系统各处内部跳转汇总
	 */
	public void gotoInner(Context context, Handler handler, String parameters, String sessionid, boolean isNeedToken) {

		// The message is obtained before the null check but sent only when context is non-null.
		// With a null context nothing is posted, and handler must be non-null either way.
		// sessionid is not read anywhere in the body.
		Message msg = handler.obtainMessage();
		// Stays -1 when a branch only acts in place (plazauser, arbitcat_live, kgeroom,
		// tasklist_new, version). It also stays -1 when a branch lacks what it needs: plazagroup
		// with an id other than 0 or 1, divorce without agree/refuse, org without id, truewords
		// with fewer than two fields. In those cases the handler still receives a message with
		// what = -1.
		int TYPE = -1;
		if (context != null) {

			// One Intent collects all extras for the chosen branch and becomes msg.obj. The
			// arbitcat_live branch replaces it with an explicit Intent, so that one is both
			// started and posted.
			Intent it = new Intent();
			String params = parameters.substring(parameters.indexOf("://") + 3);
			// Only the plazauser branch reads this map. Later branches either call
			// UrlParamParser.parse again or split the query by hand.
			Map<String, String> paramsMap = UrlParamParser.parse(parameters);
			LogcatUtil.d("----当前截取到的url是：" + params);
			// The chain is order-sensitive. Each test runs top to bottom and the first match wins,
			// so a longer prefix must sit above any shorter one it starts with: tasklist_new
			// before tasklist before task, praiseapp before praise, orghonor before org, ranking
			// before rank, the protect?type=... forms before protect. A new branch must go above
			// any shorter prefix that would swallow it.
			if (params.startsWith("plazauser")) {// 跳转到指定个人的语音信息
				String to = paramsMap.get("username");
				String nick = paramsMap.get("nick");
				String moneyNum = paramsMap.get("money");
				String moneyType = paramsMap.get("money_type");

				// Handled in place by PlazaSweetListItem.ban with nick, money, money_type and
				// username from the parsed map. No code is set, so the posted message carries -1.
				PlazaSweetListItem.ban(context, nick, moneyNum, moneyType, to, null);
			} else if (params.startsWith("arbitcat_live")) {
				// Starts the live web activity directly with FromShowDmLive set. This same Intent
				// is also what gets posted afterwards.
				it = new Intent(context, DmLiveWebViewActivity.class);
				it.putExtra("FromShowDmLive", true);
				context.startActivity(it);
			} else if (params.startsWith("kgeroom")) {
				String jid = UrlParamParser.parse(parameters).get("username");
				Intent intent = new Intent(context, KgeHomeActivity.class);
				// The kge room screen is given a jid built by appending "@mk" to the username
				// query value.
				intent.putExtra("jid", jid + "@mk");
				context.startActivity(intent);
			} else if (params.startsWith("tasklist_new")) {// 查看新手任务列表

				// Opens the task list at the page given by the page query value, passed through
				// NumberUtil.parseInt with 0 as its second argument. Nothing is posted besides the
				// -1 message.
				NewTaskHomeActivity.start(context, NumberUtil.parseInt(UrlParamParser.parse(parameters).get("page"), 0));
			} else if (params.startsWith("alert")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String message = "";
					// Hand-rolled query parse, repeated in many branches below. Take the text
					// after the first '?' (the whole string if there is none, since -1 + 1 = 0),
					// split on '&', then split each pair on '='. Only pairs with exactly two parts
					// count: "msg=" splits to one part because the trailing empty string is
					// dropped, and "msg=a=b" splits to three, so both are skipped and the default
					// stays. A repeated key keeps its last value.
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("msg")) {
									message = arr[1];
								}
							}
						}
					}
					// The message is passed without URL decoding; the handler gets whatever
					// percent-escapes the link carried.
					it.putExtra("text", message);
					TYPE = REWARD_MISSION_SHOW_MESSAGE;

				}

			} else if (parameters.contains("/chatbar/index/")) {
				// Checked with contains on the full string, so this matches a chat bar path
				// anywhere in the link, whatever its scheme.
				int startIndex = parameters.indexOf("/chatbar/index/");
				int endIndex = parameters.lastIndexOf("/");
				// 15 is the length of "/chatbar/index/". If the last '/' is the marker's own
				// trailing slash (at startIndex + 14), there is no closing slash, so the id runs
				// to the end of the string.
				if (endIndex < startIndex + 15) {
					endIndex = parameters.length();
				}
				// Examples: ".../chatbar/index/42" gives "42", and ".../chatbar/index/42/" also
				// gives "42", because the last slash now closes the id.
				String tag_id = parameters.substring(startIndex + 15, endIndex);
				TYPE = PLAZA_ENTER_CHATBAR;
				it.putExtra("bar_id", tag_id);
			} else if (params.startsWith("share_chatbar")) {
				// Takes everything after the first '=' in params up to the end, including any
				// later pairs. For example, "share_chatbar?id=9&x=1" gives "9&x=1".
				String tag_id = params.substring(params.indexOf("=") + 1, params.length());
				LogcatUtil.i("--------tag_id" + tag_id);
				TYPE = PLAZA_ENTER_CHATBAR;
				it.putExtra("bar_id", tag_id);
			} else if (params.startsWith("open") && !params.startsWith("openshare")) {
				TYPE = OPEN_SPEC_APP;
				if (parameters.indexOf("=") < parameters.length()) {
					String to = "";
					String url = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("to")) {
									to = arr[1];
								} else if (arr[0].equals("url")) {
									url = arr[1];
								}
							}
						}
					}
					// Both extras are empty strings when the query lacks to or url. A url value
					// that itself contains '=' is dropped by the pair split.
					it.putExtra("to", to);
					it.putExtra("tourl", url);
				}

			} else if (params.startsWith("tasklist")) {
				// Placed after tasklist_new, which would otherwise land here.
				TYPE = GOTO_TASK;
			} else if (params.startsWith("rsporginvite")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String answer = "";
					String orgid = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("orgid")) {
									orgid = arr[1];
								} else if (arr[0].equals("answer")) {
									answer = arr[1];
								}
							}
						}
					}
					// The orgid and answer query values are sent as "org" and "action".
					it.putExtra("org", orgid);
					it.putExtra("action", answer);
					TYPE = JOIN_ORG;
				}

			} else if (params.startsWith("adswall")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String vendor = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("vendor")) {
									vendor = arr[1];
								}
							}
						}
					}

					// The vendor value picks the ads wall; it is an empty string when absent.
					it.putExtra("vendor", vendor);
					TYPE = GOTO_ADS_WALL;
				}
			} else if (params.startsWith("shareplaza")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String sharelist = "";
					String plaza = "";
					String linkurl = "";
					String picurl = "";
					String title = "";
					String text = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("text")) {
									text = arr[1];
								} else if (arr[0].equals("title")) {
									title = arr[1];
								} else if (arr[0].equals("picurl")) {
									picurl = arr[1];
								} else if (arr[0].equals("linkurl")) {
									linkurl = arr[1];
								} else if (arr[0].equals("plaza")) {
									plaza = arr[1];
								} else if (arr[0].equals("sharelist")) {
									sharelist = arr[1];
								}
							}
						}
					}
					// text, title, picurl, linkurl and plaza are percent-decoded as UTF-8, and
					// plaza is then turned into an int through NumberUtil.parseInt with 0 as its
					// second argument. sharelist is sent undecoded. TYPE is set inside the try, so
					// if decoding throws the encoding exception, no share extras are added and the
					// code stays -1.
					try {
						String shareTxt = URLDecoder.decode(text, "UTF-8");
						String shareTitle = URLDecoder.decode(title, "UTF-8");
						String picurl_rel = URLDecoder.decode(picurl, "UTF-8");
						String linkurl_rel = URLDecoder.decode(linkurl, "UTF-8");
						int istrue = NumberUtil.parseInt(URLDecoder.decode(plaza, "UTF-8"), 0);
						it.putExtra("shareTxt", shareTxt);
						it.putExtra("shareTitle", shareTitle);
						it.putExtra("picurl", picurl_rel);
						it.putExtra("linkurl", linkurl_rel);
						it.putExtra("plaza", istrue);
						it.putExtra("share_list", sharelist);
						TYPE = ACTIVE_SHARE;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			} else if (params.startsWith("modifypwd")) {
				TYPE = THREE_LOGIN_SET_PWD;
			} else if (params.startsWith("gamecenter?name=turncard")) {// 老虎机
				TYPE = GOTO_TURN_CARD;
			} else if (params.startsWith("gamecenter?name=orgbox")) {// 聚宝盆
				TYPE = GOTO_ORG_BOX;
			} else if (params.startsWith("gamecenter?name=knowledgecontest")) {// 知识问答
				TYPE = GOTO_ORG_KNOWLEDGE;
			} else if (params.contains("horsematch")) {// 赛马
				if (parameters.indexOf("=") < parameters.length()) {
					String orgid = "";
					String matchid = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("matchid")) {
									matchid = arr[1];
								} else if (arr[0].equals("org_id")) {
									orgid = arr[1];
								}
							}
						}
					}
					TYPE = GOTO_HORSE_MATCH;
					it.putExtra("orgid", orgid);
					it.putExtra("matchid", matchid);
				}

			} else if (params.startsWith("protect?type=myprotect")) {// 我的守护
				TYPE = GOTO_MY_PROTECT_LIST;
			} else if (params.startsWith("custgift")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String giftid = "";
					// cid starts as everything after the first '=' in the link and is replaced
					// only if a customizeid pair is present.
					String cid = parameters.substring(parameters.indexOf("=") + 1);
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("giftid")) {
									giftid = arr[1];
								} else if (arr[0].equals("customizeid")) {
									cid = arr[1];
								}
							}

						}
					}
					// The posted gift carries only the customize id and the custom flag; no other
					// gift fields are filled.
					Gifts gift = new Gifts();
					gift.setCustomizeid(cid);
					gift.setCustomGift(true);
					it.putExtra("gift", gift);
					TYPE = GOTO_CUSTOM_GIFT;
				}

			} else if (params.startsWith("plazamsg")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String orgname = "";
					String req_type = "";
					String reqcount = "";
					String group = "";
					String org_id = "";
					String msg_id = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("msgid")) {
									msg_id = arr[1];
								} else if (arr[0].equals("orgid")) {
									org_id = arr[1];
								} else if (arr[0].equals("reqtype")) {
									req_type = arr[1];
								} else if (arr[0].equals("orgname")) {
									orgname = arr[1];
								} else if (arr[0].equals("group")) {
									group = arr[1];
								} else if (arr[0].equals("reqcount")) {
									reqcount = arr[1];
								}

							}
						}
					}
					TYPE = GOTO_SPEC_PLAZA_MSG;
					it.putExtra("msgid", msg_id);
					it.putExtra("orgid", org_id);
					it.putExtra("reqtype", req_type);
					it.putExtra("orgname", orgname);
					it.putExtra("group", group);
					it.putExtra("reqcount", reqcount);
				}

			} else if (params.startsWith("task")) {
				String title = "";
				String level = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("level")) {
								level = arr[1];
							} else if (arr[0].equals("title")) {
								title = arr[1];
							}

						}
					}
				}
				TYPE = GOTO_NEW_MISSION;
				it.putExtra("level", level);
				it.putExtra("title", title);
			} else if (params.startsWith("search")) {
				TYPE = GOTO_SEARCH;
			} else if (params.startsWith("dating")) {
				TYPE = GOTO_DATING;
			} else if (params.startsWith("plazasuper")) {
				TYPE = GOTO_PLAZA_SUPER;
			} else if (params.startsWith("plazanormal")) {
				TYPE = GOTO_PLAZA;
			} else if (params.startsWith("intireply")) {
				// The intimate id is everything after the first '=' in the link, including any
				// later pairs.
				String intimateId = parameters.substring(parameters.indexOf("=") + 1);
				it.putExtra("intimateId", intimateId);
				TYPE = GOTO_SWORN_RESPOING;
			} else if (params.startsWith("option?type=newvoice")) {

				TYPE = GOTO_AUDIO_SETTING;

			} else if (params.startsWith("protect?type=list")) {
				String sex = "";
				String jid = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("username")) {
								jid = arr[1];
							} else if (arr[0].equals("sex")) {
								sex = arr[1];
							}

						}
					}
				}
				it.putExtra("jid", jid);
				it.putExtra("sex", sex);
				TYPE = GOTO_PROTECT_LIST;

			} else if (params.startsWith("protect?type=start")) {
				String sex = "";
				String jid = "";
				// level starts at 1 and is replaced by NumberUtil.parseInt(value, 1) when a level
				// pair is present.
				int level = 1;
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("username")) {
								jid = arr[1];
							} else if (arr[0].equals("sex")) {
								sex = arr[1];
							} else if (arr[0].equals("level")) {
								level = NumberUtil.parseInt(arr[1], 1);
							}

						}
					}
				}
				it.putExtra("jid", jid);
				it.putExtra("sex", sex);
				it.putExtra("level", level);
				TYPE = GOTO_OPEN_GUARD_ENABLE;

			} else if (params.startsWith("protect?type=upgrade")) {
				// 9 is the length of "username=", so the jid is everything after it to the end of
				// the link.
				String jid = parameters.substring(parameters.indexOf("username=") + 9);
				it.putExtra("jid", jid);
				TYPE = GOTO_UPGREADE_PROTECT;

			} else if (params.startsWith("protect?type=outlist")) {
				String sex = "";
				String jid = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("username")) {
								jid = arr[1];
							} else if (arr[0].equals("sex")) {
								sex = arr[1];
							}

						}
					}
				}
				it.putExtra("jid", jid);
				it.putExtra("sex", sex);
				TYPE = GOTO_MY_PROTECT;
			} else if (params.startsWith("marriage?type=request")) {// 求婚
				String marryId = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("marryid")) {
								marryId = arr[1];
							}

						}
					}
				}
				it.putExtra("marryId", marryId);
				TYPE = GOTO_PRODUCT_PROPOSE;

			} else if (params.startsWith("marriage?type=invitation")) {// 婚礼邀请
				String marryId = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("marryid")) {
								marryId = arr[1];
							}

						}
					}
				}
				it.putExtra("marryId", marryId);
				TYPE = GOTO_INVICATION;

			} else if (params.startsWith("marriage?type=prepare") || params.startsWith("marriage?type=prepare")) {
				String marryId = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("marryid")) {
								marryId = arr[1];
							}

						}
					}
				}
				it.putExtra("marryId", marryId);
				TYPE = GOTO_WEDDING_CER;

			} else if (params.startsWith("marriage?type=sendinvit")) {// 婚礼找证婚人
				String marryId = "";
				String fromJid = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("marryid")) {
								marryId = arr[1];
							} else if (arr[0].equals("fromjid")) {
								fromJid = arr[1];
							}

						}
					}
				}

				it.putExtra("marryId", marryId);
				it.putExtra("fromJid", fromJid);
				TYPE = SEND_INVICATION;

			} else if (params.startsWith("marriage?type=ignore")) {// 忽略消息提醒

				// The key is matched case-sensitively as "msgId", unlike the lowercase keys used
				// elsewhere.
				String msgId = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("msgId")) {
								msgId = arr[1];
							}

						}
					}
				}

				it.putExtra("msgId", msgId);
				TYPE = DELETE_THIS_MESSAGE;

			} else if (params.startsWith("marriage?type=reqinvit")) {// 请求接受邀请函

				String marryId = "";
				String nick = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("marryid")) {
								marryId = arr[1];
							} else if (arr[0].equals("nick")) {
								// The nick is percent-decoded as UTF-8; if the charset is
								// rejected, the raw value is kept instead.
								String tempNick = arr[1];
								try {
									nick = URLDecoder.decode(tempNick, "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									nick = arr[1];
								}
							}
						}
					}
				}

				it.putExtra("marryId", marryId);
				it.putExtra("nick", nick);
				TYPE = GET_INVICATION;

			} else if (params.startsWith("down") && !params.startsWith("download")) {

				TYPE = GOTO_RECOMMEND_DOWNLOAD;
			} else if (params.contains("weddingroom")) {// 进入婚礼

				// Reuses GET_INVICATION with only marryId, taken through UrlParamParser. Unlike
				// the reqinvit branch, no nick extra is added.
				String marryId = UrlParamParser.parse(parameters).get("marryid");
				it.putExtra("marryId", marryId);
				TYPE = GET_INVICATION;
			} else if (params.startsWith("moleattack")) {
				TYPE = GOTO_GAME_DETAIL;
			} else if (params.startsWith("marriage?type=divorce")) {

				String marryId = "";
				String requestUser = "";
				String action = "";
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("marryid")) {
								marryId = arr[1];
							} else if (arr[0].equals("requestuser")) {
								requestUser = arr[1];
							}
							if (arr[0].equals("action")) {
								action = arr[1];
							}

						}
					}
				}
				// marryId is added even when action is neither agree nor refuse; in that case TYPE
				// stays -1.
				it.putExtra("marryId", marryId);
				if ("agree".equals(action)) {
					it.putExtra("yes_or_no", "agree");
					TYPE = NORMAL_DIVORCE_AGREE;
				} else if ("refuse".equals(action)) {
					it.putExtra("yes_or_no", "refuse");
					TYPE = NORMAL_DIVORCE_REFUCE;
				}

			} else if (params.startsWith("master")) {
				TYPE = GOTO_MASTER;
			} else if (params.startsWith("looklook")) {
				TYPE = GOTO_CASUAL;
			} else if (params.startsWith("plazagroup")) {
				// Everything after the first '='. For example, "plazagroup?id=1" gives "1" and
				// maps to GOTO_PLAZAGROUP, and "0" maps to GOTO_PLAZA.
				String roomID = parameters.substring(parameters.indexOf("=") + 1);
				if (roomID != null && roomID.equals("0")) {
					TYPE = GOTO_PLAZA;
				} else if (roomID != null && roomID.equals("1")) {
					TYPE = GOTO_PLAZAGROUP;
				}

			} else if (params.startsWith("vcard")) {
				String to = "";
				// 9 skips "username=". Example: "vcard?username=123" gives "123@mk". When the link
				// already contains "@mk" anywhere, the value is taken as is.
				int indexOf = parameters.indexOf("username");
				if (parameters.substring(indexOf + 9) != null) {
					if (!parameters.contains("@mk")) {
						indexOf += 9;
						to = parameters.substring(indexOf) + "@mk";
					} else {
						to = parameters.substring(indexOf + 9);
					}
				}
				it.putExtra("jid", to);
				TYPE = GOTO_VCARD;

			} else if (params.startsWith("goods")) {
				String url = parameters;
				if (url.contains("url=") && url.substring(url.indexOf("url=") + 4) != null) {
					url = url.substring(url.indexOf("url=") + 4);
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						url = "http://" + url;
					}
				}
				// The page title comes from the points-services string resource, not from the
				// link.
				String title = context.getResources().getString(R.string.chat_main_services_item_name_points);
				it.putExtra("url", url);
				it.putExtra("title", title);
				TYPE = GOTO_MYPOINTS_GIFT;

			} else if (params.startsWith("pointstore")) {
				TYPE = GOTO_MYPOINTS;
			} else if (params.startsWith("ranking")) {// ranking消息处理type和area

				String type = "";
				// area stays null when absent, which makes isShowArea false below.
				String area = null;
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("type")) {
								type = arr[1];
							} else if (arr[0].equals("area")) {
								area = arr[1];
							}
						}
					}
				}

				int rankingType;
				// Explicit type values map to tab indexes: popular 0, rich 1, glamour 2, rookie 3.
				if (type.equals("popular")) {
					rankingType = 0;
					TYPE = GOTO_RANKING;
				} else if (type.equals("rich")) {
					rankingType = 1;
					TYPE = GOTO_RANKING;
				} else if (type.equals("rookie")) {
					rankingType = 3;
					TYPE = GOTO_RANKING;
				} else if (type.equals("glamour")) {
					rankingType = 2;
					TYPE = GOTO_RANKING;
				} else if (parameters.contains("hot")) {
					it.putExtra("type", 0);
					TYPE = GOTO_RANKING;
					rankingType = 0;

				} else if (parameters.contains("rich")) {
					it.putExtra("type", 1);
					TYPE = GOTO_RANKING;
					rankingType = 1;

				} else if (parameters.contains("new")) {
					it.putExtra("type", 3);
					TYPE = GOTO_RANKING;
					rankingType = 3;

				} else if (parameters.contains("glamour")) {
					it.putExtra("type", 2);
					TYPE = GOTO_RANKING;
					rankingType = 2;
				} else if (type.equals("glatotal")) {
					rankingType = 0;
					TYPE = GOTO_GLATOTAL;
				} else if (type.equals("poptotal")) {
					rankingType = 0;
					TYPE = GOTO_POPTOTAL;
				} else {
					rankingType = 0;
					TYPE = GOTO_RANKING;
				}
				// This overwrites any "type" extra set above, with the same value on those paths.
				it.putExtra("type", rankingType);
				it.putExtra("area", area);
				it.putExtra("isShowArea", !TextUtils.isEmpty(area));

			} else if (params.startsWith("rank")) {// rank消息只处理type
				// Same substring search as in ranking. When none of the words appear, no "type"
				// extra is added but GOTO_RANKING is still posted.
				if (parameters.contains("hot")) {
					int rankingType = 0;
					it.putExtra("type", rankingType);

				} else if (parameters.contains("rich")) {
					int rankingType = 1;
					it.putExtra("type", rankingType);

				} else if (parameters.contains("new")) {
					int rankingType = 3;
					it.putExtra("type", rankingType);

				} else if (parameters.contains("glamour")) {
					int rankingType = 2;
					it.putExtra("type", rankingType);
				}
				TYPE = GOTO_RANKING;

			} else if (params.startsWith("money")) {
				TYPE = GOTO_MYWALLET;
				// The goldlist page turns the wallet code into the gold withdrawal history code.
				if (params.contains("page=goldlist")) {// 提款记录
					TYPE = GOTO_WALLET_GOLD_LIST;
				}

			} else if (params.startsWith("shareto")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String body = "";
					String type = "";
					String url = "";
					String to = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("type")) {
									type = arr[1];
								} else if (arr[0].equals("body")) {
									body = arr[1];
								} else if (arr[0].equals("url")) {
									url = arr[1];
								} else if (arr[0].equals("to")) {
									to = arr[1];
								}
							}
						}
					}
					// Sends body as "text", plus url, to and type, all undecoded.
					TYPE = GOTO_SNS_SHARE;
					it.putExtra("text", body);
					it.putExtra("url", url);
					it.putExtra("to", to);
					it.putExtra("type", type);
				}

			} else if (params.startsWith("openshare")) {// 直接进入分享弹框
				TYPE = SHOW_SHARE_DIALOG;
			} else if (params.startsWith("share")) {
				// The whole original link, scheme included, is passed as the share url.
				it.putExtra("url", parameters);
				TYPE = GOTO_SHARE;
			} else if (params.startsWith("voice")) {
				TYPE = GOTO_VOICESOUNDRECORD;
			} else if (params.startsWith("avatar")) {
				TYPE = GOTO_PHOTO;
			} else if (params.startsWith("speeddate")) {
				TYPE = GOTO_ENTER_CHAT_ROOM;
			} else if (params.startsWith("speeddating")) {
				TYPE = GOTO_DATING_MATCHES_INDEX;
			} else if (params.startsWith("squaremessage")) {
				TYPE = GOTO_PLAZA;
			} else if (params.startsWith("spread")) {
				TYPE = GOTO_SPREAD;
			} else if (params.startsWith("praiseapp")) {
				TYPE = GOTO_PRAISE_APP;
			} else if (params.startsWith("praise")) {
				TYPE = GOTO_PRAISE;
				String sex = "";
				String jid = "";
				if (parameters.indexOf("=") < parameters.length()) {
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("jid")) {
									jid = arr[1];
								} else if (arr[0].equals("sex")) {
									sex = arr[1];
								}
							}
						}
					}
				}
				// The user is built from the jid value, with sex attached; either may be an empty
				// string.
				User user = new User(jid);
				user.setSex(sex);
				it.putExtra("user", user);

			} else if (params.startsWith("alert")) {
				String alertMsg = "";
				if (parameters.contains("msg")) {
					alertMsg = parameters.substring(parameters.indexOf("msg=") + 4);
					try {
						alertMsg = URLDecoder.decode(alertMsg, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						alertMsg = parameters.substring(parameters.indexOf("msg=") + 4);
					}
					TYPE = GOTO_ALERT_MSG;
					it.putExtra("msg", alertMsg);
				}

			} else if (params.startsWith("appstore")) {
				TYPE = GOTO_EVALUATE_SOFTWARE;
			} else if (params.startsWith("download")) {
				TYPE = GOTO_DONWLOAD_APP;
			} else if (params.startsWith("flowerball")) {
				TYPE = GOTO_THROW_BALL;
			} else if (params.startsWith("gift")) {
				if (parameters.indexOf("=") < parameters.length()) {
					PlazaGift plazaGift = new PlazaGift();
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("id")) {
									plazaGift.setId(arr[1]);
								} else if (arr[0].equals("name")) {
									String tempName = arr[1];
									String decodeName;
									try {
										decodeName = URLDecoder.decode(tempName, "UTF-8");
										tempName = decodeName;
									} catch (UnsupportedEncodingException e) {

										e.printStackTrace();
										tempName = arr[1];
									}
									plazaGift.setName(tempName);
								} else if (arr[0].equals("gold")) {
									plazaGift.setGold(arr[1]);
								} else if (arr[0].equals("points")) {
									plazaGift.setPoints(arr[1]);
								} else if (arr[0].equals("exp")) {
									plazaGift.setExp(arr[1]);
								} else if (arr[0].equals("glamour")) {
									plazaGift.setGlamour(arr[1]);
								} else if (arr[0].equals("fileid")) {
									plazaGift.setFileid(arr[1]);
								} else if (arr[0].equals("yuanbao")) {
									plazaGift.setYuanbao(arr[1]);
								} else if (arr[0].equals("moneytype")) {
									plazaGift.setMoneyType(arr[1]);
								} else if (arr[0].equals("jindou")) {
									plazaGift.setYuanbao(arr[1]);
								} else if (arr[0].equals("fileid")) {
									plazaGift.setFileid(arr[1]);
								}

							}
						}
					}
					TYPE = GOTO_GIFTS;
					it.putExtra("plazagift", plazaGift);
				}
			} else if (params.startsWith("leave")) {
				// The target jid is everything after the first '=' in the link.
				String to = parameters.substring(parameters.indexOf("=") + 1);
				User user = new User();
				user.setJid(to);
				it.putExtra("user", user);
				TYPE = GOTO_SEND_LEAVE_MSG;

			} else if (params.startsWith("sendgift")) {
				User user = new User();
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("jid")) {
								user.setJid(arr[1]);
							} else if (arr[0].equals("sex")) {
								user.setSex(arr[1]);
							} else if (arr[0].equals("photo")) {
								// A photo value is used as both the thumbnail and the full picture
								// file id.
								Photo photo = new Photo();
								photo.setThumbnailFileid(arr[1]);
								photo.setPicFileid(arr[1]);
								user.getPhotos().add(photo);
							} else if (arr[0].equals("nick")) {
								String nick = arr[1];
								// Decoding runs only on a non-empty nick; if the charset is
								// rejected, the raw value is kept.
								if (!TextUtils.isEmpty(nick)) {
									try {
										nick = URLDecoder.decode(nick, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
								user.setNick(nick);
							}
						}
					}
				}
				it.putExtra("user", user);
				TYPE = GOTO_BACKGIFT;

			} else if (params.startsWith("propdetail")) {
				String prop_name = parameters.substring(parameters.indexOf("=") + 1);
				// The prop name after the first '=' is looked up through App.dbUtil, and the
				// result is passed as "prop".
				it.putExtra("prop", App.dbUtil.getPropByProp(prop_name));
				TYPE = GOTO_PROP;

			} else if (params.startsWith("buyvip")) {
				String prop_name = parameters.substring(parameters.indexOf("=") + 1);
				it.putExtra("prop", App.dbUtil.getPropByProp(prop_name));
				TYPE = GOTO_BUY_VIP;

			} else if (params.startsWith("plaza")) {
				TYPE = GOTO_PLAZA;

			} else if (params.startsWith("guard")) {
				TYPE = GOTO_GUARD;

			} else if (params.startsWith("honors")) {
				// honors and honorhtml are tested before honor, which shares their start and would
				// take both.
				TYPE = GOTO_MEDAL_HALL;
			} else if (params.startsWith("honorhtml")) {
				User user = new User();
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("id")) {
								user.setJid(arr[1]);
							} else if (arr[0].equals("nick")) {
								String nick = arr[1];
								if (!TextUtils.isEmpty(nick)) {
									try {
										nick = URLDecoder.decode(nick, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
								user.setNick(nick);
							}
						}
					}
				}
				it.putExtra("user", user);
				TYPE = MINGRENTANG_TO_MEDAL;

			} else if (params.startsWith("overseashtml")) {
				TYPE = HAIWAI_RECHARGE_SUC;

			} else if (params.startsWith("sendbirthgift")) {
				User user = new User();
				String tempStr = parameters.substring(parameters.indexOf("?") + 1);
				String[] tempArr = tempStr.split("&");
				if (tempArr.length > 0) {
					for (int i = 0; i < tempArr.length; i++) {
						String[] arr = tempArr[i].split("=");
						if (arr.length == 2) {
							if (arr[0].equals("jid")) {
								user.setJid(arr[1]);
							} else if (arr[0].equals("sex")) {
								user.setSex(arr[1]);
							} else if (arr[0].equals("photo")) {
								Photo photo = new Photo();
								photo.setThumbnailFileid(arr[1]);
								photo.setPicFileid(arr[1]);
								user.getPhotos().add(photo);
							} else if (arr[0].equals("nick")) {
								String nick = arr[1];

								if (!TextUtils.isEmpty(nick)) {
									try {
										nick = URLDecoder.decode(nick, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
								user.setNick(nick);
							}
						}
					}
				}
				it.putExtra("user", user);
				TYPE = GOTO_SENDBIRTHGIFT;

			} else if (params.startsWith("proprenew")) {
				String prop_name = parameters.substring(parameters.indexOf("=") + 1);
				it.putExtra("prop", App.dbUtil.getPropByProp(prop_name));
				TYPE = GOTO_PROPRENEW;

			} else if (params.startsWith("halloffame")) {
				TYPE = GOTO_HALLOFFAME;

			} else if (params.startsWith("event")) {
				// The event url is everything after the first '=', so a url holding its own query
				// stays whole.
				it.putExtra("url", parameters.substring(parameters.indexOf("=") + 1));
				TYPE = GOTO_EVENT;

			} else if (params.startsWith("honor")) {
				if (parameters.indexOf("=") < parameters.length()) {
					ALMedal medal = new ALMedal();
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("id")) {
									medal.setId(arr[1]);
								} else if (arr[0].equals("name")) {
									// The medal name is passed raw, while desc is percent-decoded
									// into the condition field.
									medal.setName(arr[1]);
								} else if (arr[0].equals("desc")) {
									String tempCondition = arr[1];
									String decodeCondition;
									try {
										decodeCondition = URLDecoder.decode(tempCondition, "UTF-8");
										tempCondition = decodeCondition;
									} catch (UnsupportedEncodingException e) {

										e.printStackTrace();
										tempCondition = arr[1];
									}
									medal.setCondition(tempCondition);
								} else if (arr[0].equals("exp")) {
									medal.setExp(arr[1]);
								} else if (arr[0].equals("glamour")) {
									medal.setGlmour(arr[1]);
								} else if (arr[0].equals("fileid")) {
									medal.setAvatar(arr[1]);
								}
							}
						}
					}
					TYPE = PLAZA_SHOW_MEDAL;
					it.putExtra("medal", medal);

				}

			} else if (params.startsWith("orghonor")) {// 组织勋章

				if (parameters.indexOf("=") < parameters.length()) {
					OrgHonor mOrgHonor = new OrgHonor();
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("id")) {
									mOrgHonor.setId(arr[1]);
								}

								else if (arr[0].equals("name")) {
									mOrgHonor.setName(arr[1]);
								}

								else if (arr[0].equals("fileid")) {
									mOrgHonor.setFileid(arr[1]);

								} else if (arr[0].equals("desc")) {
									String tempCondition = arr[1];
									String decodeCondition;
									try {
										decodeCondition = URLDecoder.decode(tempCondition, "UTF-8");
										tempCondition = decodeCondition;
									} catch (UnsupportedEncodingException e) {

										e.printStackTrace();
										tempCondition = arr[1];
									}
									mOrgHonor.setDesc(tempCondition);
								}

							}
						}
					}

					TYPE = GOTO_ORGHONOR;
					it.putExtra("mOrgHonor", mOrgHonor);

				}

			} else if (params.contains("org_homepage")) {
				TYPE = GOTO_ORG_HOMEPAGE;
			} else if (params.startsWith("org")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						String id = "";
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("id")) {
									id = arr[1];
								}
							}
						}
						// Single quotes are stripped from the id. An empty or missing id sets no
						// code and no extra.
						if (!StringUtil.isEmpty(id)) {
							id = id.replace("'", "");
							TYPE = GOTO_ORG;
							it.putExtra("id", id);
						}
					}
				}

			} else if (params.startsWith("truewords")) {
				// Example: "truewords" + S + "a" + S + "b", where S is TAG_SPLIT, gives ["a",
				// "b"]. The first field feeds TweetTruewords and the second becomes the id.
				String[] strArray = parameters.substring(parameters.indexOf(TAG_SPLIT) + TAG_SPLIT.length()).split(TAG_SPLIT);
				if (strArray.length > 1) {
					TYPE = GOTO_ANSWER_TRUEWORDS;
					TweetTruewords tweetTW = new TweetTruewords();
					// The TweetTruewords extra is added only when parseLongParam accepts the first
					// field; the id is added regardless.
					if (tweetTW.parseLongParam(strArray[0])) {
						it.putExtra("mTweetTrueWords", tweetTW);
					}
					it.putExtra("id", strArray[1]);
				}
			} else if (params.startsWith("vauth")) {
				TYPE = GOTO_VAUTH;
			} else if (params.startsWith("shareto")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String body = "";
					String type = "";
					String url = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("type")) {
									type = arr[1];
								} else if (arr[0].equals("body")) {
									body = arr[1];
								} else if (arr[0].equals("url")) {
									url = arr[1];
								}
							}
						}
					}
					TYPE = GOTO_SNS_SHARE;
					it.putExtra("text", body);
					it.putExtra("url", url);
				}

			} else if (params.startsWith("at")) {
				if (parameters.indexOf("=") < parameters.length()) {
					String jid = "";
					String nick = "";
					boolean isOrg = false;
					String orgId = null;
					String orgName = null;
					String imageFileId = null;
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								// nick is percent-decoded; orgid, orgname and avatar are sent raw.
								if (arr[0].equals("jid")) {
									jid = arr[1];
								} else if (arr[0].equals("nick")) {
									String tempNick = arr[1];
									String decodeNick;
									try {
										decodeNick = URLDecoder.decode(tempNick, "UTF-8");
										tempNick = decodeNick;
									} catch (UnsupportedEncodingException e) {

										e.printStackTrace();
										tempNick = arr[1];
									}
									nick = tempNick;
								} else if (arr[0].equals("type")) {
									String type = arr[1];
									if (!TextUtils.isEmpty(type) && type.equals("org")) {
										isOrg = true;
									}
								} else if (arr[0].equals("orgid")) {
									orgId = arr[1];
								} else if (arr[0].equals("orgname")) {
									orgName = arr[1];
								} else if (arr[0].equals("avatar")) {
									imageFileId = arr[1];
								}
							}
						}
					}
					it.putExtra("jid", jid);
					it.putExtra("nick", nick);
					it.putExtra("imagefileid", imageFileId);
					// A type=org pair adds group "1" to mark the mention as an organization.
					if (isOrg) {
						it.putExtra("group", "1");
					}
					// An Organization extra is built only when both orgid and orgname are
					// non-empty.
					if (!TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(orgName)) {
						Organization org = new Organization();
						org.setId(orgId);
						org.setName(orgName);
						it.putExtra("org", org);
					}
				}

				// Set outside the query check, so any link starting with "at" posts GOTO_AT_USER,
				// even with no extras.
				TYPE = GOTO_AT_USER;
			} else if (params.startsWith("showroom")) {

				if (parameters.indexOf("=") < parameters.length()) {
					String port = "";
					String ip = "";
					String roomid = "";
					String tempStr = parameters.substring(parameters.indexOf("?") + 1);
					String[] tempArr = tempStr.split("&");
					if (tempArr.length > 0) {
						for (int i = 0; i < tempArr.length; i++) {
							String[] arr = tempArr[i].split("=");
							if (arr.length == 2) {
								if (arr[0].equals("roomid")) {
									roomid = arr[1];
								} else if (arr[0].equals("ip")) {
									ip = arr[1];
								} else if (arr[0].equals("port")) {
									port = arr[1];
								}
							}
						}
					}
					// Sends roomid, ip and port as strings, each empty when absent.
					TYPE = GOTO_SHOW_ROOM;
					it.putExtra("roomid", roomid);
					it.putExtra("ip", ip);
					it.putExtra("port", port);
				}

			} else if (params.startsWith("version")) {
				// version链接不做处理
			} else if (params.startsWith("live_download")) {
				TYPE = GOTO_DOWNLOAD_LIVE_APP;
			} else if (params.startsWith("turn_over_cards")) {
				TYPE = GOTO_CARDS_ACTIVITY;
			} else if (params.startsWith("rescindCopilot")) {
				// 解除副驾驶
				TYPE = REMOVE_COPILOT;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				// Each missing query value is replaced by an empty string, so the handler never
				// reads a null for these keys.
				it.putExtra("usercar_id", queryParams.get("usercar_id") == null ? "" : queryParams.get("usercar_id"));
				it.putExtra("username", queryParams.get("username") == null ? "" : queryParams.get("username"));
				it.putExtra("nick", queryParams.get("nick") == null ? "" : queryParams.get("nick"));
				it.putExtra("percent", queryParams.get("percent") == null ? "" : queryParams.get("percent"));
			} else if (params.startsWith("addCopilot") || params.startsWith("useraddCopilot")) {// 添加副驾驶
				TYPE = ADD_COPILOT;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				it.putExtra("usercar_id", queryParams.get("usercar_id") == null ? "" : queryParams.get("usercar_id"));
			} else if (params.startsWith("renewal")) {// 续费
				TYPE = CAR_RENEW;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				it.putExtra("propsid", queryParams.get("propsid") == null ? "" : queryParams.get("propsid"));
			} else if (params.startsWith("props_store") || params.startsWith("gotobuycar")) {// 道具
				TYPE = GOTO_PROPS_STORE;
			} else if (params.startsWith("carstore")) {// 座驾
				TYPE = GOTO_CAR_STORE;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				it.putExtra("username", queryParams.get("username") == null ? "" : queryParams.get("username"));

			} else if (params.startsWith("gopay")) {// 车支付
				TYPE = GOTO_MYWALLET_CARPAY;
			} else if (params.contains("leyou_room?")) {// 游戏园区的房间列表
				TYPE = GOTO_GAME_PARK;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				String game_room_id = queryParams.get("room_id");
				String game_id = queryParams.get("game_name");
				it.putExtra("game_room_id", game_room_id);
				it.putExtra("game_id", game_id);
			} else if (params.contains("leyou_homepage")) {// 到达游戏园区主页
				TYPE = GOTO_GAME_PARK_HOMEPAGE;
			} else if (params.equals("jump_msg")) {// 到达消息fragment
				TYPE = GOTO_MSG_FRAGMENT;
			} else if (params.equals("jump_friends")) {// 到达好友fragment
				TYPE = GOTO_FRIENDS_FRAGMENT;
			} else if (params.equals("jump_nearby")) {// 到达近邻
				TYPE = GOTO_NEARBY;
			} else if (params.equals("jump_activity")) {// 到达活动
				TYPE = GOTO_ACT;
			} else if (params.equals("jump_game")) {// 到达游戏中心
				TYPE = GOTO_GAMECENTENT;
			} else if (params.equals("jump_fans")) {// 到达我的粉丝
				TYPE = GOTO_MYFANS;
			} else if (params.equals("jump_relation")) {// 到达我的好友
				TYPE = GOTO_MYRELATIONS;
			} else if (params.equals("jump_shop")) {// 到达我的相册
				TYPE = GOTO_MYPHOTOS;
			} else if (params.equals("jump_vip")) {// 到达VIP用户中心
				TYPE = GOTO_VIPCENTENT;
			} else if (params.equals("jump_disguise")) {// 到达我的伪装
				TYPE = GOTO_DISGUISE;
			} else if (params.equals("jump_setting")) {// 到达设置
				TYPE = GOTO_SETTING;
			} else if (params.equals("jump_marriage")) {// 到达我的结婚
				TYPE = GOTO_MARRY;
			} else if (params.equals("jump_jiebai")) {// 到达我的结拜
				TYPE = GOTO_JIEBAI;
			} else if (params.equals("jump_usergift")) {// 跳转用户所收到的礼物
				TYPE = GOTO_USERGIFT;
			} else if (params.equals("jump_voice_live")) {// 跳转开启声音直播
				TYPE = GOTO_OPEN_VOICE_LIVE;
			} else if (params.equals("jump_dollpage")) {// 跳转抓娃娃
				TYPE = GOTO_WAWAJI;
			} else if (params.startsWith("feedback")) {// 跳转到用户反馈
				TYPE = GOTO_FEED_BACK;
			} else if (params.startsWith("send_license")) {// 赠送好友车牌
				TYPE = GOTO_SEND_FRIEND_CARNUM;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				it.putExtra("carnum_id", queryParams.get("carnum_id") == null ? "" : queryParams.get("carnum_id"));
			} else if (params.startsWith("jump_propose")) {// 跳转到求婚界面
				TYPE = GOTO_PROPOSAL;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				String username = queryParams.get("username");
				String avatar = queryParams.get("avatar");
				it.putExtra("username", username);
				it.putExtra("avatar", avatar);
			} else if (params.equals("jump_req_jiebai")) {// 跳转到结拜个人界面
				TYPE = GOTO_JIEBAI_PERSONAL;
			} else if (params.startsWith("chat")) {// 跳转到聊天界面
				TYPE = GOTO_CHAT;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				String username = queryParams.get("username");
				String nick = queryParams.get("nick");
				String avatar = queryParams.get("avatar");
				it.putExtra("username", username);
				try {
					// A missing nick makes URLDecoder.decode throw, as does a malformed escape.
					// The catch absorbs it, so "nick" is left out while username and avatar are
					// still sent.
					it.putExtra("nick", URLDecoder.decode(nick, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				it.putExtra("avatar", avatar);
			} else if (params.startsWith("new_seven_pay")) {// 跳转到七天充值界面
				TYPE = GOTO_NEW_SEVEN_PAY;
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				String id = queryParams.get("id");
				String rmb = queryParams.get("rmb");
				String glod = queryParams.get("glod");
				String award_desc = queryParams.get("award_desc");
				it.putExtra("id", id);
				it.putExtra("rmb", rmb);
				it.putExtra("glod", glod);
				try {
					// Same pattern as chat: if award_desc is missing or cannot be decoded, only
					// that extra is skipped.
					it.putExtra("award_desc", URLDecoder.decode(award_desc, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (params.startsWith("protect")) {
				Map<String, String> queryParams = UrlParamParser.parse(parameters);
				String type = queryParams.get("type");
				String jid = queryParams.get("username");
				String sex = queryParams.get("sex");
				// Reached only by protect links not caught by the protect?type=... branches above.
				// A type of start posts GOTO_POROTECT with the username as "jid"; anything else
				// leaves -1.
				if (!TextUtils.isEmpty(type) && type.equals("start")) {
					TYPE = GOTO_POROTECT;
					it.putExtra("jid", jid);
				}
			} else if (params.startsWith("record")) {
				TYPE = GOTO_RECORD;
			} else {
				// 截取到参数，其它类型的url
				parameters = parameters.trim();
				if (parameters.startsWith("app://")) {
					TYPE = UPDATE_TOAST;
				} else {
					parameters = parameters.startsWith("http://") || parameters.startsWith("https://")
							? parameters : "http://" + parameters;
					it.putExtra("url", parameters);
					it.putExtra("isNeedToken", isNeedToken);
					TYPE = GOTO_WEBVIEW;
				}
			}
			// Every path that reaches here posts exactly one message, including those that set no
			// code (what = -1) or already started an activity.
			msg.what = TYPE;
			msg.obj = it;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 处理网页跳转
	 */
	public void HttpPrefixGoto(BaseActivity context, String url) {
		// Works on a web URL rather than an app link. Tests are contains checks on the whole URL,
		// in order, so "vcard" wins over any later word that also appears. Most branches set a
		// target class and flag needStartAtivity; ranking, goods and the final else open their
		// screen themselves.
		Intent it = new Intent();
		boolean needStartAtivity = false;
		if (url.contains("vcard")) {
			// 9 skips "username=". Example: "...vcard?username=5" gives "5@mk" unless "@mk"
			// already appears in the URL.
			int indexOf = url.indexOf("username");
			if (url.substring(indexOf + 9) != null) {
				String to;
				if (!url.contains("@mk")) {
					indexOf += 9;
					to = url.substring(indexOf) + "@mk";
				} else {
					to = url.substring(indexOf + 9);
				}
				// Your own jid opens the personal info screen; any other jid opens the friend
				// screen with a User carrying that jid.
				if (to.equals(App.myVcard.getJid())) {
					it.setClass(context, NewPersonInfo.class);
					needStartAtivity = true;
				} else {
					it.setClass(context, NewFriendInfo.class);
					User user = new User();
					user.setJid(to);
					it.putExtra("user", user);
					needStartAtivity = true;
				}
			}

		} else if (url.contains("ranking")) {

			int rankingType = 0;
			int indexOf = url.indexOf("type");
			// The type value is everything after "type=" to the end, so it matches a name only
			// when type is the last pair. Here rookie maps to 2 and glamour to 3. With no match
			// the tab stays 0.
			if (url.substring(indexOf + 5) != null) {
				String type = url.substring(indexOf + 5);
				if (type.equals("popular")) {
					rankingType = 0;
				} else if (type.equals("rich")) {
					rankingType = 1;
				} else if (type.equals("rookie")) {
					rankingType = 2;
				} else if (type.equals("glamour")) {
					rankingType = 3;
				}

			}
			NewRankingActivity.start(context,rankingType);
			// Returns right after starting, skipping the needStartAtivity step at the end.
			return;
		} else if (url.contains("money")) {
			it.setClass(context, MyWallet.class);
			needStartAtivity = true;
		} else if (url.contains("pointstore")) {
			it.setClass(context, MyWallet.class);
			it.putExtra("toPoint", true);
			needStartAtivity = true;
		} else if (url.contains("goods")) {
			// Uses the part of your own jid before '@'; with no '@' it stays empty, giving ".../"
			// + "/" + token.
			int atIndex = App.myVcard.getJid().indexOf("@");
			String jid = "";
			if (atIndex != -1) {
				jid = App.myVcard.getJid().substring(0, atIndex);
			}
			String parameters = url;
			if (parameters.contains("url=") && parameters.substring(parameters.indexOf("url=") + 4) != null) {
				parameters = parameters.substring(parameters.indexOf("url=") + 4);
				if (!parameters.startsWith("http://") && !parameters.startsWith("https://")) {
					parameters = "http://" + parameters;
				}
			}
			parameters += "/" + jid + "/" + App.myAccount.getToken();
			String title = context.getResources().getString(R.string.chat_main_services_item_name_points);
			WebViewManager.getInstance().gotoSpecUrlActivity(context, title, parameters, false);
		} else if (url.contains("flowerball")) {
			it.setClass(context, ThrowBallMapActivity.class);
			needStartAtivity = true;
		} else if (url.contains("share_chatbar")) {
			// The chat bar id lies between the first '=' and the first '&' and is only logged.
			// Nothing is started, because needStartAtivity stays false.
			int tage_s = url.indexOf("=");
			int tag_l = url.indexOf("&");
			if (tage_s < url.length() && tage_s != -1 && tag_l != -1) {
				String tag_id = url.substring(tage_s + 1, tag_l);
				LogcatUtil.i("--------tag_id" + tag_id);
			}
		} else {
			// Any other URL is opened as is in the web view, with no title.
			WebViewManager.getInstance().gotoSpecUrlActivity(context, null, url, false);
		}
		// Only branches that set a target class reach startMyActivity; the others either returned
		// or opened their page directly.
		if (needStartAtivity) {
			context.startMyActivity(it);
		}

	}
}
