/*
 * Routes each IQ result packet, identified by its namespace, to the code that turns it into app
 * events or screen callbacks. dispatchAsync hands every packet to a pool of five threads, where
 * three stages are tried in order. First, publishToNamespace looks for a class listed in
 * FastIQ.mapEvent whose NameSpace annotation names the packet's namespace, and deserialises the
 * packet body into it. Failing that, the handlers table is consulted with the IqResultContext;
 * failing that, dispatchFallback consults fallbackHandlers with the IqParseContext. Both tables
 * are filled by the constructor and keyed by the exact namespace string, so a namespace found in
 * no stage produces nothing.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.entity.Events;

import com.elvavan.cnmeach.common.FastIQ;
import com.elvavan.cnmeach.common.NameSpace;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.xmpp.parser.iq.AnswerParser;
import net.xmpp.parser.iq.HallOfFameForGroupParser;
import net.xmpp.parser.iq.IqPackageHandler;
import net.xmpp.parser.iq.IqPackageParser;
import net.xmpp.parser.iq.PraiseAppParser;
import net.xmpp.parser.iq.MarriageDataParser;
import net.xmpp.parser.iq.MarriageRequestInfoParser;
import net.xmpp.parser.iq.NewRankingListParser;
import net.xmpp.parser.iq.VcardChatGiftListParser;
import net.xmpp.parser.iq.VcardChatGiftSetParser;
import net.xmpp.parser.iq.RecommendedLastLoginUsersParser;
import net.xmpp.parser.iq.CopilotDeleteParser;
import net.xmpp.parser.iq.OrgSetAdminParser;
import net.xmpp.parser.iq.IntimateReplyParser;
import net.xmpp.parser.iq.IntimateCancelParser;
import net.xmpp.parser.iq.KnowledgeContestInfoParser;
import net.xmpp.parser.iq.IntimateQuitParser;
import net.xmpp.parser.iq.IntimateTotemParser;
import net.xmpp.parser.iq.DatingMultiPartnerParser;
import net.xmpp.parser.iq.IntimateBrokenParser;
import net.xmpp.parser.iq.IntimateFinishParser;
import net.xmpp.parser.iq.IntimateDetailParser;
import net.xmpp.parser.iq.IntimateModifyNameParser;
import net.xmpp.parser.iq.IntimateSeniorityParser;
import net.xmpp.parser.iq.IntimateEnvelopeParser;
import net.xmpp.parser.iq.IntimateRiteParser;
import net.xmpp.parser.iq.VcardPhotosParser;
import net.xmpp.parser.iq.WeddingCooldownResetParser;
import net.xmpp.parser.iq.DivorceResponseParser;
import net.xmpp.parser.iq.MarriageResponseParser;
import net.xmpp.parser.iq.RobberShowParser;
import net.xmpp.parser.iq.RobberStartParser;
import net.xmpp.parser.iq.OrgInviteResponseParser;
import net.xmpp.parser.iq.LoveZoneDynamicSendParser;
import net.xmpp.parser.iq.MarriageRequestSendParser;
import net.xmpp.parser.iq.ChatScenesDefaultSetParser;
import net.xmpp.parser.iq.LoveProtectSettingModifyParser;
import net.xmpp.parser.iq.SkillListParser;
import net.xmpp.parser.iq.SaddlePassiveRankParser;
import net.xmpp.parser.iq.MarriageStoneUsersParser;
import net.xmpp.parser.iq.WeddingSubmitParser;
import net.xmpp.parser.iq.SaddleSubParser;
import net.xmpp.parser.iq.ThrowBallKickParser;
import net.xmpp.parser.iq.DailyRecommendParser;
import net.xmpp.parser.iq.GiftListModifyParser;
import net.xmpp.parser.iq.SaddleUpgradeParser;
import net.xmpp.parser.iq.VcardEditParser;
import net.xmpp.parser.iq.BagEffectiveParser;
import net.xmpp.parser.iq.SkillUseParser;
import net.xmpp.parser.iq.SaddleStateParser;
import net.xmpp.parser.iq.SelfCenterParser;
import net.xmpp.parser.iq.VcardAchievementParser;
import net.xmpp.parser.iq.VcardHomeParser;
import net.xmpp.parser.iq.VcardRelationParser;
import net.xmpp.parser.iq.LatestVauthUsersParser;
import net.xmpp.parser.iq.WeddingRingGiveParser;
import net.xmpp.parser.iq.WeddingLiveMsgSendParser;
import net.xmpp.parser.iq.WeddingLiveMsgParser;
import net.xmpp.parser.iq.WeddingSpecialEffectParser;
import net.xmpp.parser.iq.WeddingExitParser;
import net.xmpp.parser.iq.WeddingOverParser;
import net.xmpp.parser.iq.WeddingGiftPriceParser;
import net.xmpp.parser.iq.MarriageGiftsListParser;
import net.xmpp.parser.iq.MarriageGiftsRankParser;
import net.xmpp.parser.iq.WeddingGreetPriceParser;
import net.xmpp.parser.iq.WeddingUserChangeParser;
import net.xmpp.parser.iq.MarriageRewardParser;
import net.xmpp.parser.iq.WeddingLiveMsgListParser;
import net.xmpp.parser.iq.MarriagePairsParser;
import net.xmpp.parser.iq.WeddingTimeGlamourParser;
import net.xmpp.parser.iq.WeddingAniMsgPushParser;
import net.xmpp.parser.iq.WeddingSendGiftParser;
import net.xmpp.parser.iq.WeddingGiftRainParser;
import net.xmpp.parser.iq.WeddingDoingParser;
import net.xmpp.parser.iq.WeddingGiftRainTakeParser;
import net.xmpp.parser.iq.WeddingVipComingParser;
import net.xmpp.parser.iq.WeddingConfirmParser;
import net.xmpp.parser.iq.IntimateInviteParser;
import net.xmpp.parser.iq.PlazaSpeakForbidParser;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

/**
 * One dispatcher owns both tables. Each parser or handler instance in them is created once and
 * reused for every packet of its namespace, so any state an instance keeps between callbacks is
 * shared by all packets of that namespace.
 */
public class IqDispatcher {

	/**
	 * Handlers are keyed by the exact namespace text and looked up by plain string equality. A
	 * namespace that is a prefix of another reaches a different entry, for example
	 * "jabber:talrera:location:area" and "jabber:talrera:location:area:all". Putting the same key
	 * twice keeps only the later instance. Handlers in this table receive the IqResultContext.
	 */
	HashMap<String, IqPackageHandler> handlers = new HashMap<String, IqPackageHandler>();
	
	/**
	 * Second-stage table, consulted only when a namespace has no entry in handlers; its parsers
	 * receive the IqParseContext instead of the IqResultContext. It is read under the dispatcher's
	 * lock in dispatchFallback. As with handlers, a later put with the same key replaces the
	 * earlier instance, so the order of the register calls decides which parser a shared key ends
	 * up with.
	 */
	private HashMap<String, IqPackageParser> fallbackHandlers = new HashMap<String,IqPackageParser>(); 
	
	/**
	 * Both tables are complete by the time the constructor returns. The handler objects that
	 * registerHandlers builds receive this dispatcher while fallbackHandlers is still empty.
	 */
	public IqDispatcher() {
		registerHandlers();
		// Fills fallbackHandlers, including the answer, chat-bar, show-room and account entries
		// that its helper methods add from inside it.
		registerFallbackHandlers();
	}
	
