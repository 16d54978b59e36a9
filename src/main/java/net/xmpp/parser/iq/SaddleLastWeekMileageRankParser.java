package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "moblove:saddle:rank:mileage:lastweek" and posts a
 * SaddleLastWeekMileageRankParser.Event on EventBus: code 0 for a result, else the code of its
 * &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class SaddleLastWeekMileageRankParser extends CodeEventParser<SaddleLastWeekMileageRankParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
