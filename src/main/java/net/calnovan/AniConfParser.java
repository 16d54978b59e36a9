/*
 * Builds each parse's table in a fresh object and swaps it into the shared static only after the
 * document ends with resultCode still 0, so readers of aniConfEvent see either the previous table
 * or a complete new one, never a half-filled one.
 */
package net.calnovan;

import net.dalrira.AniConfEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * Reads the pet animation table ("jabber:iq:pet:ani:conf"): &lt;pet_ani eat='' pet_id='' mode=''
 * fileid=''/&gt; per animation and &lt;pet_msg eat='' msg=''/&gt; per message. Keeps it in
 * aniConfEvent for the pet views.
 */
public class AniConfParser extends BaseIqParser implements IqTagParser.TagCallback {
	/** The latest table. */
	public static AniConfEvent aniConfEvent = new AniConfEvent();

	/**
	 * Scratch table for the parse in progress, replaced at every parseIQPackage call.
	 */
	private AniConfEvent read;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		read = new AniConfEvent();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// A code that can't be read as a number becomes -1, which still counts as failure and
			// keeps the old table.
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
		if ("pet_ani".equals(name)) {
			AniConfEvent.Aniconf.PetAnis.PetAni ani = new AniConfEvent.Aniconf.PetAnis.PetAni();
			fillFromAttributes(ani);
			// Entries are appended in document order.
			read.aniconf.pet_anis.pet_ani.add(ani);
		} else if ("pet_msg".equals(name)) {
			AniConfEvent.Aniconf.PetMsgs.PetMsg msg = new AniConfEvent.Aniconf.PetMsgs.PetMsg();
			fillFromAttributes(msg);
			read.aniconf.pet_msgs.pet_msg.add(msg);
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
		if (resultCode == 0) {
			aniConfEvent = read;
		}
	}
}
