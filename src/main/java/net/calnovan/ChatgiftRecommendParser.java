/*
 * Collects recommended chat gift props from a result reply and posts them as a
 * ChatgiftRecommendEvent on RxBus. parseIQPackage replaces both the event and the prop list, so
 * each parse starts empty. parseDocument then calls processResultStartTag for each tag, and every
 * prop tag becomes one Prop built from its attributes and appended in document order. At document
 * end, onParseComplete attaches the list to the event's props and posts it.
 */
package net.calnovan;

import com.talrera.lib.utils.RxBus;

import java.util.ArrayList;

import net.dalrira.ChatgiftRecommendEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class ChatgiftRecommendParser extends BaseIqParser implements IqTagParser.TagCallback {
	ChatgiftRecommendEvent recommendEvent = new ChatgiftRecommendEvent();
	ArrayList<ChatgiftRecommendEvent.Props.Prop> recommendProps = new ArrayList<ChatgiftRecommendEvent.Props.Prop>();

	@Override
	public void parseIQPackage(XmlParser parser, String namespace, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		recommendEvent = new ChatgiftRecommendEvent();
		recommendProps = new ArrayList<ChatgiftRecommendEvent.Props.Prop>();
		parseDocument(parser, namespace, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
			case "error":
				// Only the numeric code is kept from an error; a code attribute that is not an
				// integer makes parseInt throw.
				recommendEvent.code = Integer.parseInt(getAttValue("code"));
				break;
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
		switch (name) {
			case "prop":
				ChatgiftRecommendEvent.Props.Prop prop = new ChatgiftRecommendEvent.Props.Prop();
				prop.props_id = getAttValue("props_id");
				prop.props_name = getAttValue("props_name");
				prop.fileid = getAttValue("fileid");
				prop.props_type = getAttValue("props_type");
				prop.money_type = getAttValue("money_type");
				prop.money = getAttValue("money");
				recommendProps.add(prop);
				break;
			case "props":
				break;

			default:
				break;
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
	}

	@Override
	protected void onParseComplete() {
		super.onParseComplete();
		ChatgiftRecommendEvent.Props props = recommendEvent.props;
		props.prop = recommendProps;
		// The key is the Class.toString() form, "class net.dalrira.ChatgiftRecommendEvent", so
		// subscribers must listen under that same string.
		RxBus.post(ChatgiftRecommendEvent.class.toString(), recommendEvent);
	}
}
