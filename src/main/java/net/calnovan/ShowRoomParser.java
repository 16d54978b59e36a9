package net.calnovan;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.show.model.ShowDetail;
import com.elvavan.cnmeach.module.show.model.ShowMessage;
import com.elvavan.cnmeach.module.show.model.ShowUser;

import net.dalrira.BarRoom;
import net.dalrira.CreateRoomResult;
import net.dalrira.PhotoInfo;
import net.dalrira.RoomInfo;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

import java.util.ArrayList;

/**
 * Reads an answer (or a push) of the show room, namespace NAMESPACE_PREFIX + name,
 * into a NetResult and hands it on the main thread to the handler ANSWERS names for it on the
 * activity in front (deliver). IqDispatcher keeps one per name of ANSWERS.
 *
 * The answer's form: &lt;error code='N' desc='TEXT'/&gt; gives the code (0 without one) and info;
 * one &lt;ITEM .../&gt; per list entry (the item class's fields as attributes) gives data as an
 * ArrayList; a single &lt;OBJECT .../&gt; gives data as that object (a ShowDetail takes its host
 * from &lt;host .../&gt; with UserProfile's fields and the host's photos from its &lt;photo url=''/&gt;,
 * its guests from the list); &lt;data&gt;TEXT&lt;/data&gt;
 * gives data as a String; single values as child elements: &lt;tag&gt; tag (the history's
 * &lt;type&gt; too), &lt;extra&gt; extra (the history's &lt;start&gt; too), &lt;message&gt; message
 * (a danmu's &lt;danmu&gt; text too), &lt;count&gt; count, &lt;more&gt;1&lt;/more&gt; hasMore,
 * &lt;myrank&gt; info, &lt;value&gt; value, &lt;username&gt; username.
 */
public class ShowRoomParser extends BaseIqParser implements IqTagParser.TagCallback {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** The room's namespaces: this prefix plus the name (as ShowManager.NAMESPACE_PREFIX). */
	public static final String NAMESPACE_PREFIX = "jabber:moblove:showinfo:";

	/**
	 * The room's answers and pushes, by name (namespace NAMESPACE_PREFIX + name): the screen
	 * handler each goes to, the list entry element and class, the object element and class
	 * (IqDispatcher registers a ShowRoomParser for each; the bare "praise" namespace is the one
	 * the show screen's praise request is sent in). Only the show's model classes are named
	 * here, so the table pulls no show screen into the classes every screen needs. Requests:
	 * login, roomdata, settings, history, giftlist, text, danmu, hongbao, roomname, timelabel,
	 * openphotowall, photowall, media, rank, home, create; pushes of the server: the others.
	 */
	public static final Object[][] ANSWERS = {
			{"login", "handleShowLoginSuccess", "guest", ShowUser.class, "show", ShowDetail.class},
			{"roomdata", "handleUpdateShowDetail", null, null, "show", ShowDetail.class},
			{"info", "handleGetShowRoomInfo", "guest", ShowUser.class, "show", ShowDetail.class},
			{"update", "handleUpdateShowDetail", null, null, "show", ShowDetail.class},
			{"settings", "handleShowSettings", null, null, null, null},
			{"history", "handleHistoryMessages", "msg", ShowMessage.class, null, null},
			{"giftlist", "handleShowGiftList", "gift", BarRoom.class, null, null},
			{"text", "handleNewMessage", null, null, "msg", ShowMessage.class},
			{"message", "handleNewMessage", null, null, "msg", ShowMessage.class},
			{"danmu", "handleSendDanmuResult", null, null, null, null},
			{"hongbao", "handleSendHongbaoResult", null, null, null, null},
			{"roomname", "handleEditRoomNameResult", null, null, null, null},
			{"timelabel", "handleSetTimeLabelResult", null, null, null, null},
			{"openphotowall", "onOpenResult", null, null, null, null},
			{"photowall", "onSaveResult", null, null, null, null},
			{"media", "handleMediaUpdate", null, null, "msg", ShowMessage.class},
			{"praise", "handleSendPraiseResult", null, null, null, null},
			{"rank", "onRankResult", "room", UserProfile.class, null, null},
			{"home", "onMyRoomResult", null, null, "room", RoomInfo.class},
			{"create", "onCreateRoomResult", null, null, "room", CreateRoomResult.class},
			{"notice", "handleShowNotice", null, null, null, null},
			{"htmlnotice", "handleHtmlNotice", null, null, null, null},
			{"gift", "handleGiftAnimation", null, null, "user", ShowUser.class},
			{"effect", "handleGiftEffect", null, null, "user", ShowUser.class},
			{"redpacket", "handleRedPacket", null, null, null, null},
			{"gongping", "handleGongpingUpdate", null, null, "msg", ShowMessage.class},
			{"online", "handleOnlineList", "user", ShowUser.class, null, null},
			{"guests", "handleGuestList", "user", ShowUser.class, null, null},
			{"setguest", "handleSetGuestResult", null, null, null, null},
			{"kickout", "handleKickOut", null, null, null, null},
			{"kickuser", "handleKickUserResult", null, null, null, null},
			{"mute", "handleMuteResult", null, null, null, null},
			{"unmute", "handleUnmuteResult", null, null, null, null},
			{"optcount", "handlePendingOptCount", null, null, null, null},
			{"request", "handleSendRequestResult", null, null, null, null},
			{"freeflower", "handleFreeFlowerCount", null, null, null, null},
			{"myrank", "handleMyRank", null, null, null, null},
			{"end", "handleShowEnd", null, null, null, null},
	};

