package net.dalrira.event;

public class LoginAwardGetEvent {
    public int code;
    public String getInfoBean;
}
