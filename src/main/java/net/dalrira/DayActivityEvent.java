package net.dalrira;

public class DayActivityEvent {
    public DayActivity day_activity = new DayActivity();

    /**
     * The activity of the day: its name, the page it opens and the colour its label is drawn in.
     */
    public static class DayActivity {
        public String name;
        public String url;
        public String font;
    }
}
