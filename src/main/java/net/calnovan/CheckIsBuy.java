package net.calnovan;

import net.xmpp.parser.iq.EventPostParser;

/**
 * Reads whether I already own a car prop ("jabber:moblove:car:props:check"):
 * &lt;isBuy&gt;true|false&lt;/isBuy&gt;. Posts a CheckBuyCar on EventBus.
 */
public class CheckIsBuy extends EventPostParser<CheckIsBuy.CheckBuyCar> {

	public static class CheckBuyCar {
		/** "true" when the prop is already bought. */
		public String isBuy;
	}

	@Override
	protected CheckBuyCar newEvent() {
		return new CheckBuyCar();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("isBuy".equals(name)) {
			event.isBuy = nextText();
		}
	}
}
