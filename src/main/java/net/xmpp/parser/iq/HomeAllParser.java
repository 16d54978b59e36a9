package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.throwball.Events;

import net.calnovan.ALXmppEventType;
import net.dalrira.AdInfo;
import net.dalrira.LookUser;

import java.util.ArrayList;

/**
 * Reads the discover page ("jabber:moblove:home:all"): one &lt;item .../&gt; per person (LookUser's
 * fields), one &lt;ad .../&gt; per banner (AdInfo's fields), &lt;activity fileid='' position=''
 * url=''/&gt; and &lt;end&gt;1&lt;/end&gt; on the last page. Dispatches a GET_LOOK_LIST
 * ALXmppEvent: data the people, data1 the banners, data3 the activity, boolean the last page.
 */
public class HomeAllParser extends XmppEventParser {

	private ArrayList<LookUser> users;
	private ArrayList<AdInfo> ads;

	public HomeAllParser() {
		super(ALXmppEventType.GET_LOOK_LIST);
	}

	@Override
	protected void onStart() {
		users = new ArrayList<LookUser>();
		ads = new ArrayList<AdInfo>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			LookUser user = new LookUser();
			fillFromAttributes(user);
			users.add(user);
		} else if ("ad".equals(name)) {
			AdInfo ad = new AdInfo();
			fillFromAttributes(ad);
			ads.add(ad);
		} else if ("activity".equals(name)) {
			Events activity = new Events();
			fillFromAttributes(activity);
			event.setData3(activity);
		} else if ("end".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(users);
		event.setData1(ads);
	}
}
