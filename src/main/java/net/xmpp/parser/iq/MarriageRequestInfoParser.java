package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.MarryInfo;

/**
 * Reads a proposal ("jabber:moblove:marriage:request:info"): &lt;user .../&gt; (me) and &lt;other
 * .../&gt; (the other party), both with User's fields, and &lt;marry .../&gt; with MarryInfo's
 * fields. Dispatches a REUQEST_WED_DETAILS_INFO ALXmppEvent: intData 0 (or the error code), data
 * me, data1 the other, data2 the MarryInfo.
 */
public class MarriageRequestInfoParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.REUQEST_WED_DETAILS_INFO);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setIntData(resultCode);
		}
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if ("user".equals(name)) {
			User user = new User();
			fillFromAttributes(user);
			event.setData(user);
		} else if ("other".equals(name)) {
			User other = new User();
			fillFromAttributes(other);
			event.setData1(other);
		} else if ("marry".equals(name)) {
			MarryInfo info = new MarryInfo();
			fillFromAttributes(info);
			event.setData2(info);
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
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
