/*
 * Parses a throw-ball IQ result into a ThrowBean that holds the free_num text, a Ball, and any
 * error code and desc, then posts the bean on the default EventBus when the document ends.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.throwball.Ball;
import com.elvavan.cnmeach.module.throwball.ThrowBean;

import de.greenrobot.event.EventBus;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class ThrowBallParser extends BaseIqParser implements IqTagParser.TagCallback {

	ThrowBean event = new ThrowBean();

	@Override
	public void parseIQPackage(XmlParser parser, String tag, IqParseContext context) throws Exception {
		resultCode = 0;
		this.parseContext = context;
		event = new ThrowBean();		
		// Codes are strings here; "0" is the starting value and stays unless an error element
		// overrides it.
		event.code = "0";
		parseDocument(parser, tag, this);
	}

	@Override
	public void processErrorStartTag(String startTag) {		
		switch (startTag) {
		case "error":
			event.code = getAttValue("code");
		    event.errorDesc = getAttValue("desc");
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
		case "free_num":
			event.free_num=nextText(); 
			break;
		case "ball":
			Ball ball = new Ball();
			// The Ball reads its own content through this parser; if several ball elements arrive,
			// only the last is kept.
			ball.parse(this);
			event.ball=ball;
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
