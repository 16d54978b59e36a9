/*
 * Turns the sign-in calendar answer into one LoginAwardEvent. parseIQPackage resets the per-parse
 * state and hands itself to parseDocument as the tag callback. The start-tag callbacks fill the
 * bean and the day list, and processEndDocument attaches the days and posts the event.
 */
package net.xmpp.parser.iq;

import com.talrera.lib.utils.RxBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.LoginAwardInfoBean;
import net.dalrira.LoginAwardMonthDay;
import net.dalrira.event.LoginAwardEvent;

import java.util.ArrayList;

/**
 * Reads this month's sign-in calendar ("jabber:iq:moblove:login:award"): &lt;award reward_jindou=''
 * today=''&gt; holding &lt;day day='' isBox=''/&gt; per day. Publishes a LoginAwardEvent (code,
 * awardInfoBean) on RxBus under LoginAwardEvent's class name.
 */
public class LoginAwardParser extends BaseIqParser implements IqTagParser.TagCallback {
	/**
	 * Per-parse state is rebuilt on each parseIQPackage call, so a reused parser never mixes in
	 * days from an earlier answer.
	 */
	private LoginAwardEvent event;
	private LoginAwardInfoBean bean;
	private ArrayList<LoginAwardMonthDay> days;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new LoginAwardEvent();
		bean = new LoginAwardInfoBean();
		days = new ArrayList<LoginAwardMonthDay>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// -1 is the fallback passed to toInt; event.code is set only here, so a result answer
			// keeps LoginAwardEvent's initial value.
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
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
		if ("award".equals(name)) {
			fillFromAttributes(bean);
		} else if ("day".equals(name)) {
			LoginAwardMonthDay day = new LoginAwardMonthDay();
			fillFromAttributes(day);
			days.add(day);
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
		bean.setDayList(days);
		event.awardInfoBean = bean;
		// The key is Class.toString(), which prefixes "class " to the full name, so subscribers
		// must register with that same expression.
		RxBus.post(LoginAwardEvent.class.toString(), event);
	}
}
