/*
 * Simple XML model of plugin_config.xml. Each inline list entry is a Mapping whose optional
 * attributes give a plugin's package, APK path, launch action and IntentInserter class name.
 */
package plugin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Plugins {
	
	@ElementList(inline = true)
	public List<Mapping> mapping;
	
	public static class Mapping implements Serializable {
		
		@Attribute(required = false)
		public String pack;
		
		@Attribute(required = false)
		public String path;
		
		@Attribute(required = false)
		public String action;
		
		@Attribute(required = false)
		public PluginLoader pluginLoader;
		
		@Attribute(required = false)
		public String inserter;
	}

}