	/**
	 * Hands a room answer to the handler ANSWERS names for it on the activity in front (the show
	 * screen, or the zone / photo wall screen for their own requests). An error of a sent text
	 * goes to handleShowSendFail; an answer that should carry an object but came without one
	 * (e.g. the request echoed back) reaches nobody.
	 */
	static void deliver(String name, NetResult result) {
		BaseActivity screen;
		synchronized (App.myActivities) {
			screen = App.myActivities.isEmpty() ? null : App.myActivities.get(App.myActivities.size() - 1);
		}
		if (screen == null) {
			return;
		}
		for (Object[] answer : ANSWERS) {
			if (!answer[0].equals(name)) {
				continue;
			}
			if (result.getCode() == 0 && answer[4] != null && result.getData() == null) {
				return;
			}
			if ("rank".equals(name) && result.getInfo() == null) {
				result.setInfo("-1");
			}
			String handler = (String) answer[1];
			if ("text".equals(name) && result.getCode() != 0) {
				handler = "handleShowSendFail";
			}
			call(screen, handler, result);
			return;
		}
	}

	private static void call(BaseActivity s, String handler, NetResult r) {
		switch (handler) {
			case "handleShowLoginSuccess": s.handleShowLoginSuccess(r); break;
			case "handleGetShowRoomInfo": s.handleGetShowRoomInfo(r); break;
			case "handleUpdateShowDetail": s.handleUpdateShowDetail(r); break;
			case "handleShowSettings": s.handleShowSettings(r); break;
			case "handleHistoryMessages": s.handleHistoryMessages(r); break;
			case "handleShowGiftList": s.handleShowGiftList(r); break;
			case "handleNewMessage": s.handleNewMessage(r); break;
			case "handleShowSendFail": s.handleShowSendFail(r); break;
			case "handleSendDanmuResult": s.handleSendDanmuResult(r); break;
			case "handleSendHongbaoResult": s.handleSendHongbaoResult(r); break;
			case "handleEditRoomNameResult": s.handleEditRoomNameResult(r); break;
			case "handleSetTimeLabelResult": s.handleSetTimeLabelResult(r); break;
			case "onOpenResult": s.onOpenResult(r); break;
			case "onSaveResult": s.onSaveResult(r); break;
			case "handleMediaUpdate": s.handleMediaUpdate(r); break;
			case "handleSendPraiseResult": s.handleSendPraiseResult(r); break;
			case "onRankResult": s.onRankResult(r); break;
			case "onMyRoomResult": s.onMyRoomResult(r); break;
			case "onCreateRoomResult": s.onCreateRoomResult(r); break;
			case "handleShowNotice": s.handleShowNotice(r); break;
			case "handleHtmlNotice": s.handleHtmlNotice(r); break;
			case "handleGiftAnimation": s.handleGiftAnimation(r); break;
			case "handleGiftEffect": s.handleGiftEffect(r); break;
			case "handleRedPacket": s.handleRedPacket(r); break;
			case "handleGongpingUpdate": s.handleGongpingUpdate(r); break;
			case "handleOnlineList": s.handleOnlineList(r); break;
			case "handleGuestList": s.handleGuestList(r); break;
			case "handleSetGuestResult": s.handleSetGuestResult(r); break;
			case "handleKickOut": s.handleKickOut(r); break;
			case "handleKickUserResult": s.handleKickUserResult(r); break;
			case "handleMuteResult": s.handleMuteResult(r); break;
			case "handleUnmuteResult": s.handleUnmuteResult(r); break;
			case "handlePendingOptCount": s.handlePendingOptCount(r); break;
			case "handleSendRequestResult": s.handleSendRequestResult(r); break;
			case "handleFreeFlowerCount": s.handleFreeFlowerCount(r); break;
			case "handleMyRank": s.handleMyRank(r); break;
			case "handleShowEnd": s.handleShowEnd(r); break;
			default: break;
		}
	}


