/*
 * The string constants are event names passed to report calls; ShareManager uses KWAI_SHARE and
 * SHARE_RESULT. There is also one integer result code.
 */
package com.kwai.opensdk.share;

public class Constants {

    public static final String KWAI_SHARE = "allin_sdk_kwai_share";
    public static final String SAVE_TO_ALBUM = "allin_sdk_save_into_album";
    public static final String START_RECORD = "allin_sdk_start_record";
    public static final String END_RECORD = "allin_sdk_end_record";
    public static final String SHARE_RESULT = "allin_sdk_kwai_share_result";

    public final static int CODE_APP_NEED_UPGREAD = -1006;
}
