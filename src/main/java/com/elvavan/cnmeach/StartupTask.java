/*
 * Delays startup tooling by about two seconds: doInBackground sleeps off the main thread, then
 * onPostExecute, on the main thread, sets up logging, crash reporting and block detection
 * according to App.mVersionConfig.isShowLog, recording time tags before and after.
 */
package com.elvavan.cnmeach;

import android.os.AsyncTask;

import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.elvavan.cnmeach.common.CrashHandler;
import com.github.moduth.blockcanary.BlockCanary;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

class StartupTask extends AsyncTask {
    final App app;

    StartupTask(App app) {
        this.app = app;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        app.timeMonitor.recodingTimeTag("--aaa---222-");
        try {
            // An interrupted sleep only prints the trace, and setup still follows in
            // onPostExecute.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        app.timeMonitor.recodingTimeTag("--aaa---333-");
        BugtagsOptions options = new BugtagsOptions.Builder()
                .startAsync(true)
                .startCallback(new BugtagsCallbackAdapter(this))
                .build();

        // Log builds get block detection, full logging and Bugtags with the options above; other
        // builds install CrashHandler with ExceptionReporter, turn logging off and start Bugtags
        // without those options.
        if (App.mVersionConfig.isShowLog) {
            BlockCanary.install(app, new BlockCanaryConfig()).start();
            Logger
                    .init("LOG")
                    .logLevel(LogLevel.FULL)
                    .hideThreadInfo()
                    .methodCount(0);
            Bugtags.start("YOUR_BUGTAGS_DEBUG_APP_KEY", app, 2, options);
        } else {
            CrashHandler.installCrashHandler(new ExceptionReporter(this));

            Logger
                    .init("LOG")
                    .logLevel(LogLevel.NONE)
                    .hideThreadInfo()
                    .methodCount(0);
            Bugtags.start("YOUR_BUGTAGS_RELEASE_APP_KEY", app, 0);
        }

        app.timeMonitor.recodingTimeTag("--aaa---444-");
        app.timeMonitor.end(true);
    }
}
