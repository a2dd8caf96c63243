/*
 * Routes the server reply to a DID fetch into DidManager. Action 2, or action 1 with tag 7, keeps
 * the local id: fetchDid gets an empty did and the error code is set to 1. For action 1 with a
 * valid did, a first request calls fetchDid; a later request calls callbackDid, and mode 3 also
 * calls correctDid. Any other action, an invalid did or an exception goes to onFailure.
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

/**
 * 获取新的id回调
 *
 */
@SuppressWarnings("FieldCanBeLocal")
public class DidFetchRequest implements DfpCallback {

    private Context context2;
    private boolean firstRequest;
    private ResponseDidCallback callback;
    /**
     * Mode 3 adds the correctDid call after callbackDid; mode 1 lets onFailure record the error
     * code in DidManager.
     */
    private int callMode = 0;
    private static final int ACTION_CHECK = 1;
    private static final int ACTION_LOCAL_ID = 2;

    public DidFetchRequest(final Context context2, ResponseDidCallback callback, boolean firstRequest, CollectParams collectParams, int mode) {
        this.context2 = context2;
        this.firstRequest = firstRequest;
        this.callMode = mode;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Logger.info("DfpLiteCallBackImpl:" + jsonObject.toString());
            int action = jsonObject.optInt("action");
            String did_tag = jsonObject.optString("did_tag", "");
            // For example, {"action":2,"did_tag":"3"} leads to fetchDid("", "3") and
            // setErrorCode(1, ""); cloud_did is not read on this path.
            if (ACTION_LOCAL_ID == action) {
                // 使用本地did
                Logger.info("Server told use local id!!");
                DidManager.getInstance(context2).fetchDid("", did_tag);
                DidManager.getInstance(context2).setErrorCode(1, "");
            } else if (ACTION_CHECK == action) {
                // cloudDid needs checking validity
                String cloudDid = jsonObject.optString("cloud_did", "");
                if ("7".equals(did_tag)) {
                    Logger.info("Server told use local id with 7!!");
                    DidManager.getInstance(context2).fetchDid("", did_tag);
                    DidManager.getInstance(context2).setErrorCode(1, "");
                } else if (DeviceUtils.isValidDid(cloudDid, did_tag)) {
                    Logger.info("success get hgid " + cloudDid + " didtag " + did_tag);
                    // When firstRequest is true, fetchDid receives the did; when false, the did
                    // goes to callbackDid with "8".
                    if (firstRequest) {
                        DidManager.getInstance(context2).fetchDid(cloudDid, did_tag);
                        Logger.info("hgid first time here");
                    } else {
                        Logger.debug("error : DfpLiteCall need check here!");
                        DidManager.getInstance(context2).callbackDid(cloudDid, did_tag, "8");
                        if (callMode == 3) {
                            DidManager.getInstance(context2).correctDid(cloudDid, did_tag, false, false, null, callMode, false);
                        }
                    }
                } else {
                    Logger.warn("Did Error Format");
                    onFailure(-1, jsonObject.toString());
                }
            } else {
                onFailure(-1, jsonObject.toString());
            }
        } catch (Throwable e) {
            // getMessage may be null; onFailure then writes no event because the text is empty,
            // but in mode 1 it still sets the error code.
            onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorInfo) {
        try {
            Logger.warn("DFPCallBackLite Failed " + errorInfo);
            if (callMode == 1) {
                DidManager.getInstance(context2).setErrorCode(errorCode, errorInfo);
            }
            // Only code -1 with non-empty text is added to the fetch event list.
            if (-1 == errorCode && !TextUtils.isEmpty(errorInfo)) {
                CloudIdClient.getInstance(context2).addFetchEvent(CloudIdKeys.fetchNetResUnknownError, 0, errorInfo);
            }
        } catch (Throwable e) {
            // Exceptions inside onFailure are only logged, so the failure path never throws.
            Logger.printTrace(e);
        }
    }


}
