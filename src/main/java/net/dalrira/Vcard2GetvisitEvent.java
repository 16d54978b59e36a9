/*
 * Result holder: code, more flag, count, and a non-null VisitMsgBean list.
 */
package net.dalrira;

import java.util.ArrayList;

public class Vcard2GetvisitEvent {
	/** 结果码 */
	public int code;
	public boolean more;
	public int count;
	public ArrayList<VisitMsgBean> list = new ArrayList<>();
}
