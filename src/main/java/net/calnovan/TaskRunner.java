package net.calnovan;

/**
 * Adapts a TalreraTask to Runnable; execute runs on whichever thread calls run.
 */
class TaskRunner implements Runnable {
	final TalreraTask task;

	TaskRunner(TalreraTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.execute();
	}
}
