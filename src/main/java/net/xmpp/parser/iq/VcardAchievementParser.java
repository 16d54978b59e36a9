package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads a user's achievements ("jabber:iq:moblove:vcard:achievement"): &lt;vcard jid='' nick=''
 * .../&gt; with User's fields as attributes, holding &lt;relation .../&gt; (Relation's fields), one
 * &lt;photo .../&gt; per photo and one &lt;gift .../&gt; per gift. Dispatches a
 * USER_HOME_ACHIEVEMENT ALXmppEvent with the User as data.
 */
public class VcardAchievementParser extends UserVcard2Parser {

	public VcardAchievementParser() {
		super(ALXmppEventType.USER_HOME_ACHIEVEMENT);
	}
}
