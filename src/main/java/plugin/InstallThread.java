/*
 * Runs the owning loader's installPlugin on a thread of its own.
 */
package plugin;

class InstallThread extends Thread{
	final DownloadListener listener;
	InstallThread(DownloadListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		super.run();
		listener.loader.installPlugin();
	}
}
