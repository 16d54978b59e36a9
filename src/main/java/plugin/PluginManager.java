/*
 * Reads the plugin list from the plugin_config.xml asset with Simple XML, gives each mapping its
 * own PluginLoader and starts its download straight away. openPlugin then hands the activity to
 * the loader of the first mapping whose pack matches. init must run before openPlugin, which reads
 * the static plugins list.
 */
package plugin;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class PluginManager {
	public static Plugins plugins;
	public static void init(Context context) {
		try {
			InputStream inputStream = context.getAssets().open("plugin_config.xml");
			Serializer serializer = new Persister();
			try {
				// Non-strict reading lets the XML carry content that Plugins does not map.
				plugins = serializer.read(Plugins.class, inputStream, false);
				for (Plugins.Mapping mapping : plugins.mapping) {
					mapping.pluginLoader = new PluginLoader(mapping.pack, mapping.path, mapping.action, mapping.inserter);
					mapping.pluginLoader.initPlugin();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void openPlugin(Activity acticity, String pack) {
		for (Plugins.Mapping mapping : plugins.mapping) {
			if (mapping.pack.equals(pack)) {
				mapping.pluginLoader.openPlugin(acticity);
				break;
			}
		}
	}
}
