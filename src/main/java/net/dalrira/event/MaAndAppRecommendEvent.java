/*
 * Event carrying a result code and a list of MaAndAppRecommendBean items in public fields.
 */
package net.dalrira.event;

import java.util.ArrayList;
import net.dalrira.MaAndAppRecommendBean;

public class MaAndAppRecommendEvent {
    public int code;
    public ArrayList<MaAndAppRecommendBean> list;
}
