package net.calnovan;

/**
 * Captures the four arguments when created and passes them unchanged to TalreraService on run. The
 * final fields fix the values at creation time.
 */
final class TalreraArgsRunnable implements Runnable {
	private final TalreraService service;
	private final String name;
	private final String value;
	private final boolean enabled;

	private TalreraArgsRunnable(TalreraService service, String name, String value, boolean enabled) {
		this.service = service;
		this.name = name;
		this.value = value;
		this.enabled = enabled;
	}

	public static Runnable create(TalreraService service, String name, String value, boolean enabled) {
		return new TalreraArgsRunnable(service, name, value, enabled);
	}

	@Override
	public void run() {
		TalreraService.access$28200(service, name, value, enabled);
	}
}
