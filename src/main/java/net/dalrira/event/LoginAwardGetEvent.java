/*
 * Event pairing a result code with one LoginAwardGetInfoBean, both as public fields.
 */
package net.dalrira.event;

import net.dalrira.LoginAwardGetInfoBean;

public class LoginAwardGetEvent {
    public int code;
    public LoginAwardGetInfoBean getInfoBean;
}
