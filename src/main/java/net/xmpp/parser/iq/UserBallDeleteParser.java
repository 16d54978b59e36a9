/*
 * Turns the answer to deleting a ball into a DeleteThrowBallEvent posted on EventBus, with code
 * "0" unless an error tag carries one. parseIQPackage resets state and builds the event before
 * parseDocument drives the callbacks, and processEndDocument posts it on both result and error.
 */
package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.DeleteThrowBallEvent;

/**
 * Reads the answer to deleting one of my balls ("jabber:moblove:userball:del") and posts a
 * DeleteThrowBallEvent whose code is "0" for a result, else the error code.
 */
public class UserBallDeleteParser extends BaseIqParser implements IqTagParser.TagCallback {

	private DeleteThrowBallEvent event = new DeleteThrowBallEvent();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		// A fresh event for each parse keeps a reused parser from posting an earlier answer's
		// code.
		event = new DeleteThrowBallEvent();
		event.code = "0";
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			event.code = getAttValue("code");
			// event.code keeps the raw text, while resultCode takes -1 in its place when toInt
			// cannot read it as a number.
			resultCode = toInt(event.code, -1);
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
