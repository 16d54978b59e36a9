package com.elvavan.cnmeach;

import android.content.Context;

import com.github.moduth.blockcanary.internal.BlockInfo;
import com.orhanobut.logger.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * BlockCanary settings. e() returns d() (200), so changing d() changes both.
 */
public class BlockCanaryConfig extends com.github.moduth.blockcanary.e
{
  @Override
  public String a()
  {
    return "unknown";
  }

  @Override
  public String b()
  {
    return "uid";
  }

  @Override
  public String c()
  {
    return "unknown";
  }

  @Override
  public int d()
  {
    return 200;
  }

  @Override
  public int e()
  {
    return d();
  }

  @Override
  public String f()
  {
    return "/blockcanary/";
  }

  @Override
  public boolean g()
  {
    return false;
  }

  @Override
  public List<String> h()
  {
    return null;
  }

  @Override
  public boolean i()
  {
    return false;
  }

  @Override
  public List<String> j()
  {
    // A new list is built on each call, and it holds only org.chromium.
    LinkedList<String> packages = new LinkedList<>();
    packages.add("org.chromium");
    return packages;
  }

  @Override
  public boolean k()
  {
    return true;
  }

  @Override
  public void a(Context context, BlockInfo blockInfo)
  {
    // Each block is logged as a warning under the "performance" tag.
    Logger.t("performance").w(blockInfo.toString());
  }
}
