/*
 * Resolves a key into a jump action. On the thread that runs it, it loads the config through
 * GameJumpManager, picks the item for the key and reports the server outcome. It then posts to the
 * UI thread, which wraps the listener, releases the manager's config and branches on the item's
 * function type. Direct jumps dispatch at once, photo jumps store the item on the manager and step
 * through its rules, and app-market jumps either show a choice dialog or open the link directly.
 * Results reach the caller through the wrapped listener.
 */
package com.kwai.common.quickjump;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwai.common.FeaturesListType;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.option.GameJumpConfigBean;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;

import java.util.HashMap;
import java.util.Map;

class QuickJumpTask implements Runnable {

    final GameJumpManager manager;
    final String key;
    final QuickJumpListener listener;

    QuickJumpTask(GameJumpManager manager, String key, QuickJumpListener listener) {
        this.manager = manager;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Both lookups run on the calling thread, before anything is posted to the UI thread.
        GameJumpConfigBean jumpBean = manager.getQuickConfBeanSync(key);
        final GameJumpConfigBean.GameJumpItemBean jumpItemBean = manager.getQuickJumpBean(key, jumpBean);
        HashMap<String, Object> reportMap = new HashMap<>();
        reportMap.put("jumpkey", key);
        // The pair -408 / "net error" stands only when no config came back; otherwise the server's
        // own result and message are reported.
        int result = -408;
        String msg = "net error";
        if(jumpBean != null){
            result = jumpBean.getResult();
            msg = jumpBean.getError_msg();
        }
        // A successful response with no item for this key is reported as -400 instead of the
        // server's code.
        if(jumpItemBean == null && jumpBean!= null && jumpBean.isSuccess()){
            result = -400;
            msg = "no matching key";
        }
        reportMap.put("result", result);
        reportMap.put("error_msg", msg);
        SDKReport.report("allin_sdk_kwaijump_server_result", reportMap);

        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                try{
                    // Each branch below reports through this wrapper, which pairs the caller's
                    // listener with the key.
                    final GameJumpManager.QuickJumpListenerWrapper listenerWrapper =
                            new GameJumpManager.QuickJumpListenerWrapper(listener, key);
                    // The manager's loaded config is released before branching; the item was
                    // already extracted, so later steps use only the local jumpItemBean.
                    manager.releaseJumpConfig();
                    // A null item covers both a failed request and a missing key. For example,
                    // after a network failure the report above records -408, yet the listener gets
                    // -400.
                    if(jumpItemBean == null){
                        listenerWrapper.result(-400, "no matching key");
                        Flog.d(manager.TAG, "key: "+ key + " config is empty");
                        return;
                    }
                    Flog.d(manager.TAG, "quickJump: jumpBean: "+jumpItemBean.toString());
                    final int  functionType = jumpItemBean.getFunction_type();
                    if (GameJumpManager.FunctionType.DIRECT_JUMP.functionType == functionType) {
                        manager.dispatchJumpAction(key, functionType, jumpItemBean.getJump_detail(), listenerWrapper);
                    } else if (GameJumpManager.FunctionType.PHOTOS_JUMP.functionType == functionType){
                        // A photo jump with no rules ends with the same -400 as a missing key.
                        if(jumpItemBean.getJump_rules().isEmpty()){
                            listenerWrapper.result(-400, "no matching key");
                            Flog.d(manager.TAG, "key: "+ key + " jumpRules is empty");
                            return;
                        }
                        // The item is kept on the manager so showNextJumpDetailConfig can walk its
                        // rules, reporting through the wrapper it is given.
                        manager.mJumpConfBean = jumpItemBean;
                        manager.showNextJumpDetailConfig(listenerWrapper);
                    } else if (GameJumpManager.FunctionType.APP_MARKET_JUMP.functionType == functionType){
                        final String jumpUrl = jumpItemBean.getJump_detail().getJump_link();
                        final Activity activity = manager.getActivity();
                        // Without an activity, or with an empty link, no dialog is shown and
                        // jumpApps is called straight away.
                        if(activity != null && !TextUtils.isEmpty(jumpUrl)){
                            manager.dialogShowReport(jumpItemBean.getJump_detail(), key, functionType);
                            String title = String.format(ResourceManager.getString(activity, "allin_quick_jump_market_title"),
                                    DataUtil.getGameName());
                            String msg = ResourceManager.getString(activity, "allin_quick_jump_market_msg");
                            String leftBtn = ResourceManager.getString(activity, "allin_quick_jump_market_confirm");
                            String rightBtn = "";
                            // For a logged-in user, feedback is registered with the user id "0"
                            // before the isFeedBackEnable check below.
                            if(KwaiUserDispatcher.getInstance().isLoginSuccess()){
                                Map<String, String> feedbackParam = new HashMap<>();
                                feedbackParam.put("GAME_USER_ID", "0");
                                AllInSDKClient.registerFeatures(FeaturesListType.FEED_BACK, feedbackParam);
                            }
                            // The right button gets a label only when feedback is enabled;
                            // otherwise its text stays empty.
                            if(AllInFeedBackClient.isFeedBackEnable()){
                                rightBtn = ResourceManager.getString(activity, "allin_quick_jump_market_cancel");
                            }
                            // Three click handlers follow: confirm, feedback, and a third that
                            // reports -406. The second and third log dismiss reasons 2 and 1.
                            TipDialog.showTipWithoutIcon(activity, title, msg,
                                    leftBtn, rightBtn,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // confirm: open the app market link
                                            manager.dialogClickReport(jumpItemBean.getJump_detail(), key, functionType);
                                            manager.jumpApps(jumpUrl, true, listenerWrapper);
                                        }
                                    },new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Choosing feedback counts as a click, opens the
                                            // feedback screen with an empty map, and ends the jump
                                            // as a user cancel.
                                            manager.dialogClickReport(jumpItemBean.getJump_detail(), key, functionType);
                                            HashMap map = new HashMap();
                                            AllInSDKClient.showFeedBackActivity(activity, map);
                                            if(listenerWrapper != null){
                                                listenerWrapper.result(GameJumpManager.ERROR_CODE_USER_CANCEL, "user cancel");
                                            }
                                            manager.dialogDismissReport(key, functionType, 2 ,-1);
                                        }
                                    },new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(listenerWrapper != null){
                                                listenerWrapper.result(-406, "user cancel");
                                            }
                                            manager.dialogDismissReport(key, functionType, 1, -1);
                                        }
                                    });

                        } else {
                            manager.jumpApps(jumpUrl, true, listenerWrapper);
                        }
                    } else {
                        // Any other function type ends with -401.
                        listenerWrapper.result(-401, "jump type unsupport");
                    }
                } catch (Exception e) {
                    // Exceptions in this UI block are printed and swallowed; if one occurs before
                    // a listener call, the caller gets no result.
                    e.printStackTrace();
                }
            }
        });
    }
}
