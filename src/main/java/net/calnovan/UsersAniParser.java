/*
 * Turns a users ani IQ result into a UsersAniEvent. An items element starts a new list, and each
 * ani element adds an entry from its id, name, icon and using attributes. When the document ends,
 * the error code is copied in and the event is posted on the default EventBus.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.UsersAniEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class UsersAniParser extends BaseIqParser implements IqTagParser.TagCallback {

	UsersAniEvent event = new UsersAniEvent();

	@Override
	public void parseIQPackage(XmlParser parser, String tag, IqParseContext context) throws Exception {
		resultCode = 0;
		this.parseContext = context;
		event = new UsersAniEvent();
		parseDocument(parser, tag, this);
	}

	@Override
	public void processErrorStartTag(String startTag) {
		switch (startTag) {
		case "error":
			resultCode = Integer.parseInt(getAttValue("code"));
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
		case "items":
			// A second items element would replace this list and drop the entries already added.
			event.anis.ani = new ArrayList<UsersAniEvent.Anis.Ani>();
			break;
		case "ani":
			UsersAniEvent.Anis.Ani ani = new UsersAniEvent.Anis.Ani();
			ani.id = getAttValue("id");
			ani.name=getAttValue("name");
			ani.icon=getAttValue("icon");
			ani.using=getAttValue("using");
			event.anis.ani.add(ani);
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
		// 0 unless an error element set resultCode during this parse.
		event.code = resultCode;
		EventBus.getDefault().post(event);
	}


}
