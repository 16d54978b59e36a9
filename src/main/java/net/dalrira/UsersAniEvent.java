package net.dalrira;

import java.util.ArrayList;

public class UsersAniEvent {
    public Anis anis = new Anis();
    public int code;

    /**
     * The animations a user owns.
     */
    public static class Anis {
        public ArrayList<Ani> ani = new ArrayList<Ani>();

        /**
         * One animation: its id, name, icon file and whether it is the one in use.
         */
        public static class Ani {
            public String id;
            public String name;
            public String icon;
            public String using;
        }
    }
}
