/*
 * Source-only constants for cloud game integration: values for screen orientation and run mode,
 * and the JSON keys used in launch data and in channel messages. The localSeq and needAck keys are
 * the ones CloudGameDataSenderParser writes into outgoing content and reads from incoming content
 * to match sends with their acknowledgements.
 */
package com.kwai.opensdk.allin.cloudgame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CloudGameConst {

    // 屏幕方向
    int SCREEN_ORIENTATION_PORTRAIT = 0;
    int SCREEN_ORIENTATION_LANDSCAPE = 1;

    // 正常运行模式
    int RUN_MODE_NORMAL = 0;
    // 云端运行模式
    int RUN_MODE_CLOUD = 1;

    // auth code 参数
    String KEY_AUTH_CODE = "authCode";
    // visualLog 参数
    String KEY_VISUAL_LOG_ENABLE = "visualLogEnable";
    // oauth 范围参数
    String KEY_OAUTH_SCOPE = "oauthScope";

    // launch data 参数
    String KEY_LAUNCH_DATA = "launchData";
    String KEY_LOCAL_DEVICE_ID = "localDeviceId";
    String KEY_LOCAL_GLOBAL_ID = "localGlobalId";
    String KEY_APP_EXTRA_DATA = "appExtraData";
    String KEY_APP_ID = "appId";
    String KEY_PACKAGE_NAME = "packageName";
    String KEY_PROVIDER_ID = "providerId";
    String KEY_RUN_MODE = "runMode";

    // 消息序号参数
    String KEY_LOCAL_SEQ = "localSeq";
    // up 是否接收到反馈的参数
    String KEY_NEED_ACK = "needAck";
}
