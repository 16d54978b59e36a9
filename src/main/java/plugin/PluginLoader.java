/*
 * Handles one plugin through download, install and launch. initPlugin starts the download;
 * DownloadListener feeds progress to voiceLiveHandler and passes the finished file to
 * installPlugin on an InstallThread. openPlugin starts the plugin, or, if it is not installed yet,
 * shows the dialog whose views the handler updates. A plugin counts as installed when the plugin
 * framework knows the package and the "plugin" preferences record this path.
 */
package plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;
import com.dralerio.droidplugin.R;

public class PluginLoader {
	
	private final String pack;
	private final String path;
	private final String action;
	private IntentInserter inserter;
	Dialog loadDialog;
	ProgressBar progressBar;
	TextView progressText;
	TextView tipText;
	/**
	 * Bound to the main looper, so messages sent from the download and install threads are handled
	 * on the UI thread.
	 */
	public Handler voiceLiveHandler = new PluginHandler(this,Looper.getMainLooper());

	public boolean isInstall(){
		boolean result=false;
		try {
			if(com.dralerio.droidplugin.pm.PluginManager.getInstance().isPluginPackage(pack)){
				// The key embeds the path and must hold that same path. It is written only after a
				// successful install, so a new path in the config forces a reinstall.
				if(path.equals(TalreraHttp.application.getSharedPreferences("plugin", Activity.MODE_PRIVATE).getString("pluginPath_"+path,"")))
					result=true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public PluginLoader(String pack,String path, String action, String inserter) {
		this.pack = pack;
		this.path = path;
		this.action = action;
		try {
			// The inserter argument names an IntentInserter class, built by reflection through its
			// no-argument constructor; if that fails, the field stays null.
			this.inserter = (IntentInserter) Class.forName(inserter).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void initPlugin()
	{
		downVoiceLiveApk();
	}
	public void openPlugin(Activity activity){
		if (isInstall()) {
			try{
	            PackageManager packageManager = activity.getPackageManager();
	            Intent intent=null;
	            // An empty action launches the package's launcher activity; otherwise the
	            // configured action is used.
	            if(TextUtils.isEmpty(action)){
	            	intent=new Intent(packageManager.getLaunchIntentForPackage(pack));
	            }else{
	            	intent=new Intent(action);
	            }
	            // the plugin's shares (PluginReciver) go out from the activity that opened it
	            PluginReciver.activity = activity;
	            activity.startActivity(inserter.insert(intent));
	        }catch (Exception e){
	            e.printStackTrace();
	        }
		} else {
			showLoadDialog(activity);
		}
	}
	public void showLoadDialog(Context context){
		loadDialog = new Dialog(context, R.style.PluginDialog);
		View v = View.inflate(context, R.layout.dialog_plugin_show_progress, null);
		// The dialog is as wide as the default display and as tall as its content; its views are
		// kept in fields for PluginHandler.
		loadDialog.setContentView(v, new ViewGroup.LayoutParams(((WindowManager)TalreraHttp.application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		loadDialog.setCanceledOnTouchOutside(true);
		progressBar = (ProgressBar) v.findViewById(R.id.progress_horizontal);
		progressText = (TextView) v.findViewById(R.id.tv_progress);
		tipText = (TextView) v.findViewById(R.id.tv_tip);
		tipText.setText("加载中，请稍后...");
		loadDialog.show();
	}

	public void downVoiceLiveApk()
	{
	    	
		// Saves the APK named by path into App.PLUGIN_APK_PATH under that same name, which is
		// where installPlugin reads it.
		TalreraHttp.createHttp().download("http://down.plugins.example/"+path, 
				App.PLUGIN_APK_PATH, path, true, false, new DownloadListener(this));
	}
	
	final void installPlugin()
    {
        
        if (voiceLiveHandler!=null) {
        	voiceLiveHandler.sendEmptyMessage(666);
		}
        System.out.println("installVoiceLivePlugin"+pack);
        // Skipped when this exact path is already recorded, so downloading it again does not
        // reinstall.
        if(!isInstall())
        {
            try
            {
                // 2: replace an existing installation
                int re = com.dralerio.droidplugin.pm.PluginManager.getInstance().installPackage(
                		App.PLUGIN_APK_PATH+path, 2);
                System.out.println("isInstall re"+re);
                // Only result 1 counts as success; any other code leaves the preference unset and
                // the dialog open.
                switch (re)
                {
                    // 安装成功
                    case 1:
                    {
                    	TalreraHttp.application.getSharedPreferences("plugin", Activity.MODE_PRIVATE).edit().putString("pluginPath_"+path, path).commit();
                        System.out.println("安装成功"+pack);
                        if (voiceLiveHandler!=null) {
                        	voiceLiveHandler.sendEmptyMessage(555);
						}
                        
                    }
                    break;
                }
            } catch (Exception e)
            
            {
                e.printStackTrace();
            } 
        }
    }
}
