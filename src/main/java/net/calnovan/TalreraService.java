package net.calnovan;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.module.piazza.Tweet;

import net.dalrira.DateRecords;
import net.dalrira.FlowerInfo;
import net.dalrira.Message;
import net.dalrira.Organization;
import net.dalrira.OrganizationInfor;
import net.dalrira.ServerInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.UUID;
import java.util.Vector;

/**
 * The service that holds the connection to the chat server: one TCP socket carrying an XML
 * stream. It connects and logs in when asked (Events.ACTION_CONNECT_TO_XMPP_SERVER, using
 * App.myAccount), sends the iq stanzas XmppSender builds and the chat messages the screens ask for
 * (Events.ACTION_REQUEST_SEND_MESSAGE), reads the stream with Android's XmlPullParser and hands
 * every iq the server sends to IqDispatcher, whose parsers post the results (EventBus, RxBus,
 * broadcasts).
 *
 * Server address: the system properties "talrera.im.host" and "talrera.im.port" win; else the
 * SharedPreferences "talrera_server" values "im_host" and "im_port"; else the IM address of
 * App.mVersionConfig's ServerInfo. For runs and tests on this machine set the host to 127.0.0.1
 * and the port to the stand-in's port.
 *
 * Wire format (UTF-8, no XML declaration, attributes in single quotes; stanzas are written one
 * after another inside the stream element):
 * <pre>
 * client: &lt;stream:stream to='SERVERNAME' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'&gt;
 * server: &lt;stream:stream from='SERVERNAME' id='SESSION' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'&gt;
 *
 * login (client): &lt;iq type='set' id='ID'&gt;&lt;query xmlns='jabber:iq:auth'&gt;&lt;username&gt;U&lt;/username&gt;
 *   &lt;password&gt;P&lt;/password&gt;&lt;logintype&gt;T&lt;/logintype&gt;&lt;resource&gt;android&lt;/resource&gt;&lt;version&gt;V&lt;/version&gt;&lt;/query&gt;&lt;/iq&gt;
 * ok (server):   &lt;iq type='result' id='ID'&gt;&lt;query xmlns='jabber:iq:auth'&gt;&lt;jid&gt;U@SERVERNAME&lt;/jid&gt;&lt;/query&gt;&lt;/iq&gt;
 *   (the jid element may be left out; the client then uses U@SERVERNAME)
 * refused:       &lt;iq type='error' id='ID'&gt;&lt;query xmlns='jabber:iq:auth'&gt;&lt;error code='401' desc='TEXT'/&gt;&lt;/query&gt;&lt;/iq&gt;
 * after login the client sends &lt;presence/&gt;.
 *
 * iq request/answer: see XmppSender (type get/set, id, one child element carrying the xmlns;
 *   the answer has the same id, type result or error, and a child with the same xmlns). The server
 *   may also push iqs (type set) with a namespace the client knows.
 * message: &lt;message type='chat' id='MSGID' to='JID' from='MYJID' subtype='N'&gt;&lt;body&gt;TEXT&lt;/body&gt;&lt;/message&gt;
 *   the server delivers it unchanged to the user of JID (the part before '@' is the username);
 *   subtype is the app's message type number; a given gift (subtype 14) carries &lt;gift id='GIFT'/&gt;
 *   after the body.
 * end: &lt;/stream:stream&gt;
 * </pre>
 * Before login (phone checks while registering) processOpenStreamFunc opens the stream only and
 * sends the iq; the server answers those iqs without a login.
 */
public class TalreraService extends Service {

	private static final String TAG = "TalreraService";

	public static final String PROP_HOST = "talrera.im.host";
	public static final String PROP_PORT = "talrera.im.port";
	public static final String PREFS_SERVER = "talrera_server";
	public static final String PREF_HOST = "im_host";
	public static final String PREF_PORT = "im_port";

	public static final String AUTH_NAMESPACE = "jabber:iq:auth";
	public static final String REGISTER_NAMESPACE = "jabber:iq:register";

	/** Connection states returned by xmppCheckLoginState. */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_STREAM_OPEN = 3;
	public static final int STATE_LOGGING_IN = 4;
	public static final int STATE_LOGGED_IN = 5;

	/** How many tweets a plaza list keeps; clearRemainTweet drops the older ones beyond it. */
	public static final int PLAZACOUNT = 50;

	public static TalreraService instance;
	/** The running service, for the screens' xmpp* requests. */
	public static TalreraService adapter;

	public static boolean ISNEWMESSAGE = false;

	/** Unread counts of the plaza, my organization's plaza and a viewed organization's plaza. */
	public static int PLAZA_OTHER_ANDME = 0;
	public static int PLAZA_OTHER_SYSTEM = 0;
	public static int PLAZA_OTHER_USER = 0;
	public static int ORG_PLAZA_OTHER_ANDME = 0;
	public static int ORG_PLAZA_OTHER_SYSTEM = 0;
	public static int ORG_PLAZA_OTHER_USER = 0;
	public static int VIEW_ORG_PLAZA_OTHER_ANDME = 0;
	public static int VIEW_ORG_PLAZA_OTHER_SYSTEM = 0;
	public static int VIEW_ORG_PLAZA_OTHER_USER = 0;

	/** Paging state of the three plaza lists (-1: from the newest). */
	public static int lastid = -1;
	public static int org_lastid = -1;
	public static int view_org_lastid = -1;
	public static int reqtype = 0;
	public static int org_reqtype = 0;
	public static int view_org_reqtype = 0;

	public static Vector<Tweet> tweets = new Vector<Tweet>();
	public static Vector<Tweet> org_tweets = new Vector<Tweet>();
	public static Vector<Tweet> view_org_tweets = new Vector<Tweet>();
	public static Tweet userTopTweet;
	public static Tweet systemTopTweet;
	public static Tweet org_userTopTweet;
	public static Tweet org_systemTopTweet;
	public static Tweet view_org_userTopTweet;
	public static Tweet view_org_systemTopTweet;

	public Organization myOrganization;
	/** Whether I am in an organization, from myOrganization. */
	public final OrgManager orgManager = new OrgManager();

	/** What the screens ask about my organization. */
	public class OrgManager {
		/** I am a member of a (valid) organization. */
		public boolean hasJoined() {
			return myOrganization != null && myOrganization.isMyOrgAvalidate();
		}
	}
	public OrganizationInfor mOrganizationInfor;
	public boolean isOrgJoinSuccess = false;
	public ArrayList<FlowerInfo> flowersInfo = new ArrayList<FlowerInfo>();
	public ArrayList<Tweet> hotVoiceTweets = new ArrayList<Tweet>();
	public ArrayList<Tweet> org_HotVoiceTweets = new ArrayList<Tweet>();
	public ArrayList<Tweet> view_Org_HotVoiceTweets = new ArrayList<Tweet>();
	/** What posting on the public plaza and on my organization's plaza costs. */
	public PlazaPriceList mPlazaPriceList;
	public PlazaPriceList mPlazaOrgPriceList;

	/**
	 * Prices of the plaza ("jabber:iq:plaza:org:price:list" answers, one &lt;price .../&gt; per
	 * plaza): voice the price of a voice post, njd that of a post to the whole organization.
	 */
	public static class PlazaPriceList {
		private String voice;
		private String njd;

		public String getVoice() {
			return voice;
		}

		public void setVoice(String voice) {
			this.voice = voice;
		}

		public String getNjd() {
			return njd;
		}

		public void setNjd(String njd) {
			this.njd = njd;
		}
	}

	/**
	 * Told about the plaza lists as their results arrive.
	 */
	public interface PlazaCallback {
		void onPlazaJxaTweetlist(ArrayList<Tweet> tweetList, int current, boolean isFlush, boolean isHasTop);

		void onPlazaJxaGetTweetlistFail(String error);

		/** A page of an organization's plaza (mine or a viewed one). */
		void onPlazaJxaTweetlistForOrg(ArrayList<Tweet> tweetList, int addMoreSize, boolean isFlush, boolean isHasTop);

		/** A plaza animation finished: the next queued one may start. */
		void plazaMagicsAnimationEnd();

		void onPlazaJxaNewmessage(Tweet tweet, boolean isTop);

		void onPlazaJxaNewmessageForOrg(Tweet tweet, boolean isTop);

		void onPlazaJxaViewNewmessageForOrg(Tweet tweet, boolean isTop);

		void onPlazaJxaHide(int ret);

		void onPlazaJxaHideForOrg(int ret);

		void onPlazaJxaViewHideForOrg(int ret);

		void onTopMessageChange();

		void onTopMessageChangeForOrg();

		void onTopMessageChangeForViewOrg();

		void onOtherNewMessage();

		void onOtherNewMessageForOrg();

		void onSendFlowerSuccess(int id, Tweet tweet);

		void onGetHotVoiceMessageToPlaza(int resCode, int oldCount, int newCount);

		void onPlazaPraiseVoiceResult(int resCode, String voice, String transcript);

		void onOrganizationIsNull();

		void onOrganizationJoinSuccess();

		void onOrganizationShutUp(int resCode, String errorMsg);

		void onAddOrganizationBlackList(int resCode, String errorMsg);

		void onRedPacket(net.dalrira.GoldEgg redPacket);
	}

	/**
	 * The left menu's view of what the service reports.
	 */
	public interface UiNotifyListener {
		void NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE();

		void NOTIFY_UI_RECEIVE_LEAVE_MESSAGE();

		void NOTIFY_UI_LOGIN_SUCCESS();

		void NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE();

		void NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE();

		void NOTIFY_UI_RECEIVE_NEW_MESSAGE();

		void NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED();

		void NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED();

		void NOTIFY_UI_REFUSH_ACTIVITY_INFO();

		void ACTION_REQUEST_UPLOAD_MY_INFOMATION();

		void NOTIFY_UI_GET_MY_INFOMATION();

		void ACTION_TAKEOFF_GOLD();

		void ACTION_PAGE_OPENED(int openedPageID);

		void NOTIFY_UI_GET_TASKCOMPLETE_RESULT();

		void NOTIFY_UI_RECEIVE_HYDRANGEA_BALL();

		void NOTIFY_UI_RECEIVE_HYDRANGEA_BALL_MSG();

		void NOTIFY_UI_HYDRANGEA_BALL_IS_PICK_UP_MSG();

		void NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED();

		void NOTIFY_UI_ORGANIZATION_INFOR();

		void NOTIFY_UI_SHOW_LEFT_MENU_AD_BANNER();

		void NOTIFY_UI_LOVE_BALL_BOOM();

		void notifyUiNewLightHonor();
	}

	/**
	 * Told each second while the fast dating countdown (App.mFastDatingTick) runs.
	 */
	public interface FastDatingTimerCallback {
		void onFastDatingTimerChanged(int counterValue, int animationIndexValue);

		void onFastDatingTimerTimeout();

		void onFastDatingTimerReset();
	}

	private final ArrayList<PlazaCallback> plazaCallbacks = new ArrayList<PlazaCallback>();
	private FastDatingTimerCallback fastDatingTimerCallback;
	private boolean fastDatingTimerStarted = false;
	private int fastDatingAnimationIndex = 0;

	private Handler handler;
	private IqDispatcher iqDispatcher;
	private IqParseContext parseContext;
	private IqResultContext resultContext;

	private volatile int state = STATE_DISCONNECTED;
	private Socket socket;
	private XmlWriter writer;
	private Thread readerThread;
	private String loginId;
	/** The registration sent for a third-party login: its iq id, account name and password. */
	private String[] thirdPartRegister;
	private String myJid;
	private String serverName = "mk";
	/** What processOpenStreamFunc asked to send before the stream was open. */
	private final ArrayList<String> pendingBeforeOpen = new ArrayList<String>();

	/** The dating profile's request and save broadcasts (DatingProfileReceiver's answers). */
	public static final String DATING_PROFILE_REQUEST = "talrera_molove_cn_action_request_dating_profile";
	public static final String DATING_PROFILE_SAVE = "talrera_molove_cn_action_request_save_dating_profile";

