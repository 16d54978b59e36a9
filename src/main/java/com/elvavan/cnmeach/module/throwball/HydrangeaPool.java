package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;
import java.util.ArrayList;

public class HydrangeaPool implements Serializable {
    private static final long serialVersionUID = 1L;

    public String events;
    public String freeBallNum;
    public String freeBallTotalNum;
    public ArrayList<String> lastBalls;
    public String lat;
    public String lng;
    public String moneyType;
    public String price;
    public String show_num;
    public ArrayList<String> systemBalls;
    public String throw_radius;
    public ArrayList<String> userBalls;
}
