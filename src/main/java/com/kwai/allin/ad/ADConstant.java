/*
 * Holds the constants the ad layer shares. These are numeric and string channel identifiers with
 * two switch-based converters between them, banner gravity values, key strings for configuration
 * and report parameters, report event names, and integer codes for ad types, steps and sources.
 * mapToChannelId and parseChannel are inverses over the same twelve channels, and any other input
 * gives 0 or an empty string. ADHandler uses some of the AD_KEY_* strings as keys in the map it
 * passes to Log.report, and some of the AD_ACTION_REPORT_* strings as event names. Several
 * constants share a value, so those names cannot be told apart at runtime.
 */
package com.kwai.allin.ad;

import android.view.Gravity;

public class ADConstant {
  public static final int AD_APP_KEY = -2;
  public static final String AD_CHANNEL_SDK_VERSION = "sdk_version";
  public static final String AD_CONFIG_APP_NAME = "config_base_params_name";
  public static final String AD_CONFIG_APP_DESC = "config_base_params_desc";

  /**
   * Numeric channel ids, 2 through 14. No channel uses 0, so the 0 that mapToChannelId returns for
   * an unknown name never collides with a real id.
   */
  public static final int AD_CHANNEL_KWAI_ID = 2;
  public static final int AD_CHANNEL_PANGOLIN_ID = 3;
  public static final int AD_CHANNEL_GDT_ID = 4;
  public static final int AD_CHANNEL_SIGMOB_ID = 5;
  public static final int AD_CHANNEL_OPPO_ID = 6;
  public static final int AD_CHANNEL_VIVO_ID = 7;
  public static final int AD_CHANNEL_HUAWEI_ID = 8;
  public static final int AD_CHANNEL_UC_ID = 9;
  public static final int AD_CHANNEL_XIAOMI_ID = 10;
  public static final int AD_CHANNEL_ID_4399 = 11;
  public static final int AD_CHANNEL_ID_MINTEGRAL = 12;
  /**
   * Neither converter lists this id: mapToChannelId("233") gives 0 and parseChannel(13) gives an
   * empty string.
   */
  public static final int AD_CHANNEL_ID_233 = 13;
  public static final int AD_CHANNEL_ADMOB_ID = 14;

  /**
   * String channel names. mapToChannelId matches them exactly and case-sensitively, so "Kwai" or "
   * kwai" maps to 0, not to 2.
   */
  public static final String AD_CHANNEL_KWAI = "kwai";
  public static final String AD_CHANNEL_PANGOLIN = "bytedance";
  public static final String AD_CHANNEL_GDT = "gdt";
  public static final String AD_CHANNEL_SIGMOB = "sigmob";
  public static final String AD_CHANNEL_OPPO = "oppo";
  public static final String AD_CHANNEL_VIVO = "vivo";
  public static final String AD_CHANNEL_HUAWEI = "huawei";
  public static final String AD_CHANNEL_UC = "uc";
  public static final String AD_CHANNEL_XIAOMI = "xiaomi";
  public static final String AD_CHANNEL_4399 = "4399";
  public static final String AD_CHANNEL_MINTEGRAL = "mintegral";
  public static final String AD_CHANNEL_233 = "233";
  public static final String AD_CHANNEL_ADMOB = "admob";
  /**
   * Has no numeric id, so mapToChannelId returns 0 for it. ADHandler's validity check lets this
   * channel skip the slot, channel and initialization checks.
   */
  public static final String AD_CHANNEL_GUARANTEED = "guaranteed";

