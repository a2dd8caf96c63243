/*
 * Handles the server reply to a DID correction. A valid DID, or any tag-7 reply, is passed to the
 * callback, saved through DidManager and followed by onCloneChecked(false). Action 2 without tag 7
 * calls onCloneChecked(true). Failures are logged, and code -1 with text is added to
 * CloudIdClient's repair list.
 */
package com.kuaishou.dfp.cloudid.response;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdClient;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdKeys;
import com.kuaishou.dfp.cloudid.bridge.BridgeReporter;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.device.Agent;
import com.kuaishou.dfp.device.DfpCallback;

import org.json.JSONObject;

public class DidCorrectRequest implements DfpCallback {

    private ResponseDidCallback callback;
    private Context context;
    private static final int ACTION_CHECK = 1;
    private static final int ACTION_HANDLE_LOCAL = 2;

    @SuppressWarnings("unused")
    public DidCorrectRequest(Context appContext, ResponseDidCallback requestCallback, boolean firstTime, CollectParams collectParams, int mode) {
        this.callback = requestCallback;
        this.context = appContext;
    }

    @Override
    public void onResponse(JSONObject json) {
        try {
            int action = json.optInt("action");
            // Cleared as soon as the reply is parsed, before any check, so a rejected reply also
            // ends the pending state.
            DeviceUtils.correctPending = false;
            String didTag = json.optString("did_tag", "");
            String cloudDid = json.optString("cloud_did", "");
            boolean needCallback = false;
            // tag 7: take the locally stored did
            if ("7".equals(didTag)) {
                cloudDid = Agent.getInstance().getLocalDid();
                needCallback = true;
            }
            if (ACTION_CHECK == action) {
                // validate the returned did
                if (DeviceUtils.isValidDid(cloudDid, didTag)) {
                    needCallback = true;
                } else {
                    Logger.warn("DfpIdCorrect need check : " + json.toString());
                    onFailure(-1, json.toString());
                }
            } else if (ACTION_HANDLE_LOCAL == action) {
                // Tag 7 already set needCallback, so a tag-7 reply with action 2 takes the save
                // path instead of this one.
                if (!needCallback) {
                    Logger.warn("server handle id! client use odid now");
                    DidManager.getInstance(context).onCloneChecked(true);
                }
            }
            if (needCallback) {
                Logger.warn("success get correct id and need save: " + json.toString());
                if (callback != null) {
                    // parseInt throws on a non-numeric tag such as ""; the catch then calls
                    // onFailure, and saveDid below is skipped. With a null callback this block is
                    // skipped but the save still runs.
                    callback.onGetDid(cloudDid, Integer.parseInt(didTag), "12");
                    BridgeReporter.getInstance().report("new_did");
                }
                DidManager.getInstance(context).saveDid(cloudDid, didTag);
                DidManager.getInstance(context).onCloneChecked(false);
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
            onFailure(-1, e.toString());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorInfo) {
        Logger.warn("CorrectCallBack Failed " + errorInfo);
        // Only code -1 with non-empty text becomes an event; it goes into the repair list under
        // the fetch unknown-error name.
        if (-1 == errorCode && !TextUtils.isEmpty(errorInfo)) {
            CloudIdClient.getInstance(context).addRepairEvent(CloudIdKeys.fetchNetResUnknownError, 0, errorInfo);
        }
    }
}
