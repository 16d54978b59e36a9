/*
 * Event with an int result code, four String fields and a users list that starts empty instead of
 * null.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.util.ArrayList;

public class FriendsWeixinEvent {
    public int code;
    public String inner;
    public String pic;
    public String reward;
    public String url;
    public ArrayList<User> users = new ArrayList<User>();
}
