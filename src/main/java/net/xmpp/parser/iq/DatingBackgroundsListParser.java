package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

/**
 * The parsing behind IqDispatcher's DatingBackgroundsListHandler. Reads the server's answer to
 * "jabber:iq:dating:backgrounds:list" (the chat's scenes, ChatMain's
 * Events.ACTION_REQUEST_DATING_SCENE): each &lt;scene .../&gt; (BaseScene's fields as attributes)
 * is kept by App.dbUtil and the chat hears Events.ACTION_RESULT_GET_DATING_SCENE_LIST ("code",
 * "desc"). It also posts a DatingBackgroundsListParser.Event on EventBus: code 0 for a result, else
 * the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class DatingBackgroundsListParser extends CodeEventParser<DatingBackgroundsListParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private final ArrayList<net.dalrira.BaseScene> scenes = new ArrayList<net.dalrira.BaseScene>();

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		scenes.clear();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("scene".equals(name)) {
			net.dalrira.BaseScene scene = new net.dalrira.BaseScene();
			fillFromAttributes(scene);
			scenes.add(scene);
		}
	}

	@Override
	protected void onEnd() {
		if (resultCode == 0 && App.dbUtil != null) {
			for (net.dalrira.BaseScene scene : scenes) {
				App.dbUtil.saveScene(scene);
			}
		}
		broadcastResult(new Intent(Events.ACTION_RESULT_GET_DATING_SCENE_LIST));
	}
}