  /**
   * Converts a channel name to its id by an exact String switch, e.g. "gdt" gives 4. A null name
   * throws NullPointerException, because a Java switch on a String dereferences it.
   */
  public static int mapToChannelId(String channel) {
    switch (channel) {
      case AD_CHANNEL_KWAI:
        return AD_CHANNEL_KWAI_ID;
      case AD_CHANNEL_PANGOLIN:
        return AD_CHANNEL_PANGOLIN_ID;
      case AD_CHANNEL_GDT:
        return AD_CHANNEL_GDT_ID;
      case AD_CHANNEL_SIGMOB:
        return AD_CHANNEL_SIGMOB_ID;
      case AD_CHANNEL_OPPO:
        return AD_CHANNEL_OPPO_ID;
      case AD_CHANNEL_VIVO:
        return AD_CHANNEL_VIVO_ID;
      case AD_CHANNEL_HUAWEI:
        return AD_CHANNEL_HUAWEI_ID;
      case AD_CHANNEL_UC:
        return AD_CHANNEL_UC_ID;
      case AD_CHANNEL_XIAOMI:
        return AD_CHANNEL_XIAOMI_ID;
      case AD_CHANNEL_4399:
        return AD_CHANNEL_ID_4399;
      case AD_CHANNEL_MINTEGRAL:
        return AD_CHANNEL_ID_MINTEGRAL;
      case AD_CHANNEL_ADMOB:
        return AD_CHANNEL_ADMOB_ID;
      default:
        // Unsupported names, including "233" and "guaranteed", fall through to 0 rather than
        // throwing.
        return 0;
    }
  }

  /**
   * Inverse of mapToChannelId over the same twelve ids, so parseChannel(mapToChannelId("vivo"))
   * gives "vivo". Any other id, including 0, 13 and the negative AD_APP_KEY, yields an empty
   * string, never null.
   */
  public static String parseChannel(int channel) {
    switch (channel) {
      case AD_CHANNEL_KWAI_ID:
        return AD_CHANNEL_KWAI;
      case AD_CHANNEL_PANGOLIN_ID:
        return AD_CHANNEL_PANGOLIN;
      case AD_CHANNEL_GDT_ID:
        return AD_CHANNEL_GDT;
      case AD_CHANNEL_SIGMOB_ID:
        return AD_CHANNEL_SIGMOB;
      case AD_CHANNEL_OPPO_ID:
        return AD_CHANNEL_OPPO;
      case AD_CHANNEL_VIVO_ID:
        return AD_CHANNEL_VIVO;
      case AD_CHANNEL_HUAWEI_ID:
        return AD_CHANNEL_HUAWEI;
      case AD_CHANNEL_UC_ID:
        return AD_CHANNEL_UC;
      case AD_CHANNEL_XIAOMI_ID:
        return AD_CHANNEL_XIAOMI;
      case AD_CHANNEL_ID_4399:
        return AD_CHANNEL_4399;
      case AD_CHANNEL_ID_MINTEGRAL:
        return AD_CHANNEL_MINTEGRAL;
      case AD_CHANNEL_ADMOB_ID:
        return AD_CHANNEL_ADMOB;
      default:
        return "";
    }
  }

  /**
   * Banner positions as Gravity flags. Top and bottom are OR-ed with horizontal centering, while
   * MIDDLE uses Gravity.CENTER, which already centers on both axes.
   */
  public static final int AD_BANNER_LOCATION_TOP = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
  public static final int AD_BANNER_LOCATION_MIDDLE = Gravity.CENTER;
  public static final int AD_BANNER_LOCATION_BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

  /**
   * Configuration key strings. Each value is the literal key, so editing a value turns it into a
   * different key.
   */
  public static final String AD_CONFIG_USE_TEXTUREVIEW = "config_use_textureview";
  public static final String AD_CONFIG_SPLASH_CHANNEL = "config_splash_channel";
  public static final String AD_CONFIG_SPLASH_SHOW = "config_splash_show";
  public static final String AD_CONFIG_SPLASH_PARAMS = "config_splash_params";
  public static final String AD_CONFIG_SPLASH_INTERVAL = "config_splash_show_interval";
  public static final String AD_CONFIG_SPLASH_LIMIT = "config_splash_show_limit";
  /**
   * The upper-case suffix is part of the key, and string keys compare case-sensitively, so it must
   * be written exactly as here.
   */
  public static final String AD_CONFIG_SPLASH_SHOW_LOGO = "config_splash_show_SHOW_LOGO";
  public static final String AD_CONFIG_SPLASH_ORIENTATION = "config_splash_orientation";
  public static final String AD_CONFIG_SPLASH_APP_ID = "config_splash_app_id";

