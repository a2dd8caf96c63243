/*
 * Names conversion kinds as int constants under a source-only annotation; 0 is the unset default.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdConversionType {

    int UNKNOWN_CONVERSION_TYPE = 0;

    int APP_DOWNLOAD = 1;

    int OPEN_HTML5 = 2;

    int OPEN_HTML5_JS_TAOBAO = 3;
}
