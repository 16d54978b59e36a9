/*
 * A hook that takes the launch intent and returns the intent that is actually started.
 */
package plugin;

import android.content.Intent;

public interface IntentInserter {
	Intent insert(Intent intent);
}
