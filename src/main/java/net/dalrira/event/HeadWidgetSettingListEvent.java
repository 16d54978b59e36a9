/*
 * Event AvatarPendantListParser posts: the result code and the HeadWidgetSettingBean list read
 * from item elements.
 */
package net.dalrira.event;

import java.util.ArrayList;
import net.dalrira.HeadWidgetSettingBean;

public class HeadWidgetSettingListEvent {
    public int code;
    public ArrayList<HeadWidgetSettingBean> list;
}
