/*
 * Names ad placement positions as int constants under a source-only annotation; 0 is the unset
 * default.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdPosition {

    int UNKNOWN_AD_POSITION = 0;

    int FEED_FLOW = 1;

    int COMMENT_AREA = 2;

    int COMMENT_TOP = 3;

    int VIDEO_END = 4;
}
