package net.calnovan;

import java.util.ArrayList;

/**
 * One animated picture the server hands out at login for a place in the app (see DynamicPicParser):
 * its frames, where it moves, how many minutes it stays and the picture shown at the bottom.
 */
public class Pic {
	public ArrayList<String> fileids = new ArrayList<String>();
	/** "up" or "down". */
	public String direction;
	/** Minutes the picture stays. */
	public String keep_time;
	public String bottom_fileid;
}
