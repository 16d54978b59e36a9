package net.calnovan;

/**
 * What an ALXmppEvent reports. The screens compare event.getType() with these; the base screens
 * route an event to the handle method named beside its type (the type is that name without
 * "handle", in capitals, where no older name stood for it).
 */
public enum ALXmppEventType {
	/** handleActiveMedalResult(ALXmppEvent) */
	ACTIVE_MEDAL_RESULT,
	/** handleAddCopilot(ALXmppEvent) */
	ADD_COPILOT,
	/** handleBackToChatList(ALXmppEvent) */
	BACK_TO_CHAT_LIST,
	/** handleBallPopList(ALXmppEvent) */
	BALL_POP_LIST,
	/** handleBallRecordList(ALXmppEvent) */
	BALL_RECORD_LIST,
	/** handleBindEmainStatus(ALXmppEvent) */
	BIND_EMAIN_STATUS,
	/** handleBindWeiboStatus(ALXmppEvent) */
	BIND_WEIBO_STATUS,
	/** handleBuyScene(ALXmppEvent) */
	BUY_SCENE,
	/** handleBuyYuehuiCount(ALXmppEvent) */
	BUY_YUEHUI_COUNT,
	/** handleChargeIndexInfo(ALXmppEvent) */
	XMPP_CHARGE_INDEX_INFO,
	/** handleChargeItemsInfo(ALXmppEvent) */
	XMPP_CHECK_RECHARGE_ITEMS,
	/** handleChatbarHistoryList(ALXmppEvent) */
	CHATBAR_HISTORY_LIST,
	/** handleChatbarInfoRefresh(ALXmppEvent) */
	CHATBAR_INFO_REFRESH,
	/** handleChatbarReport(ALXmppEvent) */
	CHATBAR_REPORT,
	/** handleChatbarUserQuit(ALXmppEvent) */
	CHATBAR_USER_QUIT,
	/** handleCheckAdsWallEvent(ALXmppEvent) */
	XMPP_CHECK_ADS_WALL,
	/** handleCheckVerifyCodeResult(ALXmppEvent) */
	CHECK_VERIFY_CODE_RESULT,
	/** handleChooiceTrueWord(ALXmppEvent) */
	CHOOICE_TRUE_WORD,
	/** handleClickEnterChatbar(ALXmppEvent) */
	CLICK_ENTER_CHATBAR,
	/** handleCommitBuzhiWed(ALXmppEvent) */
	COMMIT_BUZHI_WED,
	/** handleCreateLiaobaSuccessCallback(ALXmppEvent) */
	CREATE_LIAOBA_SUCCESS_CALLBACK,
	/** handleCreatePhoneResetVerifyCode(ALXmppEvent) */
	CREATE_PHONE_RESET_VERIFY_CODE,
	/** handleDaTiRightReuquest(ALXmppEvent) */
	DA_TI_RIGHT_REUQUEST,
	/** handleDayLoginReward(ALXmppEvent) */
	DAY_LOGIN_REWARD,
	/** handleDelPackageProps(ALXmppEvent) */
	DEL_PACKAGE_PROPS,
	/** handleEditOrg(ALXmppEvent) */
	EDIT_ORG,
	/** handleExitDaTi(ALXmppEvent) */
	EXIT_DA_TI,
	/** handleExpansionPackage(ALXmppEvent) */
	EXPANSION_PACKAGE,
	/** handleGetAlipayAuthCode(ALXmppEvent) */
	GET_ALIPAY_AUTH_CODE,
	/** handleGetChatbarAdInfo(ALXmppEvent) */
	GET_CHATBAR_AD_INFO,
	/** handleGetChatbarList(ALXmppEvent) */
	GET_CHATBAR_LIST,
	/** handleGetCityInArea(ALXmppEvent) */
	GET_CITY_IN_AREA,
	/** handleGetExpansionPackagePrice(ALXmppEvent) */
	GET_EXPANSION_PACKAGE_PRICE,
	/** handleGetHallofFame(ALXmppEvent) */
	HALL_OF_FAME,
	/** handleGetInterestedList(ALXmppEvent) */
	GET_INTERESTED_LIST,
	/** handleGetInviteCode(ALXmppEvent) */
	GET_INVITE_CODE,
	/** handleGetLiTangInfoData(ALXmppEvent) */
	GET_LI_TANG_INFO_DATA,
	/** handleGetLiTangJieYiInfoData(ALXmppEvent) */
	GET_LI_TANG_JIE_YI_INFO_DATA,
	/** handleGetLiTangJieYiRankInfo(ALXmppEvent) */
	GET_LI_TANG_JIE_YI_RANK_INFO,
	/** handleGetLiaobaTags(ALXmppEvent) */
	GET_LIAOBA_TAGS,
	/** handleGetLookList(ALXmppEvent) */
	GET_LOOK_LIST,
	/** handleGetMarriageCertificate(ALXmppEvent) */
	GET_MARRIAGE_CERTIFICATE,
	/** handleGetMarriageRank(ALXmppEvent) */
	GET_MARRIAGE_RANK,
	/** handleGetMedalList(ALXmppEvent) */
	GET_MEDAL_LIST,
	/** handleGetMiniVcard(ALXmppEvent) */
	GET_MINI_VCARD,
	/** handleGetMyChatbarInfo(ALXmppEvent) */
	GET_MY_CHATBAR_INFO,
	/** handleMyVcard2(ALXmppEvent) */
	MY_VCARD2,
	/** handleGetNewMyInfo(ALXmppEvent) */
	GET_MY_INFO,
	/** handleGetNewXiehouEvent(ALXmppEvent) */
	GET_NEW_XIEHOU_EVENT,
	/** handleGetOrgBoxInfoEvent(ALXmppEvent) */
	GET_ORG_BOX_INFO_EVENT,
	/** handleGetOrgMembersList(ALXmppEvent) */
	GET_ORG_MEMBERS_LIST,
	/** handleGetOtherTudiList(ALXmppEvent) */
	GET_OTHER_TUDI_LIST,
	/** handleGetPackageList(ALXmppEvent) */
	GET_PACKAGE_LIST,
	/** handleGetPizzaSuperBroadcast(ALXmppEvent) */
	GET_PIAZZA_SUPER_BROADCAST,
	/** handleGetRankData(ALXmppEvent) */
	GET_RANK_DATA,
	/** handleGetRecommendCharbar(ALXmppEvent) */
	GET_RECOMMEND_CHARBAR,
	/** handleGetRenMingOrgBossResult(ALXmppEvent) */
	GET_REN_MING_ORG_BOSS_RESULT,
	/** handleGetRobberResult(ALXmppEvent) */
	GET_ROBBER_RESULT,
	/** handleGetRobberState(ALXmppEvent) */
	GET_ROBBER_STATE,
	/** handleGetSetMarriageHeCiResult(ALXmppEvent) */
	GET_SET_MARRIAGE_HE_CI_RESULT,
	/** handleGetUserCenterInfo(ALXmppEvent) */
	XMPP_GET_USER_CENTER,
	/** handleGotoMeachFragment(ALXmppEvent) */
	GOTO_MEACH_FRAGMENT,
	/** handleGotoMyFragment(ALXmppEvent) */
	GOTO_MY_FRAGMENT,
	/** handleGreateOrg(ALXmppEvent) */
	GREATE_ORG,
	/** handleHelpVideo(ALXmppEvent) */
	HELP_VIDEO,
	/** handleHomeData(ALXmppEvent) */
	HOME_DATA,
	/** handleHotOrg(ALXmppEvent) */
	HOT_ORG,
	/** handleNewBallMessage(ALXmppEvent) */
	NEW_BALL_MESSAGE,
	/** handleOpenOrgBoxEvent(ALXmppEvent) */
	OPEN_ORG_BOX_EVENT,
	/** handleOrgFlagConf(ALXmppEvent) */
	ORG_FLAG_CONF,
	/** handleOrgList(ALXmppEvent) */
	ORG_LIST,
	/** handleOrgSign(ALXmppEvent) */
	ORG_SIGN,
	/** handleOrgXunzhang(ALXmppEvent) */
	ORG_XUNZHANG,
	/** handleOrganizationFillDating(ALXmppEvent) */
	ORGANIZATION_FILL_DATING,
	/** handlePickQuicklyYuehuiCount(ALXmppEvent) */
	PICK_QUICKLY_YUEHUI_COUNT,
	/** handlePraiseApp(ALXmppEvent) */
	PRAISE_APP,
	/** handleQuerySpectOrg(ALXmppEvent) */
	QUERY_SPECT_ORG,
	/** handleQuicklyYuehuiCount(ALXmppEvent) */
	QUICKLY_YUEHUI_COUNT,
	/** handleQuitChatbar(ALXmppEvent) */
	QUIT_CHATBAR,
	/** handleRecordChatHistory(ALXmppEvent) */
	RECORD_CHAT_HISTORY,
	/** handleRemoveCopilot(ALXmppEvent) */
	REMOVE_COPILOT,
	/** handleRenMingFuOrgBoss(ALXmppEvent) */
	REN_MING_FU_ORG_BOSS,
	/** handleRepOrgInvite(ALXmppEvent) */
	REP_ORG_INVITE,
	/** handleReportEvent(ALXmppEvent) */
	REPORT_EVENT,
	/** handleRequestWedBuzhiInfo(ALXmppEvent) */
	REQUEST_WED_BUZHI_INFO,
	/** handleRequestXieHou(ALXmppEvent) */
	REQUEST_XIE_HOU,
	/** handleResetPhonePwdResult(ALXmppEvent) */
	RESET_PHONE_PWD_RESULT,
	/** handleResponseQiuHun(ALXmppEvent) */
	RESPONSE_QIU_HUN,
	/** handleReuqestDaTi(ALXmppEvent) */
	REUQEST_DA_TI,
	/** handleReuqestJiehun(ALXmppEvent) */
	REUQEST_JIEHUN,
	/** handleReuqestWedDetailsInfo(ALXmppEvent) */
	REUQEST_WED_DETAILS_INFO,
	/** handleSearchOrgResult(ALXmppEvent) */
	SEARCH_ORG_RESULT,
	/** handleSendBindEmainlAgain(ALXmppEvent) */
	SEND_BIND_EMAINL_AGAIN,
	/** handleSetDefaultScene(ALXmppEvent) */
	SET_DEFAULT_SCENE,
	/** handleShakeEnterChatbar(ALXmppEvent) */
	SHAKE_ENTER_CHATBAR,
	/** handleShareUnlock(ALXmppEvent) */
	SHARE_UNLOCK,
	/** handleShowNewMessageAnimation(ALXmppEvent) */
	SHOW_NEW_MESSAGE_HINT,
	/** handleUpdateInBlackListNotice(ALXmppEvent) */
	UPDATE_IN_BLACK_LIST_NOTICE,
	/** handleUsePackageGoods(ALXmppEvent) */
	USE_PACKAGE_GOODS,
	/** handleUseSkill(ALXmppEvent) */
	USE_SKILL,
	/** handleUserHomeAchievement(ALXmppEvent) */
	USER_HOME_ACHIEVEMENT,
	/** handleVipCenterInfo(ALXmppEvent) */
	VIP_CENTER_INFO,
	/** handleWeddingGreetPrice(ALXmppEvent) */
	WEDDING_GREET_PRICE,
	/** handleWeddingInfo(ALXmppEvent) */
	WEDDING_INFO,
	/** handleXieRenFuOrgBoss(ALXmppEvent) */
	XIE_REN_FU_ORG_BOSS,
	/** handleZhiZunForbitUser(ALXmppEvent) */
	ZHI_ZUN_FORBIT_USER,
	/** handlerGetGiftSenderRank(ALXmppEvent) */
	GET_GIFT_SENDER_RANK,
	/** the home pager */
	SHOW_NEI_PAGER,
	/** friends list refresh */
	XMPP_UI_REFRESH_XIANGHU,
	/** jabber:iq:moblove:userinfo:mass result */
	XMPP_GET_MASS_USER_INFO,
	/** jabber:iq:moblove:friends result */
	XMPP_CHECK_MY_XIANGHU,
	/** jabber:iq:moblove:friends:ver result */
	XMPP_CHECK_FRIENDS_RESULT,
	/** chat list reorder */
	XMPP_REORDER_CHAT_HISTORY
}