	/**
	 * Public, so it can be run again; a second run puts a new instance under each of the same
	 * keys, replacing the earlier ones and leaving any other key in handlers as it was.
	 */
	public void registerHandlers() {
		// The entries built with IqDispatcher.this keep a reference back to this dispatcher; the
		// parser classes further down are built without one, taking at most an event constant.
		handlers.put("jabber:iq:moblove:hall:of:fame:list",
				new HallOfFameListHandler(IqDispatcher.this));
		handlers.put("jabber:iq:moblove:ranking:popular:total",
				new PopularRankingTotalHandler(IqDispatcher.this));
		handlers.put("jabber:iq:moblove:ranking:glamour:total",
				new GlamourRankingTotalHandler(IqDispatcher.this));
		handlers.put("jabber:iq:login:process:topbanner2",
				new TopBannerHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:infor",
				new OrgInfoHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:kickout",
				new OrgKickoutHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:dissolve",
				new OrgDissolveHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:join",
				new OrgJoinHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:join:request",
				new OrgJoinRequestHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:join:agree",
				new OrgJoinAgreeHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:join:success",
				new OrgJoinSuccessHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:exit",
				new OrgExitHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:join:reject",
				new OrgJoinRejectHandler(IqDispatcher.this));
		handlers.put("jabber:iq:plaza:org:price:list",
				new PlazaOrgPriceListHandler(IqDispatcher.this));
		handlers.put("jabber:iq:plaza:org:price:list:notify",
				new PlazaOrgPriceNotifyHandler(IqDispatcher.this));
		handlers.put("jabber:iq:plaza:newmessage",
				new PlazaNewMessageHandler(IqDispatcher.this));
		handlers.put("jabber:iq:plaza:newmessage:tip",
				new PlazaNewMessageTipHandler(IqDispatcher.this));
		handlers.put("jabber:iq:plaza:font:tool",
				new PlazaFontToolHandler(IqDispatcher.this));
		handlers.put("jabber:iq:plaza:exit",
				new PlazaExitHandler(IqDispatcher.this));
		handlers.put("jabber:iq:organizations:recommend:backgrounds",
				new OrgRecommendBackgroundsHandler(IqDispatcher.this));
		handlers.put("jabber:moblove:gift:limit",
				new GiftLimitHandler(IqDispatcher.this));
		handlers.put("jabber:iq:search:advanced",
				new AdvancedSearchHandler(IqDispatcher.this));
		handlers.put("jabber:iq:flowerball:trends:get",
				new FlowerballTrendsGetHandler(IqDispatcher.this));
		handlers.put("jabber:iq:flowerball:trends:add",
				new FlowerballTrendsAddHandler(IqDispatcher.this));
		handlers.put("jabber:iq:dating:infor:query",
				new DatingInfoQueryHandler(IqDispatcher.this));
		handlers.put("jabber:iq:moblove:favorites:add:special",
				new SpecialFavoriteAddHandler(IqDispatcher.this));
		handlers.put("jabber:iq:dating:backgrounds:list",
				new DatingBackgroundsListHandler(IqDispatcher.this));
		handlers.put("jabber:iq:dating:backgrounds:buy",
				new DatingBackgroundsBuyHandler(IqDispatcher.this));
		handlers.put("jabber:face:list",
				new FaceListHandler(IqDispatcher.this));
		handlers.put("jabber:iq:moblove:favorites:del:special",
				new SpecialFavoriteDeleteHandler(IqDispatcher.this));
		handlers.put("jabber:talrera:get:location",
				new GetLocationHandler(IqDispatcher.this));
		handlers.put("jabber:talrera:set:location",
				new SetLocationHandler(IqDispatcher.this));
		handlers.put("jabber:talrera:location:area:all",
				new AllLocationAreasHandler(IqDispatcher.this));
		// From here on, parser classes are stored as IqPackageHandler values, so each of them is
		// called with the IqResultContext that dispatchAsync passes to this table rather than with
		// the IqParseContext of the fallback table.
		handlers.put("jabber:iq:flowerball:pickup:lock",
				new net.xmpp.parser.iq.FlowerballPickupLockParser());
		handlers.put("jabber:iq:chance:useprop:list",
				new net.xmpp.parser.iq.ChanceUsePropListParser());
		handlers.put("jabber:iq:eventaward:open",
				new net.xmpp.parser.iq.EventAwardOpenParser());
		handlers.put("jabber:iq:meachact:join",
				new net.xmpp.parser.iq.MeachActJoinParser());
		handlers.put("jabber:iq:vcard:backgrounds:buy",
				new net.xmpp.parser.iq.VcardBackgroundsBuyParser());
		handlers.put("jabber:iq:plaza:voice:favor",
				new net.xmpp.parser.iq.PlazaVoiceFavorParser());
		handlers.put("jabber:iq:plaza:voice:favor:userlist",
				new net.xmpp.parser.iq.PlazaVoiceFavorUsersParser());
		handlers.put("jabber:moblove:intimate:toots",
				new net.xmpp.parser.iq.IntimateTootsParser());
		handlers.put("jabber:moblove:intimate:validusers",
				new net.xmpp.parser.iq.IntimateValidUsersParser());
		// AnswerParser entries are configured by chained calls, and the chain's final value is
		// what gets stored. In object(key, element, class) the second argument names the XML
		// element and the first the key it is kept under; here an intimate element is read into an
		// Intimate kept as "intimate".
		handlers.put("jabber:moblove:intimate:invite", new AnswerParser(
				Events.NOTIFY_UI_GET_WITH_MY_FRIEND_SWORN_IS_SUCCESS).object("intimate", "intimate", net.dalrira.Intimate.class));
		handlers.put("jabber:iq:moblove:vcard:photos",
				new VcardPhotosParser());
		handlers.put("jabber:moblove:intimate:totem",
				new IntimateTotemParser());
		handlers.put("jabber:moblove:intimate:modname", new AnswerParser(
				Events.NOTIFY_UI_SET_OR_MODIFY_SWORN_NAME).descAs("msg"));
		handlers.put("jabber:moblove:intimate:detail",
				new IntimateDetailParser());
		handlers.put("jabber:moblove:intimate:senority",
				new IntimateSeniorityParser());
		handlers.put("jabber:moblove:intimate:rite",
				new IntimateRiteParser());
		// One answer can carry several parts at once: this chain adds a description setting, a
		// text element and an Intimate object to the same parser before it is stored.
		handlers.put("jabber:moblove:intimate:finish", new AnswerParser(
				Events.NOTIFY_UI_GET_SWORN_COMPLETE).descAs("msg").text("hotdegree")
				.object("intimate", "intimate", net.dalrira.Intimate.class));
		handlers.put("jabber:moblove:intimate:broken",
				new IntimateBrokenParser());
		handlers.put("jabber:moblove:intimate:envelope",
				new IntimateEnvelopeParser());
		handlers.put("jabber:moblove:intimate:cancel", new AnswerParser(
				Events.NOTIFY_UI_GET_SWORN_CANCEL_REQUEST_SUCCESS).object("intimate", "intimate", net.dalrira.Intimate.class));
		handlers.put("jabber:moblove:intimate:reply", new AnswerParser(
				Events.NOTIFY_UI_SWORN_INVITE_RESPONSE_STATUS).object("intimate", "intimate", net.dalrira.Intimate.class));
		handlers.put("jabber:moblove:intimate:quit", new AnswerParser(
				Events.NOTIFY_UI_EXITS_SWORN_STATUS).codeAsText().object("intimate", "intimate", net.dalrira.Intimate.class));
		handlers.put("jabber:moblove:intimate:replynotify",
				new net.xmpp.parser.iq.IntimateReplyNotifyParser());
		handlers.put("jabber:iq:plaza:tweetlist:hotvoices",
				new net.xmpp.parser.iq.PlazaHotVoicesParser());
		handlers.put("jabber:moblove:intimate:addmember",
				new net.xmpp.parser.iq.IntimateAddMemberParser());	
		handlers.put("jabber:moblove:intimate:restrict",
				new net.xmpp.parser.iq.IntimateRestrictParser());	
		handlers.put("jabber:iq:organizations:visitant",
				new net.xmpp.parser.iq.OrgVisitantParser());	
		handlers.put("jabber:iq:organizations:notice",
				new net.xmpp.parser.iq.OrgNoticeParser());	
		handlers.put("jabber:iq:organizations:forbid:speak",
				new net.xmpp.parser.iq.OrgForbidSpeakParser());		
		handlers.put("jabber:iq:organizations:blacklist:get",
				new net.xmpp.parser.iq.OrgBlacklistGetParser());
		handlers.put("jabber:iq:organizations:fundgold:list",
				new net.xmpp.parser.iq.OrgFundGoldListParser());
		handlers.put("jabber:iq:organizations:blacklist:add",
				new net.xmpp.parser.iq.OrgBlacklistAddParser());
		handlers.put("jabber:iq:organizations:blacklist:del",
				new net.xmpp.parser.iq.OrgBlacklistDeleteParser());
		handlers.put("jabber:iq:plaza:presence:effect:query",
				new net.xmpp.parser.iq.PlazaPresenceEffectQueryParser());
		// Two ChooiceCardParser instances, one per namespace, that differ only in the event they
		// are built with; turncard:dynamic between them uses a plain AnswerParser instead.
		handlers.put("jabber:moblove:turncard:commit",
				new net.xmpp.parser.iq.ChooiceCardParser(Events.NOTIFY_UI_CHOOICE_CARD_RESULT));
		// Each line element of the answer is read as a String into the list kept under "list".
		handlers.put("jabber:moblove:turncard:dynamic", new AnswerParser(
				Events.NOTIFY_UI_CHOOICE_CARD_DYNAMIC_RESULT).list("list", "line", String.class));
		handlers.put("jabber:moblove:turncard:join",
				new net.xmpp.parser.iq.ChooiceCardParser(Events.NOTIFY_UI_CHOOICE_CARD_JOIN_RESULT));
		handlers.put("jabber:iq:organizations:orgrank:glory",
				new net.xmpp.parser.iq.OrgRankGloryParser());
		handlers.put("jabber:iq:organizations:orgrank:active",
				new net.xmpp.parser.iq.OrgRankActiveParser());
		handlers.put("jabber:iq:organizations:orgrank:flowers",
				new net.xmpp.parser.iq.OrgRankFlowersParser());
		handlers.put("jabber:iq:organizations:rank:getall",
				new net.xmpp.parser.iq.OrgRankGetAllParser());
		handlers.put("jabber:iq:organizations:rank:headline:themes",
				new net.xmpp.parser.iq.OrgRankHeadlineThemesParser());
		handlers.put("jabber:iq:organizations:rank:headline:apply",
				new net.xmpp.parser.iq.OrgRankHeadlineApplyParser());
		handlers.put("jabber:iq:plaza:voice:praise",
				new net.xmpp.parser.iq.PlazaVoicePraiseParser());
		handlers.put("jabber:moblove:gift:custom:list",
				new net.xmpp.parser.iq.CustomGiftListParser());
		handlers.put("jabber:moblove:gift:custom:detail",
				new net.xmpp.parser.iq.CustomGiftDetailParser());
		handlers.put("jabber:moblove:gift:custom:backpic",
				new net.xmpp.parser.iq.CustomGiftBackPicParser());
		handlers.put("jabber:moblove:operation:360regreward",
				new net.xmpp.parser.iq.OperationRegRewardParser());
		handlers.put("jabber:iq:moblove:individual:edit",
				new net.xmpp.parser.iq.IndividualEditParser());
		handlers.put("jabber:moblove:description:words",
				new net.xmpp.parser.iq.DescriptionWordsParser());
		handlers.put("jabber:moblove:loveprotect:price",
				new net.xmpp.parser.iq.LoveProtectPriceParser());
		handlers.put("jabber:moblove:loveprotect:enable",
				new net.xmpp.parser.iq.LoveProtectEnableParser());
		handlers.put("jabber:moblove:loveprotect:dissolve",
				new net.xmpp.parser.iq.LoveProtectDissolveParser());
		handlers.put("jabber:moblove:loveprotect:info",
				new net.xmpp.parser.iq.LoveProtectInfoParser());
		handlers.put("jabber:moblove:loveprotect:list:in",
				new net.xmpp.parser.iq.LoveProtectListInParser());
		// Each item element becomes a User in the list kept under "proList"; the key and the
		// element name need not match.
		handlers.put("jabber:moblove:loveprotect:list:out", new AnswerParser(
				Events.NOTIFY_UI_REQUEST_GET_MY_PROTECT_USER_LIST_RESULT).list("proList", "item", com.elvavan.cnmeach.module.personalinfo.User.class));
		handlers.put("jabber:moblove:loveprotect:upgrade", new AnswerParser(
				Events.NOTIFY_UI_UPGRADE_PROTECT_LEVEL_RESULT).descAs("msg"));
		handlers.put("jabber:iq:recmmend:interest",
				new net.xmpp.parser.iq.RecommendInterestParser());
		handlers.put("jabber:iq:recmmend:latest",
				new net.xmpp.parser.iq.RecommendLatestParser());
		// The setting element is read as an AttentionSetting kept under "myAttention", alongside
		// the description configured by descAs.
		handlers.put("jabber:moblove:loveprotect:setting:get", new AnswerParser(
				Events.NOTIFY_UI_REQUEST_MY_ATTENTION_RESULT).descAs("msg")
				.object("myAttention", "setting", net.dalrira.AttentionSetting.class));
		handlers.put("jabber:moblove:loveprotect:setting:modify", new AnswerParser(
				Events.NOTIFY_UI_SETTING_MY_ATTENTION_RESULT).descAs("msg"));
		handlers.put("jabber:moblove:marriage:lovezone", new AnswerParser(
				Events.NOTIFY_UI_LOVE_HOME_INFO_RESULT).object("info", "lovezone", net.dalrira.LoveHomeInfo.class));
		handlers.put("jabber:moblove:marriage:divorce",
				new net.xmpp.parser.iq.DivorceParser());
		handlers.put("jabber:moblove:marriage:lovezone:dynamic:list",
				new net.xmpp.parser.iq.LoveZoneDynamicListParser());
		handlers.put("jabber:moblove:marriage:lovezone:dynamic:send", new AnswerParser(
				Events.NOTIFY_UI_SEND_LOVE_MSG_RESULT).descAs("msg"));
		handlers.put("jabber:moblove:wedding:join",
				new net.xmpp.parser.iq.WeddingJoinParser());
		handlers.put("jabber:moblove:wedding:livemsg:send",
				new WeddingLiveMsgSendParser());
		handlers.put("jabber:moblove:wedding:exit",
				new WeddingExitParser());
		handlers.put("jabber:moblove:wedding:livemsg",
				new WeddingLiveMsgParser());
		handlers.put("jabber:moblove:wedding:doing",
				new WeddingDoingParser());
		handlers.put("jabber:moblove:wedding:confirm",
				new WeddingConfirmParser());
		handlers.put("jabber:moblove:wedding:over",
				new WeddingOverParser());
		handlers.put("jabber:moblove:wedding:giftrain",
				new WeddingGiftRainParser());
		handlers.put("jabber:moblove:wedding:giftrain:take",
				new WeddingGiftRainTakeParser());
		handlers.put("jabber:moblove:wedding:sendgift",
				new WeddingSendGiftParser());
		handlers.put("jabber:moblove:wedding:ring:give",
				new WeddingRingGiveParser());
		handlers.put("jabber:moblove:wedding:livemsg:list",
				new WeddingLiveMsgListParser());
		handlers.put("jabber:moblove:wedding:gift:price",
				new WeddingGiftPriceParser());
		handlers.put("jabber:moblove:wedding:user:change",
				new WeddingUserChangeParser());
		// An answer may hold both a list and an object: each item becomes a User in "userList",
		// and the stone element becomes one Stone under "stone".
		handlers.put("jabber:moblove:marriage:stone:users", new AnswerParser(
				Events.NOTIFY_UI_GET_STONE_USER_LIST_RESULT).list("userList", "item", com.elvavan.cnmeach.module.personalinfo.User.class)
				.object("stone", "stone", net.dalrira.Stone.class));
		// stone:make and stone:info are separate instances built with the same event and the same
		// parts, so a receiver cannot tell from the event alone which request was answered.
		handlers.put("jabber:moblove:marriage:stone:make", new AnswerParser(
				Events.NOTIFY_UI_MADE_STONE_RESULT).descAs("msg").object("stone", "stone", net.dalrira.Stone.class));
		handlers.put("jabber:moblove:marriage:stone:info", new AnswerParser(
				Events.NOTIFY_UI_MADE_STONE_RESULT).descAs("msg").object("stone", "stone", net.dalrira.Stone.class));
		handlers.put("jabber:moblove:marriage:heating", new AnswerParser(
				Events.NOTIFY_UI_LOVE_HUG_RESULT).descAs("msg"));
		// Five lists read from five differently named elements, all into MarryProps; only the keys
		// tell them apart for whoever reads the answer.
		handlers.put("jabber:moblove:marriage:props:list", new AnswerParser(
				Events.NOTIFY_UI_GET_MARRY_PROPS_LIST_RESULT)
				.list("style", "style", net.dalrira.MarryProps.class)
				.list("robe", "robe", net.dalrira.MarryProps.class)
				.list("ring", "ring", net.dalrira.MarryProps.class)
				.list("background", "background", net.dalrira.MarryProps.class)
				.list("cenli", "cenli", net.dalrira.MarryProps.class));
		handlers.put("jabber:moblove:marriage:invitation:request",
				new net.xmpp.parser.iq.MarriageInvitationRequestParser());
		handlers.put("jabber:iq:moblove:login:award",
				new net.xmpp.parser.iq.LoginAwardParser());
		handlers.put("jabber:iq:moblove:login:award:take",
				new net.xmpp.parser.iq.LoginAwardTakeParser());
		handlers.put("jabber:iq:organizations:freeredpkt",
				new net.xmpp.parser.iq.OrgFreeRedPacketParser());
		handlers.put("jabber:iq:organizations:recommend",
				new net.xmpp.parser.iq.OrgRecommendParser());
		handlers.put("jabber:iq:organizations:invite",
				new net.xmpp.parser.iq.OrgInviteParser());
	}


