package com.elvavan.cnmeach;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elvavan.duimianjiaoyou";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_2345";
  public static final int VERSION_CODE = 253;
  public static final String VERSION_NAME = "V6.6.1";
  public static final boolean Is_Test_Environment = false;
  public static final boolean is_open_bugtags_ball = false;
  public static final boolean Is_Open_UMeng = false;
  public static final boolean Is_shoufa = false;
  public static final String DEFAULT_CHANNEL = "bm.360.cn";
}
