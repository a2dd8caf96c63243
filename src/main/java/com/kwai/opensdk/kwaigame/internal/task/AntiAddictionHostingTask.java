/*
 * Lifecycle task that, once SDK init succeeds and hosting is needed, registers a processor for
 * "addiction" actions. Each action value is parsed as JSON into an AddictionInfo, which goes first
 * to the dispatcher's delegate if one is set. Unless custom UI is enabled, the info is then
 * applied on the UI thread over the last activity. A normal status clears the anti-addiction
 * frames; otherwise a tip frame is updated or created, except while the delegate reports that a
 * game is in progress.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import android.app.Activity;
import android.content.Intent;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.action.ActionTask;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.kwaigame.internal.antiaddictionhosting.KwaiGameAntiAddictionFrameViewContainer;
import com.kwai.opensdk.kwaigame.internal.antiaddictionhosting.KwaiGameAntiAddictionView;

import org.json.JSONObject;

public class AntiAddictionHostingTask extends TaskDespatchManager.Task {

    private static final String TAG = "AntiAddictionHostingTas";

    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
        // The check runs only at init time; if it is false here, this task never registers for
        // addiction actions.
        if(KwaiAntiAddictionDispatcher.needHostingAntiAddiction()) {
            ActionTask.registerActionProcess("addiction", mAddictionProcesser);
        }
    }


    /**
     * Turns one action value into an AddictionInfo; a null value is ignored, and any parse failure
     * is logged together with the raw value instead of being thrown.
     */
    private ActionTask.ActionProcesser mAddictionProcesser = new ActionTask.ActionProcesser() {
        @Override
        public void process(Object value) {
            if (value == null) {
                return;
            }
            try {
                JSONObject dataObject = new JSONObject(value.toString());
                final AddictionInfo info = new AddictionInfo();
                // The opt getters give false, an empty string or 0 for missing keys, so partial
                // JSON still yields an info object.
                info.setAnonymous(dataObject.optBoolean("anonymous"));
                info.setCanClose(dataObject.optBoolean("canClose"));
                info.setMessage(dataObject.optString("message"));
                info.setStatus(dataObject.optInt("status"));
                info.setRemindStatus(dataObject.optInt("remind_status"));

                try{
                    // remind_way is optional: getJSONObject throws when it is absent or not an
                    // object, and the empty catch then leaves the remind way unset; a type of 0 is
                    // also left unset.
                    JSONObject remindWayObject = dataObject.getJSONObject("remind_way");
                    int type = remindWayObject.optInt("type");
                    if(type != 0) {
                        info.setRemindWay(type);
                    }
                }catch (Exception e) {}

                // The delegate is told before the custom-UI check, so it receives every update
                // even when the built-in UI is skipped.
                if (KwaiAntiAddictionDispatcher.getIns().getDelegate() != null) {
                    KwaiAntiAddictionDispatcher.getIns().getDelegate().didAddictInfoUpdate(info);
                }
                // 是否自己处理防沉迷信息
                if (KwaiAntiAddictionDispatcher.enableCustomUI()) {
                    return;
                }
                processAntiAddictionInfo(info);

            } catch (Exception e) {
                Flog.e(TAG, e.getMessage() + "  value " + value);
            }

        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onNoConfig() {

        }
    };

   /**
    * Shows or clears the built-in anti-addiction UI for one info object; it repeats the null and
    * custom-UI checks, so a direct call is guarded as well.
    */
   private void processAntiAddictionInfo(final AddictionInfo addictInfo) {
        if (addictInfo == null) {
            return;
        }
        // 是否自己处理防沉迷信息
        if (KwaiAntiAddictionDispatcher.enableCustomUI()) {
            return;
        }
        // Frame changes are posted through ThreadUtil.executeUI because Android views must be
        // touched on the UI thread.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // Uses the last activity known to the lifecycle manager; when there is none, this
                // update is dropped.
                Activity mainActivity = ActivityLifeCycleManager.getInstance().getLastActivity();
                if (mainActivity != null) {
                    // A normal status only removes all frames from the current container, if one
                    // exists, and adds nothing.
                    if (addictInfo.isNormal()) {
                        KwaiGameAntiAddictionFrameViewContainer container = KwaiGameAntiAddictionFrameViewContainer.getCurrent(mainActivity);
                        if (container != null) {
                            container.removeAll();
                        }
                    } else {
                        // 如果在游戏中，弹窗直接拦截
                        if (KwaiAntiAddictionDispatcher.getIns().getDelegate() != null) {
                            // While the delegate reports gaming, a non-normal update is neither
                            // shown nor used to refresh an existing tip.
                            if (KwaiAntiAddictionDispatcher.getIns().getDelegate().isGaming()) {
                                return;
                            }
                        }

                        // The same intent, holding the message and close flag, feeds either the
                        // existing top frame or a new view.
                        Intent intent = new Intent();
                        intent.putExtra("extra_tip_info", addictInfo.getMessage());
                        intent.putExtra("extra_can_close", addictInfo.isCanClose());
                        KwaiGameAntiAddictionFrameViewContainer container = KwaiGameAntiAddictionFrameViewContainer.getCurrent(mainActivity);
                        // An existing top frame is refreshed in place through onNewIntent, so
                        // repeated updates do not stack frames; a new view is added, to the
                        // container from newInstance, only when there is no container or no top
                        // frame.
                        if (container != null && container.getTopFrame() != null) {
                            container.getTopFrame().onNewIntent(intent);
                            Flog.v(TAG, " onNewIntent ");
                        } else {
                            KwaiGameAntiAddictionView addictView = new KwaiGameAntiAddictionView(mainActivity, intent);
                            KwaiGameAntiAddictionFrameViewContainer.newInstance(mainActivity).addFrame(addictView);
                            Flog.v(TAG, " add Frame ");
                        }
                    }
                }

            }
        });


    }
}
