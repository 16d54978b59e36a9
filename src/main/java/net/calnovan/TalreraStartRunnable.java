/*
 * Shared stateless Runnable from getInstance whose run calls TalreraService.access$28100 with no
 * arguments.
 */
package net.calnovan;

final class TalreraStartRunnable implements Runnable {
	private static final TalreraStartRunnable INSTANCE = new TalreraStartRunnable();

	private TalreraStartRunnable() {
	}

	public static Runnable getInstance() {
		return INSTANCE;
	}

	@Override
	public void run() {
		TalreraService.access$28100();
	}
}
