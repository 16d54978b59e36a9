/*
 * AsyncTask that waits two seconds in the background, then on the main thread initializes the
 * Baidu map SDK, calls registerGetLocation and runs the App's startupTask. The timeMonitor tags
 * mark the start of the wait and the start of that follow-up.
 */
package com.elvavan.cnmeach;

import android.os.AsyncTask;

import com.baidu.mapapi.SDKInitializer;

class SplashInitTask extends AsyncTask
{
  final App app;

  SplashInitTask(App app)
  {
    this.app = app;
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    this.app.timeMonitor.recodingTimeTag("--aaa---000-");
    try
    {
      // An interrupt cuts the wait short, and onPostExecute still runs with a null result.
      Thread.sleep(2000L);
      return null;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected void onPostExecute(Object result)
  {
    super.onPostExecute(result);
    this.app.timeMonitor.recodingTimeTag("--aaa---111-");
    SDKInitializer.initialize(this.app.getApplicationContext());
    this.app.registerGetLocation();
    this.app.startupTask.execute();
  }
}
