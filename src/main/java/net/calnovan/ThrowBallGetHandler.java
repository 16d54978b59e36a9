package net.calnovan;

import com.elvavan.cnmeach.module.throwball.Ball;
import com.elvavan.cnmeach.module.throwball.MyBall;

import java.util.ArrayList;

import net.xmpp.parser.iq.EventPostParser;

/**
 * Reads the list of balls a user threw ("jabber:moblove:ball:throwball:get"): one &lt;ball
 * ballid='' text='' time='' .../&gt; per ball, attributes named as Ball's fields. Posts a MyBall
 * holding them (an empty list on an error).
 */
public class ThrowBallGetHandler extends EventPostParser<MyBall> {

	@Override
	protected MyBall newEvent() {
		return new MyBall();
	}

	@Override
	protected void onStart() {
		event.balls = new ArrayList<Ball>();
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
}