	private final String name;
	private final String itemElement;
	private final Class<?> itemClass;
	private final String objectElement;
	private final Class<?> objectClass;

	private NetResult result;
	private ArrayList<Object> items;
	private Object object;
	private String text;

	public ShowRoomParser(String name, String itemElement, Class<?> itemClass, String objectElement,
			Class<?> objectClass) {
		this.name = name;
		this.itemElement = itemElement;
		this.itemClass = itemClass;
		this.objectElement = objectElement;
		this.objectClass = objectClass;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		result = new NetResult();
		items = new ArrayList<Object>();
		object = null;
		this.text = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			result.setCode(resultCode);
			result.setInfo(getAttValue("desc"));
		} else {
			processResultStartTag(name);
		}
	}

	@Override
	public void processSetStartTag(String name) {
		processResultStartTag(name);
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if (name.equals(itemElement)) {
			Object item = newObject(itemClass);
			if (item != null) {
				items.add(item);
			}
		} else if (name.equals(objectElement)) {
			object = newObject(objectClass);
		} else if ("host".equals(name) && object instanceof ShowDetail) {
			UserProfile host = new UserProfile();
			fillFromAttributes(host);
			host.setPhotos(new ArrayList<Object>());
			((ShowDetail) object).host = host;
		} else if ("photo".equals(name) && object instanceof ShowDetail && ((ShowDetail) object).host != null) {
			((ShowDetail) object).host.getPhotos().add(newObject(PhotoInfo.class));
		} else if ("data".equals(name)) {
			text = nextText();
		} else if ("tag".equals(name) || "type".equals(name)) {
			result.setTag(nextText());
		} else if ("extra".equals(name) || "start".equals(name)) {
			result.setExtra(nextText());
		} else if ("message".equals(name) || "danmu".equals(name)) {
			result.setMessage(nextText());
		} else if ("count".equals(name)) {
			result.setCount(toInt(nextText(), 0));
		} else if ("more".equals(name)) {
			String more = nextText().trim();
			result.setHasMore("1".equals(more) || "true".equalsIgnoreCase(more));
		} else if ("myrank".equals(name)) {
			result.setInfo(nextText());
		} else if ("value".equals(name)) {
			result.setValue(nextText());
		} else if ("username".equals(name)) {
			result.setUsername(nextText());
		}
	}

	@Override
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		if (object instanceof ShowDetail && itemElement != null) {
			for (Object item : items) {
				if (item instanceof com.elvavan.cnmeach.module.show.model.ShowUser) {
					((ShowDetail) object).guests.add((com.elvavan.cnmeach.module.show.model.ShowUser) item);
				}
			}
		}
		if (object != null) {
			result.setData(object);
		} else if (itemElement != null && objectElement == null) {
			result.setData(items);
		} else if (text != null) {
			result.setData(text);
		}
		final NetResult answer = result;
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				deliver(name, answer);
			}
		});
	}
}