	/**
	 * The chat-bar table: each "chatbar:*" namespace the chat-bar screens send in, with the
	 * BaseActivity callback(s) its answer goes to on the foreground activity (ChatBarParser), the
	 * list entry / single object it carries and the element read as the result's int value.
	 */
	private void registerChatBar() {
		// names, classes and types are matched by the loop index i, so the three arrays must keep
		// the same length (sixteen rows each) and the same order; a new row needs an entry in all
		// three, at the same position.
		String[][] names = {
				// namespace, callback(s) (comma-separated), list element, object element, int element
				{"chatbar:taglist", "onTagListResult", "tag", null, null},
				{"chatbar:create", "onCreateResult", null, null, "id"},
				{"chatbar:send:redpacket", "onSendHongBaoResult", null, null, null},
				{"chatbar:send:redpacket:record", "onRecordsResult,onRedPacketDetailResult", "record", "detail", "type"},
				{"chatbar:send:redpacket:history", "onSendListResult", "record", null, "total"},
				{"chatbar:grab:redpacket:history", "onReceiveListResult", "record", null, "total"},
				{"chatbar:redpacket:grab", "onGrabRedPacketResult", "record", "detail", null},
				{"chatbar:skill:list", "onSkillListResult", "skill", null, null},
				{"chatbar:effect:packet:num", "onPacketNumResult", null, null, null},
				// <msg .../>: a packet of the bar still to grab (101: none left)
				{"chatbar:redpacket:leave", "onRedPacketLeaveResult", null, "msg", null},
				// <share id title content url/>: what the bar is shared with
				{"chatbar:share", "onShareResult", null, "share", null},
				{"chatbar:scene", "onSceneResult", null, null, null},
				// a page of the bar's messages (TalreraService, ACTION_LOAD_CHAT_BAR_MESSAGES): <msg .../> each, <startid>
				{"chatbar:history", "onHistoryLoaded", "msg", null, null},
				// push: the bar's name, topic, cover or level changed, <bar .../>
				{"chatbar:info", "onUserInfoUpdated", null, "bar", null},
				// a user's card asked by the bar (ACTION_USER_INFO), <user .../>
				{"chatbar:userinfo", "handleUserInfo", null, "user", null},
				// the bar's notice set (TalreraService, ACTION_SET_CHAT_BAR_NOTICE)
				{"chatbar:notice:set", "onChatBarNoticeResult", null, null, null},
		};
		// Column 0 is the class for the list element named in column 2 of names, column 1 the
		// class for the object element in column 3. Row 3, for example, reads each record as a
		// GrabInfo and the detail element as a RedPacketDetail.
		Class<?>[][] classes = {
				{com.elvavan.cnmeach.module.liaoba.bean.TagItem.class, null},
				{null, null},
				{null, null},
				{com.elvavan.cnmeach.module.liaoba.bean.GrabInfo.class, com.elvavan.cnmeach.module.liaoba.bean.RedPacketDetail.class},
				{com.elvavan.cnmeach.module.liaoba.bean.GrabInfo.class, null},
				{com.elvavan.cnmeach.module.liaoba.bean.GrabInfo.class, null},
				{com.elvavan.cnmeach.module.liaoba.bean.GrabInfo.class, com.elvavan.cnmeach.module.liaoba.bean.RedPacketDetail.class},
				{net.dalrira.SkillRequest.class, null},
				{null, null},
				{null, net.dalrira.ChatMessage.class},
				{null, net.dalrira.ShareMessage.class},
				{null, null},
				{net.dalrira.ChatMessage.class, null},
				{null, com.elvavan.cnmeach.module.liaoba.ChatBarInfo.class},
				{null, net.dalrira.BarUser.class},
				{null, null},
		};
		// Only two rows pass a nonzero code from ResponseCode: index 7, the skill list, and index
		// 10, the share; every other row passes 0.
		int[] types = {0, 0, 0, 0, 0, 0, 0, ResponseCode.GET_CHATBAR_SKILL_LIST, 0, 0, ResponseCode.SHARE_CHATBAR_MSG,
				0, 0, 0, 0, 0};
		for (int i = 0; i < names.length; i++) {
			// split(",") turns the callback column into an array, so
			// "onRecordsResult,onRedPacketDetailResult" gives two callbacks and a single name
			// gives one. The arguments follow the order: callbacks, type, list element, list
			// class, object element, object class, int element.
			ChatBarParser parser = new ChatBarParser(names[i][1].split(","), types[i],
					names[i][2], classes[i][0], names[i][3], classes[i][1], names[i][4]);
			// these callbacks read their object at once
			if (i >= 9 && names[i][3] != null) {
				// The test uses the row index, so it applies to redpacket:leave, share, info and
				// userinfo (rows 9, 10, 13 and 14) but not to record or redpacket:grab (rows 3 and
				// 6), even though those also name an object element. Inserting a row above index 9
				// changes which rows qualify.
				parser.dataRequired();
			}
			// Keyed by column 0. Because registerChatBar runs from inside
			// registerFallbackHandlers, any put with the same namespace that comes after that call
			// replaces this row's parser.
			fallbackHandlers.put(names[i][0], parser);
		}
		// a sent message's answer, and the bar's pushes (ChatBarEventParser)
		fallbackHandlers.put("chatbar:send", new ChatBarEventParser(ChatBarEventParser.SEND));
		// Each event kind gets its own ChatBarEventParser instance under the namespace it arrives
		// in; keys are matched exactly, so chatbar:redpacket here and chatbar:redpacket:grab,
		// :leave and :count reach different parsers.
		fallbackHandlers.put("chatbar:message", new ChatBarEventParser(ChatBarEventParser.MESSAGE));
		fallbackHandlers.put("chatbar:join", new ChatBarEventParser(ChatBarEventParser.JOIN));
		fallbackHandlers.put("chatbar:leave", new ChatBarEventParser(ChatBarEventParser.LEAVE));
		fallbackHandlers.put("chatbar:redpacket:count", new ChatBarEventParser(ChatBarEventParser.PACKET_COUNT));
		fallbackHandlers.put("chatbar:notice", new ChatBarEventParser(ChatBarEventParser.NOTICE));
		// The enter namespace is served by the MEMBERS kind, so the key and the constant name
		// differ.
		fallbackHandlers.put("chatbar:enter", new ChatBarEventParser(ChatBarEventParser.MEMBERS));
		fallbackHandlers.put("chatbar:redpacket", new ChatBarEventParser(ChatBarEventParser.RED_PACKET));
		// a user searched for by id to share a chat bar with (ChatbarShareSelectUserActivity), <item .../> each
		fallbackHandlers.put("jabber:iq:search:user:share", new net.xmpp.parser.iq.AnswerParser(
				com.elvavan.cnmeach.common.constants.IntentActions.ACTION_USER_SEARCH_RESULT).list("users", "item",
				com.elvavan.cnmeach.module.personalinfo.UserProfile.class));
	}

