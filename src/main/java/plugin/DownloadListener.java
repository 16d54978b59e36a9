/*
 * Relays download callbacks for one PluginLoader. An error schedules a retry on the loader's
 * handler, and each progress value goes to that handler as message 444. A finished download starts
 * an InstallThread, so installation runs away from the callback thread.
 */
package plugin;

import android.os.Message;

import com.talrera.lib.http.CommonDownloadListener;

class DownloadListener extends CommonDownloadListener
{
	final PluginLoader loader;
	DownloadListener(PluginLoader loader)
	{
		this.loader = loader;
	}
	
	@Override
	public void onDownloadError(Exception e)
	{
		System.out.println("----onDownloadError----");
		e.printStackTrace();
		// tried again in half a minute, not at once: offline every try fails straight away
		loader.voiceLiveHandler.postDelayed(loader::downVoiceLiveApk, 30000);
	};
	
	@Override
	public void onProgress(int progress, long total)
	{	super.onProgress(progress, total);
	System.out.println("----onProgress----"+progress);
		if (loader.voiceLiveHandler != null) {
			Message message = new Message();
			message.what = 444;
			message.obj = progress;
			loader.voiceLiveHandler.sendMessage(message);
		}
	}
	
	@Override
	public void onFinish(String path)
	{
		new InstallThread(this).start();
	}
	
}
