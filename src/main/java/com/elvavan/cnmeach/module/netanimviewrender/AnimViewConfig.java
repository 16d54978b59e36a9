package com.elvavan.cnmeach.module.netanimviewrender;

import java.util.ArrayList;

/**
 * The downloaded animation config (config.json, read with Gson): the host the zips are fetched
 * from and one entry per animation. The field names are the JSON keys.
 */
public class AnimViewConfig {
    /** The config last read by ConfigDownloadListener; null until one has arrived. */
    public static AnimViewConfig animViewConfig;

    public String down_host;
    public ArrayList<List> list = new ArrayList<List>();

    public static AnimViewConfig getAnimViewConfigInstance() {
        return animViewConfig;
    }

    /**
     * One animation: its id (also the folder its zip is extracted to), the prop it belongs to, its
     * type ("1" plays the intro and fly-out), whether it is the preview version ("1"), its zip,
     * the three texts its text parts may show, and its parts.
     */
    public static class List {
        public String ani_id;
        public String ani_type_id;
        public String props_name;
        public String path;
        public String zip;
        public String text1;
        public String text2;
        public String text3;
        public ArrayList<Part> part = new ArrayList<Part>();

        /**
         * One layer of an animation: its kind (text, pet, other, license, myself, otherhead,
         * smallfly, bigfly, sound), the file or comma-separated frames it shows, its position, its
         * rotation in degrees and a value (the pet id for a pet part).
         */
        public static class Part {
            public String part;
            public String filename;
            public String x;
            public String y;
            public String deg;
            public String val;
        }
    }
}
