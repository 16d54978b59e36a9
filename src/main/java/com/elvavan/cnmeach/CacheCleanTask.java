/*
 * Background thread that deletes the files App's CacheFileFilter matches in the gifts, image and
 * icon directories, creating the gifts directory first if it is absent.
 */
package com.elvavan.cnmeach;

import java.io.File;

class CacheCleanTask extends Thread
{
  final App app;

  CacheCleanTask(App app)
  {
    this.app = app;
  }

  @Override
  public void run()
  {
    // Any exception is printed and stops the remaining deletions.
    try
    {
      File giftsDir = new File(App.GIFTS_PATH);
      if (!giftsDir.exists())
        giftsDir.mkdirs();
      File[] giftFiles = giftsDir.listFiles(this.app.new CacheFileFilter());
      for (File file : giftFiles)
        file.delete();
      File[] imageFiles = new File(App.IMAGE_PATH).listFiles(this.app.new CacheFileFilter());
      // listFiles returns null for a missing or unreadable directory, and in that case the image
      // loop is skipped.
      if (imageFiles != null)
        for (File file : imageFiles)
          file.delete();
      File[] iconFiles = new File(App.ICON_PATH).listFiles(this.app.new CacheFileFilter());
      for (File file : iconFiles)
        file.delete();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
