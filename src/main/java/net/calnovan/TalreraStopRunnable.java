/*
 * Shared stateless Runnable from getInstance whose run calls TalreraService.access$28300 with no
 * arguments.
 */
package net.calnovan;

final class TalreraStopRunnable implements Runnable {

	private static final TalreraStopRunnable INSTANCE = new TalreraStopRunnable();

	private TalreraStopRunnable() {
	}

	public static Runnable getInstance() {
		return INSTANCE;
	}

	@Override
	public void run() {
		TalreraService.access$28300();
	}
}
