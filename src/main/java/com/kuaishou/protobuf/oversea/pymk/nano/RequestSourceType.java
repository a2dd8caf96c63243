/*
 * Request source codes as int constants, grouped under an annotation kept only in source, so it
 * can mark int fields and parameters without reaching class files. Value 15 is not defined, and
 * RecoListParams.mergeFrom keeps only the values listed here.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestSourceType {
    int REQUEST_SOURCE_UNKNOWN = 0;
    int REQUEST_SOURCE_PYMK = 1;
    int REQUEST_SOURCE_PROFILE = 2;
    int REQUEST_SOURCE_INTERESTED = 3;
    int REQUEST_SOURCE_FOLLOW = 4;
    int REQUEST_SOURCE_RECO_HOT = 5;
    int REQUEST_SOURCE_RECO_FOLLOW = 6;
    int REQUEST_SOURCE_RECO_NEARBY = 7;
    int REQUEST_SOURCE_OFFLINE = 8;
    int REQUEST_SOURCE_PROFILE_NOTIFY = 9;
    int REQUEST_SOURCE_SEARCH_NO_RESULT = 10;
    int REQUEST_SOURCE_OVERSEA_PUSH = 11;
    int REQUEST_SOURCE_OVERSEA_EXPLORE = 12;
    int REQUEST_SOURCE_OVERSEA_FIRST_LOGIN = 13;
    int REQUEST_SOURCE_WEB_PUSH = 14;
    int REQUEST_SOURCE_NEARBY = 16;
    int REQUEST_SOURCE_NEARBY_LIST = 17;
    int REQUEST_SOURCE_SEARCH_FRIENDS = 18;
}
