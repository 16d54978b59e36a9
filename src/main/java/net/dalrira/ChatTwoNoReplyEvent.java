/*
 * Event object carrying one User in a public field, null until it is assigned.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;

public class ChatTwoNoReplyEvent {
    public User user;
}
