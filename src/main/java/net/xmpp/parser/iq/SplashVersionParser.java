package net.xmpp.parser.iq;

import com.elvavan.cnmeach.App;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.event.SplashVersionEvent;

import de.greenrobot.event.EventBus;

/**
 * Reads the start's data ("jabber:iq:splash:version", asked when the splash opens):
 * &lt;splashurl&gt; the address of the splash ad list, &lt;splashversion&gt; its version and
 * &lt;guide&gt;1&lt;/guide&gt; when a first run shows the guide (App.isShowGuideActivity). Posts a
 * SplashVersionEvent with the url and version on EventBus, which the splash (WelcomeActivity) takes.
 */
public class SplashVersionParser extends BaseIqParser implements IqTagParser.TagCallback {

	private SplashVersionEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new SplashVersionEvent();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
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
		if ("splashurl".equals(name)) {
			event.splashUrl = nextText().trim();
		} else if ("splashversion".equals(name)) {
			event.splashVersion = nextText().trim();
		} else if ("guide".equals(name)) {
			String guide = nextText().trim();
			App.isShowGuideActivity = "1".equals(guide) || "true".equals(guide);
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
		if (resultCode == 0) {
			EventBus.getDefault().post(event);
		}
	}
}
