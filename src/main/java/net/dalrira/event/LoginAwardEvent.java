package net.dalrira.event;

public class LoginAwardEvent {

}