  /**
   * Report parameter keys. ADHandler.show fills AD_KEY_AD_PRODUCT, AD_KEY_AD_SLOT, AD_KEY_AD_SRC,
   * AD_KEY_AD_TYPE, AD_SEQ and, when it has a cell, AD_KEY_AD_GROUP.
   */
  public static final String AD_KEY_AD_TYPE = "ad_type";
  public static final String AD_KEY_AD_SCENE = "scene";
  public static final String AD_KEY_AD_SLOT = "ad_slot";
  /**
   * ADHandler stores its integer from value here as a decimal string, e.g. 3 becomes "3".
   */
  public static final String AD_KEY_AD_SRC = "ad_source";
  public static final String AD_KEY_AD_PRODUCT = "ad_product";
  public static final String AD_KEY_AD_ERROR_CODE = "error_code";
  public static final String AD_KEY_AD_ERROR_MSG = "error_msg";
  public static final String AD_KEY_USER_ID = "uid";
  public static final String AD_KEY_PRE_CHANNEL = "pre_ad_product";
  public static final String AD_VIDEO_PLAY_DURATION = "ad_play_duration";
  public static final String AD_PID = "ad_pid";
  public static final String AD_SEQ = "seq";
  public static final String AD_KEY_AD_GROUP = "ad_group";

  /**
   * Same string, "scene", as AD_KEY_AD_SCENE, so putting both into one map keeps only the later
   * value.
   */
  public static final String AD_KEY_SCENE = "scene";
  public static final String AD_KEY_SKIP = "skip_video";
  public static final String AD_KEY_VIDEO = "video";
  public static final String AD_KEY_APP_ID = "app_id";
  public static final String AD_KEY_POSITION = "position";
  public static final String AD_KEY_LINK = "ad_link";
  public static final String AD_KEY_NAME = "name";
  public static final String AD_KEY_DESC = "desc";
  /**
   * Same string, "position", as AD_KEY_POSITION, so the two name the same map entry.
   */
  public static final String AD_KEY_ALLIN_POSITION = "position";
  public static final String AD_KEY_REFRESH_TIME = "refresh_time";
  public static final String AD_KEY_DURATION = "duration";
  public static final String AD_KEY_EXTRA = "extra";
  public static final String AD_KEY_REQUEST_DRAW_NUM = "request_draw_num";
  /**
   * These two keys are camelCase, unlike the snake_case keys around them, and must be matched
   * exactly.
   */
  public static final String AD_KEY_EXPECT_WIDTH = "expectWidth";
  public static final String AD_KEY_EXPECT_HEIGHT = "expectHeight";

  /**
   * Short string names for ad formats; they are plain lowercase words, separate from the integer
   * AD_TYPE_* codes below.
   */
  public static final String AD_KEY_DRAW = "draw";
  public static final String AD_KEY_BANNER = "banner";
  public static final String AD_KEY_SPLASH = "splash";
  public static final String AD_KEY_INTERACT = "interact";
  public static final String AD_KEY_REWARD = "reward";
  public static final String AD_KEY_FEED = "feed";
  public static final String AD_KEY_GAME_SENCE = "ad_game_scene";

