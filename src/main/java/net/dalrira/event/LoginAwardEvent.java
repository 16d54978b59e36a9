/*
 * Event pairing a result code with one LoginAwardInfoBean, both as public fields.
 */
package net.dalrira.event;

import net.dalrira.LoginAwardInfoBean;

public class LoginAwardEvent {
    public LoginAwardInfoBean awardInfoBean;
    public int code;
}
