/*
 * Event carrying a result code and a list of strings named fielidList.
 */
package net.dalrira.event;

import java.util.ArrayList;

public class GetRewardProparerEvent {
    public int code;
    public ArrayList<String> fielidList;
}
