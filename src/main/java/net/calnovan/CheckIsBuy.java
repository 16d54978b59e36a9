package net.calnovan;

import de.greenrobot.event.EventBus;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * Reads whether I already own a car prop ("jabber:moblove:car:props:check"):
 * &lt;isBuy&gt;true|false&lt;/isBuy&gt;. Posts a CheckBuyCar on EventBus.
 */
public class CheckIsBuy extends BaseIqParser implements IqTagParser.TagCallback {

	public static class CheckBuyCar {
		/** "true" when the prop is already bought. */
		public String isBuy;
	}

	private CheckBuyCar event = new CheckBuyCar();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new CheckBuyCar();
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
		if ("isBuy".equals(name)) {
			event.isBuy = nextText();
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
		EventBus.getDefault().post(event);
	}
}
