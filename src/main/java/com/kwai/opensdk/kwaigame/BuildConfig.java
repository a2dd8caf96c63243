package com.kwai.opensdk.kwaigame;

/**
 
 * <p>Description: 构建配置  </p>
 *
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.kwai.opensdk.kwaigame";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 102904;
    public static final String VERSION_NAME = "1.29.4";
    //版本分支
    public static final String BRANCH = "alpha-1.29.4";
    //sdk名字
    public static final String SDK_NAME = "allinsdk";
    //渠道
    public static final String CHANNEL = "ks";
}