	/**
	 * The screens' request broadcasts that become one iq each: action, iq type, element,
	 * namespace. The intent's extras become the iq's children (XmppSender form): "start",
	 * "count", "end", "startIndex" and "endIndex" go as attributes of one &lt;page/&gt; element,
	 * every other String, number or boolean extra as an element of its own name holding its
	 * text. The answers come back through IqDispatcher.
	 */
	private static final String[][] REQUESTS = {
			{Events.ACTION_REQUEST_GET_HALL_OF_FAME_FOR_GROUP_LIST, "get", "halloffame", "jabber:iq:moblove:hall:of:fame:list:level"},
			{Events.ACTION_REQUEST_GET_HALL_OF_FAME_LIST, "get", "halloffame", "jabber:iq:moblove:hall:of:fame:list"},
			{Events.ACTION_REQUEST_GET_MEDAL_LIST, "get", "honors", "jabber:iq:moblove:honors:list"},
			{Events.ACTION_REQUEST_ACTIVE_MEDAL, "set", "honors", "jabber:iq:moblove:honors:item:light"},
			{Events.ACTION_REQUEST_ORGANIZATION_KICKOUT, "set", "organizations", "jabber:iq:organizations:kickout"},
			{Events.ACTION_REQUEST_ORGANIZATION_COCHAIRMAN_APPOINT, "set", "organizations", "jabber:iq:organizations:cochairman:appoint"},
			{Events.ACTION_REQUEST_ORGANIZATION_COCHAIRMAN_RELIEVE, "set", "organizations", "jabber:iq:organizations:cochairman:relieve"},
			{Events.ACTION_REQUEST_ORGANIZATION_JION, "set", "organizations", "jabber:iq:organizations:join"},
			{Events.ACTION_REQUEST_ORGANIZATION_MEMBERS_LIST, "get", "organizations", "jabber:iq:organizations:members:list"},
			{Events.ACTION_REQUEST_ORGANIZATION_HONORS, "get", "organizations", "jabber:iq:moblove:orghonors:list"},
			{Events.ACTION_REQUEST_ORGANIZATION_FUNDS_LIST, "get", "organizations", "jabber:iq:organizations:fundgold:list"},
			{Events.ACTION_REQUEST_ORGANIZATION_BLACK_LIST, "get", "organizations", "jabber:iq:organizations:blacklist:get"},
			{Events.ACTION_REQUEST_REMOVE_ORGANIZATION_BLACK_LIST, "set", "organizations", "jabber:iq:organizations:blacklist:del"},
			{Events.ACTION_REQUEST_PUBLISH_ORGANIZATION_NOTICE, "set", "organizations", "jabber:iq:organizations:notice"},
			{Events.ACTION_REQUEST_GET_RECOMMEND_ORG, "get", "organizations", "jabber:iq:organizations:recommend"},
			{Events.ACTION_REQUEST_SEARCH_ORG, "get", "organizations", "jabber:iq:organizations:search"},
			{Events.ACTION_REQUEST_BIND_EMAIL, "set", "email", "jabber:iq:email:bind"},
			{Events.ACTION_REQUEST_BIND_EMAIL_SEND_AGAIN, "set", "email", "jabber:iq:email:sendagain"},
			{Events.ACTION_REQUEST_PLAZA_TRUEWORDS_RECOMMEND, "get", "plaza", "jabber:iq:plaza:truewords:recommend"},
			{Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT, "get", "gift", "jabber:moblove:gift:limit"},
			{Events.ACTION_REQUEST_SET_ADD_SPECIAL, "set", "favorites", "jabber:iq:moblove:favorites:add:special"},
			{Events.ACTION_REQUEST_SET_DEL_SPECIAL, "set", "favorites", "jabber:iq:moblove:favorites:del:special"},
			{Events.ACTION_REQUEST_LOCATION_ALL, "get", "location", "jabber:talrera:location:area:all"},
			{Events.ACTION_REQUEST_CITY_LOCATION, "get", "location", "jabber:talrera:location:area"},
			{Events.ACTION_REQUEST_SET_RANK_LOCATION, "set", "location", "jabber:talrera:set:location"},
			{Events.ACTION_REQUEST_MYSELF_LOCATION, "get", "location", "jabber:talrera:get:location"},
			{Events.ACTION_REQUEST_INVITE_CODE, "get", "invite", "jabber:talrera:invite"},
			{Events.ACTION_REQUEST_TO_BUY_SCENE, "set", "chatsences", "moblove:chatsences:buy"},
			{Events.ACTION_REQUEST_TO_SET_DEFAULT_SCENE, "set", "chatsences", "moblove:chatsences:defaultset"},
			{Events.ACTION_REQUEST_CHAT_FACE, "get", "face", "jabber:face:list"},
			{Events.ACTION_REQUEST_PROTECT_PRICE_LIST, "get", "loveprotect", "jabber:moblove:loveprotect:price"},
			{Events.ACTION_REQUEST_USE_PROTECT, "set", "loveprotect", "jabber:moblove:loveprotect:enable"},
			{Events.ACTION_REQUEST_REMOVE_PROTECT, "set", "loveprotect", "jabber:moblove:loveprotect:dissolve"},
			{Events.ACTION_REQUEST_BASIC_PROTECT_INFO, "get", "loveprotect", "jabber:moblove:loveprotect:info"},
			{Events.ACTION_REQUEST_UPGRADE_PROTECT_LEVEL, "set", "loveprotect", "jabber:moblove:loveprotect:upgrade"},
			{Events.ACTION_REQUEST_GET_PROTECTOR_LIST, "get", "loveprotect", "jabber:moblove:loveprotect:list:in"},
			{Events.ACTION_REQUEST_SINCERITY_STONE_USER_LIST, "get", "marriage", "jabber:moblove:marriage:stone:users"},
			{Events.ACTION_REQUEST_WEDDING_GREETING_PRICE, "get", "wedding", "jabber:moblove:wedding:greet:price"},
			{Events.ACTION_REQUEST_SETTING_WEDDING_GREETING, "set", "wedding", "jabber:moblove:wedding:greet:send"},
			{Events.ACTION_REQUEST_MARRY_GIFT_LIST, "get", "marriage", "jabber:iq:marriage:gifts:list"},
			{Events.ACTION_REQUEST_LOVE_HOME_INFO, "get", "marriage", "jabber:moblove:marriage:lovezone"},
			{Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST, "get", "intimate", "jabber:moblove:intimate:list"},
			{Events.ACTION_REQUEST_SWORN_DETAILS, "get", "intimate", "jabber:moblove:intimate:detail"},
			{Events.ACTION_REQUEST_SWORN_BROKEN, "set", "intimate", "jabber:moblove:intimate:broken"},
			{Events.ACTION_REQUEST_ADD_SWORN_MEMBER, "set", "intimate", "jabber:moblove:intimate:addmember"},
			{Events.ACTION_REQUEST_CUSTOM_GIFT_LIST, "get", "gift", "jabber:moblove:gift:custom:list"},
			{Events.ACTION_REQUEST_CUSTOM_GIFT_BACKGROUND_ID, "get", "gift", "jabber:moblove:gift:custom:backpic"},
			{Events.ACTION_REQUEST_TO_GET_FAXIAN_LOOK_DATA, "get", "home", "jabber:moblove:home:all"},
			{Events.ACTION_REQUEST_GET_JOB_LIST, "get", "job", "jabber:iq:moblove:job:list"},
			{Events.ACTION_REQUEST_GET_USER_INTEREST_LIST, "get", "interest", "jabber:iq:moblove:interest:list"},
			{Events.ACTION_REQUEST_SEARCH_USER, "get", "query", "jabber:iq:search:user"},
			{Events.ACTION_REQUEST_GET_AVENTURE_USER, "get", "query", "jabber:iq:search:aventure"},
			{Events.ACTION_REQUEST_GET_USER_PRAISE_LIST, "get", "praise", "jabber:iq:moblove:praise:list"},
			{Events.ACTION_REQUEST_DELETE_PRAISE, "set", "praise", "jabber:iq:moblove:praise:delete"},
			{Events.ACTION_REQUEST_SET_TITLES, "set", "titles", "jabber:iq:moblove:titles:set"},
			{Events.ACTION_REQUEST_ACTIVITY_VOTE, "set", "vote", "jabber:iq:moblove:activity:vote"},
			{Events.ACTION_REQUEST_GET_USER_INFOMATION, "get", "vcard", "jabber:iq:moblove:userinfo"},
			{Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION, "get", "vcard", "jabber:iq:moblove:userinfo:extra"},
			{Events.ACTION_REQUEST_GET_USER_PHOTO_LIST, "get", "photos", "jabber:iq:moblove:photo:list"},
			{Events.ACTION_REQUEST_ADD_USER_BLACK_LIST, "set", "blacklist", "jabber:iq:moblove:blacklist:add"},
			{Events.ACTION_REQUEST_DEL_USER_BLACK_LIST, "set", "blacklist", "jabber:iq:moblove:blacklist:del"},
			{Events.ACTION_REQUEST_GET_USER_BLACK_LIST, "get", "blacklist", "jabber:iq:moblove:blacklist:list"},
			{Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST, "set", "favorites", "jabber:iq:moblove:favorites:add"},
			{Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST, "set", "favorites", "jabber:iq:moblove:favorites:del"},
			{Events.ACTION_REQUEST_SUBSCRIBE_USER, "set", "subscribe", "jabber:iq:moblove:subscribe"},
			{Events.ACTION_REQUEST_UNSUBSCRIBE_USER, "set", "subscribe", "jabber:iq:moblove:unsubscribe"},
			{Events.ACTION_REQUEST_SUBSCRIPTION_PACKAGE_LIST, "get", "subscribe", "jabber:iq:moblove:subscribe:package"},
			{Events.ACTION_REQUEST_REPORT_USER, "set", "report", "jabber:iq:moblove:report:user"},
			{Events.ACTION_REQUEST_TO_REPORT_CHATBAR, "set", "report", "jabber:iq:moblove:report:chatbar"},
			{Events.ACTION_REQUEST_GET_PROPS_MALL_LIST, "get", "props", "jabber:props:mall:list"},
			{DATING_PROFILE_REQUEST, "get", "dating", "jabber:iq:dating:profile"},
			{DATING_PROFILE_SAVE, "set", "dating", "jabber:iq:dating:profile:save"},
			{Events.ACTION_REQUEST_BUY_GIFT_TO_PACKAGE, "set", "gift", "jabber:moblove:gift:buy:package"},
			{Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST, "get", "charge", "jabber:moblove:charge:package:list"},
			{Events.ACTION_REQUEST_GET_MY_PROPS_LIST, "get", "props", "jabber:iq:moblove:props:mylist"},
			{Events.ACTION_REQUEST_MY_CONSUMPTION_RECORDS, "get", "records", "jabber:moblove:consume:records"},
			{Events.ACTION_REQUEST_MY_POINTS_HISTORY, "get", "points", "jabber:moblove:points:history"},
			{Events.ACTION_REQUEST_CLEAR_MY_POINTS_HISTORY, "set", "points", "jabber:moblove:points:history:clear"},
			{Events.ACTION_REQUEST_TRANSFER_POINTS, "set", "points", "jabber:moblove:points:transfer"},
			{Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO, "get", "gift", "jabber:moblove:gift:receive:detail"},
			{Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS, "set", "mission", "jabber:iq:moblove:mission:award"},
			{Events.ACTION_REQUEST_ORGANIZATION_FORBID_SPEAK, "set", "organizations", "jabber:iq:organizations:forbid:speak"},
			{Events.ACTION_REQUEST_ADD_ORGANIZATION_BLACK_LIST, "set", "organizations", "jabber:iq:organizations:blacklist:add"},
			{Events.ACTION_REQUEST_DELETE_MY_CONSUMPTION_RECORDS, "set", "records", "jabber:moblove:consume:records:delete"},
			{Events.ACTION_REQUEST_PLAZA_SEND_FLOWER, "set", "plaza", "jabber:iq:plaza:voice:flower"},
			{Events.ACTION_REQUEST_CHOOICE_CARD, "set", "turncard", "jabber:moblove:turncard:commit"},
			{Events.ACTION_REQUEST_CHOOICE_CARD_JOIN, "get", "turncard", "jabber:moblove:turncard:join"},
			{Events.ACTION_REQUEST_CHOOICE_CARD_DYNAMIC, "get", "turncard", "jabber:moblove:turncard:dynamic"},
			{Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO, "get", "props", "jabber:props:buy:info"},
			{Events.ACTION_REQUEST_GET_PURCHASE_INFO_LIST, "get", "props", "jabber:props:purchase:list"},
			{Events.ACTION_REQUEST_DELETE_PURCHASE_INFO, "set", "props", "jabber:props:purchase:delete"},
			{Events.ACTION_REQUEST_GET_PRIVACY_STATUS, "get", "privacy", "jabber:iq:privacy:get"},
			{Events.ACTION_REQUEST_SET_PRIVACY_STATUS, "set", "privacy", "jabber:iq:privacy:set"},
			{Events.ACTION_REQUEST_SET_NEW_DND_STATE, "set", "dnd", "jabber:iq:dnd:set"},
			{Events.ACTION_REQUEST_SEND_FEEDBACK_MESSAGE, "set", "feedback", "jabber:iq:feedback"},
			{Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT, "set", "unbind", "jabber:iq:unbind"},
			{Events.ACTIONI_REQUEST_USER_APPRENTICE_LIST, "get", "apprentice", "jabber:iq:apprentice:list:other"},
			{Events.ACTION_REQUEST_PROPOSE_DETAIL, "get", "marriage", "jabber:moblove:marriage:request:info"},
			{Events.ACTION_REQUEST_SEND_LOVE_MSG, "set", "marriage", "jabber:moblove:marriage:lovezone:dynamic:send"},
			{Events.ACTION_REQUEST_MY_ATTENTION, "get", "loveprotect", "jabber:moblove:loveprotect:setting:get"},
			{Events.ACTION_REQUEST_SETTING_MY_ATTENTION, "set", "loveprotect", "jabber:moblove:loveprotect:setting:modify"},
			{Events.ACTION_REQUEST_SET_OR_MODIFY_SWORN_NAME, "set", "intimate", "jabber:moblove:intimate:modname"},
			{Events.ACTION_REQUEST_SET_SWORN_RANK, "set", "intimate", "jabber:moblove:intimate:senority"},
			{Events.ACTION_REQUEST_GET_WITH_MY_FRIEND_SWORN, "set", "intimate", "jabber:moblove:intimate:invite"},
			{Events.ACTION_REQUEST_GET_SWORN_COMPLETE, "set", "intimate", "jabber:moblove:intimate:finish"},
			{Events.ACTION_REQEUST_MY_APPRENTICE_LIST, "get", "master", "jabber:iq:master:apprentice:list"},
			{Events.ACTION_REQEUST_MY_MASTER_INFORMATION, "get", "master", "jabber:iq:master:info"},
			{Events.ACTION_REQEUST_MASTER_AND_APPRENTICE_STATUS, "get", "master", "jabber:iq:master:status"},
			{Events.ACTION_REQEUST_MY_APPRENTICE_INFORMATION, "get", "master", "jabber:iq:apprentice:info"},
			{Events.ACTION_REQEUST_APPRENTICE_TO_GRADUATE, "set", "master", "jabber:iq:apprentice:graduate"},
			{Events.ACTION_REQUEST_GET_JINLANPU, "get", "intimate", "jabber:moblove:intimate:jinlanpu"},
			{Events.ACTION_REQUEST_GET_SWORN_CONDITION, "get", "intimate", "jabber:moblove:intimate:condition"},
			{Events.ACTION_REQUEST_GET_SWORN_STYLE, "get", "intimate", "jabber:moblove:intimate:style"},
			{Events.ACTION_REQUEST_GIVE_MARRY_GIFT_TO_USER, "set", "marriage", "jabber:moblove:marriage:gift:give"},
			{Events.ACTION_REQEUST_HANDLE_THE_APPRENTICE_BEG, "set", "master", "jabber:iq:master:apprentice:beg"},
			{Events.ACTION_REQUEST_CONTACT_PROFILE, "get", "vcard", "jabber:iq:moblove:userinfo"},
			{Events.ACTION_REQUEST_MARRY_INFO, "get", "marriage", "jabber:moblove:marriage:info"},
			{Events.ACTION_REQUEST_PRAISE_USER, "set", "praise", "jabber:iq:moblove:praise:send"},
			{Events.ACTION_REQUEST_OPTIONAL_PRAISE, "get", "praise", "jabber:iq:moblove:praise:optional"},
			{IntentActions.ACTION_REQUEST_CUSTOM_GIFT_DETAIL, "get", "gift", "jabber:moblove:gift:custom:detail"},
			{Events.ACTION_REQUEST_MY_GIFT_LIST, "get", "gift", "jabber:moblove:gift:receive:list"},
			{Events.ACTION_REQUEST_USER_GIFT_LIST, "get", "marriage", "jabber:iq:marriage:gifts:list"},
			{Events.ACTION_REQUEST_MY_POINTS, "get", "points", "jabber:moblove:points"},
			{Events.ACTION_REQUEST_CHANGE_PASSWORD, "set", "query", "jabber:iq:password:change"},
			{Events.ACTION_REQUEST_BIND_CUSTOM_ACCOUNT, "set", "query", "jabber:iq:bind:custom"},
			{Events.ACTION_REQUEST_EDIT_PERSON_INTRO, "set", "vcard", "jabber:iq:moblove:vcard:intro"},
			{Events.ACTION_REQUEST_SET_NOTE_NAME, "set", "vcard", "jabber:iq:moblove:notename"},
			{Events.ACTION_REQUEST_V_AUTHETICATION, "set", "vauth", "jabber:iq:moblove:vauth:submit"},
			{Events.ACTION_REQUEST_V_AUTHETICATION_STATE, "get", "vauth", "jabber:iq:moblove:vauth:state"},
			{Events.ACTION_REQUEST_TASK_SHARE_TEXT, "get", "share", "jabber:moblove:share:text"},
			{Events.ACTION_REQUEST_RESPONSE_HYDRANGEA_BALL, "set", "flowerball", "jabber:iq:flowerball:response"},
			{Events.ACTION_REQUEST_INIT_SECRETARY, "set", "secretary", "jabber:iq:moblove:secretary:init"},
			{Events.ACTION_REQUEST_DATING_SCENE, "get", "dating", "jabber:iq:dating:backgrounds:list"},
			{IntentActions.ACTION_SEARCH_USER, "get", "query", "jabber:iq:search:user:share"},
			{Events.ACTION_REQUEST_PRAISE_PLAZA_VOICE, "set", "plaza", "jabber:iq:plaza:voice:praise"},
			{Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE, "set", "plaza", "jabber:iq:plaza:voice:play"},
			{Events.ACTION_REQUEST_INVATE_USER_TO_ORGANIZATION, "set", "organizations", "jabber:iq:organizations:invite"},
	};

