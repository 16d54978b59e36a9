/*
 * Stand-in for the Bugtags crash-reporting SDK (com.bugtags.library), a service that can't be had
 * here: run() is called once Bugtags.start has finished.
 */
package com.bugtags.library;

public interface BugtagsCallback {
    void run();
}
