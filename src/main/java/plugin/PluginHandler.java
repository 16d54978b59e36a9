/*
 * Applies loader events to the loading dialog on the looper it is given, which PluginLoader sets
 * to the main looper. Download and install threads post here because only the UI thread may touch
 * views. Each view is checked for null because it exists only after showLoadDialog has run.
 */
package plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PluginHandler extends  Handler
{
	final PluginLoader loader;
	PluginHandler(PluginLoader loader,Looper Looper)
	{
		super(Looper);
		this.loader = loader;
	}
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// 444: download progress, 555: installed, 666: installing
		switch (msg.what)
		{
			case 444:
			{
				
				// msg.obj holds the Integer that DownloadListener.onProgress boxed.
				int progress = (Integer) msg.obj;
				if (loader.progressBar != null) {
					loader.progressBar.setProgress(progress);
				}
				if (loader.progressText != null) {
					loader.progressText.setText(progress + "%");
				}
			}
			break;
			case 555:
			{
				if (loader.loadDialog!=null) {
					loader.loadDialog.dismiss();
				}
			}
			break;
			case 666:
			{
				if (loader.tipText!=null) {
					loader.tipText.setText("安装中，请稍后...");
				}
			}
			default:
				break;
		}
	}
}