	private static final String[] PAGE_EXTRAS = {"start", "count", "end", "startIndex", "endIndex"};

	private final BroadcastReceiver requestReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Events.ACTION_CONNECT_TO_XMPP_SERVER.equals(action)) {
				connectAndLogin();
			} else if (Events.ACTION_REQUEST_THIRD_PART_LOGIN.equals(action)) {
				thirdPartLogin(intent.getIntExtra("third_part_type", 0), intent.getStringExtra("third_part_uid"),
						intent.getStringExtra("third_part_nickname"), intent.getStringExtra("third_part_head"),
						intent.getStringExtra("third_part_gender"));
			} else if (Events.ACTIONI_REQUEST_RANK_DATA.equals(action)) {
				requestRankData(intent);
			} else if (Events.ACTION_PLAZA_PUBLISH_REQ.equals(action)) {
				publishToPlaza(intent);
			} else if (Events.ACTION_REQUEST_MY_VCARD_INFO.equals(action)) {
				if (App.myAccount != null) {
					xmppRequestMyInfo(App.myAccount.getUsername());
				}
			} else if (Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER.equals(action)) {
				uploadIcon(intent.getStringExtra("path"), intent.getStringExtra("name"));
			} else if (Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE.equals(action)) {
				downloadVoiceFile(intent.getStringExtra("fileUrl"), intent.getStringExtra("filePath"));
			} else if (Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO.equals(action)
					|| Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO.equals(action)
					|| Events.ACTION_REQUEST_SUBMIT_RECHARGE_ORDER.equals(action)
					|| Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS.equals(action)) {
				recharge(action, intent);
			} else if (Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE.equals(action)) {
				uploadVoiceFile(intent);
			} else if (Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE.equals(action)) {
				downloadGiftPicture(intent.getStringExtra("fileid"), intent.getStringExtra("viewid"),
						intent.getStringExtra("path"));
			} else if (Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER.equals(action)) {
				downloadIcon(intent.getStringExtra("fileid"), intent.getStringExtra("viewid"),
						intent.getStringExtra("path"));
			} else if (Events.ACTION_REQUEST_GIVE_GIFT_TO_USER.equals(action)
					|| IntentActions.ACTION_SEND_SHOW_GIFT.equals(action)) {
				giveGift(intent);
			} else if (Events.ACTION_REQUEST_CHECK_VERSION_UPDATE.equals(action)) {
				checkVersion();
			} else if (Events.ACTION_REQUEST_ORGANIZATION_EDIT.equals(action)) {
				editOrganization(intent);
			} else if (isChatBarAction(action)) {
				chatBarRequest(action, intent);
			} else if (Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE.equals(action)) {
				sendTypingState(intent.getStringExtra("jid"), intent.getBooleanExtra("state", false));
			} else if (Events.ACTION_DOWNLOAD_ATTACHMENT.equals(action)) {
				downloadAttachment(intent.getStringExtra("fileid"), intent.getStringExtra("viewid"),
						intent.getStringExtra("path"));
			} else if (Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK.equals(action)) {
				finishAllChatTasks();
			} else if (Events.ACTION_REQUEST_SEND_MESSAGE.equals(action)) {
				Object msg = intent.getSerializableExtra("msg");
				if (msg instanceof Message) {
					sendWithAttachment((Message) msg);
				}
			} else if (Events.ACTION_OPEN_APPLICATION.equals(action)) {
				requestSplashVersion();
			} else if (sendCardEdit(action)) {
				// my card's edit went out (see CARD_EDITS)
			} else {
				for (String[] request : REQUESTS) {
					if (request[0].equals(action)) {
						XmppSender.send(buildRequest(request, intent));
						break;
					}
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		adapter = this;
		handler = new TalreraHandler(this);
		// created here on the main thread, so its handler posts events there
		XmppEventDispatcher.getInstance();
		iqDispatcher = new IqDispatcher();
		parseContext = new IqParseContext(this);
		resultContext = new IqResultContext(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.ACTION_CONNECT_TO_XMPP_SERVER);
		filter.addAction(Events.ACTION_REQUEST_SEND_MESSAGE);
		filter.addAction(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		filter.addAction(Events.ACTIONI_REQUEST_RANK_DATA);
		filter.addAction(Events.ACTION_PLAZA_PUBLISH_REQ);
		filter.addAction(Events.ACTION_REQUEST_MY_VCARD_INFO);
		filter.addAction(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
		filter.addAction(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
		filter.addAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
		filter.addAction(IntentActions.ACTION_SEND_SHOW_GIFT);
		filter.addAction(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
		filter.addAction(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE);
		filter.addAction(Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
		filter.addAction(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO);
		filter.addAction(Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO);
		filter.addAction(Events.ACTION_REQUEST_SUBMIT_RECHARGE_ORDER);
		filter.addAction(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
		filter.addAction(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
		filter.addAction(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
		filter.addAction(Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE);
		filter.addAction(Events.ACTION_DOWNLOAD_ATTACHMENT);
		filter.addAction(Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK);
		for (String[] request : REQUESTS) {
			filter.addAction(request[0]);
		}
		for (String action : CHATBAR_ACTIONS) {
			filter.addAction(action);
		}
		filter.addAction(Events.ACTION_OPEN_APPLICATION);
		for (String[] edit : CARD_EDITS) {
			filter.addAction(edit[0]);
		}
		// The flag overload exists from API 33. NOT_EXPORTED stops other apps from delivering
		// these requests; before it, the app's own signature permission does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(requestReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(requestReceiver, filter, getPackageName() + ".permission.REQUEST", null);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		try {
			unregisterReceiver(requestReceiver);
		} catch (Exception e) {
		}
		stopFastDatingTimer();
		disconnect();
		if (instance == this) {
			instance = null;
			adapter = null;
		}
		super.onDestroy();
	}

	// ------------------------------------------------------------------ connection

	/** Host from the system property, the preferences or the ServerInfo, in that order. */
	String getServerHost() {
		String host = System.getProperty(PROP_HOST);
		if (TextUtils.isEmpty(host)) {
			host = getSharedPreferences(PREFS_SERVER, MODE_PRIVATE).getString(PREF_HOST, null);
		}
		if (TextUtils.isEmpty(host)) {
			ServerInfo info = serverInfo();
			host = info == null ? null : info.getIMServerIP();
		}
		return host;
	}

	int getServerPort() {
		String port = System.getProperty(PROP_PORT);
		if (TextUtils.isEmpty(port)) {
			SharedPreferences prefs = getSharedPreferences(PREFS_SERVER, MODE_PRIVATE);
			port = prefs.getString(PREF_PORT, null);
		}
		if (TextUtils.isEmpty(port)) {
			ServerInfo info = serverInfo();
			port = info == null ? null : info.getIMSocketPort();
		}
		try {
			return Integer.parseInt(port.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private ServerInfo serverInfo() {
		if (App.mVersionConfig == null) {
			return null;
		}
		ServerInfo info = App.mVersionConfig.getServerInfo();
		if (info != null && info.getIMServerIP() == null) {
			App.mVersionConfig.loadServerInfo();
			info = App.mVersionConfig.getServerInfo();
		}
		return info;
	}

	/**
	 * Opens the socket and the stream (no login) on the calling thread. Returns true when the
	 * stream is open.
	 */
	synchronized boolean openStream() {
		if (state >= STATE_STREAM_OPEN && socket != null && !socket.isClosed()) {
			return true;
		}
		String host = getServerHost();
		int port = getServerPort();
		if (TextUtils.isEmpty(host) || port <= 0) {
			Log.w(TAG, "no server address");
			return false;
		}
		state = STATE_CONNECTING;
		try {
			ServerInfo info = serverInfo();
			if (info != null && !TextUtils.isEmpty(info.getServerName())) {
				serverName = info.getServerName();
			}
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), 15000);
			socket = s;
			writer = new XmlWriter(s.getOutputStream());
			writer.send("<stream:stream to='" + serverName
					+ "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
			final XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(new InputStreamReader(s.getInputStream(), "UTF-8"));
			// the server's stream header
			int event = parser.next();
			while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
				event = parser.next();
			}
			if (event != XmlPullParser.START_TAG || !"stream:stream".equals(parser.getName())) {
				throw new IOException("no stream from server");
			}
			state = STATE_STREAM_OPEN;
			readerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					readStanzas(parser);
				}
			}, "talrera-reader");
			readerThread.start();
			return true;
		} catch (Exception e) {
			Log.w(TAG, "connect failed: " + e);
			closeSocket();
			state = STATE_DISCONNECTED;
			return false;
		}
	}

	/**
	 * Connects (when needed) and logs in with App.myAccount, off the main thread. The result is
	 * broadcast: Events.NOTIFY_UI_LOGIN_SUCCESS and Events.NOTIFY_UI_LOGIN_PROCCESS_DONE, or
	 * Events.NOTIFY_UI_LOGIN_FAILED with the int extra "code".
	 */
	public void connectAndLogin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!openStream()) {
					notifyLoginFailed(-1, "connect failed");
					return;
				}
				login();
			}
		}, "talrera-login").start();
	}

	private void login() {
		if (App.myAccount == null || TextUtils.isEmpty(App.myAccount.getUsername())) {
			notifyLoginFailed(-1, "no account");
			return;
		}
		String id = XmppSender.newId();
		XmlBuilder builder = new XmlBuilder();
		try {
			builder.startTag("iq");
			builder.attribute("type", "set");
			builder.attribute("id", id);
			builder.startTag("query");
			builder.attribute("xmlns", AUTH_NAMESPACE);
			textElement(builder, "username", App.myAccount.getUsername());
			textElement(builder, "password", App.myAccount.getPassword());
			textElement(builder, "logintype", String.valueOf(App.myAccount.getLoginType()));
			textElement(builder, "resource", "android");
			textElement(builder, "version", App.curVersion);
			builder.endTag();
			builder.endTag();
			loginId = id;
			state = STATE_LOGGING_IN;
			sendXml(builder.getXml());
		} catch (IOException e) {
			notifyLoginFailed(-1, e.toString());
		} finally {
			builder.release();
		}
	}

	/**
	 * Sign-in through QQ, WeChat or Weibo (type 1..5 as PageLogin sends it): the third-party uid
	 * gets an account of its own on the server, named "tp" + type + "_" + uid, whose password is
	 * that name DES-encrypted with getUsbPort(). The account is registered with
	 * &lt;iq type='set'&gt;&lt;query xmlns='jabber:iq:register'&gt;&lt;username/&gt;&lt;password/&gt;&lt;/query&gt;&lt;/iq&gt;
	 * with the sign-in's &lt;nick&gt;, &lt;sex&gt; and &lt;avatar&gt; (head) that it has, as the register
	 * screen names them (an error answer means it exists already) and handed to the login screen through
	 * Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT ("uid" and "password"; an empty uid means it failed).
	 */
	public void thirdPartLogin(final int type, final String uid, final String nick, final String head,
			final String gender) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(uid) || !openStream()) {
					notifyThirdPartLogin(null, null);
					return;
				}
				String username = "tp" + type + "_" + uid;
				String password;
				try {
					password = DesCipherUtil.encrypt(username, getUsbPort());
				} catch (Exception e) {
					notifyThirdPartLogin(null, null);
					return;
				}
				String id = XmppSender.newId();
				XmlBuilder builder = new XmlBuilder();
				try {
					builder.startTag("iq");
					builder.attribute("type", "set");
					builder.attribute("id", id);
					builder.startTag("query");
					builder.attribute("xmlns", "jabber:iq:register");
					textElement(builder, "username", username);
					textElement(builder, "password", password);
					for (String[] field : new String[][] {{"nick", nick}, {"sex", gender}, {"avatar", head}}) {
						if (!TextUtils.isEmpty(field[1])) {
							textElement(builder, field[0], field[1]);
						}
					}
					builder.endTag();
					builder.endTag();
					thirdPartRegister = new String[] {id, username, password};
					sendXml(builder.getXml());
				} catch (IOException e) {
					notifyThirdPartLogin(null, null);
				} finally {
					builder.release();
				}
			}
		}, "talrera-thirdpart").start();
	}

	private void notifyThirdPartLogin(String uid, String password) {
		Intent intent = new Intent(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
		intent.putExtra("uid", uid);
		intent.putExtra("password", password);
		sendBroadcast(intent);
	}

	private static void textElement(XmlBuilder builder, String name, String text) throws IOException {
		builder.startTag(name);
		if (!TextUtils.isEmpty(text)) {
			builder.text(text);
		}
		builder.endTag();
	}

	private void onLoginResult(XmlParser iq) {
		loginId = null;
		if ("result".equals(iq.getType())) {
			String jid = null;
			String registerTime = null;
			try {
				XmlPullParser p = iq.rewind();
				for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
					if (e == XmlPullParser.START_TAG && "jid".equals(p.getName())) {
						jid = p.nextText();
					} else if (e == XmlPullParser.START_TAG && "registertime".equals(p.getName())) {
						registerTime = p.nextText();
					}
				}
			} catch (Exception e) {
			}
			com.elvavan.cnmeach.common.base.AlarmManager.getInstance().init(getApplicationContext(), registerTime);
			myJid = TextUtils.isEmpty(jid) ? App.myAccount.getUsername() + "@" + serverName : jid;
			App.onSignedIn(myJid.indexOf('/') >= 0 ? myJid.substring(0, myJid.indexOf('/')) : myJid);
			state = STATE_LOGGED_IN;
			sendXml("<presence/>");
			sendBroadcast(new Intent(Events.NOTIFY_UI_LOGIN_SUCCESS));
			// an open chat bar enters its room again on the new session
			sendBroadcast(new Intent(IntentActions.ACTION_LOGIN_SUCCESS));
			sendBroadcast(new Intent(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE));
			// The login screen (and the register screens above it) open the home page themselves;
			// a login started anywhere else (the account screen's third-party sign-in, a saved
			// account) is told to go there.
			if (reconnecting) {
				reconnecting = false;
				sendBroadcast(new Intent(Events.NOTIFY_UI_NETWORK_AVAILABLE));
			} else if (!App.isInLoginActivity) {
				sendBroadcast(new Intent(Events.NOTIFY_UI_GOTO_HOME_PAGE));
			}
			requestMyOrganization();
			// My card, which the left menu and the "me" page read (the latter from its cache).
			xmppRequestMyInfo(App.myAccount.getUsername());
			requestGiftsList();
			// the mall's props, kept as the gift catalogue is (IqDispatcher's jabber:props:mall:list)
			XmppSender.send(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "props", "jabber:props:mall:list"));
		} else {
			state = STATE_STREAM_OPEN;
			reconnecting = false;
			int code = -1;
			String desc = null;
			try {
				XmlPullParser p = iq.rewind();
				for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
					if (e == XmlPullParser.START_TAG && "error".equals(p.getName())) {
						code = Integer.parseInt(p.getAttributeValue(null, "code"));
						desc = p.getAttributeValue(null, "desc");
						break;
					}
				}
			} catch (Exception e) {
			}
			notifyLoginFailed(code, desc);
		}
	}

	/** The first child's xmlns of an iq, or null. */
	private static String childNamespace(XmlParser iq) {
		try {
			XmlPullParser p = iq.rewind();
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e == XmlPullParser.START_TAG && p.getDepth() == 2) {
					return p.getAttributeValue(null, "xmlns");
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The answer to a new account's &lt;query xmlns='jabber:iq:register'&gt; (sent by the register
	 * screen through processOpenStreamFunc): a result carries the account's &lt;username&gt; and
	 * &lt;password&gt;, an error its &lt;error code='N' desc='TEXT'/&gt; (409: the name is taken).
	 * Broadcast as Events.NOTIFY_UI_REGISTER_SUCCESS with "code", "username" and "password" (both
	 * empty on an error, with "desc").
	 */
	private void onRegisterResult(XmlParser iq) {
		String username = null;
		String password = null;
		int code = "result".equals(iq.getType()) ? 0 : -1;
		String desc = null;
		try {
			XmlPullParser p = iq.rewind();
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG) {
					continue;
				}
				if ("username".equals(p.getName())) {
					username = p.nextText();
				} else if ("password".equals(p.getName())) {
					password = p.nextText();
				} else if ("error".equals(p.getName())) {
					try {
						code = Integer.parseInt(p.getAttributeValue(null, "code"));
					} catch (NumberFormatException ex) {
						code = -1;
					}
					desc = p.getAttributeValue(null, "desc");
				}
			}
		} catch (Exception e) {
		}
		Intent intent = new Intent(Events.NOTIFY_UI_REGISTER_SUCCESS);
		intent.putExtra("code", code);
		if (code == 0) {
			intent.putExtra("username", username);
			intent.putExtra("password", password);
		} else {
			intent.putExtra("desc", desc);
		}
		sendBroadcast(intent);
	}

	private void notifyLoginFailed(int code, String desc) {
		Intent intent = new Intent(Events.NOTIFY_UI_LOGIN_FAILED);
		intent.putExtra("code", code);
		intent.putExtra("desc", desc);
		sendBroadcast(intent);
	}

	/**
	 * Reads stanzas until the stream or the socket ends. Each child of the stream element is
	 * copied out as text and handled by handleStanza.
	 */
	private void readStanzas(XmlPullParser parser) {
		try {
			int event = parser.next();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					String name = parser.getName();
					String xml = copyElement(parser);
					handleStanza(name, xml);
				} else if (event == XmlPullParser.END_TAG && parser.getDepth() == 1) {
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.w(TAG, "stream ended: " + e);
		}
		boolean wasOpen;
		boolean wasLoggedIn;
		synchronized (this) {
			if (readerThread != Thread.currentThread()) {
				return;
			}
			wasOpen = state != STATE_DISCONNECTED;
			wasLoggedIn = state == STATE_LOGGED_IN;
			closeSocket();
			state = STATE_DISCONNECTED;
		}
		if (wasOpen) {
			sendBroadcast(new Intent(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE));
			if (wasLoggedIn) {
				reconnect();
			}
		}
	}

	/**
	 * Copies the element the parser stands on (with its children) as XML text and leaves the
	 * parser on its end tag.
	 */
	static String copyElement(XmlPullParser parser) throws Exception {
		StringBuilder sb = new StringBuilder();
		int depth = parser.getDepth();
		int event = parser.getEventType();
		while (true) {
			if (event == XmlPullParser.START_TAG) {
				sb.append('<').append(parser.getName());
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					sb.append(' ').append(parser.getAttributeName(i)).append("='");
					escape(sb, parser.getAttributeValue(i));
					sb.append('\'');
				}
				sb.append('>');
			} else if (event == XmlPullParser.TEXT) {
				escape(sb, parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				sb.append("</").append(parser.getName()).append('>');
				if (parser.getDepth() == depth) {
					break;
				}
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new IOException("stream ended inside a stanza");
			}
			event = parser.next();
		}
		return sb.toString();
	}

	private static void escape(StringBuilder sb, String text) {
		if (text == null) {
			return;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
	}

	void handleStanza(String name, String xml) {
		if (App.isLogEnable()) {
			Log.i(TAG, "RECV " + xml);
		}
		try {
			if ("iq".equals(name)) {
				XmlParser iq = new XmlParser(xml);
				String[] register = thirdPartRegister;
				if (loginId != null && loginId.equals(iq.getId())) {
					onLoginResult(iq);
				} else if (register != null && register[0].equals(iq.getId())) {
					thirdPartRegister = null;
					notifyThirdPartLogin(register[1], register[2]);
				} else if (REGISTER_NAMESPACE.equals(childNamespace(iq))) {
					onRegisterResult(iq);
				} else {
					iqDispatcher.dispatchAsync(iq, xml, resultContext, parseContext);
				}
			} else if ("message".equals(name)) {
				onMessage(xml);
			}
		} catch (Exception e) {
			Log.w(TAG, "bad stanza: " + e);
		}
	}

	/**
	 * A chat message from another user, kept in its chat (and the chat list) and broadcast as
	 * Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE with the Message in the extra "msg".
	 */
	private void onMessage(String xml) throws Exception {
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		p.setInput(new StringReader(xml));
		Message message = new Message();
		String[] signal = null;
		String stanzaId = null;
		for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e != XmlPullParser.START_TAG) {
				continue;
			}
			if (isSignal(p.getAttributeValue(null, "xmlns"))) {
				signal = new String[] {p.getName(), p.getAttributeValue(null, "id")};
			} else if ("message".equals(p.getName())) {
				String from = p.getAttributeValue(null, "from");
				message.setFrom(from);
				message.setJid(from);
				message.setTo(p.getAttributeValue(null, "to"));
				String id = p.getAttributeValue(null, "id");
				if (!TextUtils.isEmpty(id)) {
					message.setMsgId(id);
					stanzaId = id;
				}
				String subtype = p.getAttributeValue(null, "subtype");
				if (!TextUtils.isEmpty(subtype)) {
					message.setType(Integer.parseInt(subtype));
				}
			} else if ("body".equals(p.getName())) {
				message.setBody(p.nextText());
			} else if ("fileid".equals(p.getName())) {
				message.setFIleId(p.nextText());
			} else if ("reclen".equals(p.getName())) {
				message.setRecLen(p.nextText());
			} else if ("gift".equals(p.getName())) {
				receivedGift(message, p.getAttributeValue(null, "id"));
			}
		}
		if (signal != null && message.getBody() == null) {
			onSignal(message.getFrom(), signal[0], signal[1]);
			return;
		}
		ISNEWMESSAGE = true;
		String list = noticeList(message.getFrom());
		if (list != null) {
			// a notice (visit, praise, system, leave): kept in its list, then announced
			message.setJid(list);
			if (App.dbUtil != null) {
				App.dbUtil.saveDateRecordMessage(message);
			}
			Intent intent = new Intent(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
			intent.putExtra("msg", message);
			sendBroadcast(intent);
			return;
		}
		if (com.elvavan.cnmeach.DBUtil.SECRETARY_JID.equals(App.getBareJid(message.getFrom()))) {
			onSecretaryMessage(message);
			return;
		}
		if (App.dbUtil != null) {
			App.dbUtil.saveDateRecordMessage(message);
			ChatManager.getInstance().addMessage(message, 1);
			XmppEventDispatcher.getInstance().dispatch(
					new ALXmppEvent(ALXmppEventType.XMPP_REORDER_CHAT_HISTORY));
		}
		if (stanzaId != null) {
			sendReceipt(message);
		}
		if (message.getGifts() != null) {
			onGiftReceived(message);
			return;
		}
		Intent intent = new Intent(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
		intent.putExtra("msg", message);
		sendBroadcast(intent);
	}

	/**
	 * A message from the secretary: kept in its chat (SecretaryActivity reads it there), its row of
	 * the message list (create type 8) takes the last line, and it is broadcast as
	 * Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE with the Message in the extra "msg".
	 */
	private void onSecretaryMessage(Message message) {
		message.setJid(com.elvavan.cnmeach.DBUtil.SECRETARY_JID);
		if (App.dbUtil != null) {
			App.dbUtil.saveSecretaryChatHistoryMsg(message);
			ChatManager.getInstance().addMessage(message, 1);
			DateRecords row = App.getDatingRecordFromTaskList(message.getJid());
			row.setCreateType(DateRecords.CREATE_BY_SECETARY);
			App.dbUtil.saveDateRecord(row);
			XmppEventDispatcher.getInstance().dispatch(
					new ALXmppEvent(ALXmppEventType.XMPP_REORDER_CHAT_HISTORY));
		}
		Intent intent = new Intent(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE);
		intent.putExtra("msg", message);
		sendBroadcast(intent);
	}

	/** The notice lists whose messages come from the list's own name (from='visit' or 'visit@mk'). */
	private static final String[] NOTICE_LISTS = {DateRecords.VISIT_CHAT_HISTORY_JID,
			DateRecords.PRAISE_CHAT_HISTORY_JID, DateRecords.SYSTEM_CHAT_HISTORY_JID, "leave",
			DateRecords.PET_CHAT_HISTORY_JID, DateRecords.YUEBA_CHAT_HISTORY_JID};

	// ------------------------------------------------------------------ typing state and receipts

	/**
	 * Whether I am typing, told to the partner (XEP-0085 chat states), and that a message arrived,
	 * told to its sender (XEP-0184 receipts): body-less messages the server routes like any other,
	 * &lt;message type='chat' to='JID' from='MYJID'&gt;&lt;composing|active xmlns='CHAT_STATES'/&gt;&lt;/message&gt;
	 * and &lt;message to='JID' from='MYJID'&gt;&lt;received xmlns='RECEIPTS' id='MSGID'/&gt;&lt;/message&gt;.
	 */
	public static final String CHAT_STATES = "http://jabber.org/protocol/chatstates";
	public static final String RECEIPTS = "urn:xmpp:receipts";

	private static boolean isSignal(String xmlns) {
		return CHAT_STATES.equals(xmlns) || RECEIPTS.equals(xmlns);
	}

	/** Tells jid whether I am typing (ChatMain's Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE). */
	private void sendTypingState(String jid, boolean typing) {
		if (TextUtils.isEmpty(jid) || state != STATE_LOGGED_IN) {
			return;
		}
		sendSignal(jid, "chat", typing ? "composing" : "active", CHAT_STATES, null);
	}

	/** Tells a user's chat message's sender that it arrived (the message came with its id). */
	private void sendReceipt(Message message) {
		if (!TextUtils.isEmpty(message.getFrom())) {
			sendSignal(message.getFrom(), null, "received", RECEIPTS, message.getMsgId());
		}
	}

	private void sendSignal(String to, String type, String name, String xmlns, String id) {
		XmlBuilder builder = new XmlBuilder();
		try {
			builder.startTag("message");
			if (type != null) {
				builder.attribute("type", type);
			}
			builder.attribute("to", to);
			builder.attribute("from", myJid);
			builder.startTag(name);
			builder.attribute("xmlns", xmlns);
			if (id != null) {
				builder.attribute("id", id);
			}
			builder.endTag();
			builder.endTag();
			sendXml(builder.getXml());
		} catch (IOException e) {
			Log.w(TAG, "signal not sent: " + e);
		} finally {
			builder.release();
		}
	}

	/**
	 * A partner's typing state (Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE with "jid" and the
	 * boolean "state") or the receipt of a message I sent (Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT
	 * with "jid" and "msgId").
	 */
	private void onSignal(String from, String name, String id) {
		Intent intent;
		if ("received".equals(name)) {
			intent = new Intent(Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT);
			intent.putExtra("msgId", id);
		} else {
			intent = new Intent(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE);
			intent.putExtra("state", "composing".equals(name));
		}
		intent.putExtra("jid", from == null ? "" : from);
		sendBroadcast(intent);
	}

	/**
	 * Downloads a chat attachment (ChatAdapter's Events.ACTION_DOWNLOAD_ATTACHMENT: a voice
	 * message's file id, its message id as "viewid", the folder "path") under the name
	 * App.getLocalFileByFileId looks for; the answer is Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS
	 * with "fileid", "viewid" and "path" (the file), or NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL with
	 * "fileid" and "viewid".
	 */
	private void downloadAttachment(String fileId, String viewId, String path) {
		if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(path)) {
			downloaded(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL, fileId, viewId, null);
			return;
		}
		String name = new java.io.File(App.getCachedFilePath(path, fileId)).getName();
		download(App.buildFileUrl(fileId), path, name, fileId, viewId, Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS,
				Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL);
	}

	/**
	 * Downloads url into the folder path as name; the answer is the action success with "fileid",
	 * "viewid" and "path" (the file), or failure with "fileid" and "viewid".
	 */
	private void download(String url, String path, String name, final String fileId, final String viewId,
			final String success, final String failure) {
		com.talrera.lib.http.TalreraHttp.createHttp().download(url, path, name,
				false, false, new com.talrera.lib.http.CommonDownloadListener() {
					@Override
					public void onDownloadError(Exception e) {
						downloaded(failure, fileId, viewId, null);
					}

					@Override
					public void onFinish(String file) {
						downloaded(success, fileId, viewId, file);
					}
				});
	}

	private void downloaded(String action, String fileId, String viewId, String file) {
		Intent result = new Intent(action);
		result.putExtra("fileid", fileId);
		result.putExtra("viewid", viewId);
		result.putExtra("path", file);
		sendBroadcast(result);
	}

	/**
	 * On quitting or logging off (Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK): the fast dating
	 * countdown stops and the screens hear Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED.
	 */
	private void finishAllChatTasks() {
		stopFastDatingTimer();
		sendBroadcast(new Intent(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED));
	}

	/** The notice list a message's sender names, or null for a user's chat message. */
	private static String noticeList(String from) {
		if (from == null) {
			return null;
		}
		int at = from.indexOf('@');
		String name = at >= 0 ? from.substring(0, at) : from;
		for (String list : NOTICE_LISTS) {
			if (list.equals(name)) {
				return list;
			}
		}
		return null;
	}

	/**
	 * The iq for one of REQUESTS from the intent's extras.
	 */
	static String buildRequest(String[] request, Intent intent) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		XmppParam page = null;
		android.os.Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : new java.util.TreeSet<String>(extras.keySet())) {
				Object value = extras.get(key);
				if (value instanceof java.util.List) {
					// one child per entry, named for one of them: jids -> <jid>, fellowList -> <fellow .../>
					String item = key.endsWith("List") ? key.substring(0, key.length() - 4)
							: key.endsWith("s") ? key.substring(0, key.length() - 1) : key;
					for (Object entry : (java.util.List<?>) value) {
						if (entry != null && isModel(entry)) {
							params.add(beanParam(item, entry));
						} else if (entry != null) {
							XmppParam param = new XmppParam(item);
							param.setValue(String.valueOf(entry));
							params.add(param);
						}
					}
					continue;
				}
				if (value instanceof java.io.Serializable && isModel(value)) {
					params.add(beanParam(key, value));
					continue;
				}
				if (!(value instanceof String || value instanceof Number || value instanceof Boolean)) {
					continue;
				}
				if (java.util.Arrays.asList(PAGE_EXTRAS).contains(key)) {
					if (page == null) {
						page = new XmppParam("page");
						params.add(page);
					}
					page.addAttribute(key, String.valueOf(value));
				} else {
					XmppParam param = new XmppParam(key);
					param.setValue(String.valueOf(value));
					params.add(param);
				}
			}
		}
		if ("set".equals(request[1])) {
			return XmppSender.buildSetIq(params, request[2], request[3]);
		}
		return XmppSender.buildGetIq(params, request[2], request[3]);
	}

	/** A model object of the app's own (a bean the screen put in the request). */
	private static boolean isModel(Object value) {
		String name = value.getClass().getName();
		return name.startsWith("net.dalrira.") || name.startsWith("com.elvavan.cnmeach.");
	}

	/**
	 * A model object as one element named after its extra, with each non-empty String, number or
	 * boolean field as an attribute: &lt;profile sex='1' age='20'/&gt;.
	 */
	static XmppParam beanParam(String name, Object bean) {
		XmppParam param = new XmppParam(name);
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object v = f.get(bean);
					if ((v instanceof String || v instanceof Number || v instanceof Boolean)
							&& !TextUtils.isEmpty(String.valueOf(v))) {
						param.addAttribute(f.getName(), String.valueOf(v));
					}
				} catch (Exception e) {
				}
			}
		}
		return param;
	}

	/**
	 * The recharge requests, over HTTP (the billing servers answer JSON with "resultCode", 200
	 * when the call succeeded; a missing code is a failure):
	 * ACTION_REQUEST_UPLOAD_RECHARGE_INFO ("type" 1 card = the yeepay order, else the alipay
	 * order, as HttpDataAsynHelper.uploadYeepayOrder / uploadAlipayOrder send them; "order",
	 * "productid") -> NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS, else
	 * NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL;
	 * ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO ("upPayInfo") -> servlet "uppay", whose answer
	 * carries "tn" and "mode" -> NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO with the UPPayInfo, else
	 * NOTIFY_UI_RECHARGE_FAIL;
	 * ACTION_REQUEST_SUBMIT_RECHARGE_ORDER ("info" RechargeInfo, a card) -> servlet
	 * "submitrechargeorder" -> NOTIFY_UI_SUBMIT_RECHARGE_ORDER_SUCCESS / _FAIL;
	 * ACTION_REQUEST_CHECK_RECHARGE_STATUS ("order") -> queryGoogleOrder: 200 means the order is
	 * paid -> NOTIFY_UI_RECHARGE_SUCCESS, anything else NOTIFY_UI_RECHARGE_FAIL.
	 */
	private void recharge(final String action, final Intent intent) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				Intent result;
				if (Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO.equals(action)) {
					Object info = intent.getSerializableExtra("upPayInfo");
					try {
						org.json.JSONObject answer = new org.json.JSONObject(HttpDataHelper.post(
								HttpDataHelper.servletUrl("uppay"), info, String.class));
						if (answer.optInt("resultCode", 0) == 200 && info instanceof net.dalrira.UPPayInfo) {
							((net.dalrira.UPPayInfo) info).setTn(answer.optString("tn", null));
							((net.dalrira.UPPayInfo) info).setMode(answer.optString("mode", null));
							ok = true;
						}
					} catch (Exception e) {
					}
					result = new Intent(ok ? Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO : Events.NOTIFY_UI_RECHARGE_FAIL);
					result.putExtra("upPayInfo", (java.io.Serializable) info);
				} else if (Events.ACTION_REQUEST_SUBMIT_RECHARGE_ORDER.equals(action)) {
					ok = postOk("submitrechargeorder", intent.getSerializableExtra("info"));
					result = new Intent(ok ? Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_SUCCESS
							: Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL);
				} else {
					net.dalrira.GoogleChargeHttpRqWrap wrap = new net.dalrira.GoogleChargeHttpRqWrap();
					if (App.myAccount != null) {
						wrap.setUsername(App.myAccount.getUsername());
					}
					wrap.setOrderId(intent.getStringExtra("order"));
					wrap.setProductId(intent.getStringExtra("productid"));
					if (Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS.equals(action)) {
						ok = postOk("querygoogleorder", wrap);
						result = new Intent(ok ? Events.NOTIFY_UI_RECHARGE_SUCCESS : Events.NOTIFY_UI_RECHARGE_FAIL);
					} else {
						try {
							net.dalrira.HttpResultWrap answer = intent.getIntExtra("type", 0) == 1
									? HttpDataHelper.requestUploadYeepayOrder(wrap)
									: HttpDataHelper.requestUploadAlipayOrder(wrap);
							ok = answer != null && answer.getResultCode() == 200;
						} catch (Exception e) {
							ok = false;
						}
						result = new Intent(ok ? Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS
								: Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL);
					}
					result.putExtra("order", intent.getStringExtra("order"));
				}
				sendBroadcast(result);
			}
		}, "talrera-recharge").start();
	}

	/** Posts to a billing servlet; true only when the answer's resultCode is 200. */
	private static boolean postOk(String servlet, Object wrap) {
		try {
			net.dalrira.HttpResultWrap answer = HttpDataHelper.post(HttpDataHelper.servletUrl(servlet), wrap,
					net.dalrira.HttpResultWrap.class);
			return answer != null && answer.getResultCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Gives a gift to a user over HTTP (HttpDataAsynHelper.sendGift) from the screen's extras: "id"
	 * the gift, "jid" the receiver, "notice", and for a picture, text or voice gift "fileid",
	 * "txt", "voclen", for a lucky bag "bagid" (with "bagtype"). Result code 200 is broadcast as
	 * Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS with the "gift" (the stored gift of that id), its
	 * "moneytype" and the receiver's "jid", after the receiver was sent the gift (sendGiftMessage);
	 * anything else as NOTIFY_UI_GIVE_GIFTS_FAIL with int "code" (-1 when the server was not
	 * reached); a gift given in a chat bar (ACTION_SEND_GIFT, ACTION_SEND_FIXED_GIFT) or in
	 * a show room (ACTION_SEND_SHOW_GIFT) is answered either way as IntentActions.ACTION_GIFT_SENT
	 * or ACTION_SHOW_GIFT_UPDATE with int "code" (200 given).
	 */
	private void giveGift(Intent intent) {
		final String giftId = intent.getStringExtra("id");
		final String to = intent.getStringExtra("jid");
		final String answer;
		if (isChatBarAction(intent.getAction())) {
			answer = IntentActions.ACTION_GIFT_SENT;
		} else if (IntentActions.ACTION_SEND_SHOW_GIFT.equals(intent.getAction())) {
			answer = IntentActions.ACTION_SHOW_GIFT_UPDATE;
		} else {
			answer = null;
		}
		net.dalrira.SendGiftHttpRqWrap wrap = new net.dalrira.SendGiftHttpRqWrap();
		if (App.myAccount != null) {
			wrap.setUsername(App.myAccount.getUsername());
		}
		wrap.setFrom(myJid == null ? "" : myJid);
		wrap.setTo(nullToEmpty(intent.getStringExtra("jid")));
		wrap.setPropId(nullToEmpty(giftId));
		wrap.setRequestId(System.currentTimeMillis());
		wrap.setNotice(intent.getBooleanExtra("notice", false));
		wrap.setFileid(nullToEmpty(intent.getStringExtra("fileid")));
		wrap.setTxt(nullToEmpty(intent.getStringExtra("txt")));
		wrap.setVoclen(nullToEmpty(intent.getStringExtra("voclen")));
		wrap.setBagtype(nullToEmpty(intent.getStringExtra("bagtype")));
		wrap.setBagid(nullToEmpty(intent.getStringExtra("bagid")));
		HttpDataAsynHelper.sendGift(wrap, new HttpDataAsynHelper.HttpDataCallback() {
			@Override
			public void onResult(net.dalrira.HttpResultWrap res) {
				int code = res == null ? -1 : res.getResultCode();
				Intent result;
				if (answer != null) {
					result = new Intent(answer);
					result.putExtra("code", code);
				} else if (code == 200) {
					result = new Intent(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
					net.dalrira.Gifts gift = App.dbUtil == null ? null : App.dbUtil.loadCurGiftById(giftId);
					sendGiftMessage(to, giftId, gift);
					result.putExtra("jid", to);
					result.putExtra("gift", gift);
					result.putExtra("moneytype", gift == null ? (String) null : gift.getMoneyType());
				} else {
					result = new Intent(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
					result.putExtra("code", code);
				}
				sendBroadcast(result);
			}

			@Override
			public void onError(Exception e) {
				Intent result = new Intent(answer != null ? answer : Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
				result.putExtra("code", -1);
				sendBroadcast(result);
			}

			@Override
			public void onBundle(android.os.Bundle bundle) {
			}
		});
	}

	/**
	 * A gift given: the receiver gets a chat message of type 14 carrying &lt;gift id='ID'/&gt;
	 * (the catalogue's gift element), and the screens are told through
	 * Events.NOTIFY_UI_GIVING_GIFTS ("jid" the receiver, "gift").
	 */
	private void sendGiftMessage(String to, String giftId, net.dalrira.Gifts gift) {
		Message message = new Message();
		message.setMsgId(UUID.randomUUID().toString());
		message.setType(14);
		message.setTo(to);
		net.dalrira.Gifts sent = new net.dalrira.Gifts();
		sent.setId(giftId);
		message.setGifts(sent);
		sendChatMessage(message);
		Intent giving = new Intent(Events.NOTIFY_UI_GIVING_GIFTS);
		giving.putExtra("jid", to);
		giving.putExtra("gift", gift);
		sendBroadcast(giving);
	}

	/**
	 * The gift of a received gift message: the catalogue's gift of that id, else one of that id
	 * only; the giver is named (ChatManager.nameGiver) by the nick the chat list knows.
	 */
	private static void receivedGift(Message message, String id) {
		net.dalrira.Gifts gift = App.dbUtil == null ? null : App.dbUtil.loadCurGiftById(id);
		if (gift == null) {
			gift = new net.dalrira.Gifts();
			gift.setId(id);
		}
		message.setGifts(gift);
		DateRecords record = App.getDatingRecordFromTaskList(message.getFrom());
		if (record != null && !TextUtils.isEmpty(record.getNick())) {
			ChatManager.nameGiver(message, record.getNick());
		}
	}

	/**
	 * A gift message kept (above): a giver the chat list can't name yet is asked for his card
	 * (MiniVcardParser names him), its gift is kept by the message id, as the chat shows it, and
	 * Events.NOTIFY_UI_USER_GIVE_GIFTS goes out with the "gift" (its jid the giver, its msgId the
	 * message), "fromJid" and "code" 200.
	 */
	private void onGiftReceived(Message message) {
		if (TextUtils.isEmpty(message.getFromNick())) {
			xmppRequestMiniVcard(message.getFrom());
		}
		net.dalrira.Gifts gift = message.getGifts();
		gift.setJid(message.getFrom());
		gift.setMsgId(message.getMsgId());
		if (App.dbUtil != null) {
			App.dbUtil.saveMyLikeGift(gift);
		}
		Intent intent = new Intent(Events.NOTIFY_UI_USER_GIVE_GIFTS);
		intent.putExtra("gift", gift);
		intent.putExtra("fromJid", message.getFrom());
		intent.putExtra("code", 200);
		sendBroadcast(intent);
	}

	/**
	 * Asks the server for the newest version: get in "jabber:iq:version:check" with my
	 * &lt;version&gt;; VersionCheckParser broadcasts the result. Without a connection the answer is
	 * at once Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT with "result" -1.
	 */
	private void checkVersion() {
		if (state < STATE_STREAM_OPEN) {
			Intent result = new Intent(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
			result.putExtra("result", -1);
			sendBroadcast(result);
			return;
		}
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("version", nullToEmpty(getVersionName())));
		sendXml(XmppSender.buildGetIq(params, "query", "jabber:iq:version:check"));
	}

	/**
	 * Tells the server the kind of my chat with a user: set in "jabber:iq:chat:type" with
	 * &lt;jid&gt; and &lt;fast&gt;1&lt;/fast&gt; for a fast-dating chat (0 otherwise).
	 */
	public void xmppSetChatType(String jid, boolean fast) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("jid", nullToEmpty(jid)));
		params.add(param("fast", fast ? "1" : "0"));
		XmppSender.send(XmppSender.buildSetIq(params, "query", "jabber:iq:chat:type"));
	}

	/**
	 * Edits my organization: set in "jabber:iq:organizations:edit" with each non-empty field of
	 * the OrganizationEditReq "mmOrganizationEditReq" as a child of its own name (as
	 * IqRequests.createOrganization sends them); OrgEditHandler dispatches EDIT_ORG.
	 */
	private void editOrganization(Intent intent) {
		Object req = intent.getSerializableExtra("mmOrganizationEditReq");
		if (req == null) {
			return;
		}
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		for (java.util.Map.Entry<String, String> field : beanParam("req", req).getAttrs().entrySet()) {
			params.add(param(field.getKey(), field.getValue()));
		}
		XmppSender.send(XmppSender.buildSetIq(params, "organizations", "jabber:iq:organizations:edit"));
	}

	/**
	 * Uploads a picture to the media server (TalreraUploadManager, PhotoServlet); the answer is
	 * broadcast as Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS with "path" and the server's file id as
	 * both "lFileid" and "sFileid" (one file serves both sizes), or NOTIFY_UI_UPLOAD_ICON_FAIL
	 * with "path".
	 */
	private void uploadIcon(final String path, String name) {
		if (TextUtils.isEmpty(path) || App.serverInfo == null) {
			Intent fail = new Intent(Events.NOTIFY_UI_UPLOAD_ICON_FAIL);
			fail.putExtra("path", path);
			sendBroadcast(fail);
			return;
		}
		com.talrera.lib.upload.TalreraUploadManager.createQiniuUpload(App.serverInfo.getUploadUrl(),
				new com.talrera.lib.upload.Type("PhotoServlet", "jpg", "imeach")).upload(name, path,
				new com.talrera.lib.upload.OnUploadListener() {
					@Override
					public void onUploadSuccess(String filePath, String jsonResult) {
						String fileId = null;
						try {
							fileId = new org.json.JSONObject(jsonResult).optString("fileid", null);
						} catch (Exception e) {
						}
						Intent result = new Intent(TextUtils.isEmpty(fileId) ? Events.NOTIFY_UI_UPLOAD_ICON_FAIL
								: Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
						result.putExtra("path", path);
						result.putExtra("lFileid", fileId);
						result.putExtra("sFileid", fileId);
						sendBroadcast(result);
					}

					@Override
					public void onUploadFailed(String filePath) {
						Intent fail = new Intent(Events.NOTIFY_UI_UPLOAD_ICON_FAIL);
						fail.putExtra("path", path);
						sendBroadcast(fail);
					}
				});
	}

	/**
	 * Uploads a recorded voice file ("fileUrl" its local path, "len" seconds, "viewId") to the
	 * media server (AudioServlet); the answer is Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT with
	 * int "result" (0 done, -1 failed), "fileUrl" the file's address, "fileId" its id, "len",
	 * "viewId", and "error" on a failure.
	 */
	private void uploadVoiceFile(Intent intent) {
		final String path = intent.getStringExtra("fileUrl");
		final String len = intent.getStringExtra("len");
		final String viewId = intent.getStringExtra("viewId");
		if (TextUtils.isEmpty(path) || App.serverInfo == null) {
			voiceUploadResult(null, null, len, viewId);
			return;
		}
		com.talrera.lib.upload.TalreraUploadManager.createQiniuUpload(App.serverInfo.getUploadUrl(),
				new com.talrera.lib.upload.Type("AudioServlet", "aac", "imeach")).upload(null, path,
				new com.talrera.lib.upload.OnUploadListener() {
					@Override
					public void onUploadSuccess(String filePath, String jsonResult) {
						String url = null;
						String fileId = null;
						try {
							org.json.JSONObject answer = new org.json.JSONObject(jsonResult);
							url = answer.optString("url", null);
							fileId = answer.optString("fileid", null);
						} catch (Exception e) {
						}
						voiceUploadResult(url, fileId, len, viewId);
					}

					@Override
					public void onUploadFailed(String filePath) {
						voiceUploadResult(null, null, len, viewId);
					}
				});
	}

	private void voiceUploadResult(String url, String fileId, String len, String viewId) {
		boolean ok = !TextUtils.isEmpty(url) || !TextUtils.isEmpty(fileId);
		Intent result = new Intent(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
		result.putExtra("result", ok ? 0 : -1);
		result.putExtra("fileUrl", TextUtils.isEmpty(url) ? fileId : url);
		result.putExtra("fileId", fileId);
		result.putExtra("len", len);
		result.putExtra("viewId", viewId);
		if (!ok) {
			result.putExtra("error", "upload failed");
		}
		sendBroadcast(result);
	}

	/**
	 * Downloads a gift picture (a media server file id) into the folder path; the answer is
	 * Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS with "fileid", "viewid" and "path" (the file),
	 * or NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL with "fileid" and "viewid".
	 */
	private void downloadGiftPicture(String fileId, String viewId, String path) {
		if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(path)) {
			downloaded(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL, fileId, viewId, null);
			return;
		}
		String bare = App.getBareFileId(fileId);
		String name = bare.substring(bare.lastIndexOf('/') + 1).replace('?', '_').replace('=', '_');
		download(App.buildImageUrl(fileId), path, name, fileId, viewId, Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS,
				Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
	}

	/**
	 * Downloads a voice file (a url or a media server file id) into the folder filePath; the
	 * answer is Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT with "fileLocalPath" (null when
	 * the download failed).
	 */
	private void downloadVoiceFile(String fileUrl, String filePath) {
		if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(filePath)) {
			sendBroadcast(new Intent(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT));
			return;
		}
		String bare = App.getBareFileId(fileUrl);
		String name = bare.substring(bare.lastIndexOf('/') + 1).replace('?', '_').replace('=', '_');
		com.talrera.lib.http.TalreraHttp.createHttp().download(App.buildFileUrl(fileUrl), filePath, name,
				false, false, new com.talrera.lib.http.CommonDownloadListener() {
					@Override
					public void onDownloadError(Exception e) {
						sendBroadcast(new Intent(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT));
					}

					@Override
					public void onFinish(String path) {
						Intent result = new Intent(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);
						result.putExtra("fileLocalPath", path);
						sendBroadcast(result);
					}
				});
	}

	/**
	 * A voice (type 1) or picture (type 3) message with a local file and no file id yet: the file
	 * goes to the media server first (AudioServlet aac / PhotoServlet jpg), its file id into the
	 * message, then the message is sent and broadcast as Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS
	 * ("msg"); a failed upload is broadcast as NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL ("msg") and nothing
	 * is sent. Any other message is sent at once.
	 */
	private void sendWithAttachment(final Message message) {
		int type = message.getType();
		if ((type != 1 && type != 3) || TextUtils.isEmpty(message.getFilePath())
				|| !TextUtils.isEmpty(message.getFIleId()) || App.serverInfo == null) {
			if (!sendChatMessage(message)) {
				Intent failed = new Intent(Events.NOTIFY_UI_SEND_MESSAGE_FAILED);
				failed.putExtra("msg", message);
				sendBroadcast(failed);
			}
			return;
		}
		com.talrera.lib.upload.Type kind = type == 1
				? new com.talrera.lib.upload.Type("AudioServlet", "aac", "imeach")
				: new com.talrera.lib.upload.Type("PhotoServlet", "jpg", "imeach");
		com.talrera.lib.upload.TalreraUploadManager.createQiniuUpload(App.serverInfo.getUploadUrl(), kind)
				.upload(null, message.getFilePath(), new com.talrera.lib.upload.OnUploadListener() {
					@Override
					public void onUploadSuccess(String filePath, String jsonResult) {
						String fileId = null;
						try {
							fileId = new org.json.JSONObject(jsonResult).optString("fileid", null);
						} catch (Exception e) {
						}
						boolean sent = !TextUtils.isEmpty(fileId);
						if (sent) {
							message.setFIleId(fileId);
							sent = sendChatMessage(message);
						}
						Intent result = new Intent(sent ? Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS
								: Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
						result.putExtra("msg", message);
						sendBroadcast(result);
					}

					@Override
					public void onUploadFailed(String filePath) {
						Intent result = new Intent(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
						result.putExtra("msg", message);
						sendBroadcast(result);
					}
				});
	}

	/**
	 * Sends a chat message in the form described above.
	 */
	public boolean sendChatMessage(Message message) {
		if (message == null || TextUtils.isEmpty(message.getTo())) {
			return false;
		}
		XmlBuilder builder = new XmlBuilder();
		try {
			builder.startTag("message");
			builder.attribute("type", "chat");
			builder.attribute("id", message.getMsgId());
			builder.attribute("to", message.getTo());
			builder.attribute("from", myJid);
			builder.attribute("subtype", String.valueOf(message.getType()));
			textElement(builder, "body", message.getBody());
			if (!TextUtils.isEmpty(message.getFIleId())) {
				textElement(builder, "fileid", message.getFIleId());
			}
			if (!TextUtils.isEmpty(message.getRecLen())) {
				textElement(builder, "reclen", message.getRecLen());
			}
			if (message.getGifts() != null) {
				builder.startTag("gift");
				builder.attribute("id", nullToEmpty(message.getGifts().getId()));
				builder.endTag();
			}
			builder.endTag();
			return sendXml(builder.getXml());
		} catch (IOException e) {
			return false;
		} finally {
			builder.release();
		}
	}

	/**
	 * Writes a stanza on the open stream. False when there is none.
	 */
	public boolean sendXml(String xml) {
		XmlWriter w = writer;
		if (w == null || state < STATE_STREAM_OPEN) {
			return false;
		}
		try {
			w.send(xml);
			return true;
		} catch (IOException e) {
			Log.w(TAG, "send failed: " + e);
			return false;
		}
	}

	/**
	 * Sends an iq that needs no login (the phone checks while registering): opens the stream
	 * first when it is not open, off the main thread.
	 */
	public void processOpenStreamFunc(final String xml) {
		if (state >= STATE_STREAM_OPEN) {
			sendXml(xml);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (openStream()) {
					sendXml(xml);
				}
			}
		}, "talrera-open").start();
	}

	/**
	 * 0 disconnected, 1 connecting, 3 stream open, 4 logging in, 5 logged in.
	 */
	public int xmppCheckLoginState() {
		return state;
	}

	public String getMyJid() {
		return myJid;
	}

	public synchronized void disconnect() {
		if (writer != null && state >= STATE_STREAM_OPEN) {
			final XmlWriter w = writer;
			final Socket s = socket;
			writer = null;
			socket = null;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						w.send("</stream:stream>");
					} catch (IOException e) {
					}
					w.close();
					if (s != null) {
						try {
							s.close();
						} catch (IOException e) {
						}
					}
				}
			}).start();
		}
		state = STATE_DISCONNECTED;
		closeSocket();
	}

	private synchronized void closeSocket() {
		if (writer != null) {
			writer.close();
			writer = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}

	// ------------------------------------------------------------------ connection lost, icons

	/** How long the service waits before it connects again after the server dropped the stream. */
	public static final long RECONNECT_DELAY_MS = 2000;
	/** Set while a sign-in after a dropped stream runs: its success is NOTIFY_UI_NETWORK_AVAILABLE. */
	private volatile boolean reconnecting;

	/**
	 * The server dropped the stream of a signed-in session: unless the user has logged off (or
	 * the service is gone), the service connects and signs in again with App.myAccount, trying
	 * again every RECONNECT_DELAY_MS while the server cannot be reached. The new sign-in is
	 * broadcast as Events.NOTIFY_UI_NETWORK_AVAILABLE (after NOTIFY_UI_LOGIN_SUCCESS).
	 */
	private void reconnect() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(RECONNECT_DELAY_MS);
					} catch (InterruptedException e) {
						return;
					}
					if (App.isUserLogoff || instance != TalreraService.this || state != STATE_DISCONNECTED) {
						return;
					}
					if (openStream()) {
						reconnecting = true;
						login();
						return;
					}
				}
			}
		}, "talrera-reconnect").start();
	}

	/**
	 * Downloads an icon (a media server file id) into the folder path under the name
	 * App.getLocalFileByFileId finds it by; the answer is Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS
	 * with "fileid", "viewid" and "path" (the file), or NOTIFY_UI_DOWNLOAD_ICON_FAIL with
	 * "fileid" and "viewid".
	 */
	private void downloadIcon(String fileId, String viewId, String path) {
		if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(path)) {
			downloaded(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL, fileId, viewId, null);
			return;
		}
		String name = new java.io.File(App.getCachedFilePath(path, fileId)).getName();
		download(App.buildImageUrl(fileId), path, name, fileId, viewId, Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS,
				Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
	}

	// ------------------------------------------------------------------ the chat bar

	/** The chat bar screen's broadcasts the service acts on (chatBarRequest). */
	private static final String[] CHATBAR_ACTIONS = {IntentActions.ACTION_CHATBAR_START,
			IntentActions.ACTION_LOAD_CHAT_BAR_MESSAGES, IntentActions.ACTION_CHATBAR_SEND_MESSAGE,
			IntentActions.ACTION_PUBLIC_MODE_LEAVE, IntentActions.ACTION_PUBLIC_MODE_ENTER_REQUEST,
			IntentActions.ACTION_SEND_SKILL, IntentActions.ACTION_ENTER_CHAT_BAR, IntentActions.ACTION_USER_INFO,
			IntentActions.ACTION_FOLLOW, IntentActions.ACTION_UNFOLLOW, IntentActions.ACTION_SET_CHAT_BAR_NOTICE,
			IntentActions.ACTION_SEND_GIFT, IntentActions.ACTION_SEND_FIXED_GIFT};

	/** The bar messages sent and not answered yet, by packet id (ChatBarEventParser takes them). */
	private final java.util.HashMap<String, net.dalrira.ChatMessage> sentBarMessages =
			new java.util.HashMap<String, net.dalrira.ChatMessage>();

	private static boolean isChatBarAction(String action) {
		for (String a : CHATBAR_ACTIONS) {
			if (a.equals(action)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The chat bar screen's requests, each one iq in element "chatbar" (the answers and the bar's
	 * pushes come back through IqDispatcher's chat-bar table and ChatBarEventParser):
	 * enter the bar (set "chatbar:enter": barid, start), a page of its messages (get
	 * "chatbar:history": barid, startid, count), send a message (sendBarMessage), leave (set
	 * "chatbar:exit": barid; the open screens are told onExitChatBar), ask a user in (set
	 * "chatbar:enter:request": username, barid), use a skill on a user (set "chatbar:skill:use":
	 * user, skillid, barid), the bar's share text (get "chatbar:share": barid), a user's card (get
	 * "chatbar:userinfo": jid) and following or unfollowing a user ("jid": the favourites'
	 * add or del, whose answers BaseActivity hands to handleFollowResult), and the bar's notice
	 * (set "chatbar:notice:set": barid, notice; "chat_bar", the ChatBarInfo with its new notice);
	 * a gift given in the bar goes as giveGift's, answered as ACTION_GIFT_SENT.
	 */
	private void chatBarRequest(String action, Intent intent) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		if (IntentActions.ACTION_CHATBAR_START.equals(action)) {
			params.add(param("barid", intent.getStringExtra("bar_id")));
			params.add(param("start", intent.getStringExtra("start")));
			XmppSender.send(XmppSender.buildSetIq(params, "chatbar", "chatbar:enter"));
		} else if (IntentActions.ACTION_LOAD_CHAT_BAR_MESSAGES.equals(action)) {
			params.add(param("barid", intent.getStringExtra("bar_id")));
			params.add(param("startid", intent.getStringExtra("start")));
			params.add(param("count", String.valueOf(intent.getIntExtra("count", 20))));
			XmppSender.send(XmppSender.buildGetIq(params, "chatbar", "chatbar:history"));
		} else if (IntentActions.ACTION_CHATBAR_SEND_MESSAGE.equals(action)) {
			Object msg = intent.getSerializableExtra("msg");
			if (msg instanceof net.dalrira.ChatMessage) {
				sendBarMessage((net.dalrira.ChatMessage) msg);
			}
		} else if (IntentActions.ACTION_PUBLIC_MODE_LEAVE.equals(action)) {
			params.add(param("barid", intent.getStringExtra("barid")));
			XmppSender.send(XmppSender.buildSetIq(params, "chatbar", "chatbar:exit"));
			handler.post(new Runnable() {
				@Override
				public void run() {
					ArrayList<BaseActivity> open;
					synchronized (App.myActivities) {
						open = new ArrayList<BaseActivity>(App.myActivities);
					}
					for (BaseActivity activity : open) {
						activity.onExitChatBar();
					}
				}
			});
		} else if (IntentActions.ACTION_PUBLIC_MODE_ENTER_REQUEST.equals(action)) {
			params.add(param("username", intent.getStringExtra("username")));
			params.add(param("barid", intent.getStringExtra("barid")));
			XmppSender.send(XmppSender.buildSetIq(params, "chatbar", "chatbar:enter:request"));
		} else if (IntentActions.ACTION_SEND_SKILL.equals(action)) {
			params.add(param("user", intent.getStringExtra("user")));
			params.add(param("skillid", intent.getStringExtra("skillid")));
			params.add(param("barid", intent.getStringExtra("barid")));
			XmppSender.send(XmppSender.buildSetIq(params, "chatbar", "chatbar:skill:use"));
		} else if (IntentActions.ACTION_ENTER_CHAT_BAR.equals(action)) {
			params.add(param("barid", intent.getStringExtra("bar_id")));
			XmppSender.send(XmppSender.buildGetIq(params, "chatbar", "chatbar:share"));
		} else if (IntentActions.ACTION_USER_INFO.equals(action)) {
			params.add(param("jid", intent.getStringExtra("jid")));
			XmppSender.send(XmppSender.buildGetIq(params, "chatbar", "chatbar:userinfo"));
		} else if (IntentActions.ACTION_FOLLOW.equals(action) || IntentActions.ACTION_UNFOLLOW.equals(action)) {
			params.add(param("jid", intent.getStringExtra("jid")));
			XmppSender.send(XmppSender.buildSetIq(params, "favorites", IntentActions.ACTION_FOLLOW.equals(action)
					? "jabber:iq:moblove:favorites:add" : "jabber:iq:moblove:favorites:del"));
		} else if (IntentActions.ACTION_SEND_GIFT.equals(action) || IntentActions.ACTION_SEND_FIXED_GIFT.equals(action)) {
			giveGift(intent);
		} else if (IntentActions.ACTION_SET_CHAT_BAR_NOTICE.equals(action)) {
			Object bar = intent.getSerializableExtra("chat_bar");
			if (bar instanceof com.elvavan.cnmeach.module.liaoba.ChatBarInfo) {
				params.add(param("barid", ((com.elvavan.cnmeach.module.liaoba.ChatBarInfo) bar).getBarId()));
				params.add(param("notice", ((com.elvavan.cnmeach.module.liaoba.ChatBarInfo) bar).getNotice()));
				XmppSender.send(XmppSender.buildSetIq(params, "chatbar", "chatbar:notice:set"));
			}
		}
	}

	/**
	 * Sends a message to its bar: set "chatbar:send" with barid, packetid, from, body, type (0 text,
	 * 24 game, 26 face, 39 photo, 40 voice), stick, atusers, time and, where the message has them,
	 * fileid, key and voicelength. A photo or voice with a local file and no file id goes to the
	 * media server first (a failed upload: onSendFailure). The answer (ChatBarEventParser) finds
	 * the message by its packet id; a message that can't go out now (no connection) is handed back
	 * to the screen to be tried again (onResultRetry).
	 */
	void sendBarMessage(final net.dalrira.ChatMessage message) {
		int type = message.getType();
		if ((type == 39 || type == 40) && TextUtils.isEmpty(message.getFileId())
				&& !TextUtils.isEmpty(message.getFilePath()) && App.serverInfo != null) {
			com.talrera.lib.upload.Type kind = type == 40
					? new com.talrera.lib.upload.Type("AudioServlet", "aac", "imeach")
					: new com.talrera.lib.upload.Type("PhotoServlet", "jpg", "imeach");
			com.talrera.lib.upload.TalreraUploadManager.createQiniuUpload(App.serverInfo.getUploadUrl(), kind)
					.upload(null, message.getFilePath(), new com.talrera.lib.upload.OnUploadListener() {
						@Override
						public void onUploadSuccess(String filePath, String jsonResult) {
							String fileId = null;
							try {
								fileId = new org.json.JSONObject(jsonResult).optString("fileid", null);
							} catch (Exception e) {
							}
							if (TextUtils.isEmpty(fileId)) {
								barMessageAnswer(message, false);
							} else {
								message.setFileId(fileId);
								sendBarMessage(message);
							}
						}

						@Override
						public void onUploadFailed(String filePath) {
							barMessageAnswer(message, false);
						}
					});
			return;
		}
		if (TextUtils.isEmpty(message.getPacketId())) {
			message.setPacketId(XmppSender.newId());
		}
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("barid", message.getBarId()));
		params.add(param("packetid", message.getPacketId()));
		params.add(param("from", message.getFrom()));
		params.add(param("body", message.getBody()));
		params.add(param("type", String.valueOf(type)));
		params.add(param("stick", message.getStick()));
		params.add(param("atusers", message.getAtUsers()));
		params.add(param("time", message.getTime()));
		if (!TextUtils.isEmpty(message.getFileId())) {
			params.add(param("fileid", message.getFileId()));
		}
		if (!TextUtils.isEmpty(message.getKey())) {
			params.add(param("key", message.getKey()));
		}
		if (!TextUtils.isEmpty(message.getVoiceLength())) {
			params.add(param("voicelength", message.getVoiceLength()));
		}
		synchronized (sentBarMessages) {
			sentBarMessages.put(message.getPacketId(), message);
		}
		if (!XmppSender.send(XmppSender.buildSetIq(params, "chatbar", "chatbar:send"))) {
			takeBarMessage(message.getPacketId());
			barMessageAnswer(message, true);
		}
	}

	/** The sent bar message of that packet id, no longer waiting (null when none). */
	net.dalrira.ChatMessage takeBarMessage(String packetId) {
		if (packetId == null) {
			return null;
		}
		synchronized (sentBarMessages) {
			return sentBarMessages.remove(packetId);
		}
	}

	/** A bar message that did not go out, to the screen in front: to be tried again, or failed. */
	private void barMessageAnswer(net.dalrira.ChatMessage message, final boolean retry) {
		final NetResult result = new NetResult();
		result.setCode(-1);
		result.setData(message);
		handler.post(new Runnable() {
			@Override
			public void run() {
				BaseActivity activity = ChatBarParser.foreground();
				if (activity == null) {
					return;
				}
				if (retry) {
					activity.onResultRetry(result);
				} else {
					activity.onSendFailure(result);
				}
			}
		});
	}

	// ------------------------------------------------------------------ requests of the screens

	private static XmppParam param(String name, String value) {
		XmppParam param = new XmppParam(name);
		param.setValue(value);
		return param;
	}

	private static XmppParam page(String start, String count) {
		XmppParam page = new XmppParam("page");
		page.addAttribute("start", start);
		page.addAttribute("count", count);
		return page;
	}

	/**
	 * A page of a ranking: get in "jabber:iq:moblove:rankingnew:list" with
	 * &lt;rank ranking='' scope='' area=''/&gt; (the RankData "data") and &lt;page start='' end=''/&gt;;
	 * NewRankingListParser turns the answer (which echoes the &lt;rank .../&gt;) into GET_RANK_DATA.
	 */
	private void requestRankData(Intent intent) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		Object data = intent.getSerializableExtra("data");
		if (data instanceof net.dalrira.RankData) {
			net.dalrira.RankData rank = (net.dalrira.RankData) data;
			XmppParam param = new XmppParam("rank");
			param.addAttribute("ranking", rank.getRanking() == null ? "" : rank.getRanking());
			param.addAttribute("scope", rank.getScope() == null ? "" : rank.getScope());
			param.addAttribute("area", rank.getArea() == null ? "" : rank.getArea());
			params.add(param);
		}
		XmppParam page = new XmppParam("page");
		page.addAttribute("start", nullToEmpty(intent.getStringExtra("start")));
		page.addAttribute("end", nullToEmpty(intent.getStringExtra("end")));
		params.add(page);
		XmppSender.send(XmppSender.buildGetIq(params, "query", "jabber:iq:moblove:rankingnew:list"));
	}

	private static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}

	/**
	 * A post to the plaza: set in "jabber:iq:plaza:publish" with the screen's extras as children
	 * (&lt;text&gt;, &lt;istop&gt;1/0, &lt;color&gt;, &lt;group&gt;, &lt;org&gt;, &lt;type&gt;, a game or true
	 * words question and answer, one &lt;jid&gt; per "jids" entry, a voice post as
	 * &lt;voice len='SECONDS'&gt;FILE&lt;/voice&gt;). The answer is broadcast as
	 * Events.ACTION_PLAZA_PUBLISH with "code", a refused one as Events.ACTION_TAKEOFF_GOLD_FAIL
	 * (ListAnswerParser, registered by IqDispatcher).
	 */
	private void publishToPlaza(Intent intent) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		String[] texts = {"text", "color", "group", "org", "type", "mTweetGame", "mTrueWordAsk", "mTruwWordAnswer"};
		for (String name : texts) {
			Object value = intent.getExtras() == null ? null : intent.getExtras().get(name);
			if (value != null && isModel(value)) {
				params.add(beanParam(name, value));
			} else if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
				params.add(param(name, String.valueOf(value)));
			}
		}
		params.add(param("istop", intent.getBooleanExtra("istop", false) ? "1" : "0"));
		ArrayList<String> jids = intent.getStringArrayListExtra("jids");
		if (jids != null) {
			for (String jid : jids) {
				params.add(param("jid", jid));
			}
		}
		String voice = intent.getStringExtra("voice");
		if (!TextUtils.isEmpty(voice)) {
			XmppParam param = param("voice", voice);
			param.addAttribute("len", String.valueOf(intent.getExtras().get("len")));
			params.add(param);
		}
		XmppSender.send(XmppSender.buildSetIq(params, "plaza", "jabber:iq:plaza:publish"));
	}

	/**
	 * Asks to enter a chat scene: type 0 enters the scene itself, 3 sits down at a desk of it
	 * (set in "jabber:iq:moblove:scene:enter" with &lt;type&gt;, &lt;scene&gt;, &lt;desk&gt;, &lt;flag&gt;).
	 */
	public static void handleUIEnterChatRoomRequest(int type, String scene, String desk, String flag) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("type", String.valueOf(type)));
		if (!TextUtils.isEmpty(scene)) {
			params.add(param("scene", scene));
		}
		if (!TextUtils.isEmpty(desk)) {
			params.add(param("desk", desk));
		}
		if (!TextUtils.isEmpty(flag)) {
			params.add(param("flag", flag));
		}
		XmppSender.send(XmppSender.buildSetIq(params, "query", "jabber:iq:moblove:scene:enter"));
	}

	/** Opens the chat with the user of the jid (a friend). */
	public static void handlerUIEnterChatRoomRequestWithJid(String jid) {
		if (TextUtils.isEmpty(jid) || App.ctx == null) {
			return;
		}
		Intent intent = new Intent(App.ctx, com.elvavan.cnmeach.module.chat.ChatMain.class);
		net.dalrira.DateRecords record = App.getDatingRecordFromTaskList(jid);
		if (record == null) {
			record = new net.dalrira.DateRecords(App.getBareJid(jid), "");
			App.addNewDatingTask(record);
		}
		intent.putExtra("info", record);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.ctx.startActivity(intent);
	}

	/** One recommended organization background (the answer's &lt;item largefileid='' .../&gt;). */
	public static class RecommendBackground implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String largefileid;
		private String smallfileid;

		public String getLargefileid() {
			return largefileid;
		}

		public void setLargefileid(String largefileid) {
			this.largefileid = largefileid;
		}

		public String getSmallfileid() {
			return smallfileid;
		}

		public void setSmallfileid(String smallfileid) {
			this.smallfileid = smallfileid;
		}
	}

	/** The backgrounds recommended for a new organization ("jabber:iq:organizations:recommend:backgrounds"). */
	public ArrayList<RecommendBackground> orgRecommendBack = new ArrayList<RecommendBackground>();

	/** Asks for the game park's hot hint ("jabber:iq:moblove:gamepark:hothint"). */
	public void xmppGameParkHotHint() {
		XmppSender.send(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "query",
				"jabber:iq:moblove:gamepark:hothint"));
	}

	/** The version and size of my followers list ("jabber:iq:moblove:friends:ver"). */
	public void xmppCheckFriendsVer(String version, int count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("version", version));
		params.add(param("count", String.valueOf(count)));
		XmppSender.send(XmppSender.buildGetIq(params, "friends", "jabber:iq:moblove:friends:ver"));
	}

	/** Users start to end of my friends and follows ("jabber:iq:moblove:friends"). */
	public void xmppGetXianghuGuanzhu(int start, int end) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		XmppParam page = new XmppParam("page");
		page.addAttribute("start", String.valueOf(start));
		page.addAttribute("end", String.valueOf(end));
		params.add(page);
		XmppSender.send(XmppSender.buildGetIq(params, "friends", "jabber:iq:moblove:friends"));
	}

	/** The cards of several users at once ("jabber:iq:moblove:userinfo:mass"). */
	public void xmppCheckUserInfoMass(ArrayList<String> jids) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		for (String jid : jids) {
			params.add(param("jid", jid));
		}
		XmppSender.send(XmppSender.buildGetIq(params, "friends", "jabber:iq:moblove:userinfo:mass"));
	}

	/** People who share my interests ("jabber:iq:recmmend:interest"). */
	public void xmppGetInterestedList(String sex, String start, String count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("sex", sex));
		params.add(page(start, count));
		XmppSender.send(XmppSender.buildGetIq(params, "recommend", "jabber:iq:recmmend:interest"));
	}

	/** Sworn-brotherhood records ("jabber:moblove:intimate:record"). */
	public void xmppGetLiTangJieYiInfo(String start, String count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(page(start, count));
		XmppSender.send(XmppSender.buildGetIq(params, "intimate", "jabber:moblove:intimate:record"));
	}

	/** The sworn-brotherhood ranking ("jabber:moblove:intimate:senority"). */
	public void xmppJieYiRankList(String start, String count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(page(start, count));
		XmppSender.send(XmppSender.buildGetIq(params, "intimate", "jabber:moblove:intimate:senority"));
	}

	/** The weddings going on ("jabber:moblove:marriage:curweddings"). */
	public void xmppGetLiTangWedInfo(String start, String count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(page(start, count));
		XmppSender.send(XmppSender.buildGetIq(params, "marriage", "jabber:moblove:marriage:curweddings"));
	}

	/** Who sent jid the most gifts, places start to end ("jabber:iq:moblove:ranking:recvgifts"). */
	public void xmppRequestGiftSendersRank(String jid, int start, int end) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("jid", jid));
		XmppParam page = new XmppParam("page");
		page.addAttribute("start", String.valueOf(start));
		page.addAttribute("end", String.valueOf(end));
		params.add(page);
		XmppSender.send(XmppSender.buildGetIq(params, "ranking", "jabber:iq:moblove:ranking:recvgifts"));
	}

	/** A user's small card ("jabber:iq:moblove:minivcard"). */
	public void xmppRequestMiniVcard(String jid) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("jid", jid));
		XmppSender.send(XmppSender.buildGetIq(params, "vcard", "jabber:iq:moblove:minivcard"));
	}

	/** My own card ("jabber:iq:moblove:uservcard1"). */
	public void xmppRequestMyInfo(String username) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("username", username));
		XmppSender.send(XmppSender.buildGetIq(params, "vcard", "jabber:iq:moblove:uservcard1"));
	}

	/** The amounts that can be recharged ("jabber:moblove:charge:amount:list"). */
	public void xmppRequestNewRechargeList() {
		XmppSender.send(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "charge", "jabber:moblove:charge:amount:list"));
	}

	/** Hands my organization to the member jid ("jabber:iq:organzations:setadmin"). */
	public void xmppRenMingOrgBoss(String jid) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("jid", jid));
		XmppSender.send(XmppSender.buildSetIq(params, "organizations", "jabber:iq:organzations:setadmin"));
	}

	/** Silences the user jid on the plaza ("jabber:iq:plaza:speak:forbid"). */
	public void xmppRequestZhiZunBanned(String jid) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("jid", jid));
		XmppSender.send(XmppSender.buildSetIq(params, "plaza", "jabber:iq:plaza:speak:forbid"));
	}

	/** How many quick dates I have left ("jabber:iq:chance:remain"). */
	public void xmppRequestQuicklyYuehuiCount() {
		XmppSender.send(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "chance", "jabber:iq:chance:remain"));
	}

	/** Buys more quick dates with the lucky heart tid ("jabber:iq:chance:add"). */
	public void xmppRequestBuyLuckHeart(String tid) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("tid", tid));
		XmppSender.send(XmppSender.buildSetIq(params, "chance", "jabber:iq:chance:add"));
	}

	// ------------------------------------------------------------------ device

	/**
	 * The key DesCipherUtil encrypts phone numbers and device ids with (8 bytes for DES). The
	 * server stand-in decrypts with the same key.
	 */
	public static String getUsbPort() {
		return "tlr8key1";
	}

	/**
	 * A random id made on first use and kept in the preferences.
	 */
	public String getUuid() {
		SharedPreferences prefs = getSharedPreferences(PREFS_SERVER, MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			return App.curVersion;
		}
	}

	// ------------------------------------------------------------------ plaza

	public void addPlazaCallBacks(PlazaCallback callback) {
		synchronized (plazaCallbacks) {
			if (!plazaCallbacks.contains(callback)) {
				plazaCallbacks.add(callback);
			}
		}
	}

	public void removePlazaCallBacks(PlazaCallback callback) {
		synchronized (plazaCallbacks) {
			plazaCallbacks.remove(callback);
		}
	}

	/**
	 * The plaza lists. A page request is a get in "jabber:iq:plaza:newmessage" carrying
	 * &lt;orgid&gt; (empty for the public plaza), &lt;view&gt;1&lt;/view&gt; for a viewed organization
	 * and &lt;page msgid='' reqtype='' count=''/&gt; (msgid -1 and reqtype 0 for the newest page);
	 * the answer (PlazaNewMessageParser) comes back to onPlazaTweets.
	 */
	public void requestTweet(String orgId) {
		requestTweetPage(orgId, false, -1, 0, PLAZACOUNT);
	}

	public void requestTweet(int msgId, int reqType, int reqCount) {
		requestTweetPage(null, false, msgId, reqType, reqCount);
	}

	public void requestTweet(int msgId, String orgId, int reqType, int reqCount) {
		requestTweetPage(orgId, false, msgId, reqType, reqCount);
	}

	/** The newest page of another organization's plaza, viewed from currentOrgId's. */
	public void requestSpecOrgTweet(String currentOrgId, String specOrgId) {
		requestTweetPage(specOrgId, true, -1, 0, PLAZACOUNT);
	}

	/** Opens the plaza of orgId (the public one for an empty id) at its newest page. */
	public void requestPlaza(String orgId) {
		requestTweet(orgId);
	}

	private void requestTweetPage(String orgId, boolean view, int msgId, int reqType, int count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("orgid", orgId == null ? "" : orgId));
		if (view) {
			params.add(param("view", "1"));
		}
		XmppParam page = new XmppParam("page");
		page.addAttribute("msgid", String.valueOf(msgId));
		page.addAttribute("reqtype", String.valueOf(reqType));
		page.addAttribute("count", String.valueOf(count));
		params.add(page);
		XmppSender.send(XmppSender.buildGetIq(params, "plaza", "jabber:iq:plaza:newmessage"));
	}

	/**
	 * The gift catalogue ("jabber:moblove:gift:list"): the answer's &lt;category .../&gt; and
	 * &lt;gift .../&gt; elements replace the ones App.dbUtil keeps, then
	 * Events.NOTIFY_UI_GET_GIFTS_LIST goes out.
	 */
	public void requestGiftsList() {
		XmppSender.send(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "gifts", "jabber:moblove:gift:list"));
	}

	/** The plaza prices ("jabber:iq:plaza:org:price:list"). */
	public void requestPricelist() {
		XmppSender.send(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "plaza", "jabber:iq:plaza:org:price:list"));
	}

	/** Leaves the viewed organization's plaza ("jabber:iq:plaza:exit") and drops its list. */
	public void sendPlazaExitSpecOrg() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		params.add(param("view", "1"));
		XmppSender.send(XmppSender.buildSetIq(params, "plaza", "jabber:iq:plaza:exit"));
		clearAllRemainTweetForViewOrg();
		view_org_userTopTweet = null;
		view_org_systemTopTweet = null;
	}

	/**
	 * A page of tweets for the public plaza (orgId empty), my organization's or a viewed one's.
	 * The list is kept newest last; the newest page (msgId -1) replaces it, an older page goes in
	 * front. The plaza callbacks hear of it on the main thread (an organization's page through
	 * onPlazaJxaTweetlistForOrg).
	 */
	public void onPlazaTweets(final String orgId, final boolean view, final int msgId,
			final ArrayList<Tweet> page, final Tweet top) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Vector<Tweet> list = view ? view_org_tweets : TextUtils.isEmpty(orgId) ? tweets : org_tweets;
				boolean flush = msgId == -1;
				synchronized (list) {
					if (flush) {
						list.clear();
						list.addAll(page);
					} else {
						list.addAll(0, page);
					}
				}
				if (top != null) {
					if (view) {
						view_org_userTopTweet = top;
					} else if (TextUtils.isEmpty(orgId)) {
						userTopTweet = top;
					} else {
						org_userTopTweet = top;
					}
				}
				for (PlazaCallback callback : plazaCallbacksCopy()) {
					if (view || !TextUtils.isEmpty(orgId)) {
						callback.onPlazaJxaTweetlistForOrg(page, page.size(), flush, top != null);
					} else {
						callback.onPlazaJxaTweetlist(page, page.size(), flush, top != null);
					}
				}
			}
		});
	}

	/** A new tweet the server pushes to the plaza of orgId (see onPlazaTweets). */
	public void onPlazaNewTweet(final String orgId, final boolean view, final Tweet tweet, final boolean isTop) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Vector<Tweet> list = view ? view_org_tweets : TextUtils.isEmpty(orgId) ? tweets : org_tweets;
				list.add(tweet);
				for (PlazaCallback callback : plazaCallbacksCopy()) {
					if (view) {
						callback.onPlazaJxaViewNewmessageForOrg(tweet, isTop);
					} else if (TextUtils.isEmpty(orgId)) {
						callback.onPlazaJxaNewmessage(tweet, isTop);
					} else {
						callback.onPlazaJxaNewmessageForOrg(tweet, isTop);
					}
				}
			}
		});
	}

	/** A plaza list request the server refused. */
	/** The answer to forbidding a member to speak in my organization's plaza (code, error text). */
	public void onOrganizationShutUp(final int code, final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (PlazaCallback callback : plazaCallbacksCopy()) {
					callback.onOrganizationShutUp(code, error);
				}
			}
		});
	}

	/** The answer to putting a member on my organization's blacklist (code, error text). */
	public void onAddOrganizationBlackList(final int code, final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (PlazaCallback callback : plazaCallbacksCopy()) {
					callback.onAddOrganizationBlackList(code, error);
				}
			}
		});
	}

	public void onPlazaTweetsFailed(final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (PlazaCallback callback : plazaCallbacksCopy()) {
					callback.onPlazaJxaGetTweetlistFail(error);
				}
			}
		});
	}

	private ArrayList<PlazaCallback> plazaCallbacksCopy() {
		synchronized (plazaCallbacks) {
			return new ArrayList<PlazaCallback>(plazaCallbacks);
		}
	}

	/** Asks for my organization ("jabber:iq:organizations:infor"); sent after login. */
	public void requestMyOrganization() {
		XmppSender.send(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "organizations", "jabber:iq:organizations:infor"));
	}

	/**
	 * My organization as the server describes it (null when I have none); the screens hear of it
	 * through Events.NOTIFY_UI_ORGANIZATION_INFOR.
	 */
	public void onOrganizationInfo(Organization organization, OrganizationInfor infor) {
		myOrganization = organization;
		mOrganizationInfor = infor;
		sendBroadcast(new Intent(Events.NOTIFY_UI_ORGANIZATION_INFOR));
	}

	/** The server says my request to join an organization was accepted (also broadcast as
	 * Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS). */
	public void onOrganizationJoinSuccess() {
		isOrgJoinSuccess = true;
		sendBroadcast(new Intent(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS));
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (PlazaCallback callback : plazaCallbacksCopy()) {
					callback.onOrganizationJoinSuccess();
				}
			}
		});
		requestMyOrganization();
	}

	/** Drops the plaza tweets beyond the newest PLAZACOUNT. */
	public static void clearRemainTweet() {
		trim(tweets);
	}

	public static void clearRemainTweetForOrg() {
		trim(org_tweets);
	}

	/** Empties the viewed organization's plaza list. */
	public static void clearAllRemainTweetForViewOrg() {
		view_org_tweets.clear();
	}

	private static void trim(Vector<Tweet> list) {
		synchronized (list) {
			while (list.size() > PLAZACOUNT) {
				list.remove(0);
			}
		}
	}

	// ------------------------------------------------------------------ fast dating timer

	private final Runnable fastDatingTick = new Runnable() {
		@Override
		public void run() {
			if (!fastDatingTimerStarted) {
				return;
			}
			if (App.mFastDatingTick > 0) {
				App.mFastDatingTick--;
			}
			fastDatingAnimationIndex = (fastDatingAnimationIndex + 1) % 100;
			FastDatingTimerCallback callback = fastDatingTimerCallback;
			if (App.mFastDatingTick <= 0) {
				fastDatingTimerStarted = false;
				if (callback != null) {
					callback.onFastDatingTimerTimeout();
				}
				return;
			}
			if (callback != null) {
				callback.onFastDatingTimerChanged((int) App.mFastDatingTick, fastDatingAnimationIndex);
			}
			handler.postDelayed(this, 1000);
		}
	};

	public void startFastDatingTimer() {
		if (fastDatingTimerStarted) {
			return;
		}
		fastDatingTimerStarted = true;
		fastDatingAnimationIndex = 0;
		handler.postDelayed(fastDatingTick, 1000);
	}

	public void stopFastDatingTimer() {
		fastDatingTimerStarted = false;
		if (handler != null) {
			handler.removeCallbacks(fastDatingTick);
		}
		FastDatingTimerCallback callback = fastDatingTimerCallback;
		if (callback != null) {
			callback.onFastDatingTimerReset();
		}
	}

	public boolean isFastDatingTimerStarted() {
		return fastDatingTimerStarted;
	}

	public void registerFastDatingTimerCallback(FastDatingTimerCallback callback) {
		fastDatingTimerCallback = callback;
	}

	public void unregisterFastDatingTimerCallback() {
		fastDatingTimerCallback = null;
	}

	/**
	 * The start's data, asked when the splash opens (WelcomeActivity's Events.ACTION_OPEN_APPLICATION),
	 * before any login: get in "jabber:iq:splash:version"; SplashVersionParser hands the answer on.
	 */
	private void requestSplashVersion() {
		processOpenStreamFunc(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "query", "jabber:iq:splash:version"));
	}

	/**
	 * The edits of my own card. The screens put the new value in App.myVcard and then ask with no
	 * extras: each becomes a set in "jabber:iq:moblove:vcard:edit" holding those fields of
	 * App.myVcard under the card's own names (VcardEditParser reads the answer).
	 */
	private static final String[][] CARD_EDITS = {
			{Events.ACTION_REQUEST_SET_MY_NICK, "nick"},
			{Events.ACTION_REQUEST_SET_MY_SIGNATURE, "signature"},
			{Events.ACTION_REQUEST_SET_MY_HEIGHT, "height"},
			{Events.ACTION_REQUEST_SET_MY_WEIGHT, "weight"},
			{Events.ACTION_REQUEST_SET_MY_BIRTHDAY, "birtyday", "constellations"},
			{Events.ACTION_REQUEST_SET_MY_MARRIAGE, "marriystatus"},
			{Events.ACTION_REQUEST_SET_MY_JOB, "position"},
	};

	private boolean sendCardEdit(String action) {
		for (String[] edit : CARD_EDITS) {
			if (edit[0].equals(action)) {
				ArrayList<XmppParam> params = new ArrayList<XmppParam>();
				for (int i = 1; i < edit.length; i++) {
					params.add(param(edit[i], nullToEmpty(cardValue(edit[i]))));
				}
				XmppSender.send(XmppSender.buildSetIq(params, "vcard", "jabber:iq:moblove:vcard:edit"));
				return true;
			}
		}
		return false;
	}

	private static String cardValue(String field) {
		com.elvavan.cnmeach.module.personalinfo.User me = App.myVcard;
		switch (field) {
			case "nick":
				return me.getNick();
			case "signature":
				return me.getSignature();
			case "height":
				return me.getHeight();
			case "weight":
				return me.getWeight();
			case "birtyday":
				return me.getBirtyday();
			case "constellations":
				return me.getConstellations();
			case "marriystatus":
				return me.getMarriystatus();
			default:
				return me.getPosition();
		}
	}
}
