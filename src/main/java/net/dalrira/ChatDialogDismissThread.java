package net.dalrira;

/**
 * Background thread the chat screen keeps while a dialog waits to be dismissed; the screen
 * interrupts it when it goes away.
 */
public class ChatDialogDismissThread extends Thread {

}
