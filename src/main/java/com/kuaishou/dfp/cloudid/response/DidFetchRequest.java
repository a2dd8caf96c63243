/*
 * Handles the server reply to a did fetch request and routes it to DidManager. Action 2, or action
 * 1 with did_tag 7, tells DidManager to fall back to the local id with error code 1. Action 1 with
 * a valid cloud did either completes the first fetch or, on later requests, passes the did to the
 * callback with source 8 and, for collection source 3, starts a correction. Every other reply ends
 * in onFailure, which may store an error code and logs a fetch event.
 */
package com.kuaishou.dfp.cloudid.response;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdClient;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdKeys;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.device.DfpCallback;

import org.json.JSONObject;

public class DidFetchRequest implements DfpCallback {
    private static final int ACTION_LOCAL_ID = 2;
    private static final int ACTION_CHECK = 1;

    private Context context;
    private boolean firstRequest;
    /**
     * Holds collectSrc from the constructor; 1 makes onFailure store error codes, 3 makes a later
     * valid reply trigger correctDid.
     */
    private int TYPE_NON_COLLECT;
    private ResponseDidCallback response;

    public DidFetchRequest(Context context, ResponseDidCallback callback, boolean firstRequest, CollectParams params, int collectSrc) {
        TYPE_NON_COLLECT = 0;

        this.context = context;
        this.firstRequest = firstRequest;
        TYPE_NON_COLLECT = collectSrc;
        response = callback;
    }

    @Override
    public void onResponse(JSONObject data) {
        try {
            Logger.info("DfpLiteCallBackImpl:" + data.toString());
            int action = data.optInt("action");  // action = 1 表示需要客户端校验结果
            String didTag = data.optString("did_tag", "");
            // An empty did with the server tag asks DidManager to use the local id; returning here
            // skips the failure path.
            if (ACTION_LOCAL_ID == action) {//如果需要本地信息id获取
                Logger.info("Server told use local id!!");
                DidManager.getInstance(context).fetchDid("", didTag);
                DidManager.getInstance(context).setErrorCode(1, "");
                return;
            }
            if (ACTION_CHECK == action) {//需要校验或需要终端继续处理
                String cloudDid = data.optString("cloud_did", "");
                if ("7".equals(didTag)) {//did_tag 为 7 时使用本地id
                    Logger.info("Server told use local id with 7!!");
                    DidManager.getInstance(context).fetchDid("", didTag);
                    DidManager.getInstance(context).setErrorCode(1, "");
                    return;
                }
                if (DeviceUtils.isValidDid(cloudDid, didTag)) {
                    Logger.info("success get hgid " + cloudDid + " didtag " + didTag);
                    // Only the first request goes through fetchDid; later valid replies take the
                    // callback path below.
                    if (firstRequest) {
                        DidManager.getInstance(context).fetchDid(cloudDid, didTag);
                        Logger.info("hgid first time here");
                    } else {
                        Logger.error("error : DfpLiteCall need check here!");
                        DidManager.getInstance(context).callbackDid(cloudDid, didTag, "8");
                        if (TYPE_NON_COLLECT == 3) {// 来源为 3 时直接发起校验
                            DidManager.getInstance(context).correctDid(cloudDid, didTag, false, false, null, TYPE_NON_COLLECT, false);// 直接调用服务端，校验信息
                        }
                    }
                } else {
                    Logger.warn("Did Error Format");
                    onFailure(-1, data.toString());// 数据校验失败
                }
            } else {
                // Any action other than 1 or 2, including a missing field read as 0, is a failure
                // carrying the whole reply.
                onFailure(-1, data.toString());
            }
        } catch (Throwable e) {
            // getMessage can return null, in which case onFailure logs it but adds no fetch event.
            onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        try{
            Logger.warn("DFPCallBackLite Failed " + msg);
            // Error codes are stored only for collection source 1.
            if (TYPE_NON_COLLECT == 1) {//保存错误码
                DidManager.getInstance(context).setErrorCode(errorCode, msg);
            }
            if (errorCode == -1 && !TextUtils.isEmpty(msg)) {
                // Codes other than -1, or an empty message, leave no record in the fetch queue.
                CloudIdClient.getInstance(this.context).addFetchEvent(CloudIdKeys.fetchNetResUnknownError, 0, msg);
            }
        } catch (Throwable e){
            Logger.printTrace(e);
        }
    }
}
