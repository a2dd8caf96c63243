/*
 * Builds trace ids from the device id, an underscore and the current milliseconds, and keeps the
 * most recent id for each of four flows: login, pay, account logoff and update. Each generate
 * method makes a new id, stores it under its flow key in place of any earlier one, and returns it.
 * The matching get method returns the stored id, or an empty string if generate has not yet been
 * called for that flow.
 */
package com.kwai.common.pay;

import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;

import java.util.HashMap;
import java.util.Map;

public class TraceIdManager {
    private static TraceIdManager sInstance;
    private static final String KEY_LOGIN = "KEY_LOGIN";
    private static final String KEY_PAY = "KEY_PAY";
    private static final String KEY_LOGOFF_ACCOUNT = "KEY_LOGOFF_ACCOUNT";
    private static final String KEY_UPDATE = "KEY_UPDATE";
    public static final String TRACEID = "traceId";
    private Map<String,String> mTraceIdMap = new HashMap<>();

    private TraceIdManager(){

    }

    public static TraceIdManager getInstance(){
        if (sInstance == null){
            synchronized (TraceIdManager.class){
                if (sInstance == null){
                    sInstance = new TraceIdManager();
                }
            }
        }
        return sInstance;
    }

    private String getDeviceId() {
        // Without privacy consent the device id is not read and a fixed literal is used instead,
        // so ids from different devices can share this prefix.
        if (PermissionRemindManager.isPrivacyEnable()) {
            return DataUtil.getDeviceId();
        }else {
            return "000x";
        }
    }

    public String getTraceId() {
        // Not stored, unlike the generate methods; e.g. device id abc at time 1234 ms gives
        // abc_1234.
        return getDeviceId() + "_" +System.currentTimeMillis();
    }

    public String generateLoginTraceId(){
        String traceId = getDeviceId() + "_" +System.currentTimeMillis();
        mTraceIdMap.put(KEY_LOGIN,traceId);
        return traceId;
    }

    public String getLoginTraceId(){
        if (mTraceIdMap.containsKey(KEY_LOGIN)){
            return mTraceIdMap.get(KEY_LOGIN);
        }else {
            return "";
        }
    }
    public String generatePayTraceId(){
        // The PAY_ prefix separates pay ids from login ids, which carry none; two calls in the
        // same millisecond give the same id.
        String traceId = "PAY_" + getDeviceId() + "_" +System.currentTimeMillis();
        mTraceIdMap.put(KEY_PAY,traceId);
        return traceId;
    }

    public String getPayTraceId(){
        if (mTraceIdMap.containsKey(KEY_PAY)){
            return mTraceIdMap.get(KEY_PAY);
        }else {
            return "";
        }
    }

    public String generateLogoffAccountTraceId(){
        String traceId = "LOGOFF_ACCOUNT_" + getDeviceId() + "_" +System.currentTimeMillis();
        mTraceIdMap.put(KEY_LOGOFF_ACCOUNT,traceId);
        return traceId;
    }

    public String getLogoffAccountTraceId(){
        if (mTraceIdMap.containsKey(KEY_LOGOFF_ACCOUNT)){
            return mTraceIdMap.get(KEY_LOGOFF_ACCOUNT);
        }else {
            return "";
        }
    }

    public String generateUpdateTraceId(){
        String traceId = "UPDATE_" + getDeviceId() + "_" +System.currentTimeMillis();
        mTraceIdMap.put(KEY_UPDATE,traceId);
        return traceId;
    }

    public String getUpdateTraceId(){
        if (mTraceIdMap.containsKey(KEY_UPDATE)){
            return mTraceIdMap.get(KEY_UPDATE);
        }else {
            return "";
        }
    }
}
