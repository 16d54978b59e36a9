package net.calnovan;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.liaoba.bean.RedPacketDetail;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

import java.util.ArrayList;

/**
 * Reads an answer (or a push) in one of the chat-bar namespaces ("chatbar:*", element "chatbar")
 * into a NetResult and hands it to the foreground activity's callback(s) named for that namespace
 * (BaseActivity.onTagListResult, onCreateResult, ...), on the main thread. IqDispatcher keeps one
 * instance per namespace (its chat-bar table).
 *
 * The answer's form: &lt;error code='N' desc='TEXT'/&gt; gives the code (0 without one) and info;
 * one &lt;ITEM .../&gt; per list entry (the item class's fields as attributes) gives data as an
 * ArrayList; a single &lt;DETAIL .../&gt; gives data as that object (a RedPacketDetail also takes
 * the list as its records); single values as child elements: &lt;more&gt;1&lt;/more&gt; hasMore,
 * &lt;flag&gt; flag, &lt;gold&gt; goldAmount, &lt;silver&gt; silverAmount, &lt;count&gt; or
 * &lt;num&gt; count, &lt;value&gt; value, &lt;barid&gt; barId, &lt;message&gt; message,
 * &lt;balance&gt; balance, &lt;startid&gt; startId, &lt;username&gt; username, and the element the
 * table names as intValue (e.g. the new bar's &lt;id&gt;, the history's &lt;total&gt;).
 */
public class ChatBarParser extends BaseIqParser implements IqTagParser.TagCallback {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String[] callbacks;
	private final int requestType;
	private final String itemElement;
	private final Class<?> itemClass;
	private final String detailElement;
	private final Class<?> detailClass;
	private final String intElement;
	/** A result without its object goes to nobody (the callback reads the object at once). */
	private boolean dataRequired;

	private NetResult result;
	private ArrayList<Object> items;
	private Object detail;

	/**
	 * @param callbacks     names of the BaseActivity callbacks the result goes to
	 * @param requestType   the ResponseCode set as the result's request type (0 for none)
	 * @param itemElement   element of one list entry, or null
	 * @param itemClass     class of a list entry
	 * @param detailElement element of the single object, or null
	 * @param detailClass   class of the single object
	 * @param intElement    element whose number is the result's intValue, or null
	 */
	public ChatBarParser(String[] callbacks, int requestType, String itemElement, Class<?> itemClass,
			String detailElement, Class<?> detailClass, String intElement) {
		this.callbacks = callbacks;
		this.requestType = requestType;
		this.itemElement = itemElement;
		this.itemClass = itemClass;
		this.detailElement = detailElement;
		this.detailClass = detailClass;
		this.intElement = intElement;
	}

	/** Only a result that carries its object (or an error) is handed on. */
	public ChatBarParser dataRequired() {
		dataRequired = true;
		return this;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		result = new NetResult(requestType);
		items = new ArrayList<Object>();
		detail = null;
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
		} else if (name.equals(detailElement)) {
			detail = newObject(detailClass);
		} else if (name.equals(intElement)) {
			String text = nextText();
			result.setIntValue(toInt(text, 0));
			result.setValue(text);
		} else if ("more".equals(name)) {
			String text = nextText().trim();
			result.setHasMore("1".equals(text) || "true".equalsIgnoreCase(text));
		} else if ("flag".equals(name)) {
			result.setFlag(toInt(nextText(), 0));
		} else if ("gold".equals(name)) {
			result.setGoldAmount(toInt(nextText(), 0));
		} else if ("silver".equals(name)) {
			result.setSilverAmount(toInt(nextText(), 0));
		} else if ("count".equals(name) || "num".equals(name)) {
			result.setCount(toInt(nextText(), 0));
		} else if ("value".equals(name)) {
			result.setValue(nextText());
		} else if ("barid".equals(name)) {
			result.setBarId(nextText());
		} else if ("message".equals(name)) {
			result.setMessage(nextText());
		} else if ("balance".equals(name)) {
			result.setBalance(nextText());
		} else if ("startid".equals(name)) {
			result.setStartId(nextText());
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
		if (detail instanceof RedPacketDetail) {
			RedPacketDetail packet = (RedPacketDetail) detail;
			ArrayList<com.elvavan.cnmeach.module.liaoba.bean.GrabInfo> records =
					new ArrayList<com.elvavan.cnmeach.module.liaoba.bean.GrabInfo>();
			for (Object item : items) {
				if (item instanceof com.elvavan.cnmeach.module.liaoba.bean.GrabInfo) {
					records.add((com.elvavan.cnmeach.module.liaoba.bean.GrabInfo) item);
				}
			}
			packet.setRecords(records);
			packet.setHasMore(result.hasMore());
		}
		if (detail != null) {
			result.setData(detail);
		} else if (itemElement != null) {
			result.setData(items);
		}
		final NetResult answer = result;
		if (dataRequired && answer.getCode() == 0 && answer.getData() == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				BaseActivity activity = foreground();
				if (activity == null) {
					return;
				}
				for (String callback : callbacks) {
					deliver(activity, callback, answer);
				}
			}
		});
	}

	/** The activity on top of App.myActivities, or null when none is open. */
	static BaseActivity foreground() {
		synchronized (App.myActivities) {
			return App.myActivities.isEmpty() ? null : App.myActivities.get(App.myActivities.size() - 1);
		}
	}

	/** Calls the named BaseActivity callback with the result. */
	static void deliver(BaseActivity a, String callback, NetResult r) {
		switch (callback) {
		case "onTagListResult": a.onTagListResult(r); break;
		case "onCreateResult": a.onCreateResult(r); break;
		case "onRequestFailed": a.onRequestFailed(r); break;
		case "onChatBarNoticeResult": a.onChatBarNoticeResult(r); break;
		case "onSendHongBaoResult": a.onSendHongBaoResult(r); break;
		case "onRecordsResult": a.onRecordsResult(r); break;
		case "onReceiveListResult": a.onReceiveListResult(r); break;
		case "onSendListResult": a.onSendListResult(r); break;
		case "onGrabRedPacketResult": a.onGrabRedPacketResult(r); break;
		case "onRedPacketLeaveResult": a.onRedPacketLeaveResult(r); break;
		case "onRedPacketDetailResult": a.onRedPacketDetailResult(r); break;
		case "onHistoryLoaded": a.onHistoryLoaded(r); break;
		case "onMessageSent": a.onMessageSent(r); break;
		case "onSendFailure": a.onSendFailure(r); break;
		case "onShareResult": a.onShareResult(r); break;
		case "onSkillListResult": a.onSkillListResult(r); break;
		case "onPacketNumResult": a.onPacketNumResult(r); break;
		case "onUserInfoUpdated": a.onUserInfoUpdated(r); break;
		case "onUserLeft": a.onUserLeft(r); break;
		case "onWeddingInfoResult": a.onWeddingInfoResult(r); break;
		case "onSceneResult": a.onSceneResult(r); break;
		case "handleUserInfo": a.handleUserInfo(r); break;
		default: break;
		}
	}
}
