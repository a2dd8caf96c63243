/*
 * Handles the server reply to a did correction request. It reads action, did_tag and cloud_did,
 * decides whether the returned did passes the client check, and on success hands it to the
 * caller's callback, notifies the bridge and saves it through DidManager. Failures are logged and,
 * when they carry code -1 and a message, added as a repair event in CloudIdClient.
 */
package com.kuaishou.dfp.cloudid.response;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.cloudid.bridge.BridgeReporter;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdClient;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdKeys;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.device.Agent;
import com.kuaishou.dfp.device.DfpCallback;

import org.json.JSONObject;

public class DidCorrectRequest implements DfpCallback {
    private static final int ACTION_CHECK = 1;   // action = 1 表示需要客户端校验结果
    private static final int ACTION_HANDLE_LOCAL = 2;

    private Context context;
    private ResponseDidCallback response;

    public DidCorrectRequest(Context context, ResponseDidCallback response, boolean correctIdResultEnable, CollectParams params, int collectSrc) {
        this.response = response;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject content) {
        try {
            int action = content.optInt("action");
            // Cleared before any parsing, so the correcting flag is reset even when the rest of
            // this method throws.
            DeviceUtils.isCorrecting = false;
            String didTag = content.optString("did_tag", "");
            String cloudDid = content.optString("cloud_did", "");
            boolean clientCheckPass = false; //服务端的did是否通过校验
            // Tag 7 swaps in the old local did and passes the check before the action is looked
            // at.
            if("7".equals(didTag)) { //did_tag 为 7 时使用本地did，不需要校验
                cloudDid = Agent.getInstance().getOldDid();
                clientCheckPass = true;
            }
            if (ACTION_CHECK == action) {  // action = 1 表示需要客户端校验结果
                // With tag 7 and action 1, a failed validity check still calls onFailure, but the
                // pass set above stays, so the local did is saved anyway.
                if (DeviceUtils.isValidDid(cloudDid, didTag)) {
                    clientCheckPass = true;
                } else {
                    Logger.warn("DfpIdCorrect need check : " + content.toString());
                    onFailure(-1, content.toString());
                }
            } else if (ACTION_HANDLE_LOCAL  == action) {  // action = 2 表示服务端已处理，客户端使用odid
                // 客户端未使用服务端did
                if (!clientCheckPass) {
                    // Clone check is reported as true only when the tag is not 7; with tag 7 the
                    // save path below runs instead.
                    Logger.warn("server handle id! client use odid now");
                    DidManager.getInstance(context).onCloneChecked(true);
                }
            }

            if (clientCheckPass) {
                Logger.warn("success get correct id and need save: " + content.toString());
                if (response != null) {
                    // A non-numeric didTag makes parseInt throw, the catch reports a failure and
                    // saveDid is skipped; without a callback the tag is never parsed.
                    response.onGetDid(cloudDid, Integer.parseInt(didTag), "12");
                    BridgeReporter.getInstance().notifyEvent("new_did");//触发bridge更新did
                }
                // Other actions, including a missing action read as 0, reach this save only when
                // tag 7 set the pass.
                DidManager.getInstance(context).saveDid(cloudDid, didTag);
                DidManager.getInstance(context).onCloneChecked(false);
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
            onFailure(-1, e.toString());
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        Logger.warn("CorrectCallBack Failed " + msg);
        // Only code -1 with a non-empty message is recorded, as a repair event.
        if (errorCode == -1 && !TextUtils.isEmpty(msg)) {
            CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.fetchNetResUnknownError, 0, msg);
        }
    }
}
