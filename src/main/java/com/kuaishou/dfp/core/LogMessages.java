/*
 * Fixed log message strings, held as public constants in a class that its private constructor
 * keeps from being instantiated. Many values end in a space, a colon or "=" so that a value can be
 * appended directly.
 */
package com.kuaishou.dfp.core;

/**
 * 日志文案。
 */
public class LogMessages {
    private LogMessages() {
    }

    public static final String CALLBACK_REQUEST_FAILED = "DFPCallBackImpl Request Failed ";
    public static final String MSG_SUCCESS = "success ";
    /**
     * ERROR_FORMAT and ERROR_FORMAT_ALT hold identical text, so log output alone can't show which
     * one was logged.
     */
    public static final String ERROR_FORMAT = "Error Format";
    public static final String DOWNLOAD_POLICY_PREFIX = "downloadPolicy ";
    public static final String BQP_PREFIX = "bqp: ";
    public static final String MSG_SOUND_ID = "Sound Id ";
    public static final String BLUETOOTH_NAME_LABEL = "BlueToothN :";
    public static final String BLUETOOTH_LABEL = "BlueTooth :";
    public static final String MSG_SERIAL_N = "serialN :";
    /**
     * This message uses a full-width exclamation mark, and MSG_PRODUCT uses a full-width colon.
     * Log searches must match those exact characters.
     */
    public static final String FCOLLECTION_COMPLETED = "FCollection Collect Commpleted！";
    public static final String FCOLLECTION_ERROR = "FCollection Collect Error";
    public static final String LAST_OUT_ID_PREFIX = "last OutId is ";
    public static final String MMCC_PREFIX = "mmcc ";
    public static final String MSG_SD_SE_EMPTY = "sd se is empty";
    public static final String MSG_SD_SD_HAS_PER = "sd sd has per";
    public static final String MSG_SD_SD_NOT_EMPTY = "sd sd not empty";
    public static final String MSG_SD_IN_SE_OR_SD = "sd in se or sd has value!";
    public static final String GET_SIM_SERIAL_PREFIX = "getsimserialnumber ";
    public static final String MSG_THREAD_POOL_SIZE = "ThreadPool size ";
    /**
     * Differs from MSG_SUCCESS only by the missing trailing space.
     */
    public static final String MSG_SUCCESS_PLAIN = "success";
    public static final String ERROR_FORMAT_ALT = "Error Format";
    public static final String MSG_ON_SUCCESS_EXCEPTION = "OnSuccess exception ";
    public static final String MSG_SUCCESS_RETURN = "success return ";
    public static final String GOT_EMPTY_FINAL = "Got empty final";
    public static final String GET_TARGET_PKGS_PREFIX = "gettargetPkgs ";
    public static final String MSG_PROXY_APP = "proxy app:";
    public static final String MSG_TTKZ = "ttkz ";
    public static final String MALICE_TOOLS_EMPTY = "getMaliceToolsPkgs is empty";
    public static final String MSG_VIRTUAL_CLICK_APP = "virtual click app:";
    public static final String MSG_VPN_APP = "vpn app:";
    public static final String MSG_SEND_EVENT_UDC_CLOSED = "sendEventUDCImpl closed";
    public static final String MSG_SEND_EVENT_UDC = "sendEventUDCImpl ";
    public static final String MSG_NTP_TIME_SUCCESS = "NTP time successed ";
    public static final String MSG_PRODUCT = "product ：";
    public static final String MSG_UPLOAD_CONTENTS_URL = "uploadContents URL ";
    /**
     * Ends in "=" so an appended count reads as a pair, for example "retryNum=3".
     */
    public static final String MSG_RETRY_NUM = "retryNum=";
    public static final String FORCE_REPORT = "forceReport: ";
    public static final String MSG_IS_SCANNING = "is scanning: ";
    public static final String KSKZ_PREFIX = "kskz ";
    public static final String ENV_OFFLINE = "Env offline!";
    public static final String HAS_ICC_CARD = "hasIccCard ";
    public static final String APPLIST_EMPTY = "applist get empty here";
    public static final String APP_CLOSED = "app closed";
    public static final String MSG_START_COLLECT_TRY = "startCollectAppList try";
    public static final String MSG_START_COLLECT_ALARM = "startCollectAppList alarm";
}
