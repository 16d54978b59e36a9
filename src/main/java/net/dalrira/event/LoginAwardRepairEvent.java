/*
 * Same shape as LoginAwardGetEvent but a separate class, so EventBus subscribers receive the two
 * apart.
 */
package net.dalrira.event;

import net.dalrira.LoginAwardGetInfoBean;

public class LoginAwardRepairEvent {
    public int code;
    public LoginAwardGetInfoBean getInfoBean;
}
