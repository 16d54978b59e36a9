package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEventType;
import net.dalrira.MarryInfo;

/**
 * Reads a proposal ("jabber:moblove:marriage:request:info"): &lt;user .../&gt; (me) and &lt;other
 * .../&gt; (the other party), both with User's fields, and &lt;marry .../&gt; with MarryInfo's
 * fields. Dispatches a REUQEST_WED_DETAILS_INFO ALXmppEvent: intData 0 (or the error code), data
 * me, data1 the other, data2 the MarryInfo.
 */
public class MarriageRequestInfoParser extends XmppEventParser {

	public MarriageRequestInfoParser() {
		super(ALXmppEventType.REUQEST_WED_DETAILS_INFO);
	}

	@Override
	protected void onError() {
		event.setIntData(resultCode);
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
}
