package net.xmpp.parser.iq;

import com.elvavan.cnmeach.App;

import net.dalrira.ChatScene;

import java.util.ArrayList;

/**
 * Reads the server's answer to "moblove:chatsences:list" and posts a ChatScenesListParser.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description. Each scene comes as &lt;scene .../&gt; (ChatScene's fields); a result's scenes are
 * kept in App.dbUtil (getAllChatScene) before the event goes out.
 */
public class ChatScenesListParser extends CodeEventParser<ChatScenesListParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private ArrayList<ChatScene> scenes = new ArrayList<ChatScene>();

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		scenes = new ArrayList<ChatScene>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("scene".equals(name)) {
			ChatScene scene = new ChatScene();
			fillFromAttributes(scene);
			scenes.add(scene);
		}
	}

	@Override
	protected void onEnd() {
		if (event.code == 0 && App.dbUtil != null) {
			App.dbUtil.saveChatScenes(scenes);
		}
	}
}
