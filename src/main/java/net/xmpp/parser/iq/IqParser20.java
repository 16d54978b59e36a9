package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * The parsing behind OrgRecommendBackgroundsHandler (IqDispatcher registers it through
 * DispatchHandler20). Reads the server's answer to "jabber:iq:organizations:recommend:backgrounds"
 * and posts a IqParser20.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description. Each background comes as &lt;item largefileid=''
 * smallfileid=''/&gt; and is kept in TalreraService.orgRecommendBack.
 */
public class IqParser20 extends BaseIqParser implements IqTagParser.TagCallback {

	public static class Event {
		public int code;
		public String desc;
	}

	private Event event = new Event();
	private java.util.ArrayList<net.calnovan.TalreraService.RecommendBackground> backgrounds;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new Event();
		backgrounds = new java.util.ArrayList<net.calnovan.TalreraService.RecommendBackground>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
			event.desc = getAttValue("desc");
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
		if ("item".equals(name)) {
			net.calnovan.TalreraService.RecommendBackground background = new net.calnovan.TalreraService.RecommendBackground();
			fillFromAttributes(background);
			backgrounds.add(background);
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
		net.calnovan.TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null && event.code == 0) {
			service.orgRecommendBack = backgrounds;
		}
		EventBus.getDefault().post(event);
	}
}
