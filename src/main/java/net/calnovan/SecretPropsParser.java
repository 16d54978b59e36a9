/*
 * Parses a props list IQ: each prop element becomes a SecretPropsEvent.Props.Prop built from its
 * attributes and is appended to the event. The event is posted on the default EventBus when the
 * document ends.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.SecretPropsEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class SecretPropsParser extends BaseIqParser implements IqTagParser.TagCallback {

	SecretPropsEvent event = new SecretPropsEvent();

	@Override
	public void parseIQPackage(XmlParser parser, String tag, IqParseContext context) throws Exception {
		resultCode = 0;
		this.parseContext = context;
		// A new event for each parse keeps props from an earlier response out of this one's list.
		event = new SecretPropsEvent();
		parseDocument(parser, tag, this);
	}

	@Override
	public void processErrorStartTag(String startTag) {
		switch (startTag) {
		case "error":
			// The error code is stored on the event; any props already read stay in the list.
			event.code = Integer.parseInt(getAttValue("code"));
			break;

		default:
			break;
		}

	}

	@Override
	public void processSetStartTag(String startTag) {
	}

	@Override
	public void processGetStartTag(String startTag) {
	}

	@Override
	public void processResultStartTag(String startTag) {
		switch (startTag) {
		case "prop":
			SecretPropsEvent.Props.Prop prop = new SecretPropsEvent.Props.Prop();
			prop.props_id = getAttValue("props_id");
			prop.props_name = getAttValue("props_name");
			prop.fileid = getAttValue("fileid");
			prop.props_type = getAttValue("props_type");
			prop.money_type = getAttValue("money_type");
			prop.money = getAttValue("money");
			// Props are kept in document order, and duplicates are not merged.
			event.props.prop.add(prop);
			break;

		default:
			break;
		}
	}

	@Override
	public void processEndTag(String nextText) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
	}

	@Override
	protected void onParseComplete() {
		super.onParseComplete();
		EventBus.getDefault().post(event);
	}

}