  /**
   * Event names passed to Log.report. ADHandler sends AD_ACTION_REPORT_SHOW_BE_CALL once per show
   * call that passes validation, and AD_ACTION_REPORT_BACKGROUND or AD_ACTION_REPORT_FROEGROUND
   * from its lifecycle listener, each time with the same parameter map.
   */
  public static final String AD_ACTION_AD_LOAD_FAILURE_FROM_CHANNEL_TO_ALLIN =
      "allin_sdk_ad_load_failure_from_channel_to_allin";
  public static final String AD_ACTION_AD_USE_GAME_DEFAULT_CONFIG =
      "allin_sdk_use_game_default_config";
  public static final String AD_ACTION_REPORT_TIMEOUT_RECORD = "allin_sdk_time_out_record";
  public static final String AD_ACTION_REPORT_START_PRELOAD = "allin_sdk_ad_start_preload";
  public static final String AD_ACTION_REPORT_REWARD = "allin_sdk_ad_reward";
  public static final String AD_ACTION_REPORT_SHOW = "allin_sdk_ad_show";
  public static final String AD_ACTION_REPORT_LOAD_FAILURE = "allin_sdk_ad_load_failure";
  public static final String AD_ACTION_REPORT_LOAD_RESULT = "allin_sdk_ad_load_result";
  public static final String AD_ACTION_REPORT_LOAD_START = "allin_sdk_ad_load_start";
  public static final String AD_ACTION_REPORT_INITIALIZE = "allin_sdk_ad_initialize";
  public static final String AD_ACTION_REPORT_SHOW_SKIP = "allin_sdk_ad_show_skip";
  public static final String AD_ACTION_REPORT_CLICK = "allin_sdk_ad_click";
  public static final String AD_ACTION_REPORT_CLOSE = "allin_sdk_ad_close";
  public static final String AD_ACTION_REPORT_BACKGROUND = "allin_sdk_ad_show_background";
  public static final String AD_ACTION_REPORT_FROEGROUND = "allin_sdk_ad_show_foreground";
  public static final String AD_ACTION_REPORT_SHOW_COMPLETE = "allin_sdk_ad_show_complete";
  public static final String AD_ACTION_REPORT_SHOW_FAIL = "allin_sdk_ad_show_failure";
  public static final String AD_ACTION_REPORT_SHOW_ERROR_V2 = "allin_sdk_ad_show_failure_v2";
  public static final String AD_ACTION_REPORT_SHOW_BE_CALL = "allin_sdk_ad_call_to_show";
  public static final String AD_ACTION_REPORT_LOAD_START_FROM_GAME_TO_ALLIN =
      "allin_sdk_ad_load_start_from_game_to_allin";
  public static final String AD_ACTION_REPORT_LOAD_START_FROM_ALLIN_TO_CHANNEL =
      "allin_sdk_ad_load_start_from_allin_to_channel";
  public static final String AD_ACTION_REPORT_RESULT_FROM_ALLIN_TO_GAME =
      "allin_sdk_ad_result_from_allin_to_game";
  public static final String AD_ACTION_REPORT_RESULT_FROM_CHANNEL_TO_ALLIN =
      "allin_sdk_ad_result_from_channel_to_allin";

  public static final String AD_ACTION_REPORT_CLICK_TO_SHOW_AD = "allin_sdk_click_to_show_ad";
  public static final String AD_ACTION_REPORT_RECORD_GAME_TO_LOAD_RESULT_DURATION =
      "allin_sdk_record_game_to_load_result_duration";
  public static final String AD_ACTION_REPORT_RECORD_GAME_TO_SHOW_DURATION =
      "allin_sdk_record_game_to_show_duration";
  public static final String AD_ACTION_REPORT_RECORD_NET_SPEED_INFO = "allin_sdk_net_speed";
  public static final String AD_ACTION_SWITCH_CHANNEL_WHEN_ERROR =
      "allin_sdk_switch_ad_channel_when_error";
  /**
   * Event names differ only in their string values, so each must stay unique; two constants with
   * one value would merge their events in reports.
   */
  public static final String AD_ACTION_SDK_CARSH_EXCEPTION = "allin_sdk_crash_exception";
  public static final String AD_ACTION_GUARANTEED_AD_APK_DOWNLOAD_CLICK =
      "allin_sdk_guaranteed_ad_apk_download_click";
  public static final String AD_ACTION_ALLIN_SDK_AD_BUTTON_SHOW = "allin_sdk_ad_button_show";
  public static final String AD_ACTION_ALLIN_SDK_AD_REWARD_COMPLETE = "allin_sdk_ad_reward_complete";
  public static final String AD_ACTION_GUARANTEED_AD_APK_DOWNLOAD_SUCCESS =
      "allin_sdk_guaranteed_ad_apk_download_success";
  public static final String AD_ACTION_GUARANTEED_AD_APK_DOWNLOAD_FAILED =
      "allin_sdk_guaranteed_ad_apk_download_failed";
  public static final String AD_ACTION_GUARANTEED_AD_APP_LAUNCH =
      "allin_sdk_guaranteed_ad_app_launch";
  public static final String AD_ACTION_GUARANTEED_AD_PLAY_FREQUENTLY =
      "allin_sdk_guaranteed_ad_play_frequently";
  public static final String AD_ACTION_GUARANTEED_AD_VIDEO_DOWNLOAD =
      "allin_sdk_guaranteed_ad_video_download";
  public static final String AD_ACTION_GUARANTEED_AD_VIDEO_DOWNLOAD_SUCCESS =
      "allin_sdk_guaranteed_ad_video_download_success";
  public static final String AD_ACTION_GUARANTEED_AD_VIDEO_DOWNLOAD_FAILED =
      "allin_sdk_guaranteed_ad_video_download_failed";
  public static final String AD_ACTION_GUARANTEED_AD_VIDEO_GET_INFO =
      "allin_sdk_guaranteed_ad_video_get_info";
  public static final String AD_ACTION_GUARANTEED_AD_VIDEO_GET_INFO_FAILED =
      "allin_sdk_guaranteed_ad_video_get_info_failed";
  public static final String AD_ACTION_GUARANTEED_AD_VIDEO_SHOW = "allin_sdk_guaranteed_ad_video_show";

