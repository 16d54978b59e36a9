/*
 * Callback whose succeed() calls installVoiceLive() on the App given to create(), the only way to
 * build one.
 */
package com.elvavan.cnmeach;

import com.dralerio.helper.Callback;

final class AppSucceedCallback implements Callback
{
  private final App app;

  private AppSucceedCallback(App app)
  {
    this.app = app;
  }

  public static Callback create(App app)
  {
    return new AppSucceedCallback(app);
  }

  @Override
  public void succeed()
  {
    this.app.installVoiceLive();
  }
}