	/** The show room's answers and pushes (ShowRoomParser.ANSWERS), one ShowRoomParser each. */
	private void registerShowRoom() {
		// Each ANSWERS row is an Object[]: element 0 is the name appended to NAMESPACE_PREFIX to
		// form the key, and elements 2 to 5 are cast and passed to ShowRoomParser; element 1 is
		// not read here. A row with entries of other types throws ClassCastException while the
		// dispatcher is being constructed.
		for (Object[] answer : ShowRoomParser.ANSWERS) {
			String name = (String) answer[0];
			fallbackHandlers.put(ShowRoomParser.NAMESPACE_PREFIX + name,
					new ShowRoomParser(name, (String) answer[2], (Class<?>) answer[3], (String) answer[4],
							(Class<?>) answer[5]));
		}
		// the show screen sends its praise in the bare namespace "praise"
		fallbackHandlers.put("praise", new ShowRoomParser("praise", null, null, null, null));
		// push: the room's host changed its name or time label, the screen asks for the room again
		fallbackHandlers.put(ShowRoomParser.NAMESPACE_PREFIX + "refresh", new net.xmpp.parser.iq.AnswerParser(
				com.elvavan.cnmeach.common.constants.IntentActions.ACTION_SHOW_REFRESH));
	}

	/**
	 * The answers to the screens' request broadcasts of TalreraService.REQUESTS, each broadcast
	 * back with the extras its receiver reads (see AnswerParser and /work wire notes).
	 */
	private void registerAnswers() {
		// Every entry in this method is one chained expression whose value is stored under its
		// namespace; the chain decides which elements the answer reads and which event it is sent
		// as.
		fallbackHandlers.put("jabber:iq:moblove:praise:delete", new AnswerParser(
				Events.NOTIFY_UI_DELETE_PRAISE_RESULT).text("sid"));
		fallbackHandlers.put("jabber:iq:moblove:titles:set", new AnswerParser(
				Events.NOTIFY_UI_SET_TITLES_RESULT).text("id", "plaza"));
		fallbackHandlers.put("jabber:iq:moblove:activity:vote", new AnswerParser(
				Events.ACTION_REQUEST_ACTIVITY_VOTE_SUCCESS).text("jid").failAction(""));
		fallbackHandlers.put("jabber:iq:moblove:userinfo", new AnswerParser(
				Events.NOTIFY_UI_GET_USER_INFOMATION).object("user", "vcard",
				com.elvavan.cnmeach.module.personalinfo.User.class));
		// userinfo and userinfo:extra both read the vcard element into a User under "user". The
		// extra one uses UserExtraInfoParser, which accepts the same chained object(...) call.
		fallbackHandlers.put("jabber:iq:moblove:userinfo:extra", new net.xmpp.parser.iq.UserExtraInfoParser(
				Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION).object("user", "vcard",
				com.elvavan.cnmeach.module.personalinfo.User.class));
		fallbackHandlers.put("jabber:iq:moblove:photo:list", new AnswerParser(
				Events.NOTIFY_UI_GET_USER_PHOTO_LIST).text("jid").list("list", "photo", net.dalrira.Photo.class));
		fallbackHandlers.put("jabber:iq:moblove:blacklist:add", new AnswerParser(
				Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT).text("jid").codeAsText());
		fallbackHandlers.put("jabber:iq:moblove:blacklist:del", new AnswerParser(
				Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT).text("jid").codeAsText());
		// Each item becomes a User in "list"; more("hasMore") is added on top of the list, as the
		// consume and points histories below do with "more".
		fallbackHandlers.put("jabber:iq:moblove:blacklist:list", new AnswerParser(
				Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT).list("list", "item",
				com.elvavan.cnmeach.module.personalinfo.User.class).more("hasMore"));
		fallbackHandlers.put("jabber:iq:moblove:favorites:add", new AnswerParser(
				Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT).text("jid"));
		fallbackHandlers.put("jabber:iq:moblove:favorites:del", new AnswerParser(
				Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT).text("jid"));
		fallbackHandlers.put("jabber:iq:moblove:subscribe", new AnswerParser(
				Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS).text("jid", "people")
				.failAction(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL));
		fallbackHandlers.put("jabber:iq:moblove:unsubscribe", new AnswerParser(
				Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS).text("jid").failAction(""));
		fallbackHandlers.put("jabber:iq:moblove:subscribe:package", new AnswerParser(
				Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST)
				.list("subList", "package", net.dalrira.ConsumePackage.class)
				.list("mySubList", "mypackage", net.dalrira.ConsumePackage.class));
		// Two entries built without an Events constant; each takes an ALXmppEventType through
		// event(...) instead, as the organization and wedding entries in registerFallbackHandlers
		// do.
		fallbackHandlers.put("jabber:iq:moblove:report:user", new AnswerParser(null)
				.event(ALXmppEventType.REPORT_EVENT));
		fallbackHandlers.put("jabber:iq:moblove:report:chatbar", new AnswerParser(null)
				.event(ALXmppEventType.CHATBAR_REPORT));
		// the mall's props are kept before the screens are told: they read them from the database.
		// Each <prop .../> is a group, the <item .../> elements inside it are its props.
		fallbackHandlers.put("jabber:props:mall:list", new AnswerParser(Events.NOTIFY_UI_GET_PROPS_MALL_LIST) {
			// Groups of Prop objects, one inner list per prop element in document order. The field
			// lives on this single shared instance and spans the callbacks of one parse;
			// dispatchFallback's lock keeps two fallback parses from using it at the same time.
			private final java.util.ArrayList<java.util.ArrayList<net.dalrira.Prop>> items = new java.util.ArrayList<java.util.ArrayList<net.dalrira.Prop>>();

			@Override
			public void processStartDocument() {
				// Cleared at the start of every document, so groups from an earlier answer are
				// never paired with this answer's Props.
				items.clear();
			}

			@Override
			public void processResultStartTag(String name) {
				// super runs first, so the base parser still records each prop as a Props in the
				// "list" configured below; this override only adds the grouping of items.
				super.processResultStartTag(name);
				// A new group opens at each prop, and each item that follows joins it until the
				// next prop. For prop, item, item, prop, item this gives groups of sizes 2 and 1;
				// an item seen before any prop is skipped by the isEmpty check.
				if ("prop".equals(name)) {
					items.add(new java.util.ArrayList<net.dalrira.Prop>());
				} else if ("item".equals(name) && !items.isEmpty()) {
					net.dalrira.Prop item = new net.dalrira.Prop();
					// fillFromAttributes copies the current tag's attributes into the new Prop
					// before it joins the most recently opened group.
					fillFromAttributes(item);
					items.get(items.size() - 1).add(item);
				}
			}

			@Override
			protected void onAnswer(int code, java.util.HashMap<String, java.util.ArrayList<Object>> lists) {
				// Rebuilds a typed list from the untyped "list" entries; every entry is cast to
				// Props, the class the list(...) call below configures.
				java.util.ArrayList<net.dalrira.Props> props = new java.util.ArrayList<net.dalrira.Props>();
				for (Object item : lists.get("list")) {
					props.add((net.dalrira.Props) item);
				}
				// Pairs the i-th Props with the i-th group and stops at the shorter of the two, so
				// with 3 Props and 2 groups the third Props keeps whatever item list it already
				// had.
				for (int i = 0; i < props.size() && i < items.size(); i++) {
					props.get(i).setPropitems(items.get(i));
				}
				// Saved only when the result code is 0 and App.dbUtil exists; for any other code,
				// or without dbUtil, nothing is written.
				if (code == 0 && com.elvavan.cnmeach.App.dbUtil != null) {
					com.elvavan.cnmeach.App.dbUtil.savePropsList(props);
				}
			}
		}.list("list", "prop", net.dalrira.Props.class));
		// the gift catalogue (TalreraService.requestGiftsList) is kept before the screens are told
		fallbackHandlers.put("jabber:moblove:gift:list", new AnswerParser(Events.NOTIFY_UI_GET_GIFTS_LIST) {
			@Override
			protected void onAnswer(int code, java.util.HashMap<String, java.util.ArrayList<Object>> lists) {
				// Same rule as the mall list: only code 0 with App.dbUtil present. The two raw
				// lists are passed as read, under the keys named in the list(...) calls below.
				if (code == 0 && com.elvavan.cnmeach.App.dbUtil != null) {
					com.elvavan.cnmeach.App.dbUtil.saveGiftsList(lists.get("categories"), lists.get("gifts"));
				}
			}
		}.list("categories", "category", net.dalrira.GiftCategory.class).list("gifts", "gift", net.dalrira.Gifts.class));
		// The action here is a literal string rather than an Events constant, so whoever receives
		// it must use the same text.
		fallbackHandlers.put("jabber:iq:dating:profile", new AnswerParser(
				"talrera_molove_cn_notify_ui_get_dating_profile").object("profile", "profile",
				com.elvavan.cnmeach.common.util.datingmatches.pojo.DatingProfile.class));
		fallbackHandlers.put("jabber:iq:dating:profile:save", new AnswerParser(
				"talrera_molove_cn_notify_ui_save_dating_profile"));
		// The list of gifts is read from gift elements into "list", next to the int and text
		// settings chained after it.
		fallbackHandlers.put("jabber:moblove:gift:buy:package", new AnswerParser(
				Events.NOTIFY_UI_BUY_GIFTS_TO_PACKAGE_SUCCESS).list("list", "gift", net.dalrira.Gifts.class)
				.intText("index").text("bagid", "packname"));
		fallbackHandlers.put("jabber:moblove:charge:package:list", new AnswerParser(
				Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST).text("gold", "yuanbao")
				.list("list", "package", net.dalrira.ConsumePackage.class));
		fallbackHandlers.put("jabber:iq:moblove:props:mylist", new AnswerParser(
				Events.NOTIFY_UI_GET_MY_PROPS_LIST).list("list", "prop", net.dalrira.Prop.class));
		fallbackHandlers.put("jabber:moblove:consume:records", new AnswerParser(
				Events.NOTIFY_UI_GET_MY_CONSUMPTION_RECORDS)
				.list("list", "record", net.dalrira.ConsumptionRecords.class).more("more"));
		fallbackHandlers.put("jabber:moblove:points:history", new AnswerParser(
				Events.NOTIFY_UI_GET_MY_POINTS_LIST).list("list", "gift", net.dalrira.Gifts.class).more("more"));
		fallbackHandlers.put("jabber:moblove:points:history:clear", new AnswerParser(
				Events.NOTIFY_UI_CLEAR_MY_POINTS_LIST_RESULT).success("bool"));
		fallbackHandlers.put("jabber:moblove:points:transfer", new AnswerParser(
				Events.NOTIFY_UI_POINTS_TRANSFER_RESULT).success("success").text("uid").longText("points")
				.codeTextAs("errCode").descAs("errorDesc"));
		// the gift's senders, <sender .../> each (Sender's fields), go into the gift's sender list
		fallbackHandlers.put("jabber:moblove:gift:receive:detail", new AnswerParser(
				Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO) {
			// This overload also receives the objects map, which lets the sender list be attached
			// to the gift parsed from the same answer.
			@Override
			protected void onAnswer(int code, java.util.HashMap<String, java.util.ArrayList<Object>> lists,
					java.util.HashMap<String, Object> objects) {
				java.util.ArrayList<net.dalrira.Sender> senders = new java.util.ArrayList<net.dalrira.Sender>();
				// remove takes the "senders" entry out of lists as it is read, so after this the
				// senders are reachable only through the Gifts object.
				for (Object sender : lists.remove("senders")) {
					senders.add((net.dalrira.Sender) sender);
				}
				// Without a gift element the collected senders are not attached to anything.
				if (objects.get("gift") != null) {
					((net.dalrira.Gifts) objects.get("gift")).setSenderList(senders);
				}
			}
		}.object("gift", "gift", net.dalrira.Gifts.class).list("senders", "sender", net.dalrira.Sender.class));
		fallbackHandlers.put("jabber:moblove:gift:receive:list", new AnswerParser(
				Events.NOTIFY_UI_GET_MY_GIFTS_LIST).list("gifts", "gift", net.dalrira.Gifts.class));
		fallbackHandlers.put("jabber:moblove:points", new AnswerParser(
				Events.NOTIFY_UI_GET_MY_POINTS).text("points"));
		fallbackHandlers.put("jabber:moblove:consume:records:delete", new AnswerParser(
				Events.NOTIFY_UI_GET_DELETE_MY_CONSUMPTION_RECORDS_RESULT).success("bool"));
		fallbackHandlers.put("jabber:iq:plaza:voice:flower", new AnswerParser(
				Events.NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS).text("msgid"));
		fallbackHandlers.put("jabber:props:buy:info", new AnswerParser(
				Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO).object("curprop", "curprop", net.dalrira.Prop.class)
				.list("list", "prop", net.dalrira.Prop.class).intText("propBuyCount").boolText("canbuy"));
		fallbackHandlers.put("jabber:props:purchase:list", new AnswerParser(
				Events.NOTIFY_UI_GET_PURCHASE_INFO_LIST).list("list", "prop", net.dalrira.Prop.class));
		fallbackHandlers.put("jabber:props:purchase:delete", new AnswerParser(
				Events.NOTIFY_UI_DELETE_PURCHASE_INFO_RESULT).success("bool"));
		fallbackHandlers.put("jabber:iq:privacy:get", new net.xmpp.parser.iq.PrivacyStatusParser());
		fallbackHandlers.put("jabber:iq:privacy:set", new AnswerParser(
				Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS).failAction(""));
		fallbackHandlers.put("jabber:iq:version:check", new net.xmpp.parser.iq.VersionCheckParser());
		// Three namespaces use MasterAndApprenticeInfoParser, each with its own instance, event
		// and chain: the list reads item elements, the two info entries read a master or an
		// apprentice object.
		fallbackHandlers.put("jabber:iq:master:apprentice:list", new net.xmpp.parser.iq.MasterAndApprenticeInfoParser(
				Events.NOTIFY_UI_GET_MY_APPRENTICE_LIST).pageInts("start", "end").boolText("graduate")
				.list("apprentice_list", "item", net.dalrira.MasterAndApprenticeInformation.class));
		fallbackHandlers.put("jabber:iq:master:info", new net.xmpp.parser.iq.MasterAndApprenticeInfoParser(
				Events.NOTIFY_UI_GET_MY_MASTER_INFORMATION).success("success").codeTextAs("errorCode")
				.object("master", "master", net.dalrira.MasterAndApprenticeInformation.class));
		fallbackHandlers.put("jabber:iq:apprentice:info", new net.xmpp.parser.iq.MasterAndApprenticeInfoParser(
				Events.NOTIFY_UI_GET_MY_APPRENTICE_INFORMATION).success("success").codeTextAs("errorCode")
				.object("apprentice", "apprentice", net.dalrira.MasterAndApprenticeInformation.class));
		fallbackHandlers.put("jabber:iq:apprentice:graduate", new AnswerParser(
				Events.NOTIFY_UI_APPRENTICE_TO_GRADUATE_RESULT).success("success").codeTextAs("errorCode").text("jid"));
		fallbackHandlers.put("jabber:moblove:intimate:jinlanpu", new AnswerParser(
				Events.NOTIFY_UI_GET_JINLANPU).descAs("msg"));
		fallbackHandlers.put("jabber:moblove:intimate:condition", new AnswerParser(
				Events.NOTIFY_UI_SWORN_CONDITION_RESULT).text("hotdegree").intText("exp")
				.object("friend", "friend", net.dalrira.MyIntimateFriend.class));
		fallbackHandlers.put("jabber:moblove:intimate:style", new AnswerParser(
				Events.NOTIFY_UI_SWORN_STYLE_RESULT).descAs("msg", "message"));
		fallbackHandlers.put("jabber:moblove:marriage:gift:give", new AnswerParser(
				Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS).failAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)
				.object("gift", "gift", net.dalrira.Gifts.class).text("moneytype"));
		fallbackHandlers.put("jabber:iq:moblove:mission:award", new AnswerParser(
				Events.NOTIFY_UI_RECEIVE_MISSION_AWARD).text("type", "id"));
		// relations: an apprentice's request and its answer, marriage info, praise
		fallbackHandlers.put("jabber:iq:master:apprentice:beg", new AnswerParser(
				Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT).success("success").codeTextAs("errorCode")
				.text("operate", "jid"));
		// No chained calls: only the event is configured for this answer.
		fallbackHandlers.put("jabber:moblove:marriage:info", new AnswerParser(Events.NOTIFY_UI_MARRY_INFO_RESULT));
		fallbackHandlers.put("jabber:iq:moblove:praise:send", new AnswerParser(
				Events.NOTIFY_UI_PRAISE_USER_SUCCESS).failAction(Events.NOTIFY_UI_PRAISE_USER_FAIL));
		fallbackHandlers.put("jabber:iq:moblove:praise:optional", new AnswerParser(
				Events.NOTIFY_UI_GET_OPTIONAL_PRAISE).list("praise_list", "praise", String.class));
		// my master let me graduate (a push)
		fallbackHandlers.put("jabber:iq:apprentice:graduate:notify", new AnswerParser(
				Events.NOTIFY_UI_MASTER_ALLOW_APPRENTICE_TO_GRADUATE).text("jid"));
		// a plaza ban that went through marks the viewed user banned (NewFriendInfo)
		fallbackHandlers.put("jabber:iq:plaza:speak:forbid", new AnswerParser("") {
			@Override
			protected void onAnswer(int code, java.util.HashMap<String, java.util.ArrayList<Object>> lists) {
				// Only a result code of 0 posts a DownloadEvent to the default EventBus; any other
				// code sends nothing from this override.
				if (code == 0) {
					de.greenrobot.event.EventBus.getDefault().post(
							new com.elvavan.cnmeach.common.base.EventType.DownloadEvent());
				}
			}
		});
	}

	/**
	 * namespace没有对应的handler时使用的解析器
	 */
	private void registerFallbackHandlers() {
		// Entries are put in the order written. The helper methods called near the end insert
		// their own keys at that point, so where two puts share a key, the position of the put
		// decides which parser remains.
		fallbackHandlers.put("jabber:moblove:gift:list:modify",new GiftListModifyParser());
		fallbackHandlers.put("jabber:iq:pet:get:showpet",new ShowPetParser());
		fallbackHandlers.put("jabber:iq:pet:ani:conf",new AniConfParser());
		fallbackHandlers.put("jabber:vcard:users:day:activity",new DayActivityParser());
		// PlazaShowingListHandler and PlazaShowingUseHandler are built without a dispatcher,
		// unlike the handler classes further down that take IqDispatcher.this.
		fallbackHandlers.put("jabber:plaza:showing:list", new PlazaShowingListHandler());
		
		
		fallbackHandlers.put("jabber:plaza:showing:use",new PlazaShowingUseHandler());
		fallbackHandlers.put("jabber:iq:moblove:friends:weixin",new FriendsWeixinParser());
		fallbackHandlers.put("jabber:iq:moblove:photo:edit",new PhotoEditParser());
		fallbackHandlers.put("jabber:iq:moblove:props:chatgift:recommend",new ChatgiftRecommendParser());
		fallbackHandlers.put("jabber:master:invite:apprentice",new InviteApprenticeParser());
		fallbackHandlers.put("jabber:iq:moblove:chat:secret:props",new SecretPropsParser());
		
		fallbackHandlers.put("jabber:iq:moblove:chat:secret:set",new SecretSetParser());
		fallbackHandlers.put("jabber:iq:moblove:chat:secret:get",new SecretGetParser());
		fallbackHandlers.put("jabber:iq:moblove:chat:secret:report",new SecretReportParser());
		fallbackHandlers.put("jabber:master:invite:accept",new InviteApprenticeAcceptParser());
		fallbackHandlers.put("jabber:iq:friends:give:coins",new GiveCoinsParser());
		// Matched exactly as written, without the jabber: prefix most keys here carry, so only a
		// packet whose namespace is this exact string reaches it.
		fallbackHandlers.put("iq:moblove:master:users:recommend",new MaAndAppRecommendParser());
		
		fallbackHandlers.put("jabber:iq:master:status", new net.xmpp.parser.iq.MasterApprenticeStatusParser());
		fallbackHandlers.put("jabber:iq:master:apprentice:runaway",new ApprenticeRunawayParser());
		fallbackHandlers.put("jabber:iq:master:apprentice:fire",new ApprenticeFireParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard2:getvisit",new VisitListParser());
		fallbackHandlers.put("jabber:moblove:marriage:request:send",new MarriageRequestSendParser());
		fallbackHandlers.put("jabber:iq:moblove:login:ads",new LoginAdsParse());
		fallbackHandlers.put("jabber:moblove:marriage:request:info",new MarriageRequestInfoParser());
		
		fallbackHandlers.put("jabber:moblove:marriage:response",new MarriageResponseParser());
		fallbackHandlers.put("jabber:moblove:marriage:wedding:info",new net.xmpp.parser.iq.WeddingInfoParser());
		fallbackHandlers.put("jabber:moblove:marriage:invitation:price",new net.xmpp.parser.iq.InvitationPriceParser());
		fallbackHandlers.put("jabber:moblove:marriage:invitation:buy",new net.xmpp.parser.iq.InvitationBuyParser());
		fallbackHandlers.put("jabber:moblove:marriage:wedding:submit",new WeddingSubmitParser());
		fallbackHandlers.put("jabber:moblove:marriage:invitation:send",new net.xmpp.parser.iq.InvitationSendParser());
		fallbackHandlers.put("jabber:moblove:marriage:quickinv:list",new net.xmpp.parser.iq.QuickInvitationListParser());
		
		
		fallbackHandlers.put("jabber:moblove:marriage:invitation:datail",new net.xmpp.parser.iq.InvitationDetailParser());
		fallbackHandlers.put("jabber:moblove:marriage:data",new MarriageDataParser());
		fallbackHandlers.put("jabber:moblove:marriage:reward",new MarriageRewardParser());
		fallbackHandlers.put("jabber:moblove:marriage:divorce:response",new DivorceResponseParser());
		fallbackHandlers.put("jabber:moblove:wedding:timeglamour",new WeddingTimeGlamourParser());
		fallbackHandlers.put("jabber:moblove:wedding:cd:reset",new WeddingCooldownResetParser());
		fallbackHandlers.put("jabber:moblove:marriage:divorce:cancel",new net.xmpp.parser.iq.DivorceCancelParser());
		fallbackHandlers.put("jabber:iq:marriage:gifts:list",new AnswerParser(
				Events.NOTIFY_UI_GET_USER_GIFTS_LIST).list("gifts", "gift", net.dalrira.Gifts.class));
		// The wedding element is read into a WeddingCer kept under "cer", and the answer is given
		// an ALXmppEventType through event(...) instead of an Events constant.
		fallbackHandlers.put("jabber:moblove:marriage:wedding:arrange", new AnswerParser(null)
				.event(ALXmppEventType.REQUEST_WED_BUZHI_INFO).object("cer", "wedding", net.dalrira.WeddingCer.class));
		fallbackHandlers.put("jabber:moblove:marriage:rain:freecount",new net.xmpp.parser.iq.RainFreeCountParser());
		fallbackHandlers.put("jabber:moblove:wedding:vip:coming",new WeddingVipComingParser());
		
		fallbackHandlers.put("jabber:iq:marriage:gifts:rank",new MarriageGiftsRankParser());
		fallbackHandlers.put("jabber:moblove:wedding:animsg:all",new net.xmpp.parser.iq.WeddingAniMsgAllParser());
		fallbackHandlers.put("jabber:moblove:wedding:animsg:push",new WeddingAniMsgPushParser());
		fallbackHandlers.put("jabber:moblove:wedding:special:effect",new WeddingSpecialEffectParser());
		fallbackHandlers.put("jabber:iq:vcard:recommend:backgrounds",new net.xmpp.parser.iq.VcardRecommendBackgroundsParser());
		// This key is in the fallback table while its longer sibling
		// "jabber:talrera:location:area:all" is in handlers, so the two are served in different
		// stages and receive different context objects.
		fallbackHandlers.put("jabber:talrera:location:area",new LocationAreaHandler(IqDispatcher.this));
		
		
		// These fallback entries also take this dispatcher; at this point handlers is already
		// filled and fallbackHandlers is only partly filled.
		fallbackHandlers.put("jabber:iq:email:sendagain",new EmailSendAgainHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:talrera:invite",new InviteHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:weibo:sina:bind",new SinaWeiboBindHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:weibo:sina:unbind",new SinaWeiboUnbindHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:email:bind",new EmailBindHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:plaza:truewords:recommend",new TrueWordsRecommendHandler(IqDispatcher.this));
		
		
		fallbackHandlers.put("jabber:iq:moblove:orghonors:list",new OrgHonorsListHandler(IqDispatcher.this));
		// answered as ORG_SIGN (response code) for OrganizationDetailFragment.handleOrgSign
		fallbackHandlers.put("jabber:iq:organizations:signed",new AnswerParser(null).event(ALXmppEventType.ORG_SIGN));
		fallbackHandlers.put("jabber:iq:dating:get:partner",new DatingPartnerHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:chance:add:useprop",new ChanceAddUsePropHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:chance:add",new ChanceAddHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:chance:remain",new ChanceRemainHandler(IqDispatcher.this));
		
		
		fallbackHandlers.put("jabber:iq:flowerball:ranking",new FlowerballRankingHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:organizations:edit",new OrgEditHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:organizations:cochairman:relieve",new OrgCochairmanRelieveHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:organizations:cochairman:appoint",new OrgCochairmanAppointHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:organizations:members:list",new OrgMembersListHandler(IqDispatcher.this));
		// answered as QUERY_SPECT_ORG, data the Organization of <org .../> (Organization's fields)
		fallbackHandlers.put("jabber:iq:organizations:specific:query",new AnswerParser(null)
				.event(ALXmppEventType.QUERY_SPECT_ORG).object("org", "org", net.dalrira.Organization.class));
		
		
		fallbackHandlers.put("jabber:iq:organizations:reqlist",new OrgRequestListHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:organizations:create",new OrgCreateHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:organizations:getall",new OrgGetAllHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:apprentice:list:other",new OtherApprenticeListHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:moblove:mymeachlife",new MyMeachLifeHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:moblove:hall:of:fame:spec",new HallOfFameSpecHandler(IqDispatcher.this));
		
		fallbackHandlers.put("jabber:iq:moblove:honors:item:light",new HonorItemLightHandler(IqDispatcher.this));
		fallbackHandlers.put("jabber:iq:moblove:honors:list",new net.xmpp.parser.iq.HonorsListParser());
		fallbackHandlers.put("jabber:iq:organizations:search",new net.xmpp.parser.iq.OrgSearchParser());
		fallbackHandlers.put("jabber:iq:kgerank:users",new net.xmpp.parser.iq.KgeRankUsersParser());
		fallbackHandlers.put("jabber:iq:plaza:speak:forbid", new PlazaSpeakForbidParser());
		fallbackHandlers.put("jabber:iq:plaza:songs:list", new net.xmpp.parser.iq.PlazaSongsListParser());
		
		fallbackHandlers.put("jabber:moblove:horsematch:status", new net.xmpp.parser.iq.HorseMatchStatusParser());
		fallbackHandlers.put("jabber:moblove:horsematch:rank", new net.xmpp.parser.iq.HorseMatchRankParser());
		fallbackHandlers.put("jabber:moblove:horsematch:record", new net.xmpp.parser.iq.HorseMatchRecordParser());
		fallbackHandlers.put("jabber:moblove:horsematch:stakein", new net.xmpp.parser.iq.HorseMatchStakeInParser());
		fallbackHandlers.put("jabber:moblove:horsematch:status:sub", new net.xmpp.parser.iq.HorseMatchStatusSubParser());
		fallbackHandlers.put("jabber:moblove:wedding:greet:send", new net.xmpp.parser.iq.WeddingGreetSendParser());
		
		fallbackHandlers.put("jabber:moblove:wedding:greet:new", new net.xmpp.parser.iq.WeddingGreetNewParser());
		fallbackHandlers.put("jabber:moblove:wedding:greet:price", new WeddingGreetPriceParser());
		fallbackHandlers.put("jabber:moblove:charge:home", new net.xmpp.parser.iq.ChargeHomeParser());
		fallbackHandlers.put("jabber:moblove:charge:amount:list", new net.xmpp.parser.iq.ChargeAmountListParser());
		fallbackHandlers.put("jabber:iq:moblove:ranking:mydata", new net.xmpp.parser.iq.RankingMyDataParser());
		fallbackHandlers.put("jabber:iq:organzations:setadmin", new OrgSetAdminParser());
		
		fallbackHandlers.put("jabber:iq:moblove:selfcenter", new SelfCenterParser());
		fallbackHandlers.put("jabber:iq:moblove:ranking:recvgifts", new net.xmpp.parser.iq.RankingReceivedGiftsParser());
		fallbackHandlers.put("jabber:iq:moblove:friends", new net.xmpp.parser.iq.FriendsParser());
		// Two namespaces share the FriendsParser class, but each gets its own instance, so neither
		// sees state the other keeps.
		fallbackHandlers.put("jabber:iq:moblove:userinfo:mass", new net.xmpp.parser.iq.FriendsParser());
		
		fallbackHandlers.put("jabber:iq:moblove:minivcard", new net.xmpp.parser.iq.MiniVcardParser());
		fallbackHandlers.put("jabber:iq:moblove:friends:ver", new net.xmpp.parser.iq.FriendsVersionParser());
		fallbackHandlers.put("jabber:iq:plaza:songs:history", new net.xmpp.parser.iq.PlazaSongsHistoryParser());
		fallbackHandlers.put("jabber:iq:dating:get:multipartner", new DatingMultiPartnerParser());
		fallbackHandlers.put("jabber:moblove:marriage:pairs", new MarriagePairsParser());
		fallbackHandlers.put("jabber:moblove:robber:start", new RobberStartParser());
		fallbackHandlers.put("jabber:moblove:robber:show", new RobberShowParser());
		
		fallbackHandlers.put("jabber:moblove:robber:status", new net.xmpp.parser.iq.RobberStatusParser());
		fallbackHandlers.put("jabber:moblove:share:done", new net.xmpp.parser.iq.ShareDoneParser());
		fallbackHandlers.put("jabber:moblove:knowledgecontest:info", new KnowledgeContestInfoParser());
		fallbackHandlers.put("jabber:moblove:knowledgecontest:right", new net.xmpp.parser.iq.KnowledgeContestRightParser());
		fallbackHandlers.put("jabber:moblove:knowledgecontest:exit", new net.xmpp.parser.iq.KnowledgeContestExitParser());
		fallbackHandlers.put("jabber:moblove:orgbox:info", new net.xmpp.parser.iq.OrgBoxInfoParser());
		
		fallbackHandlers.put("jabber:moblove:orgbox:open", new net.xmpp.parser.iq.OrgBoxOpenParser());
		fallbackHandlers.put("jabber:iq:adswall:selected", new net.xmpp.parser.iq.AdsWallSelectedParser());
		fallbackHandlers.put("jabber:iq:registercheck:createverifycode", new net.xmpp.parser.iq.VerifyCodeParser());
		// Four registercheck namespaces use VerifyCodeParser with one instance each. The parser is
		// built without arguments, so it is not told which key it sits under.
		fallbackHandlers.put("jabber:iq:registercheck:createpasswdverifycode", new net.xmpp.parser.iq.VerifyCodeParser());
		fallbackHandlers.put("jabber:iq:registercheck:phoneresetpasswd", new net.xmpp.parser.iq.VerifyCodeParser());
		fallbackHandlers.put("jabber:iq:registercheck:phone", new net.xmpp.parser.iq.PhoneRegisterCheckParser());
		fallbackHandlers.put("jabber:iq:registercheck:checkverifycode", new net.xmpp.parser.iq.VerifyCodeParser());
		
		fallbackHandlers.put("jabber:iq:chat:forbiddenword", new net.xmpp.parser.iq.ForbiddenWordParser());
		fallbackHandlers.put("jabber:iq:organzations:rspinvite", new OrgInviteResponseParser());
		fallbackHandlers.put("jabber:iq:moblove:blacklist:change", new net.xmpp.parser.iq.BlacklistChangeParser());
		fallbackHandlers.put("jabber:iq:moblove:loginprocess:dynamic:pic", new DynamicPicParser());
		fallbackHandlers.put("jabber:iq:moblove:dailyrecom", new DailyRecommendParser());
		fallbackHandlers.put("jabber:iq:organzations:recruit:home", new net.xmpp.parser.iq.OrgRecruitHomeParser());
		fallbackHandlers.put("jabber:iq:organzations:recruit:list", new net.xmpp.parser.iq.OrgRecruitListParser());
		fallbackHandlers.put("jabber:iq:organzations:recruit:send", new net.xmpp.parser.iq.OrgRecruitSendParser());
		
		fallbackHandlers.put("jabber:iq:moblove:rankingnew:list", new NewRankingListParser());
		fallbackHandlers.put("jabber:moblove:marriage:curweddings", new net.xmpp.parser.iq.CurrentWeddingsParser());
		fallbackHandlers.put("jabber:moblove:marriage:rank", new net.xmpp.parser.iq.MarriageRankParser());
		fallbackHandlers.put("jabber:moblove:intimate:record", new net.xmpp.parser.iq.IntimateRecordParser());
		
		fallbackHandlers.put("jabber:moblove:intimate:list", new net.xmpp.parser.iq.IntimateListParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard:relation", new VcardRelationParser());
		fallbackHandlers.put("jabber:iq:kge:hot", new KgeHotParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard:home", new VcardHomeParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard:achievement", new VcardAchievementParser());
		fallbackHandlers.put("jabber:moblove:home:all", new net.xmpp.parser.iq.HomeAllParser());
		
		fallbackHandlers.put("jabber:moblve:vauth:users:latest", new LatestVauthUsersParser());
		fallbackHandlers.put("jabber:moblove:home:interest", new net.xmpp.parser.iq.HomeInterestParser());
		fallbackHandlers.put("jabber:moblve:media:fetch", new net.xmpp.parser.iq.MediaFetchParser());
		fallbackHandlers.put("jabber:iq:moblove:recusers:lastlogin", new RecommendedLastLoginUsersParser());
		
		fallbackHandlers.put("jabber:iq:search:nearby", new net.xmpp.parser.iq.NearbySearchParser());
		fallbackHandlers.put("jabber:iq:moblove:favorites:attention:request", new net.xmpp.parser.iq.AttentionRequestParser());
		fallbackHandlers.put("jabber:iq:moblove:favorites:key:attention", new net.xmpp.parser.iq.KeyAttentionParser());
		fallbackHandlers.put("jabber:iq:registercheck:bindphone", new net.xmpp.parser.iq.BindPhoneParser());
		
		// The saddle keys are looked up exactly as written, some with the jabber: prefix and some
		// without.
		fallbackHandlers.put("moblove:saddle:rank:mileage", new net.xmpp.parser.iq.SaddleMileageRankParser());
		fallbackHandlers.put("moblove:saddle:rank:passive", new SaddlePassiveRankParser());
		fallbackHandlers.put("moblove:saddle:rank:mileage:lastweek", new net.xmpp.parser.iq.SaddleLastWeekMileageRankParser());
		fallbackHandlers.put("jabber:moblove:saddle:upgrade", new SaddleUpgradeParser());
		fallbackHandlers.put("moblove:saddle:sub", new SaddleSubParser());
		fallbackHandlers.put("moblove:saddle:state", new SaddleStateParser());

		fallbackHandlers.put("jabber:iq:moblove:bag:props:request", new net.xmpp.parser.iq.BagPropsRequestParser());
		fallbackHandlers.put("jabber:iq:moblove:bag:cellprice", new net.xmpp.parser.iq.BagCellPriceParser());
		fallbackHandlers.put("moblove:saddle:addgas", new net.xmpp.parser.iq.SaddleAddGasParser());
		fallbackHandlers.put("jabber:iq:moblove:bag:addcells", new net.xmpp.parser.iq.BagAddCellsParser());
		fallbackHandlers.put("moblove:chatsences:list", new net.xmpp.parser.iq.ChatScenesListParser());
		fallbackHandlers.put("jabber:iq:moblove:bag:bagdelete", new net.xmpp.parser.iq.BagDeleteParser());
		fallbackHandlers.put("jabber:iq:moblove:bag:effective", new BagEffectiveParser());
		fallbackHandlers.put("moblove:chatsences:defaultset", new ChatScenesDefaultSetParser());
		fallbackHandlers.put("moblove:chatsences:buy", new net.xmpp.parser.iq.ChatScenesBuyParser());

		fallbackHandlers.put("jabber:moblove:skill:list", new SkillListParser());
		fallbackHandlers.put("jabber:moblove:skill:use", new SkillUseParser());
		fallbackHandlers.put("jabber:moblove:skill:put:notify", new net.xmpp.parser.iq.SkillPutNotifyParser());
		fallbackHandlers.put("jabber:iq:moblove:praiseapp", new PraiseAppParser());
		// answers the screens wait for by broadcast (TalreraService sends the requests)
		fallbackHandlers.put("jabber:iq:plaza:publish", new net.xmpp.parser.iq.ListAnswerParser(
				Events.ACTION_PLAZA_PUBLISH, "tweets", "tweet", com.elvavan.cnmeach.module.piazza.Tweet.class)
				.failAs(Events.ACTION_TAKEOFF_GOLD_FAIL));
		// ListAnswerParser takes its event, a list key, the element of each entry and that
		// element's class in one call, in the same order AnswerParser's list(...) uses.
		fallbackHandlers.put("jabber:iq:moblove:job:list", new net.xmpp.parser.iq.ListAnswerParser(
				Events.NOTIFY_UI_GET_USER_JOB_LIST, "list", "job", net.dalrira.Job.class));
		fallbackHandlers.put("jabber:iq:moblove:interest:list", new net.xmpp.parser.iq.ListAnswerParser(
				Events.NOTIFY_UI_THE_USER_INTEREST_LIST, "list", "interest",
				com.elvavan.cnmeach.module.searchuser.entity.Interest.class));
		fallbackHandlers.put("jabber:iq:search:user", new net.xmpp.parser.iq.ListAnswerParser(
				Events.NOTIFY_UI_GET_SEARCH_RESULT, "userlist", "item",
				com.elvavan.cnmeach.module.personalinfo.User.class).alsoAs("list"));
		fallbackHandlers.put("jabber:iq:search:aventure", new net.xmpp.parser.iq.ListAnswerParser(
				Events.NOTIFY_UI_RECEIVE_AVENTURE_USER, "userlist", "item",
				com.elvavan.cnmeach.module.personalinfo.User.class));
		fallbackHandlers.put("jabber:iq:moblove:praise:list", new net.xmpp.parser.iq.ListAnswerParser(
				Events.NOTIFY_UI_GET_USER_PRAISE_LIST, "praise_list", "praise", net.dalrira.UserPraise.class));
		// The three helper registrations run here, after every put above and before every put
		// below, so for a key present in both places the later put decides which parser remains.
		registerAnswers();
		registerChatBar();
		registerShowRoom();
		fallbackHandlers.put("jabber:iq:moblove:hall:of:fame:list:level",
				new HallOfFameForGroupParser());
		fallbackHandlers.put("jabber:search:users:online", new net.xmpp.parser.iq.OnlineUsersSearchParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard:edit", new VcardEditParser());
		fallbackHandlers.put("jabber:iq:organzations:free:redbag", new net.xmpp.parser.iq.OrgFreeRedBagParser());
		fallbackHandlers.put("jabber:iq:moblove:uservcard1", new net.xmpp.parser.iq.UserVcard1Parser());
		fallbackHandlers.put("jabber:iq:moblove:uservcard2", new net.xmpp.parser.iq.UserVcard2Parser());
		fallbackHandlers.put("jabber:props:vipinfo", new net.xmpp.parser.iq.VipInfoParser());
		fallbackHandlers.put("jabber:moblove:car:props:check", new CheckIsBuy());
		fallbackHandlers.put("jabber:moblove:car:buy:check", new CopilotCheck());
		fallbackHandlers.put("jabber:moblove:car:copilot:del", new CopilotDeleteParser());
		fallbackHandlers.put("jabber:moblove:car:copilot:set", new net.xmpp.parser.iq.CopilotSetParser());
		fallbackHandlers.put("jabber:moblove:wedding:rank", new net.xmpp.parser.iq.WeddingRankParser());
		fallbackHandlers.put("jabber:moblove:marriage:certificate", new net.xmpp.parser.iq.MarriageCertificateParser());
		fallbackHandlers.put("jabber:props:newuser:reward:prop", new FileIdListParser());
		fallbackHandlers.put("jabber:moblove:wedding:statc", new net.xmpp.parser.iq.WeddingStatsParser());
		fallbackHandlers.put("jabber:moblove:ball:receive", new net.xmpp.parser.iq.BallReceiveParser());
		fallbackHandlers.put("jabber:moblove:ball:receive:get", new net.xmpp.parser.iq.BallReceiveGetParser());
		fallbackHandlers.put("jabber:moblove:ball:throwball:kick", new ThrowBallKickParser());
		fallbackHandlers.put("jabber:moblove:ball:ballpool:get", new ThrowBallPoolParser());
		fallbackHandlers.put("jabber:moblove:ball:throwball:get", new ThrowBallGetHandler());
		
		fallbackHandlers.put("jabber:moblove:ball:throw", new ThrowBallParser());
		fallbackHandlers.put("jabber:iq:collect:mylist",
				new FavoriteMessageParser());
		fallbackHandlers.put("jabber:iq:collect:add",
				new CollectAddParser());
		fallbackHandlers.put("jabber:iq:collect:delete",
				new CollectDeleteParser());
		fallbackHandlers.put("jabber:moblove:ball:ranking", new net.xmpp.parser.iq.BallRankingParser());
		fallbackHandlers.put("jabber:moblove:ball:record", new net.xmpp.parser.iq.BallRecordParser());
		fallbackHandlers.put("jabber:moblove:userball:del", new net.xmpp.parser.iq.UserBallDeleteParser());
		fallbackHandlers.put("jabber:moblove:ballmsg:unread", new net.xmpp.parser.iq.BallMsgUnreadParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard2:reddot", new net.xmpp.parser.iq.VcardRedDotParser());
		fallbackHandlers.put("jabber:search:chat:recommend:user", new net.xmpp.parser.iq.ChatRecommendUserParser());
		fallbackHandlers.put("jabber:search:point:recommend:systemmsg", new net.xmpp.parser.iq.SystemMsgRecommendParser());
		fallbackHandlers.put("jabber:moblove:gift:chat:animation", new net.xmpp.parser.iq.ChatGiftAnimationParser());
		fallbackHandlers.put("jabber:iq:organizations:add:label", new net.xmpp.parser.iq.OrgAddLabelParser());
		fallbackHandlers.put("jabber:iq:organizations:del:label", new net.xmpp.parser.iq.OrgDeleteLabelParser());
		fallbackHandlers.put("jabber:iq:organizations:conf", new net.xmpp.parser.iq.OrgConfParser());
		fallbackHandlers.put("jabber:iq:organizations:hot:org", new net.xmpp.parser.iq.HotOrgParser());
		fallbackHandlers.put("jabber:iq:organizations:get:orglist", new net.xmpp.parser.iq.OrgListParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard:chatgift:list", new VcardChatGiftListParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard:chatgift:set", new VcardChatGiftSetParser());
		fallbackHandlers.put("jabber:iq:login:sign:reward:list", new net.xmpp.parser.iq.SignRewardListParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard:sign:reward:repair", new net.xmpp.parser.iq.SignRewardRepairParser());
		fallbackHandlers.put("jabber:iq:moblove:vcard:sign:reward:get", new net.xmpp.parser.iq.SignRewardGetParser());
		fallbackHandlers.put("jabber:props:plaza:buy:prop:list", new net.xmpp.parser.iq.PlazaBuyPropListParser());
		
		fallbackHandlers.put("jabber:iq:goodpraise:pop", new net.xmpp.parser.iq.GoodPraisePopParser());
		fallbackHandlers.put("jabber:iq:plaza:songs:delete", new net.xmpp.parser.iq.PlazaSongsDeleteParser());
		
		fallbackHandlers.put("jabber:iq:moblove:avartar:pendant:list", new net.xmpp.parser.iq.AvatarPendantListParser());
		fallbackHandlers.put("jabber:iq:moblove:avartar:pendant:effect", new net.xmpp.parser.iq.AvatarPendantEffectParser());
		// chat: the share text of a task or an invitation, a hydrangea ball answered, my do-not-disturb mode set
		fallbackHandlers.put("jabber:moblove:share:text", new AnswerParser(
				Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT).text("text", "link"));
		fallbackHandlers.put("jabber:iq:flowerball:response", new AnswerParser(
				Events.NOTIFY_UI_RESPONSE_HYDRANGEA_BALL_RESULT));
		fallbackHandlers.put("jabber:iq:dnd:set", new AnswerParser(
				Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS).failAction(""));
		// Account entries are put last of all, so their keys replace any identical key put
		// earlier.
		registerAccountHandlers();
	}

	/** The start's data, the password, binding and the own card's edits (TalreraService asks them). */
	private void registerAccountHandlers() {
		fallbackHandlers.put("jabber:iq:splash:version", new net.xmpp.parser.iq.SplashVersionParser());
		fallbackHandlers.put("jabber:iq:password:change", new AnswerParser(
				Events.NOTIFY_UI_CHANGE_PASSWORD_SUCCESS).descAs("errorString")
				.failAction(Events.NOTIFY_UI_CHANGE_PASSWORD_FAIL));
		fallbackHandlers.put("jabber:iq:bind:custom", new AnswerParser(
				Events.NOTIFY_UI_GET_BIND_CUSTOM_ACCOUNT_RESULT).success("result").descAs("errorMessage"));
		fallbackHandlers.put("jabber:iq:moblove:vcard:intro", new AnswerParser(
				Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT));
		fallbackHandlers.put("jabber:iq:moblove:vauth:submit", new AnswerParser(
				Events.NOTIFY_UI_THROUGHT_V_AUTHETICATION).text("url", "smallurl", "index")
				.textAs("vavatar", "selectPhotoFileid").failAction(""));
		fallbackHandlers.put("jabber:iq:moblove:vauth:state", new AnswerParser(
				Events.NOTIFY_UI_V_AUTHETICATION_STATE).text("url", "smallurl", "index", "vavatar"));
	}
	
	/**
	 * Five worker threads run the dispatch stages, so up to five packets are processed at once and
	 * they may finish in a different order than they arrived. Tasks beyond five wait in the pool's
	 * queue.
	 */
	Executor executor = Executors.newFixedThreadPool(5);
	/**
	 * synchronized only guards the hand-off to the executor; the stages run later on a pool
	 * thread, outside this lock. text is the whole raw iq packet, since publishToNamespace cuts
	 * its body out between the first '>' and "</iq>".
	 */
	public synchronized void dispatchAsync(final XmlParser parser,
			final String text, final IqResultContext context,final IqParseContext parseContext) {
		executor.execute(new Runnable() {
			public void run() {
				// A true result means a NameSpace class claimed the namespace, even if
				// deserialising into it then failed, and neither table is consulted.
				if(false == publishToNamespace(parser, text)) {
					// handlers takes precedence over fallbackHandlers for a namespace present in
					// both; the get below repeats the same lookup.
					if(handlers.get(parser.getNamespace()) != null) {
						IqPackageHandler handler = handlers
								.get(parser.getNamespace());
						// An exception from the handler is logged. The packet is not passed to
						// the fallback table, even if that table has the same key.
						try {
							// Handler calls are not under the dispatcher's lock, so one handler
							// instance can run on several pool threads at once for packets of the
							// same namespace.
							handler.parseIQPackage(parser, text,
									context);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// The boolean result is not used here, so a namespace in neither table
						// ends silently.
						dispatchFallback(parser, text, parseContext);						
					}
				}
			}
		});
	}
	
	/**
	 * Returns whether any class listed in FastIQ.mapEvent claims the namespace. When one does, the
	 * packet body is deserialised into it and posted through FastIQ.postPublish under that class's
	 * name.
	 */
	public boolean publishToNamespace(XmlParser parser, String text) {
		boolean isMatched = false;
		try {
			// Keeps only the body between the first '>' and the closing tag: "<iq id='7'><query
			// xmlns='a:b'><x/></query></iq>" gives "<query xmlns='a:b'><x/></query>". Without
			// "</iq>" the end index is -1, substring throws, and the outer catch leads to a false
			// result, so the tables are tried instead.
			String xmlStr = text.substring(text.indexOf(">")+1, text.indexOf("</iq>"));
			AnnotationStrategy strategy = new AnnotationStrategy();
			// Built anew on each call, so no serializer is shared between pool threads;
			// AnnotationStrategy lets the target classes' Simple XML converter annotations take
			// effect during the read.
			Serializer serializer = new Persister(strategy);
			// The keys of FastIQ.mapEvent are fully qualified class names, each loaded by
			// Class.forName. They are visited in whatever order the map's key set gives.
			for(String classClsName : FastIQ.mapEvent.keySet()) {
				// A name that cannot be loaded throws out of the loop into the outer catch: the
				// scan stops and false is returned even if a later class would have matched.
				// Errors such as a failed static initialiser are not Exceptions and reach the last
				// catch, which records nothing.
				Class clazz = Class.forName(classClsName);
				// Classes without a NameSpace annotation are passed over.
				if(clazz.isAnnotationPresent(NameSpace.class)) {
					NameSpace ns = (NameSpace) clazz
							.getAnnotation(NameSpace.class);
					// Exact string equality with the packet's namespace, as in both tables.
					if(ns.desc().equals(parser.getNamespace())) {
						isMatched = true;
						try {
							// The false argument makes the read non-strict, so elements and
							// attributes the class does not map are ignored rather than failing
							// the read.
							Object object = serializer.read(clazz, xmlStr, false);
							// The object is posted under its class name, the same key
							// FastIQ.mapEvent lists it by.
							FastIQ.postPublish(classClsName, object);
						} catch (Exception e) {
							// A failed read is only logged; isMatched is already true, so the
							// packet does not go on to the tables.
							e.printStackTrace();
						}
						// Only the first matching class receives the packet; a second class with
						// the same NameSpace desc is never reached.
						break;
					}
				}
			}
			
		} catch (Exception e) {
			// Exceptions are logged and the current isMatched is returned; Throwables that are not
			// Exceptions land in the empty catch below and are not recorded.
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return isMatched;
	}
	
	/**
	 * synchronized on the dispatcher, so fallback parsers run one at a time across all pool
	 * threads, which is what lets the mall-list parser keep its grouping field between callbacks.
	 * Returns true only when a parser was found and finished without throwing.
	 */
	public synchronized boolean dispatchFallback(XmlParser parser,
			 String text,final IqParseContext parseContext) {
		// A missing key falls straight through to false, with no log.
		if (fallbackHandlers.get(parser.getNamespace()) != null) {
			IqPackageParser handler = fallbackHandlers.get(parser
					.getNamespace());
			try {
				handler.parseIQPackage(parser,
						text, parseContext);
				return true;
			} catch (Exception e) {
				// A parser exception is logged and reported as false, the same result as a missing
				// key.
				e.printStackTrace();
			}
		} 
		return false;
	}
}
