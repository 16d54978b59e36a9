package net.dalrira;

import java.util.ArrayList;

public class ChatgiftRecommendEvent {
    public int code;
    public Props props = new Props();

    /**
     * The recommended props. The list is static because the chat screen reads it through the
     * class (ChatgiftRecommendEvent.Props.prop) once the event arrives; the last list parsed wins.
     */
    public static class Props {
        public static ArrayList<Prop> prop = new ArrayList<Prop>();

        /**
         * One recommended prop: its id, name, picture file, type and price with its money type.
         */
        public static class Prop {
            public String props_id;
            public String props_name;
            public String fileid;
            public String props_type;
            public String money_type;
            public String money;
        }
    }
}
