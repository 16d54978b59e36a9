package net.dalrira;

public class ChatTwoNoReplyEvent {

}
