package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's OrgRecommendBackgroundsHandler. Reads the server's answer to
 * "jabber:iq:organizations:recommend:backgrounds" and posts an OrgRecommendBackgroundsParser.Event
 * on EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with
 * the description. Each background comes as &lt;item largefileid='' smallfileid=''/&gt; and is kept
 * in TalreraService.orgRecommendBack.
 */
public class OrgRecommendBackgroundsParser extends CodeEventParser<OrgRecommendBackgroundsParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private java.util.ArrayList<net.calnovan.TalreraService.RecommendBackground> backgrounds;

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		backgrounds = new java.util.ArrayList<net.calnovan.TalreraService.RecommendBackground>();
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
	protected void onEnd() {
		net.calnovan.TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null && event.code == 0) {
			service.orgRecommendBack = backgrounds;
		}
	}
}
