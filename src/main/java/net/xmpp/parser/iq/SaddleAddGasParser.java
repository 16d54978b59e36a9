package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "moblove:saddle:addgas" and posts a SaddleAddGasParser.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class SaddleAddGasParser extends CodeEventParser<SaddleAddGasParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
