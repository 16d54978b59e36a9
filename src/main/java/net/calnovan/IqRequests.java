/*
 * Builds and sends outgoing IQ requests. Each static method packs its arguments into a list of
 * XmppParam children, each either a named element with a text value or an element carrying
 * attributes. It then passes the list, an element name and a namespace string to
 * XmppSender.buildSetIq or buildGetIq and sends the result through XmppSender.send. The methods
 * keep no state and return void, so the outcome of a request never comes back through the call
 * itself. Children go out in the order they are added, and some methods drop optional arguments
 * that TextUtils.isEmpty reports as null or "".
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.util.ArrayList;

public class IqRequests {

	/**
	 * 删除收藏
	 * @param id
	 */
	public static void deleteCollect(String id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		XmppParam param = new XmppParam("id");
		param.setValue(id);
		params.add(param);
		
		// The element name collect is shared with add and mylist, so only the namespace tells the
		// server which operation this is.
		XmppSender.send(XmppSender.buildSetIq(params, "collect", "jabber:iq:collect:delete"));
	}
	
	/**
	 * 添加收藏
	 * @param from
	 * @param type
	 * @param body
	 */
	public static void addCollect(String from, String type, String body, String fileId, String timeLen) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// All five values go as attributes on a single item element, not as separate child
		// elements.
		XmppParam param = new XmppParam("item");
		param.addAttribute("from", from);
		param.addAttribute("type", type);
		param.addAttribute("body", body);
		param.addAttribute("fileid", fileId);
		// A null or empty timeLen is sent as "0", so timelen is never blank; no default of this
		// kind applies to the other attributes.
		param.addAttribute("timelen", TextUtils.isEmpty(timeLen) ? "0" : timeLen);
		
		params.add(param);
		
		XmppSender.send(XmppSender.buildSetIq(params, "collect", "jabber:iq:collect:add"));
	}
	
	/**
	 * 获取收藏列表
	 */
	public static void getCollectList(String from, String to) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// The from and to arguments become the start and count attributes. For example, ("0",
		// "20") yields start="0" count="20", so the second argument is a count, not an end
		// position.
		XmppParam param = new XmppParam("page");
		param.addAttribute("start", from);
		param.addAttribute("count", to);
		
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "collect", "jabber:iq:collect:mylist"));
	}
	
	/**
	 * 发送分享成功消息
	 */
	public static void sendShareDone(String type, String game_id, String room_id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		XmppParam type_param = new XmppParam("type");
		type_param.setValue(type);
		params.add(type_param);
		
		XmppParam game_id_param = new XmppParam("game_id");
		game_id_param.setValue(game_id);
		params.add(game_id_param);
		
		XmppParam room_id_param = new XmppParam("room_id");
		room_id_param.setValue(room_id);
		params.add(room_id_param);
		
		// The element name is not fixed here. IqFactory supplies it for the same namespace string
		// that is passed as the third argument.
		XmppSender.send(XmppSender.buildSetIq(params, IqFactory.getInstance().getElementName("jabber:moblove:share:done"), "jabber:moblove:share:done"));
	}
	
	/**
	 * 请求用户信息和关系
	 * @param jid 用户名
	 */
	public static void requestVcardRelation(String jid) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("jid");
		param.setValue(jid);
		params.add(param);
		
		XmppParam screen_param = new XmppParam("screen");
		// Concatenating with "" turns the screen size into attribute text, for example a width of
		// 1080 becomes "1080".
		screen_param.addAttribute("width", "" + App.screen_width);
		screen_param.addAttribute("height", "" + App.screen_height);
		params.add(screen_param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "vcard2", "jabber:iq:moblove:vcard:relation"));
	}
	
	/**
	 * 请求热门排行数据
	 */
	public static void requestHotRank(String from) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("page");
		param.addAttribute("start", from);
		// The count is fixed at "30", so callers page through the results by changing start only.
		param.addAttribute("count", "30");
		
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "orgrank", "jabber:iq:kge:hot"));
	}
	
	/**
	 * 请求用户vcard
	 * @param username
	 */
	public static void requestUserVcard(String username) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		XmppParam screen_param = new XmppParam("screen");
		screen_param.addAttribute("width", "" + App.screen_width);
		screen_param.addAttribute("height", "" + App.screen_height);
		params.add(screen_param);
		
		// The screen element is the same as in requestVcardRelation, but the user is given as a
		// username child under a different namespace.
		XmppSender.send(XmppSender.buildGetIq(params, "vcard2", "jabber:iq:moblove:uservcard2"));
	}

	/**
	 * 请求推荐用户列表
	 * @param recommend_num 推荐人数
	 * @param olduser1 旧用户名1,为空时不发送
	 * @param olduser2 旧用户名2,为空时不发送
	 */
	public static void requestRecommendUser(String recommend_num, String olduser1, String olduser2) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("recommend_num");
		param.setValue(recommend_num);
		params.add(param);
		// Each optional child gets a new XmppParam before it is added, so the objects already in
		// the list stay as they were. For example, ("10", "", "u2") sends recommend_num and
		// olduser2 only.
		if (!TextUtils.isEmpty(olduser1)) {
			param = new XmppParam("olduser1");
			param.setValue(olduser1);
			params.add(param);
		}
		if (!TextUtils.isEmpty(olduser2)) {
			param = new XmppParam("olduser2");
			param.setValue(olduser2);
			params.add(param);
		}
		
		XmppSender.send(XmppSender.buildGetIq(params, "vcard", "jabber:search:msg:recommend:user"));
	}

	/**
	 * 检查跑车道具
	 * @param propsId 道具id
	 */
	public static void checkCarProps(String propsId) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("props_id");
		param.setValue(propsId);
		params.add(param);
		
		// The element car is shared with checkCarBuy and the copilot requests; the namespace
		// selects the operation.
		XmppSender.send(XmppSender.buildGetIq(params, "car", "jabber:moblove:car:props:check"));
	
	}

	/**
	 * 请求新用户推荐列表
	 */
	public static void requestNewUserRecommend() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// The parameter list stays empty: the request carries no children, and the namespace alone
		// says what is asked.
		XmppSender.send(XmppSender.buildGetIq(params, "vcard", "jabber:organizations:newuser:recommend"));	
	}

	/**
	 * 检查跑车购买
	 * @param copilot 副驾的jid
	 */
	public static void checkCarBuy(String copilot) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("copilot");
		param.setValue(copilot);
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "car", "jabber:moblove:car:buy:check"));
	}

	/**
	 * 删除当前副驾
	 * @param usercar_id 跑车id
	 * @param copilot 副驾的jid
	 */
	public static void deleteCarCopilot(String usercar_id, String copilot) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("usercar_id");
		param.setValue(usercar_id);
		params.add(param);
		
		// Reassigning param to a new object leaves the usercar_id element already in the list
		// unchanged.
		param = new XmppParam("copilot");
		param.setValue(copilot);
		params.add(param);
		
		XmppSender.send(XmppSender.buildSetIq(params, "car", "jabber:moblove:car:copilot:del"));
	}

	/**
	 * 设置副驾
	 * @param usercar_id 跑车id
	 * @param copilot 副驾的jid
	 */
	public static void setCarCopilot(String usercar_id, String copilot) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("usercar_id");
		param.setValue(usercar_id);
		params.add(param);
		
		param = new XmppParam("copilot");
		param.setValue(copilot);
		params.add(param);
		
		// The children match deleteCarCopilot exactly; only the namespace differs.
		XmppSender.send(XmppSender.buildSetIq(params, "car", "jabber:moblove:car:copilot:set"));
	}

	/**
	 * 请求vip信息
	 */
	public static void requestVipInfo() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppSender.send(XmppSender.buildGetIq(params, "props", "jabber:props:vipinfo"));
	}

	/**
	 * 请求婚礼排行数据
	 */
	public static void requestWeddingRank(int start, int count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("page");
		// The int arguments become attribute text, for example start 0 and count 20 give start="0"
		// count="20".
		param.addAttribute("start", "" + start);
		param.addAttribute("count", "" + count);
		
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "marriage", "jabber:moblove:wedding:rank"));
	}

	/**
	 * 请求结婚证书
	 */
	public static void requestMarriageCertificate(String marryid, String jid) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("marryid");
		param.setValue(marryid);
		params.add(param);
		
		param = new XmppParam("jid");
		param.setValue(jid);
		params.add(param);
		
		// The children are sent in the order marryid, then jid.
		XmppSender.send(XmppSender.buildGetIq(params, "marriage", "jabber:moblove:marriage:certificate"));
	}

	/**
	 * 请求新用户福利
	 */
	/**
	 * Signs in for today's login award; the answer (the silver coins and the box's reward) comes
	 * back through SignRewardGetParser as a LoginAwardGetEvent.
	 */
	public static void requestLoginAward() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		// requestSignReward uses the same namespace, but this call sends a set request under the
		// element query, while that one sends a get request under loginprocess.
		XmppSender.send(XmppSender.buildSetIq(params, "query", "jabber:iq:moblove:vcard:sign:reward:get"));
	}

	/**
	 * A set request with no children under the element props, aimed at the new-user reward prop
	 * namespace.
	 */
	public static void requestNewUserReward() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppSender.send(XmppSender.buildSetIq(params, "props", "jabber:props:newuser:reward:prop"));
	}

	/**
	 * 请求婚礼统计
	 * @param marryid
	 */
	public static void requestWeddingStats(String marryid) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("marryid");
		param.setValue(marryid);
		params.add(param);
		
		// This uses the element wedding, unlike the rank and certificate requests, which use
		// marriage.
		XmppSender.send(XmppSender.buildGetIq(params, "wedding", "jabber:moblove:wedding:statc"));
	}
	
	/**
	 * 请求球池
	 * @param username
	 * @param lat
	 * @param lng
	 */
	public static void requestBallPool(String username, String lat, String lng) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		param = new XmppParam("lat");
		param.setValue(lat);
		params.add(param);
		
		param = new XmppParam("lng");
		param.setValue(lng);
		params.add(param);
		
		// gps_isopen is always sent as "true", whatever the arguments; lat and lng are passed
		// through as given.
		param = new XmppParam("gps_isopen");
		param.setValue("true");
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "ball", "jabber:moblove:ball:ballpool:get"));
	}
	
	/**
	 * 获取甩球列表
	 * @param username
	 * @param is_all
	 */
	public static void requestThrowBallList(String username, String is_all) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		// is_all is passed as the caller gives it, with no default for null or empty.
		param = new XmppParam("is_all");
		param.setValue(is_all);
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "ball", "jabber:moblove:ball:throwball:get"));
	}
	
	/**
	 * 甩球
	 * @param username
	 * @param user_lat
	 * @param user_lng
	 * @param user_address
	 * @param ball_lat
	 * @param ball_lng
	 * @param ball_address
	 * @param throw_radius
	 */
	public static void throwBall(String username, String user_lat, String user_lng, String user_address, String ball_lat, String ball_lng, String ball_address, String throw_radius) {
		// Eight child elements are added in the same order as the method arguments.
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		param = new XmppParam("user_lat");
		param.setValue(user_lat);
		params.add(param);
		
		param = new XmppParam("user_lng");
		param.setValue(user_lng);
		params.add(param);
		
		param = new XmppParam("user_address");
		param.setValue(user_address);
		params.add(param);
		
		param = new XmppParam("ball_lat");
		param.setValue(ball_lat);
		params.add(param);
		
		param = new XmppParam("ball_lng");
		param.setValue(ball_lng);
		params.add(param);
		
		param = new XmppParam("ball_address");
		param.setValue(ball_address);
		params.add(param);
		
		param = new XmppParam("throw_radius");
		param.setValue(throw_radius);
		params.add(param);
		
		XmppSender.send(XmppSender.buildSetIq(params, "ball", "jabber:moblove:ball:throw"));
	}
	
	/**
	 * 接受抛球
	 * @param username
	 * @param ball_id
	 */
	public static void receiveBall(String username, String ball_id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		param = new XmppParam("ball_id");
		param.setValue(ball_id);
		params.add(param);
		
		// This is a get request, like requestReceiveBall; that method adds lat, lng, address and
		// props_id and uses the receive:get namespace.
		XmppSender.send(XmppSender.buildGetIq(params, "ball", "jabber:moblove:ball:receive"));
	}
	
	/**
	 * 请求接球
	 * @param username
	 * @param ball_id
	 * @param lat
	 * @param lng
	 * @param address
	 * @param props_id
	 */
	public static void requestReceiveBall(String username, String ball_id, String lat, String lng, String address, String props_id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		param = new XmppParam("ball_id");
		param.setValue(ball_id);
		params.add(param);
		
		param = new XmppParam("lat");
		param.setValue(lat);
		params.add(param);
		
		param = new XmppParam("lng");
		param.setValue(lng);
		params.add(param);
		
		param = new XmppParam("address");
		param.setValue(address);
		params.add(param);
		
		param = new XmppParam("props_id");
		param.setValue(props_id);
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "ball", "jabber:moblove:ball:receive:get"));
	}
	
	/**
	 * 踢球
	 * @param username
	 * @param ball_id
	 * @param lat
	 * @param lng
	 * @param address
	 */
	public static void kickBall(String username, String ball_id, String lat, String lng, String address) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		param = new XmppParam("ball_id");
		param.setValue(ball_id);
		params.add(param);
		
		param = new XmppParam("lat");
		param.setValue(lat);
		params.add(param);
		
		param = new XmppParam("lng");
		param.setValue(lng);
		params.add(param);
		
		param = new XmppParam("address");
		param.setValue(address);
		params.add(param);
		// The children are those of requestReceiveBall without props_id, sent as a set request.
		XmppSender.send(XmppSender.buildSetIq(params, "ball", "jabber:moblove:ball:throwball:kick"));
	}
	
	/**
	 * 请求排行
	 * @param username
	 * @param start
	 * @param count
	 */
	public static void requestBallRanking(String username, int start, int count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		// A text child (username) is followed by an attribute-only page element carrying start and
		// count.
		param = new XmppParam("page");
		param.addAttribute("start", "" + start);
		param.addAttribute("count", "" + count);
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "ball", "jabber:moblove:ball:ranking"));
	}
	
	/**
	 * 请求甩球记录
	 * @param ball_id
	 * @param start
	 * @param count
	 */
	public static void requestBallRecord(String ball_id, int start, int count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("ball_id");
		param.setValue(ball_id);
		params.add(param);
		
		// The same page pattern as requestBallRanking, keyed by ball_id instead of username.
		param = new XmppParam("page");
		param.addAttribute("start", "" + start);
		param.addAttribute("count", "" + count);
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "ball", "jabber:moblove:ball:record"));
	}

	/**
	 * 删除甩球
	 * @param ball_id
	 */
	public static void deleteUserBall(String ball_id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("ball_id");
		param.setValue(ball_id);
		params.add(param);
		
		// The namespace is userball:del, even though the element is ball like the other ball
		// requests.
		XmppSender.send(XmppSender.buildSetIq(params, "ball", "jabber:moblove:userball:del"));
	}

	/**
	 * 请求聊天推荐用户
	 * @param username
	 */
	public static void requestChatRecommendUser(String username) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);

		// The single username child is the only input; the element is vcard.
		XmppSender.send(XmppSender.buildGetIq(params, "vcard", "jabber:search:chat:recommend:user"));
	}

	/**
	 * 请求系统消息
	 */
	public static void requestPointSystemMsg() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// No children are sent; the element is vcard and the namespace selects the system message
		// query.
		XmppSender.send(XmppSender.buildGetIq(params, "vcard", "jabber:search:point:recommend:systemmsg"));
	}

	/**
	 * The chat scenes on sale ("moblove:chatsences:list"); ChatScenesListParser keeps them.
	 */
	public static void requestChatScenesList() {
		// The list is created inline and stays empty, so the request has no children.
		XmppSender.send(XmppSender.buildGetIq(new ArrayList<XmppParam>(), "chatsences", "moblove:chatsences:list"));
	}

	/**
	 * 请求聊天礼物动画信息
	 */
	public static void requestGiftAnimation() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// A get request with no children under the element gift.
		XmppSender.send(XmppSender.buildGetIq(params, "gift", "jabber:moblove:gift:chat:animation"));
	}

	/**
	 * 添加标签
	 * @param name
	 */
	public static void addLabel(String name) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("label_name");
		param.setValue(name);
		params.add(param);
		
		// Labels are added by name here but deleted by label_id in deleteLabel.
		XmppSender.send(XmppSender.buildSetIq(params, "organizations", "jabber:iq:organizations:add:label"));
	}

	/**
	 * 删除标签
	 * @param label_id
	 */
	public static void deleteLabel(String label_id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("label_id");
		param.setValue(label_id);
		params.add(param);
		
		// The element and namespace family match addLabel; the set request carries only the id.
		XmppSender.send(XmppSender.buildSetIq(params, "organizations", "jabber:iq:organizations:del:label"));
	}
	
	/**
	 * 创建公会：名称、大小头像、类型、旗号与旗色、入会方式
	 * @param req
	 */
	public static void createOrganization(net.dalrira.OrganizationEditReq req) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		// Each row pairs an element name with its value, and the loop keeps the table's order. If
		// getOrgType returns a number, the "" + concatenation turns it into text such as 2
		// becoming "2".
		String[][] fields = {
				{"name", req.getName()},
				{"logo", req.getLogo()},
				{"largelogo", req.getLargelogo()},
				{"org_type", "" + req.getOrgType()},
				{"flag_id", req.getFlagId()},
				{"flag_name", req.getFlagName()},
				{"open", req.getOpen()},
				{"directJoin", req.directJoin}};
		for (String[] field : fields) {
			// Empty or null values are skipped. For example, a request with only a name and a logo
			// sends just those two children.
			if (!TextUtils.isEmpty(field[1])) {
				XmppParam param = new XmppParam(field[0]);
				param.setValue(field[1]);
				params.add(param);
			}
		}

		XmppSender.send(XmppSender.buildSetIq(params, "organizations", "jabber:iq:organizations:create"));
	}

	/**
	 * 查询一个公会的资料
	 * @param id 公会 id
	 */
	public static void requestSpecificOrg(String id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("id");
		param.setValue(id);
		params.add(param);

		// Same single id child as signOrganization, but sent as a get request with the
		// specific:query namespace.
		XmppSender.send(XmppSender.buildGetIq(params, "organizations", "jabber:iq:organizations:specific:query"));
	}

	/**
	 * 公会每日签到
	 * @param id 公会 id
	 */
	public static void signOrganization(String id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("id");
		param.setValue(id);
		params.add(param);

		// A set request; the id child is the only argument.
		XmppSender.send(XmppSender.buildSetIq(params, "organizations", "jabber:iq:organizations:signed"));
	}

	/**
	 * 请求绣球动态
	 */
	public static void requestFlowerballTrends() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// No children are sent; the element is flowerball.
		XmppSender.send(XmppSender.buildGetIq(params, "flowerball", "jabber:iq:flowerball:trends:get"));
	}

	/**
	 * 请求抛绣球排行
	 */
	public static void requestFlowerballRanking() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// Same element as requestFlowerballTrends; only the namespace differs.
		XmppSender.send(XmppSender.buildGetIq(params, "flowerball", "jabber:iq:flowerball:ranking"));
	}

	/**
	 * 请求组织配置
	 */
	public static void requestOrgConf() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// A get request with no children under the element organizations.
		XmppSender.send(XmppSender.buildGetIq(params, "organizations", "jabber:iq:organizations:conf"));
	}

	/**
	 * 请求热门组织机构数据
	 */
	public static void requestHotOrg() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// Same element as requestOrgConf, with the hot:org namespace.
		XmppSender.send(XmppSender.buildGetIq(params, "organizations", "jabber:iq:organizations:hot:org"));
	}

	/**
	 * 获取组织机构列表
	 * @param org_type
	 * @param start
	 * @param count
	 */
	public static void requestOrgList(int org_type, int start, int count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// org_type is a text child, while paging uses page attributes. For example, (1, 0, 20)
		// gives org_type "1", start="0", count="20".
		XmppParam param = new XmppParam("org_type");
		param.setValue("" + org_type);
		params.add(param);
		
		param = new XmppParam("page");
		param.addAttribute("start", "" + start);
		param.addAttribute("count", "" + count);
		params.add(param);

		XmppSender.send(XmppSender.buildGetIq(params, "organizations", "jabber:iq:organizations:get:orglist"));
	}
	
	/**
	 * 请求展示宠物状态
	 * @param username
	 */
	public static void requestShowPet(String username) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		// The username child selects whose pet is queried.
		XmppSender.send(XmppSender.buildGetIq(params, "pet", "jabber:iq:pet:get:showpet"));
	}

	/**
	 * 请求宠物动画配置
	 */
	public static void requestPetAnimConf() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// A get request with no children under the element pet.
		XmppSender.send(XmppSender.buildGetIq(params, "pet", "jabber:iq:pet:ani:conf"));
	}

	/**
	 * 请求活动信息
	 */
	public static void requestDayActivity() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// No children are sent; the element is vcard.
		XmppSender.send(XmppSender.buildGetIq(params, "vcard", "jabber:vcard:users:day:activity"));
	}

	/**
	 * 请求外显列表
	 */
	public static void requestShowingList() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// A get request with no children; useShowing shares the element showing.
		XmppSender.send(XmppSender.buildGetIq(params, "showing", "jabber:plaza:showing:list"));
	}

	/**
	 * 使用外显
	 * @param id
	 */
	public static void useShowing(String id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("id");
		param.setValue(id);
		params.add(param);

		// A set request carrying only the id child.
		XmppSender.send(XmppSender.buildSetIq(params, "showing", "jabber:plaza:showing:use"));
	}

	/**
	 * 请求描述文字
	 * @param type
	 */
	public static void requestDescriptionWords(String type, String platapp) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("type");
		param.setValue(type);
		params.add(param);
		
		param = new XmppParam("platapp");
		param.setValue(platapp);
		params.add(param);
		
		// flag is always "extend"; type and platapp come from the caller unchanged.
		param = new XmppParam("flag");
		param.setValue("extend");
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "systext", "jabber:moblove:description:words"));
	}

	/**
	 * 请求聊天礼物列表
	 */
	public static void requestChatGiftList() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// A get request with no children; setChatGift uses the same element, vcard.
		XmppSender.send(XmppSender.buildGetIq(params, "vcard", "jabber:iq:moblove:vcard:chatgift:list"));
	}

	/**
	 * 设置聊天礼物
	 * @param id
	 * @param prop_id
	 */
	public static void setChatGift(String id, String prop_id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("id");
		param.setValue(id);
		params.add(param);
		
		param = new XmppParam("prop_id");
		param.setValue(prop_id);
		params.add(param);
		
		// The children are sent in the order id, then prop_id.
		XmppSender.send(XmppSender.buildSetIq(params, "vcard", "jabber:iq:moblove:vcard:chatgift:set"));
	}

	/**
	 * 请求微信好友
	 */
	public static void requestWeixinFriends() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// The element favorites is shared with giveCoins.
		XmppSender.send(XmppSender.buildGetIq(params, "favorites", "jabber:iq:moblove:friends:weixin"));
	}

	/**
	 * 补签
	 */
	public static void repairSignReward() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// Shares the element loginprocess with requestSignReward, but is a set request with the
		// repair namespace.
		XmppSender.send(XmppSender.buildSetIq(params, "loginprocess", "jabber:iq:moblove:vcard:sign:reward:repair"));
	}

	/**
	 * 请求签到奖励
	 */
	public static void requestSignReward() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// A get request with no children.
		XmppSender.send(XmppSender.buildGetIq(params, "loginprocess", "jabber:iq:moblove:vcard:sign:reward:get"));
	}

	/**
	 * 请求广场购买道具列表
	 */
	public static void requestPlazaBuyPropList() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// A get request with no children under the element props.
		XmppSender.send(XmppSender.buildGetIq(params, "props", "jabber:props:plaza:buy:prop:list"));
	}

	/**
	 * 请求好评弹窗
	 */
	public static void sendGoodPraisePop() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("appname");
		// The app name is read from a string resource through App.ctx, so App.ctx must be non-null
		// when this runs. The version and the download source come from App's static fields.
		param.setValue(App.ctx.getString(R.string.app_name_eng));
		params.add(param);
		
		param = new XmppParam("version");
		param.setValue(App.curVersion);
		params.add(param);
		
		param = new XmppParam("downfrom");
		param.setValue(App.downLoadUrl);
		params.add(param);
		
		XmppSender.send(XmppSender.buildGetIq(params, "operation", "jabber:iq:goodpraise:pop"));
	}

	/**
	 * 删除广场歌曲
	 * @param songId
	 */
	public static void deletePlazaSong(String songId) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("songid");
		param.setValue(songId);
		params.add(param);
		
		// This uses the element orgrank, the same one requestHotRank uses.
		XmppSender.send(XmppSender.buildSetIq(params, "orgrank", "jabber:iq:plaza:songs:delete"));
	}

	/**
	 * 请求头像挂件列表
	 * @param props_type
	 */
	public static void requestPendantList(String props_type) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("props_type");
		param.setValue(props_type);
		params.add(param);
		
		// props_type is the only child.
		XmppSender.send(XmppSender.buildGetIq(params, "props", "jabber:iq:moblove:avartar:pendant:list"));
	}

	/**
	 * 设置挂件是否生效
	 * @param props_name
	 * @param effective
	 */
	public static void setPendantEffect(String props_name, String effective) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("props_name");
		param.setValue(props_name);
		params.add(param);
		
		param = new XmppParam("effective");
		param.setValue(effective);
		params.add(param);
		
		// effective is passed as text exactly as the caller gives it.
		XmppSender.send(XmppSender.buildSetIq(params, "props", "jabber:iq:moblove:avartar:pendant:effect"));
	}

	/**
	 * 编辑照片
	 * @param type 编辑类型
	 * @param small 小图地址
	 * @param large 大图地址
	 * @param oldLarge 原大图地址,为空时不发送
	 * @param index 照片位置,为空时不发送
	 */
	public static void editPhoto(String type, String small, String large, String oldLarge, String index) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("type");
		param.setValue(type);
		params.add(param);
		
		// index, when present, comes right after type and before small. For example, ("t", "s",
		// "l", "", "2") sends type, index, small, large.
		if (!TextUtils.isEmpty(index)) {
			param = new XmppParam("index");
			param.setValue(index);
			params.add(param);
		}

		param = new XmppParam("small");
		param.setValue(small);
		params.add(param);
		
		param = new XmppParam("large");
		param.setValue(large);
		params.add(param);
		
		// oldlarge is added last, and only when it is not empty.
		if (!TextUtils.isEmpty(oldLarge)) {
			param = new XmppParam("oldlarge");
			param.setValue(oldLarge);
			params.add(param);
		}

		XmppSender.send(XmppSender.buildSetIq(params, "vcard", "jabber:iq:moblove:photo:edit"));
	}

	/**
	 * 请求聊天礼物推荐列表
	 */
	public static void requestChatGiftRecommend() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// A get request with no children under the element props.
		XmppSender.send(XmppSender.buildGetIq(params, "props", "jabber:iq:moblove:props:chatgift:recommend"));
	}

	/**
	 * 发送师徒邀请
	 * @param destuser
	 * @param words
	 */
	public static void inviteApprentice(String destuser, String words) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		XmppParam param = new XmppParam("destuser");
		param.setValue(destuser);
		params.add(param);
		
		param = new XmppParam("words");
		param.setValue(words);
		params.add(param);

		// A set request under the element master carrying destuser and words.
		XmppSender.send(XmppSender.buildSetIq(params, "master", "jabber:master:invite:apprentice"));
	}

	/**
	 * 请求秘密聊天道具
	 */
	public static void requestSecretProps() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// A get request with no children under the element chat.
		XmppSender.send(XmppSender.buildGetIq(params, "chat", "jabber:iq:moblove:chat:secret:props"));
	}

	/**
	 * 设置秘密聊天
	 * @param dsc
	 * @param fileid
	 * @param props_id
	 */
	public static void setSecretChat(String dsc, String fileid, String props_id) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("dsc");
		param.setValue(dsc);
		params.add(param);
		
		param = new XmppParam("fileid");
		param.setValue(fileid);
		params.add(param);
		
		param = new XmppParam("props_id");
		param.setValue(props_id);
		params.add(param);

		// All three children are added without any empty check.
		XmppSender.send(XmppSender.buildSetIq(params, "chat", "jabber:iq:moblove:chat:secret:set"));
	}

	/**
	 * 查看秘密聊天信息
	 */
	public static void requestSecretChat(String username) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		// Shares the element chat with the other secret-chat requests; the username child selects
		// the user.
		XmppSender.send(XmppSender.buildGetIq(params, "chat", "jabber:iq:moblove:chat:secret:get"));
	}

	/**
	 * 举报秘密聊天
	 * @param reason
	 * @param content
	 */
	public static void reportChat(String username, String reason, String content) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("username");
		param.setValue(username);
		params.add(param);
		
		param = new XmppParam("reason");
		param.setValue(reason);
		params.add(param);
		
		param = new XmppParam("content");
		param.setValue(content);
		params.add(param);

		// username comes before reason and content.
		XmppSender.send(XmppSender.buildSetIq(params, "chat", "jabber:iq:moblove:chat:secret:report"));
	}

	/**
	 * 赠送金币
	 * @param destuser
	 */
	public static void giveCoins(String destuser) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("destuser");
		param.setValue(destuser);
		params.add(param);

		// destuser is the only child; the element favorites is shared with requestWeixinFriends.
		XmppSender.send(XmppSender.buildSetIq(params, "favorites", "jabber:iq:friends:give:coins"));
	}

	/**
	 * 请求师徒的推荐列表
	 */
	public static void requestMasterRecommend(String reqType) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("reqtype");
		param.setValue(reqType);
		params.add(param);

		// The namespace begins with iq: rather than jabber: and is sent exactly as written.
		XmppSender.send(XmppSender.buildGetIq(params, "master", "iq:moblove:master:users:recommend"));
	}

	/**
	 * 徒弟出师
	 * @param detect
	 */
	public static void sendMasterRunaway(boolean detect) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// The detect element's presence is the signal and its text is left empty. With detect
		// false the request has no children.
		if (detect) {
			XmppParam param = new XmppParam("detect");
			param.setValue("");
			params.add(param);
		}

		XmppSender.send(XmppSender.buildSetIq(params, "master", "jabber:iq:master:apprentice:runaway"));
	}

	/**
	 * 逐出徒弟
	 * @param detect
	 * @param jid
	 */
	public static void fireApprentice(boolean detect, String jid) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// The children are either [detect, jid] or [jid] alone, depending on detect.
		if (detect) {
			XmppParam param = new XmppParam("detect");
			param.setValue("");
			params.add(param);
		}
		
		// This param lives in the method scope; the earlier one was declared inside the if block,
		// so reusing the name compiles.
		XmppParam param = new XmppParam("jid");
		param.setValue(jid);
		params.add(param);

		XmppSender.send(XmppSender.buildSetIq(params, "master", "jabber:iq:master:apprentice:fire"));
	}

	/**
	 * 请求访客列表
	 * @param start
	 * @param count
	 */
	public static void requestVisitList(String start, String count) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		// start and count are passed through unchanged as attribute strings.
		XmppParam param = new XmppParam("page");
		param.addAttribute("start", start);
		param.addAttribute("count", count);
		params.add(param);

		XmppSender.send(XmppSender.buildGetIq(params, "vcard2", "jabber:iq:moblove:vcard2:getvisit"));
	}

	/**
	 * 同意收徒邀请
	 * @param master
	 */
	public static void acceptApprenticeInvite(String master) {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();
		
		XmppParam param = new XmppParam("master");
		param.setValue(master);
		params.add(param);

		// A set request under the element master carrying only the master child.
		XmppSender.send(XmppSender.buildSetIq(params, "master", "jabber:master:invite:accept"));
	}

	/**
	 * 添加访问记录
	 */
	public static void addVisit() {
		ArrayList<XmppParam> params = new ArrayList<XmppParam>();

		// Sent as a get request with no children under the element vcard2.
		XmppSender.send(XmppSender.buildGetIq(params, "vcard2", "jabber:iq:moblove:vcard2:addvisit"));
	}
}
