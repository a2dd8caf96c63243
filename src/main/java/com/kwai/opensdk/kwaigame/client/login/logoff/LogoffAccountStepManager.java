/*
 * Turns step messages from the logoff flow's pages into analytics events and outcomes. handleJson
 * parses the JSON into a StepStatus and rejects a null or out-of-range page with onError(-1);
 * otherwise it records the page as curStep and sends that page's show or click event. Beyond
 * rejection, only page 2 clicks and page 0 backs produce outcomes: code 1 gives onSuccess, while
 * other codes and the back give onError. The state lives in a lazily created singleton until reset
 * clears it.
 */
package com.kwai.opensdk.kwaigame.client.login.logoff;

import com.kwai.opensdk.allin.internal.log.Log;

import org.json.JSONObject;

public class LogoffAccountStepManager {
    private static final String TAG = "LogoffAccountStepManager";
    private static LogoffAccountStepManager instance;
    private int curStep = -1;
    private StepStatus curStepStatus;

    private LogoffAccountStepManager() {

    }

    public static LogoffAccountStepManager getInstance() {
        if (instance == null) {
            instance = new LogoffAccountStepManager();
        }
        return instance;
    }

    /**
     * curStepStatus is replaced even when the message is rejected, so afterwards getStepStatus
     * returns null or the rejected status.
     */
    public void handleJson(JSONObject data, Callback callback) {
        curStepStatus = change(data);
        if (curStepStatus == null || !curStepStatus.check()) {
            if (callback != null) {
                callback.onError(-1, "注销未知异常");
            }
            return;
        }
        // Page 4 passes check but matches no case, so it sends no event and leaves curStep
        // unchanged.
        switch (curStepStatus.page) {
            case 0://条款
                curStep = 0;
                if (SHOW_EVENT.equals(curStepStatus.pageType)) {
                    LogoffAccountManager.StaticLogoffConditionPageShow();
                } else if (CLICK_EVENT.equals(curStepStatus.pageType)) {
                    LogoffAccountManager.StaticLogoffConditionPageClick();
                }
                break;
            case 1://协议
                curStep = 1;
                if (SHOW_EVENT.equals(curStepStatus.pageType)) {
                    LogoffAccountManager.StaticLogoffAgreementPageShow();
                } else if (CLICK_EVENT.equals(curStepStatus.pageType)) {
                    LogoffAccountManager.StaticLogoffAgreementPageClick();
                }
                break;
            case 2:
                curStep = 2;
                if (SHOW_EVENT.equals(curStepStatus.pageType)) {
                    LogoffAccountManager.StaticLogoffPageShow();
                } else if (CLICK_EVENT.equals(curStepStatus.pageType)) {
                    LogoffAccountManager.StaticLogoffPageClick(curStepStatus.code);
                    // Only page 2 clicks carry a result. Code 1 means success; any other code,
                    // including the -1 default when code is missing, goes to onError with msg.
                    if (curStepStatus.code == 1) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(curStepStatus.code, curStepStatus.msg);
                        }
                    }
                }
                break;
            case 3:
                curStep = 3;
                if (SHOW_EVENT.equals(curStepStatus.pageType)) {
                    LogoffAccountManager.StaticLogoffSuccessShow();
                }
                break;
            default:
                break;
        }
        // This runs after the switch, so a back on page 0 first sends that page's event and then
        // onError(2013). A back on any other page produces no callback.
        if (curStepStatus.isBack()) {
            if (curStepStatus.page == 0) {
                if (callback != null) {
                    callback.onError(2013, "用户取消了注销");
                }
            }
        }
    }


    public void reset() {
        curStep = -1;
        curStepStatus = null;
    }

    public StepStatus getStepStatus(){
        return curStepStatus;
    }

    /**
     * Missing fields take the defaults given here: backFlag 0, page -1 (which check rejects),
     * empty pageType, code -1 and empty msg.
     */
    private StepStatus change(JSONObject data) {
        if (data == null) {
            return null;
        }
        try {
            StepStatus status = new StepStatus();
            status.backFlag = data.optInt("backFlag", 0);
            status.page = data.optInt("page", -1);
            status.pageType = data.optString("pageType", "");
            status.code = data.optInt("code", -1);
            status.msg = data.optString("msg", "");
            return status;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    private static class StepStatus {
        public String msg;
        public String pageType;
        public int backFlag = 0;
        public int page = -1;
        /**
         * change is the only place a StepStatus is built, so this -2 is always replaced by
         * change's -1 default.
         */
        public int code = -2;

        public boolean check() {
            // Accepts pages 0 through 4.
            return page > -1 && page < 5;
        }

        public boolean isBack() {
            return backFlag == 1;
        }
    }

    /**
     * pageType values compared in handleJson; any other value sends no event.
     */
    private static final String SHOW_EVENT = "show";
    private static final String CLICK_EVENT = "click";

    public interface Callback {
        void onSuccess();

        void onError(int code, String msg);
    }
}
