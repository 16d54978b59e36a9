/*
 * Stand-in for the DroidPlugin plugin framework (com.dralerio.helper): told when the plugin
 * manager is ready (see PluginManager.init).
 */
package com.dralerio.helper;

public interface Callback {
    void succeed();
}
