/*
 * Serializable data for one pool: its activity, free and total ball counts, last, system and user
 * balls, a location, price fields and a throw radius. Everything except the lists and events is a
 * string, and the three lists start empty rather than null.
 */
package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;
import java.util.ArrayList;

public class HydrangeaPool implements Serializable {
    private static final long serialVersionUID = 1L;

    public Events events;
    public String freeBallNum;
    public String freeBallTotalNum;
    public ArrayList<Ball> lastBalls = new ArrayList<Ball>();
    public String lat;
    public String lng;
    public String moneyType;
    public String price;
    public String show_num;
    public ArrayList<Ball> systemBalls = new ArrayList<Ball>();
    public String throw_radius;
    public ArrayList<Ball> userBalls = new ArrayList<Ball>();
}
