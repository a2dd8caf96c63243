/*
 * Handles the server reply to a device-identifier request. A reply whose "egid" field starts with
 * "DFP" and is exactly 64 characters long is accepted and saved through OutIdStore, DidStore,
 * EnvPrefs and DidLocalStorage. Any other reply, any exception and any request failure is treated
 * as an error. Errors are written to OutIdStore only when callbackMode is 1; in every other mode
 * they are only logged.
 */
package com.kuaishou.dfp.device;

import android.content.Context;

import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.EnvPrefs;
import com.kuaishou.dfp.core.Logger;

import org.json.JSONObject;

public class DfpCallbackImpl implements DfpCallback {
    private Context context;
    /**
     * Exact length an accepted egid must have, counting its "DFP" prefix.
     */
    public static final int EGID_LENGTH = 64;
    private boolean resetFlag;
    private CollectParams request;
    private String egid;
    /**
     * Only the value 1 makes errors get recorded in OutIdStore; any other value means errors are
     * only logged.
     */
    private int callbackMode = 0;

    public DfpCallbackImpl(Context context, boolean resetFlag, CollectParams request,
                           int callbackMode) {
        this.context = context;
        this.resetFlag = resetFlag;
        this.request = request;
        this.callbackMode = callbackMode;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            egid = response.optString("egid", "");
            // For example, "DFP" followed by 61 characters passes, while a 63-character value or
            // one starting with "dfp" falls to the error branch.
            if (egid != null && egid.startsWith("DFP") && egid.length() == EGID_LENGTH) {
                Logger.logInfo("DfpCallBackImpl success " + egid);
                // A good reply resets the shared failure counter.
                DeviceUtils.failureCount = 0;
                //保存egid给out_ids统一取用

                OutIdStore.getInstance(context).setDfpId(egid);
                DidStore didStore = new DidStore(context);
                // The stored reset flag is cleared only when this request was made with a reset.
                if (resetFlag) {
                    didStore.setResetFlag(false);
                }
                EnvPrefs envPrefs = new EnvPrefs(context);
                envPrefs.setEgidFetched(true);

                DidLocalStorage storage = DidLocalStorage.getInstance(context);
                String magic = DeviceUtils.getMagicId(context);
                // Stores the egid together with the current magic id, so getCacheStatus can later
                // tell whether the device's magic id has changed.
                storage.saveCache(egid, magic);
                didStore.saveDeviceInfo(DeviceUtils.getDeviceInfo(context));
            } else {
                Logger.logInfo("Error Format");
                if (callbackMode == 1) {
                    OutIdStore.getInstance(context).setError(-1, "Error Format");
                }
            }
        } catch (Throwable th) {
            // Any throwable is reported here as code -2, including one thrown by the storage steps
            // after an egid was accepted.
            if (callbackMode == 1) {
                OutIdStore.getInstance(context).setError(-2, "Access Exception");
            }
        } finally {
            // Drops the request reference after every reply, whatever the outcome.
            request = null;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        try {
            Logger.logInfo("DFPCallBackImpl Request Failed " + errorMsg);
            // In modes other than 1, a failure ends after logging.
            if (callbackMode != 1) {
                return;
            }
            OutIdStore.getInstance(context).setError(errorCode, errorMsg);
        } catch (Throwable th) {
            Logger.logError(th);
        }
    }
}
