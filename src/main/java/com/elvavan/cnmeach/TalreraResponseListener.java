/*
 * Response listener for a JSON request that ignores start, finish and failure; on success it
 * prints the response and starts an AppIconLoadTask with it.
 */
package com.elvavan.cnmeach;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

import org.json.JSONObject;

class TalreraResponseListener
  implements OnTalreraResponseListener<JSONObject>
{
  final App app;

  TalreraResponseListener(App app)
  {
    this.app = app;
  }

  @Override
  public void onFailed(Exception e, int code)
  {
  }

  @Override
  public void onFinish()
  {
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSucceed(TalreraResponse<JSONObject> response)
  {
    // A null response is dropped silently, just like a failure.
    if (response != null)
    {
      System.out.println("test ..图标下发" + response.toString());
      new AppIconLoadTask(this, response).execute();
    }
  }
}
