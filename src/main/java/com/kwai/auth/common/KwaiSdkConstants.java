/*
 * Holds the package name that PackageSdkUtil looks up to find and verify the installed app.
 */
package com.kwai.auth.common;

public class KwaiSdkConstants {

    //快手正式包包名
    public static final String KWAI_PACKAGE_NAME = "com.smile.gifmaker";

}
