package net.calnovan;

/**
 * A piece of work the service runs; TaskRunner adapts it to a Runnable for an executor or handler.
 */
interface TalreraTask {
	void execute();
}