  public static final String AD_PRE_LOAD_VIDEO_CACHE_SIZE = "ad_pre_load_video_cache";
  public static final String AD_PRE_LOAD_VIDEO_SUCCESS_CACHE_SIZE = "ad_cache_success_size";

  public static final String AD_KEY_AD_TOTAL_VIDEO_CACHE = "ad_total_video_cache";

  /**
   * Integer ad type codes. ADHandler compares its type against INTERACTION, VIDEO and REWARD_VIDEO
   * to decide whether a return to the root activity triggers onAdDidClose.
   */
  public static final int AD_TYPE_BANNER = 0;
  public static final int AD_TYPE_INTERACTION = 1;
  public static final int AD_TYPE_VIDEO = 2;
  public static final int AD_TYPE_REWARD_VIDEO = 3;
  public static final int AD_TYPE_SPLASH = 4;
  public static final int AD_TYPE_UNIT_ID = 5;

  /**
   * Codes 7 and 8 are not among the three types ADHandler checks, so its root-resume close
   * callback does not fire for them.
   */
  public static final int AD_TYPE_INTERACTION_NEW = 7;
  public static final int AD_TYPE_VIDEO_NEW = 8;

  /**
   * PLACEMENT_ID equals AD_TYPE_DRAW (6), and AD_TYPE_FEED equals AD_TYPE_UNIT_ID (5). A switch
   * cannot use both of a pair as case labels, and a stored int cannot tell them apart.
   */
  public static final int AD_TYPE_PLACEMENT_ID = 6;
  public static final int AD_TYPE_FEED = 5;

  public static final int AD_TYPE_DRAW = 6;
  /**
   * -1 lies outside the 0 to 8 range the type codes use.
   */
  public static final int AD_DEFAULT_TYPE = -1;
  /**
   * Step codes rise from 0 to 5 in the order listed.
   */
  public static final int AD_STEP_NONE = 0;
  public static final int AD_STEP_LOAD_START = 1;
  public static final int AD_STEP_LOAD_FINISH = 2;
  public static final int AD_STEP_SHOW_BE_CALL = 3;
  public static final int AD_STEP_SHOW = 4;
  public static final int AD_STEP_SHOW_COMPLETE = 5;
  /**
   * Source codes overlap numerically with the step and type codes. For example, 1 is
   * AD_SOURCE_AUTO, AD_STEP_LOAD_START and AD_TYPE_INTERACTION, so a bare int means nothing
   * without knowing which field it came from.
   */
  public static final int AD_SOURCE_NORMAL = 0;
  public static final int AD_SOURCE_AUTO = 1;
  public static final int AD_SOURCE_SCENCE = 2;
  public static final int AD_SOURCE_PRELOAD = 3;
}
