/*
 * Supplies BlockCanary's settings: main-thread blocks over the threshold are recorded under
 * /blockcanary/ with no notification. Each block report is written to the logger under the
 * "performance" tag instead.
 */
package com.elvavan.cnmeach;

import android.content.Context;

import com.github.moduth.blockcanary.internal.BlockInfo;
import com.orhanobut.logger.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * BlockCanary settings. provideDumpInterval() returns provideBlockThreshold() (200), so changing the threshold changes both.
 */
public class BlockCanaryConfig extends com.github.moduth.blockcanary.BlockCanaryContext
{
  @Override
  public String provideQualifier()
  {
    // Qualifier, uid and network type are fixed strings, so every report carries the same values.
    return "unknown";
  }

  @Override
  public String provideUid()
  {
    return "uid";
  }

  @Override
  public String provideNetworkType()
  {
    return "unknown";
  }

  @Override
  public int provideBlockThreshold()
  {
    return 200;
  }

  @Override
  public int provideDumpInterval()
  {
    return provideBlockThreshold();
  }

  @Override
  public String providePath()
  {
    return "/blockcanary/";
  }

  @Override
  public boolean displayNotification()
  {
    return false;
  }

  @Override
  public List<String> concernPackages()
  {
    return null;
  }

  @Override
  public boolean filterNonConcernStack()
  {
    return false;
  }

  @Override
  public List<String> provideWhiteList()
  {
    // Only org.chromium is listed; because deleteFilesInWhiteList returns true, block files for
    // stacks from that package are removed.
    LinkedList<String> packages = new LinkedList<>();
    packages.add("org.chromium");
    return packages;
  }

  @Override
  public boolean deleteFilesInWhiteList()
  {
    return true;
  }

  @Override
  public void onBlock(Context context, BlockInfo blockInfo)
  {
    // Logs the whole BlockInfo at warning level, which is the only place a block is surfaced
    // because displayNotification() returns false.
    Logger.t("performance").w(blockInfo.toString());
  }
}
