/*
 * Event carrying a result code and a list of ReceiveGiftSettingBean items in public fields.
 */
package net.dalrira.event;

import java.util.ArrayList;
import net.dalrira.ReceiveGiftSettingBean;

public class ReceiveGiftSettingListEvent {
    public int code;
    public ArrayList<ReceiveGiftSettingBean> list;
}
