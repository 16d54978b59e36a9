/*
 * Fills a HydrangeaPool from a result reply and posts it on EventBus when the document ends.
 * processResultStartTag copies counts, price, location and the activity into the pool, and
 * collects each ball into a shared balls list. processEndTag moves that list into the pool's user,
 * system or recent list, depending on which container closed, and starts a fresh list.
 * parseIQPackage resets all of this for each reply.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.throwball.Ball;
import com.elvavan.cnmeach.module.throwball.Events;
import com.elvavan.cnmeach.module.throwball.HydrangeaPool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class ThrowBallPoolParser extends BaseIqParser implements IqTagParser.TagCallback {
	HydrangeaPool pool = new HydrangeaPool();
	ArrayList<Ball> balls = new ArrayList<Ball>();
	String textBuffer = "";
	@Override
	public void parseIQPackage(XmlParser parser, String namespace, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		pool = new HydrangeaPool();
		textBuffer = "";
		balls = new ArrayList<Ball>();
		parseDocument(parser, namespace, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		
	}

	@Override
	public void processSetStartTag(String name) {
		
	}

	@Override
	public void processGetStartTag(String name) {
		
	}

	@Override
	public void processResultStartTag(String name) {
		textBuffer = "";
		switch (name) {
		case "show_num":
			pool.show_num = nextText();
			break;
		case "throw_radius":
			pool.throw_radius = nextText();
			break;
		case "freeball":
			pool.freeBallTotalNum = getAttValue("total_num");
			pool.freeBallNum = getAttValue("remain_num");
			break;
		case "money":
			pool.moneyType = getAttValue("type");
			pool.price = getAttValue("price");
			break;
		case "lat":
			pool.lat = nextText();
			break;
		case "lng":
			pool.lng = nextText();
			break;
		case "ball":
			Ball ball = new Ball();
			// The ball reads its own content from this parser, so the parser's position after this
			// call depends on Ball.parse.
			ball.parse(this);
			balls.add(ball);
			break;
		case "activity":
			Events events = new Events();
			events.fileid = getAttValue("fileid");
			events.position = getAttValue("position");
			events.url = getAttValue("url");
			// A later activity tag replaces an earlier one, because the pool holds only one.
			pool.events = events;
			break;
		}
	}

	@Override
	public void processEndTag(String name) {
		switch (name) {
		case "pool_user_balls":
			// Example: two balls followed by a closing pool_user_balls, then one ball and a
			// closing latest_receives, gives userBalls 2 and lastBalls 1. Balls outside these
			// three containers never reach the pool.
			pool.userBalls.addAll(balls);
			balls = new ArrayList<Ball>();
			break;
		case "pool_system_balls":
			pool.systemBalls.addAll(balls);
			balls = new ArrayList<Ball>();
			break;
		case "latest_receives":
			pool.lastBalls.addAll(balls);
			balls = new ArrayList<Ball>();
			break;
		}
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
		EventBus.getDefault().post(pool);
	}
}
