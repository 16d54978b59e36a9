/*
 * Runnable that passes one throwable to Bugtags.sendException; any exception while sending is
 * printed and does not propagate out of run().
 */
package com.elvavan.cnmeach;

import com.bugtags.library.Bugtags;

class ExceptionSendTask
  implements Runnable
{
  final ExceptionReporter reporter;
  final Throwable exception;

  ExceptionSendTask(ExceptionReporter reporter, Throwable exception)
  {
    this.reporter = reporter;
    this.exception = exception;
  }

  @Override
  public void run()
  {
    try
    {
      Bugtags.sendException(this.exception);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
