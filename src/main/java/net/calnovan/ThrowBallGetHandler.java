package net.calnovan;

import com.elvavan.cnmeach.module.throwball.Ball;
import com.elvavan.cnmeach.module.throwball.MyBall;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * Reads the list of balls a user threw ("jabber:moblove:ball:throwball:get"): one &lt;ball
 * ballid='' text='' time='' .../&gt; per ball, attributes named as Ball's fields. Posts a MyBall
 * holding them (an empty list on an error).
 */
public class ThrowBallGetHandler extends BaseIqParser implements IqTagParser.TagCallback {

	private MyBall event = new MyBall();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new MyBall();
		event.balls = new ArrayList<Ball>();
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
		// The answer's own <ball xmlns=...> (depth 2) only holds the balls.
		if ("ball".equals(name) && pullParser.getDepth() > 2) {
			Ball ball = new Ball();
			fillFromAttributes(ball);
			event.balls.add(ball);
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
