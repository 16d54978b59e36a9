/*
 * Parses an IQ reply whose day_activity element carries name, url and font attributes into a
 * DayActivityEvent, and posts that event on the default EventBus when the document ends.
 * parseIQPackage resets the state and hands this object to parseDocument as the tag callback. The
 * start-tag methods then fill the event, and processEndDocument triggers the post through
 * onParseComplete.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.DayActivityEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class DayActivityParser extends BaseIqParser implements IqTagParser.TagCallback {

    DayActivityEvent dayActivityEvent = new DayActivityEvent();

    @Override
    public void parseIQPackage(XmlParser parser,String tagName,IqParseContext iqParseContext) throws Exception{
        resultCode = 0;

        this.parseContext = iqParseContext;
        // A new event for each packet keeps values from an earlier parse out of this one. It also
        // leaves objects already posted to subscribers unchanged.
        dayActivityEvent = new DayActivityEvent();
        parseDocument(parser, tagName, this);
    }

    @Override
    public void processErrorStartTag(String name) {

        switch (name) {
            case "error":
                String code = getAttValue("code");
                // Integer.parseInt throws NumberFormatException unless the code is a decimal
                // integer. The code goes to resultCode only, not into the event.
                resultCode = Integer.parseInt(code);
                break;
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

        // The three attributes are copied as plain strings, with no check.
        DayActivityEvent.DayActivity activity  = dayActivityEvent.day_activity;

        switch (name) {
            case "day_activity":

                activity.name = getAttValue("name");
                activity.url = getAttValue("url");
                activity.font = getAttValue("font");
                break;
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
    }

    @Override
    protected void onParseComplete() {
        super.onParseComplete();
        // super.onParseComplete runs first, so the base class finishes its own handling before
        // subscribers see the event.
        EventBus.getDefault().post(dayActivityEvent);
    }
}
