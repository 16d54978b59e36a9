package net.calnovan;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import net.dalrira.Car;
import net.dalrira.ChatMessage;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * The chat bar's own answers and pushes that ChatBarParser's table can't carry:
 * <ul>
 * <li>"chatbar:send" (SEND): the answer to a sent message (TalreraService.sendBarMessage):
 * &lt;packetid&gt; names the sent ChatMessage, &lt;messageid&gt; is the server's id for it; it
 * goes to the foreground screen's onMessageSent, an &lt;error code='N'/&gt; to onSendFailure.</li>
 * <li>"chatbar:message" (MESSAGE): a message of a bar, &lt;msg .../&gt; (the ChatMessage's fields
 * as attributes) and &lt;unread&gt;N&lt;/unread&gt;: broadcast as ACTION_CHATBAR_MESSAGE ("msg",
 * "unread").</li>
 * <li>"chatbar:join" (JOIN): &lt;user .../&gt; (a UserProfile, its car's id in car='', empty
 * without) came in: ACTION_CHATBAR_JOIN ("user").</li>
 * <li>"chatbar:leave" (LEAVE): &lt;username/&gt;, &lt;barid/&gt; and &lt;type/&gt; (member, kick,
 * barquit, barclose, back): ACTION_CHATBAR_LEAVE, ACTION_CHATBAR_KICKED for kick,
 * ACTION_CHATBAR_CLOSED for barclose ("username", "barid", "type").</li>
 * <li>"chatbar:redpacket:count" (PACKET_COUNT): the bar's red packets changed:
 * ACTION_RED_PACKET_COUNT.</li>
 * <li>"chatbar:enter" (MEMBERS): the answer to entering a bar, a &lt;user .../&gt; (a UserProfile)
 * for each user already in it: ACTION_CHATBAR_MEMBERS ("users", an ArrayList of UserProfile).</li>
 * <li>"chatbar:redpacket" (RED_PACKET): a red packet sent to the bar, as its message &lt;msg .../&gt;
 * (type 43, msgId the packet's id): ACTION_RED_PACKET ("msg").</li>
 * <li>"chatbar:notice" (NOTICE): the bar's owner set its notice, &lt;barid/&gt; and &lt;notice/&gt;:
 * ACTION_CHATBAR_NOTICE ("barid", "notice").</li>
 * </ul>
 */
public class ChatBarEventParser extends BaseIqParser implements IqTagParser.TagCallback {

	public static final int SEND = 0;
	public static final int MESSAGE = 1;
	public static final int JOIN = 2;
	public static final int LEAVE = 3;
	public static final int PACKET_COUNT = 4;
	public static final int NOTICE = 5;
	public static final int MEMBERS = 6;
	public static final int RED_PACKET = 7;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final int kind;

	private int code;
	private String packetId;
	private String messageId;
	private ChatMessage message;
	private UserProfile user;
	private int unread;
	private String username;
	private String barId;
	private String type;
	private String notice;
	private java.util.ArrayList<UserProfile> users = new java.util.ArrayList<UserProfile>();

	public ChatBarEventParser(int kind) {
		this.kind = kind;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		packetId = null;
		messageId = null;
		message = null;
		user = null;
		unread = 0;
		username = null;
		barId = null;
		type = null;
		notice = null;
		users = new java.util.ArrayList<UserProfile>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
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
		if ("packetid".equals(name)) {
			packetId = nextText();
		} else if ("messageid".equals(name)) {
			messageId = nextText();
		} else if ("msg".equals(name)) {
			message = new ChatMessage();
			fillFromAttributes(message);
		} else if ("user".equals(name)) {
			user = new UserProfile();
			fillFromAttributes(user);
			user.setCar(new Car());
			user.getCar().setId(getAttValue("car") == null ? "" : getAttValue("car"));
			users.add(user);
		} else if ("unread".equals(name)) {
			unread = toInt(nextText(), 0);
		} else if ("username".equals(name)) {
			username = nextText();
		} else if ("barid".equals(name)) {
			barId = nextText();
		} else if ("type".equals(name)) {
			type = nextText();
		} else if ("notice".equals(name)) {
			notice = nextText();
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
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service == null) {
			return;
		}
		switch (kind) {
		case SEND:
			answerSend(service);
			break;
		case MESSAGE:
			if (message != null) {
				Intent intent = new Intent(IntentActions.ACTION_CHATBAR_MESSAGE);
				intent.putExtra("msg", message);
				intent.putExtra("unread", unread);
				service.sendBroadcast(intent);
			}
			break;
		case JOIN:
			if (user != null) {
				Intent intent = new Intent(IntentActions.ACTION_CHATBAR_JOIN);
				intent.putExtra("user", user);
				service.sendBroadcast(intent);
			}
			break;
		case LEAVE:
			Intent intent = new Intent("kick".equals(type) ? IntentActions.ACTION_CHATBAR_KICKED
					: "barclose".equals(type) ? IntentActions.ACTION_CHATBAR_CLOSED : IntentActions.ACTION_CHATBAR_LEAVE);
			intent.putExtra("username", username);
			intent.putExtra("barid", barId);
			intent.putExtra("type", type);
			service.sendBroadcast(intent);
			break;
		case PACKET_COUNT:
			service.sendBroadcast(new Intent(IntentActions.ACTION_RED_PACKET_COUNT));
			break;
		case RED_PACKET:
			if (message != null) {
				Intent packet = new Intent(IntentActions.ACTION_RED_PACKET);
				packet.putExtra("msg", message);
				service.sendBroadcast(packet);
			}
			break;
		case MEMBERS:
			Intent members = new Intent(IntentActions.ACTION_CHATBAR_MEMBERS);
			members.putExtra("users", users);
			service.sendBroadcast(members);
			break;
		case NOTICE:
			Intent changed = new Intent(IntentActions.ACTION_CHATBAR_NOTICE);
			changed.putExtra("barid", barId);
			changed.putExtra("notice", notice);
			service.sendBroadcast(changed);
			break;
		default:
			break;
		}
	}

	/** The sent message the answer names, with the server's id, to onMessageSent or onSendFailure. */
	private void answerSend(TalreraService service) {
		final ChatMessage sent = service.takeBarMessage(packetId);
		if (sent == null) {
			return;
		}
		if (messageId != null) {
			sent.setMessageId(messageId);
		}
		final NetResult result = new NetResult();
		result.setCode(code);
		result.setData(sent);
		final boolean ok = code == 0;
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				BaseActivity activity = ChatBarParser.foreground();
				if (activity == null) {
					return;
				}
				if (ok) {
					activity.onMessageSent(result);
				} else {
					activity.onSendFailure(result);
				}
			}
		});
	}
}
