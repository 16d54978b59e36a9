package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.module.liaoba.ChatbarShareSelectUserActivity;

/**
 * The plaza's screen for picking a user (forwarding a chat message, giving a car away). It is the
 * same screen as the chat bar's ChatbarShareSelectUserActivity (which already registers itself
 * and its list rows under this name and shows the plazaselectuser layout), so it is that screen.
 */
public class PlazaSelectUserActivity extends ChatbarShareSelectUserActivity {
}
