package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * Base of the parsers that post one event object on EventBus when the reply is read. A subclass
 * makes a new event in newEvent(), resets its own state in onStart(), records an &lt;error
 * code='N'/&gt; (its code is in resultCode by then) in onError(), reads the result's elements into
 * the field event and completes it in onEnd(); post() hands the event on.
 */
public abstract class EventPostParser<E> extends BaseIqParser implements IqTagParser.TagCallback {

	protected E event;

	/**
	 * A new event of the type the subscribers listen for.
	 */
	protected abstract E newEvent();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = newEvent();
		onStart();
		parseDocument(parser, text, this);
	}

	/**
	 * Called before the reply is read, once the new event is in place.
	 */
	protected void onStart() {
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			onError();
		}
	}

	/**
	 * Called on the &lt;error/&gt; element once its code is in resultCode.
	 */
	protected void onError() {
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
		onEnd();
		post();
	}

	/**
	 * Called when the reply has been read, before the event is posted.
	 */
	protected void onEnd() {
	}

	/**
	 * Hands the event to its subscribers: posts it on EventBus.
	 */
	protected void post() {
		EventBus.getDefault().post(event);
	}
}
