/*
 * Source-only integer ids for cloud game providers, with 0 meaning unknown.
 */
package com.kwai.opensdk.allin.cloudgame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CloudGameProviderId {
    int UNKNOWN = 0;
    int VRVIU = 1;
    int HUAWEI = 2;
    int HAIMACLOUD = 3;
    int BAIDU = 4;
}
