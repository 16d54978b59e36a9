package net.dalrira.event;

public class LoginAwardRepairEvent {
    public int code;
    public String getInfoBean;
}
