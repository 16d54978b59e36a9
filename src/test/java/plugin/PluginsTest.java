package plugin;

import com.elvavan.cnmeach.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 38, plugins: the plugin list is read from the app's plugin config; opening a plugin that
 * is not installed yet shows the loading dialog while its package is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Before
    public void holdStart() {
        StandIn.stopStartTasks();
    }

    @Test
    public void readsPluginsAndShowsLoadingForAMissingOne() throws Exception {
        PluginManager.init(RuntimeEnvironment.getApplication());
        assertEquals(1, PluginManager.plugins.mapping.size());
        Plugins.Mapping wawaji = PluginManager.plugins.mapping.get(0);
        assertEquals("com.talrera.wawaji", wawaji.pack);
        assertTrue(wawaji.pluginLoader != null);
        assertTrue(!wawaji.pluginLoader.isInstall());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.openPlugin(activity, "com.talrera.wawaji");
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
