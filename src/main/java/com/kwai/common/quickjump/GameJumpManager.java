/*
 * Runs the quick-jump flow for a config key. quickJump reports the call, loads the config on a
 * worker thread and then switches to the UI thread. There, a photo-guide item walks its rules one
 * image dialog at a time, and any other item shows one dialog whose click opens the link. The walk
 * is driven by mJumpConfBean and mCurrentDetailBeanHolder. Every skip, failure, cancel or finished
 * H5 page calls showNextJumpDetailConfig, which picks the next rule and hands it to
 * performPhotosJump. After an external jump, a foreground listener plus a 3-second timer resumes
 * the walk. Every result goes through QuickJumpListenerWrapper, which reports it and posts it to
 * the UI thread.
 */
package com.kwai.common.quickjump;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.kwai.common.AppForegroundStatusManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.view.LoadingView;
import com.kwai.common.internal.web.AllInWebViewClient;
import com.kwai.common.internal.web.AllInWebViewClientListener;
import com.kwai.common.internal.web.AllInWebViewConfig;
import com.kwai.common.internal.web.model.AllInWebViewOrientation;
import com.kwai.common.internal.web.model.AllInWebViewShareOption;
import com.kwai.common.internal.web.model.AllInWebViewWindowStyle;
import com.kwai.common.option.GameJumpConfigBean;
import com.kwai.common.utils.BitmapUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sdk静默引导处理器
 */
public class GameJumpManager {
    /**
     * Log tag shared by every Flog call in this class and in its anonymous listeners.
     */
    String TAG = GameJumpManager.class.getSimpleName();

    //sdk静默引导配置
    GameJumpConfigBean.GameJumpItemBean mJumpConfBean;

    //弹窗
    private GameJumpImageDialog mJumpImageDialog;

    //弹窗数据
    private JumpDetailBeanHolder mCurrentDetailBeanHolder;

    //loading框
    private LoadingView loadingView = null;

    //自动展示下一个弹窗的定时任务
    Runnable mAutoShowNextTask;

    //缓存一次
    private QuickJumpListenerWrapper cacheListenerWrapper;

    //前后台监听
    private AppForegroundStatusManager.AppForegroundChangeListener
            foregroundChangeListener = new AppForegroundStatusManager.AppForegroundChangeListener() {
        @Override
        public void onForegroundChanged(boolean isForeground, int running, long timestamp, Activity activity) {
            Flog.d(TAG, "onForegroundChanged: isForeground:" + isForeground + " activity:" + activity);
            // Any change, including going to the background, cancels the 3-second timer. So once
            // the user really leaves the app, only a later return to the foreground advances the
            // walk.
            if (mAutoShowNextTask != null) {
                ThreadUtil.removeTask(mAutoShowNextTask);
            }
            if (isForeground) {
                // The field is read as the argument before unregisterForegroundChangeListener
                // clears it.
                showNextJumpDetailConfig(cacheListenerWrapper);
                unregisterForegroundChangeListener();
            }
        }
    };

    /**
     * Integer values match the jump_type of a rule detail and are compared through the private
     * jumpType field.
     */
    public enum JumpType {
        IN_APP_JUMP(1),         //应用内跳转
        OUT_APP_JUMP(2),        //跳三方（外跳）
        H5_JUMP(3),             //h5
        NO_JUMP(4);             //空跳(不跳)

        JumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        private int jumpType;
    }

    /**
     * Matched against the item's function_type; only PHOTOS_JUMP takes the multi-dialog path in
     * quickJump.
     */
    public enum FunctionType {
        DIRECT_JUMP(0),         //直接跳
        PHOTOS_JUMP(1),         //静默引导
        APP_MARKET_JUMP(2),     //跳到应用市场
        ;

        FunctionType(int functionType) {
            this.functionType = functionType;
        }

        int functionType;

        public int getType() {
            return functionType;
        }
    }

    /**
     * 错误码汇总
     */
    public static final int ERROR_CODE_SUCCESS = 0;                         //跳转成功
    /**
     * The two in-app codes are produced only by dispatchJumpAction; 200 means more photo-guide
     * rules may follow and 201 means the walk is complete.
     */
    public static final int ERROR_CODE_SUCCESS_INAPP_NEXT = 200;             //应用内跳转成功，但要展示下一次
    public static final int ERROR_CODE_SUCCESS_INAPP_COMPLETE = 201;         //应用内跳转成功并展示完毕

    public static final int ERROR_CODE_ERROR = -4001;                       //sdk内部错误
    public static final int ERROR_CODE_CONFIG_ERROR = -400;                 //配置错误
    public static final int ERROR_CODE_JUMP_TYPE_UNSUPPORT = -401;          //不支持的跳转类型
    public static final int ERROR_CODE_JUMP_LINK_EMPTY = -405;              //无跳转链接
    public static final int ERROR_CODE_USER_CANCEL = -406;                  //用户取消
    public static final int ERROR_CODE_JUMP_LINK_OPEN_ERROR = -407;         //链接打开错误（无效的或无法打开的）

    public static final int ERROR_CODE_NET_ERROR = -408;                    //网络错误
    public static final String ERROR_MSG_NO_NET_ERROR = "net error";        //网络异常
    public static final String ERROR_MSG_NO_MATCHING_KEY = "no matching key";        //没有可匹配的key

    /**
     * 弹窗关闭方式
     */
    public static final int CLOSE_TYPE_USER = 1;
    /**
     * Set on a dialog when code rather than the user closes it, and reported as close_type through
     * getCloseType in the dismiss report.
     */
    private static final int CLOSE_TYPE_SDK = 2;

    /**
     * 消息汇总
     */
    private static final String MSG_JUMP_SUCCESS = "jump success";
    private static final String MSG_JUMP_CANCEL = "user cancel";


    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class GameJumpManagerHolder {
        private static GameJumpManager INSTANCE = new GameJumpManager();
    }

    public static GameJumpManager getInstance() {
        return GameJumpManagerHolder.INSTANCE;
    }

    private GameJumpManager() {
    }

    /**************************************** 对外方法 ****************************************/

    /**
     * 检测是否有快跳配置
     */
    public boolean checkQuickJumpEnable(String key) {
        // Passing null skips the network request, so only the cached model config or the global
        // ConfigTask config is consulted.
        GameJumpConfigBean.GameJumpItemBean beanItem = getQuickJumpBean(key, null);
        if (beanItem == null) {
            return false;
        }

        // A photo-guide item counts as enabled when it has any rules; any other item needs a
        // non-empty jump link, so a direct-jump item with an empty link gives false.
        if (FunctionType.PHOTOS_JUMP.functionType == beanItem.getFunction_type()) {
            return !beanItem.getJump_rules().isEmpty();
        }

        return !TextUtils.isEmpty(beanItem.getJump_detail().getJump_link());
    }

    /**
     * 快跳接口
     */
    public void quickJump(final String key, final QuickJumpListener listener) {
        Flog.d(TAG, "quickJump invoke key: " + key);

        // The call is reported on the caller's thread before any lookup, even when the key later
        // turns out to be empty.
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put("jumpkey", key);
        SDKReport.report("allin_sdk_kwaijump_call", reportParams);

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final QuickJumpListenerWrapper listenerWrapper = new QuickJumpListenerWrapper(listener, key);
                // getQuickConfBeanSync requests the config synchronously, which is why this runs
                // on a worker thread; a null or unsuccessful reply falls back inside
                // getQuickJumpBean.
                final GameJumpConfigBean.GameJumpItemBean jumpBean = getQuickJumpBean(key, getQuickConfBeanSync(key));
                if (jumpBean == null) {
                    listenerWrapper.result(ERROR_CODE_CONFIG_ERROR, ERROR_MSG_NO_MATCHING_KEY);
                    return;
                }

                // Dialogs and the shared fields are touched only on the UI thread.
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        //静默引导：逐条展示图片弹窗
                        if (FunctionType.PHOTOS_JUMP.functionType == jumpBean.getFunction_type()) {
                            // If the previous holder carries this same conf key, the walk resumes
                            // after the rule shown last rather than from the first rule.
                            mJumpConfBean = jumpBean;
                            showNextJumpDetailConfig(listenerWrapper);
                            return;
                        }

                        //其它类型：弹窗点击后外跳
                        final String jumpLink = jumpBean.getJump_detail().getJump_link();
                        final int functionType = jumpBean.getFunction_type();
                        // Without a live main activity no dialog is shown, and the link is opened
                        // at once.
                        Activity activity = getActivity();
                        if (activity == null) {
                            jumpApps(jumpLink, true, listenerWrapper);
                            return;
                        }

                        mJumpImageDialog = new GameJumpImageDialog(activity);
                        mJumpImageDialog.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                jumpApps(jumpLink, true, listenerWrapper);
                                dialogClickReport(jumpBean.getJump_detail(), key, functionType);
                                // Close type 2 with repeatCheck -1, so the dismiss report carries
                                // no repeat_check entry.
                                dialogDismissReport(key, functionType, 2, -1);
                            }
                        });
                        mJumpImageDialog.show();

                        dialogShowReport(jumpBean.getJump_detail(), key, functionType);
                    }
                });
            }
        });
    }

    /**
     * 快跳接口（同步）
     * 直接获取快跳配置，不展示
     */
    public GameJumpConfigBean getQuickConfBeanSync(String key) {

        // An empty key yields null, and getQuickJumpBean then falls back to cached or global
        // config.
        if (TextUtils.isEmpty(key)) {
            Flog.d(TAG, "quickJump key is null");
            return null;
        }

        return QuickJumpModel.getInstance().requestSyncJumpConfig();
    }


    //////////////////////////////////////////
    ////////////////Private////////////////////
    //////////////////////////////////////////

    //获取Activity
    final Activity getActivity() {
        Activity activity = GlobalData.getMainActivity();
        // A finishing activity is treated as absent, so callers fall back to jumping without a
        // dialog or report an error.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        return activity;
    }

    @SuppressLint("WrongConstant")
    protected static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // True when at least one activity resolves the intent.
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list != null && list.size() > 0;
    }

    /**
     * 按key查找快跳配置项，传入配置不可用时依次使用缓存配置和全局配置
     */
    final GameJumpConfigBean.GameJumpItemBean getQuickJumpBean(String key, GameJumpConfigBean configBean) {
        if (TextUtils.isEmpty(key)) {
            Flog.d(TAG, "quickJump key is null");
            return null;
        }

        // Fallback order: the passed config, then the model's cached config, each used only when
        // isSuccess is true.
        if (configBean == null || !configBean.isSuccess()) {
            configBean = QuickJumpModel.getInstance().getCacheConfigBean();
        }

        if (configBean == null || !configBean.isSuccess()) {
            // The global config is accepted without an isSuccess check, as long as its item list
            // is non-empty.
            configBean = ConfigTask.getGameJumpConfig();
        }

        if (configBean == null || configBean.getGameJumpConfWrapper().isEmpty()) {
            Flog.d(TAG, "quickJump config is null");
            return null;
        }

        // The first item whose conf_key equals the key wins; later items with the same key are
        // never reached.
        for (GameJumpConfigBean.GameJumpItemBean itemBean : configBean.getGameJumpConfWrapper()) {
            if (key.equals(itemBean.getConf_key())) {
                return itemBean;
            }
        }

        return null;
    }

    /**
     * 报告展示
     */
    final void dialogShowReport(GameJumpConfigBean.GameJumpItemBean.JumpDetailBean detailBean, String key, int functionType) {
        Map params = new HashMap<>();
        params.put("jumpkey", key);
        params.put("function_type", String.valueOf(functionType));

        if (detailBean != null) {
            params.put("jump_type,", detailBean.getJump_type());

            // The image rule name is added only for photo-guide items.
            if (functionType == FunctionType.PHOTOS_JUMP.functionType) {
                params.put("jump_img_name", detailBean.getJump_rule_name());
            }
        }

        SDKReport.report("allin_sdk_kwaijump_dialog_show", params);
    }

    /**
     * 报告按钮点击
     */
    final void dialogClickReport(GameJumpConfigBean.GameJumpItemBean.JumpDetailBean detailBean, String key, int functionType) {
        Map params = new HashMap<>();
        params.put("jumpkey", key);
        params.put("function_type", String.valueOf(functionType));
        if (detailBean != null) {
            params.put("jump_type", detailBean.getJump_type());

            if (functionType == FunctionType.PHOTOS_JUMP.functionType) {
                params.put("jump_img_name", detailBean.getJump_rule_name());

            }

            // Unlike the show report, the click report also carries the link.
            params.put("jump_link", detailBean.getJump_link());
        }

        SDKReport.report("allin_sdk_kwaijump_dialog_click", params);
    }

    /**
     * 报告 展示后关闭事件
     */
    public void dialogDismissReport(String key, int functionType, int closeType, int repeatCheck) {
        Map<String, String> params = new HashMap<>();
        params.put("jumpkey", key);
        params.put("function_type", String.valueOf(functionType));
        params.put("close_type", String.valueOf(closeType));

        // Only positive values are sent: photo dialogs pass 1 when the do-not-show box is selected
        // and 2 otherwise, while -1 leaves the entry out.
        if (repeatCheck > 0) {
            params.put("repeat_check", String.valueOf(repeatCheck));
        }

        SDKReport.report("allin_sdk_kwaijump_dialog_close", params);
    }

    /**
     * 应用内跳转分发
     */
    final void dispatchJumpAction(final String confKey,
                                  final int functionType,
                                  final GameJumpConfigBean.GameJumpItemBean.JumpDetailBean detailBean,
                                  final QuickJumpListenerWrapper listenerWrapper) {

        int jumpType = detailBean.getJump_type();
        String jumpLink = detailBean.getJump_link();

        Flog.d(TAG, "dispatchJumpAction：" + (detailBean == null ? "" : detailBean.toString()));

        // A NO_JUMP click is not reported as a click.
        if (JumpType.NO_JUMP.jumpType != jumpType) {
            dialogClickReport(detailBean, confKey, functionType);
        }

        // Jump type 2 opens the link externally, 3 opens it in a web view, and 1 only returns the
        // link to the caller.
        if (JumpType.OUT_APP_JUMP.jumpType == jumpType) {
            //外跳
            jumpApps(jumpLink, false, listenerWrapper);
        } else if (JumpType.H5_JUMP.jumpType == jumpType) {
            //内跳网页
            jumpH5(jumpLink, listenerWrapper);
        } else if (JumpType.IN_APP_JUMP.jumpType == jumpType) {
            //应用内跳转
            if (listenerWrapper != null) {
                // A photo-guide rule at index 0 of 3 that is not flagged last gives 200; a
                // non-photo item or a rule flagged last gives 201.
                int code;
                if (functionType != FunctionType.PHOTOS_JUMP.functionType //不是图片引导
                        || detailBean.isLast()) { //最后一条跳转

                    code = ERROR_CODE_SUCCESS_INAPP_COMPLETE;
                } else { //图片引导，并且不是最后一条跳转
                    code = ERROR_CODE_SUCCESS_INAPP_NEXT;
                }

                listenerWrapper.result(code, detailBean.getJump_link());
            }

            // Only a rule flagged last steps on from here, and getNextJumpDetailHolder then finds
            // no successor, so the walk ends; otherwise nothing advances.
            if (detailBean.isLast()) {
                showNextJumpDetailConfig(listenerWrapper);
            }
        } else if (JumpType.NO_JUMP.jumpType != jumpType) {
            //无效数据
            if (listenerWrapper != null) {
                listenerWrapper.result(ERROR_CODE_JUMP_TYPE_UNSUPPORT, "jump type unsupport");
            }

            showNextJumpDetailConfig(listenerWrapper);
        }
    }

    /**
     * Opens the scheme with an ACTION_VIEW intent. On success it reports 0 and waits for the
     * foreground listener or the timer before the walk continues; an empty link or a failed start
     * reports an error and steps on at once.
     */
    protected boolean jumpApps(String scheme, boolean logCallback, QuickJumpListenerWrapper quickJumpListener) {
        try {
            if (TextUtils.isEmpty(scheme)) {

                if (quickJumpListener != null) {
                    quickJumpListener.result(ERROR_CODE_JUMP_LINK_EMPTY, "jump link is null");
                }

                showNextJumpDetailConfig(quickJumpListener);

                Flog.d(TAG, "jumpApps scheme is empty");
                return false;
            }

            Flog.d(TAG, "jumpApps: scheme: " + scheme);

            Application context = GlobalData.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme));

            //从Application context启动需要FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity handles the URI, startActivity throws an ActivityNotFoundException,
            // which the catch below turns into code -407.
            context.startActivity(intent);

            if (quickJumpListener != null) {
                quickJumpListener.result(ERROR_CODE_SUCCESS, MSG_JUMP_SUCCESS);
            }

            //注册前后台监听变化
            registerForegroundChangeListener(quickJumpListener);

            return true;

        } catch (Exception e) {

            if (quickJumpListener != null) {
                quickJumpListener.result(ERROR_CODE_JUMP_LINK_OPEN_ERROR, "jump link open error");
            }

            showNextJumpDetailConfig(quickJumpListener);

            e.printStackTrace();
        }

        return false;
    }


    /**
     * 重置使用中的跳转配置
     */
    final void releaseJumpConfig() {
        // With the item cleared, any later step gets a null holder and the walk stops.
        mJumpConfBean = null;

        if (mAutoShowNextTask != null) {
            ThreadUtil.removeTask(mAutoShowNextTask);
        }

        if (mJumpImageDialog != null && mJumpImageDialog.isShowing()) {
            // Marking an SDK close before dismiss makes the dismiss report record close_type 2.
            mJumpImageDialog.setCloseType(CLOSE_TYPE_SDK);
            mJumpImageDialog.dismiss();
            mJumpImageDialog = null;
        }
    }

    /**
     * 展示下一个弹窗
     */
    final void showNextJumpDetailConfig(QuickJumpListenerWrapper listener) {

        // Dismiss triggers the proxy dismiss report with whatever close type the dialog already
        // holds.
        if (mJumpImageDialog != null && mJumpImageDialog.isShowing()) {
            mJumpImageDialog.dismiss();
        }

        mJumpImageDialog = null;

        // A null holder is stored too, which resets the walk to the first rule for the next run.
        mCurrentDetailBeanHolder = getNextJumpDetailHolder();

        performPhotosJump(mCurrentDetailBeanHolder, listener);
    }


    /**
     * 注册应用前后台生命周期监听（超时未切换前后台时自动展示下一个）
     */
    private void registerForegroundChangeListener(QuickJumpListenerWrapper quickJumpListener) {
        cacheListenerWrapper = quickJumpListener;

        // Replacing any earlier timer keeps a single pending step.
        if (mAutoShowNextTask != null) {
            ThreadUtil.removeTask(mAutoShowNextTask);
        }

        mAutoShowNextTask = new Runnable() {
            @Override
            public void run() {
                Flog.d(TAG, "registerForegroundChangeListener:");
                // Read the wrapper before unregistering, because unregistering nulls the field.
                QuickJumpListenerWrapper listenerWrapper = cacheListenerWrapper;
                unregisterForegroundChangeListener();
                showNextJumpDetailConfig(listenerWrapper);
            }
        };

        // 3000 ms: if no foreground change at all happens in that time, the walk advances on its
        // own.
        ThreadUtil.executeUIDelay(mAutoShowNextTask, 2000 + 1000);

        AppForegroundStatusManager.getInstance().registerForegroundChangeListener(foregroundChangeListener);
    }

    /**
     * 反注册应用前后台生命周期监听
     */
    private void unregisterForegroundChangeListener() {
        AppForegroundStatusManager.getInstance().unregisterForegroundChangeListener(foregroundChangeListener);
        cacheListenerWrapper = null;
    }


    /**
     * 当前缓存key
     */
    private String getJumpSPKey(String confKey, String jumpRuleName) {
        // For example, key k1 and rule r2 give k1:r2, the key read by canShow and written by the
        // checkbox.
        return confKey + ":" + jumpRuleName;
    }

    /**
     * 获取下一条跳转记录
     */
    private JumpDetailBeanHolder getNextJumpDetailHolder() {
        // Returns the holder for the next rule of mJumpConfBean, or null when there is no item, no
        // rule or no successor.
        JumpDetailBeanHolder result = null;
        if (mJumpConfBean == null) {
            return null;
        }

        List<GameJumpConfigBean.GameJumpItemBean.JumpDetailBean> jumpDetailBeans =
                mJumpConfBean.getJump_rules();

        // Starts from the first rule when nothing was shown yet or the shown rule belongs to
        // another key; that rule is stored at index 0 without calling setLast.
        if (mCurrentDetailBeanHolder == null
                || !mCurrentDetailBeanHolder.getConfKey().equals(mJumpConfBean.getConf_key())) {

            if (!jumpDetailBeans.isEmpty()) {
                result = new JumpDetailBeanHolder(mJumpConfBean.getConf_key(),
                        mJumpConfBean.getFunction_type(), jumpDetailBeans.get(0), 0);
            }
        } else {
            for (int i = 0; i < jumpDetailBeans.size(); i++) {
                GameJumpConfigBean.GameJumpItemBean.JumpDetailBean detailBean = jumpDetailBeans.get(i);
                if (mCurrentDetailBeanHolder.getJumpDetailBean().getJump_rule_name().equals(detailBean.getJump_rule_name())) {

                    //查找到对应条，取出下一条
                    if (i >= mCurrentDetailBeanHolder.getIndex()) {

                        int nextIndex = i + 1;
                        if (nextIndex < jumpDetailBeans.size()) {
                            result = new JumpDetailBeanHolder(mJumpConfBean.getConf_key(),
                                    mJumpConfBean.getFunction_type(),
                                    (jumpDetailBeans.get(nextIndex))
                                            .setLast(nextIndex == jumpDetailBeans.size() - 1), nextIndex);

                            break;
                        }
                    }
                }
            }
        }

        return result;
    }


    /**
     * 打开h5
     * 默认打开全屏，可返回的webview
     */
    protected boolean jumpH5(String webUrl, final QuickJumpListenerWrapper listener) {

        // Without a live activity no web view can open, so code -4001 is reported and the walk
        // steps on.
        Activity activity = getActivity();

        if (activity == null) {
            if (listener != null) {
                listener.result(ERROR_CODE_ERROR, "activity is null");
            }

            showNextJumpDetailConfig(listener);

            Flog.d(TAG, "dispatchJumpAction: activity is null");
            return false;
        }

        AllInWebViewConfig AllInWebViewConfig = new AllInWebViewConfig();

        //默认使用的屏幕的宽和高判定方向
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (screenWidth > screenHeight) {
            AllInWebViewConfig.setOrientation(AllInWebViewOrientation.Landscape);
        } else {
            AllInWebViewConfig.setOrientation(AllInWebViewOrientation.Portrait);
        }
        AllInWebViewConfig.setWindowStyle(AllInWebViewWindowStyle.FullScreen);


        AllInWebViewClient AllInWebViewClient = new AllInWebViewClient(activity,
                AllInWebViewConfig,
                new AllInWebViewClientListener() {

                    @Override
                    public void initWebSetting(AllInWebViewClient client, WebSettings settings) {
                        Flog.d(TAG, "initWebSetting");
                    }

                    @Override
                    public void didStartLoad(AllInWebViewClient client) {
                        Flog.d(TAG, "didStartLoad");
                    }

                    @Override
                    public void didFinishLoad(AllInWebViewClient client) {
                        Flog.d(TAG, "didFinishLoad");
                    }

                    @Override
                    public boolean shouldDenyRequest(AllInWebViewClient client, String url) {

                        return false;
                    }

                    @Override
                    public void didClickWebViewShareOption(AllInWebViewClient client, AllInWebViewShareOption shareOption) {
                        Flog.d(TAG, "didClickWebViewShareOption");
                    }

                    @Override
                    public void onDestroy() {
                        Flog.d(TAG, "onDestroy");
                        // Closing the web view is what advances the walk after an H5 jump.
                        showNextJumpDetailConfig(listener);
                    }
                });

        // Only URLs starting with http, which includes https, are opened; anything else gives -407
        // and a step on.
        if (TextUtils.isEmpty(webUrl)
                || !webUrl.startsWith("http")) {
            if (listener != null) {
                listener.result(ERROR_CODE_JUMP_LINK_OPEN_ERROR, "jump link open error");
            }
            showNextJumpDetailConfig(listener);
            return false;
        }

        // Success is reported as soon as the page is asked to open, before it loads.
        AllInWebViewClient.openUrl(webUrl);

        if (listener != null) {
            listener.result(ERROR_CODE_SUCCESS, "success");
        }

        return true;
    }


    /**
     * 静默引导展示
     */
    private void performPhotosJump(final JumpDetailBeanHolder beanHolder,
                                   final QuickJumpListenerWrapper listenerWrapper) {
        // A null holder ends the walk quietly, without a callback.
        if (beanHolder == null) {
            Flog.d(TAG, "performPhotosJump: detailBean is null");
            return;
        }

        final GameJumpConfigBean.GameJumpItemBean.JumpDetailBean detailBean = beanHolder.getJumpDetailBean();

        final String confKey = beanHolder.getConfKey();

        //处理缓存key
        final String key = getJumpSPKey(confKey, detailBean.getJump_rule_name());


        // A rule the user opted out of via the checkbox is skipped without a callback.
        if (!QuickJumpModel.getInstance().canShow(key)) {
            //当天不再展示
            showNextJumpDetailConfig(listenerWrapper);
            Flog.d(TAG, "performPhotosJump: not show today:" + key);
            return;
        }

        final int functionType = beanHolder.getFunctionType();

        String imageUrl = detailBean.getImage_link();
        if (TextUtils.isEmpty(imageUrl)) {
            //无图片直接展示下一条
            Flog.d(TAG, "image link is null");
            showNextJumpDetailConfig(listenerWrapper);

            return;
        }

        Flog.d(TAG, "performPhotosJump:" + detailBean.toString());

        final Activity activity = getActivity();
        try {
            // Any earlier loading view is removed first; a new one is shown only when an activity
            // exists.
            if (loadingView != null) {
                loadingView.removeSelf();
            }

            if (activity != null) {
                loadingView = LoadingView.show(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BitmapUtil.requestBitmap(imageUrl, new BitmapUtil.BitmapListener() {
            @Override
            public void handleBitmap(Bitmap bitmap) {

                // The loading view is removed 500 ms after the callback, whether or not a bitmap
                // arrived.
                if (loadingView != null) {
                    ThreadUtil.executeUIDelay(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.removeSelf();
                        }
                    }, 500);
                }

                // A failed download skips to the next rule without notifying the caller.
                if (bitmap == null) {
                    showNextJumpDetailConfig(listenerWrapper);
                    return;
                }

                try {


                    //dismiss之前的dialog
                    if (mJumpImageDialog != null && mJumpImageDialog.isShowing()) {
                        mJumpImageDialog.dismiss();
                    }

                    // The dialog is built on the activity current at callback time, not the one
                    // read before the download.
                    mJumpImageDialog = new GameJumpImageDialog(getActivity());
                    mJumpImageDialog
                            .setBitmap(bitmap)
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click marks an SDK close, then dismisses unless the rule
                                    // is NO_JUMP, and finally dispatches the jump.
                                    mJumpImageDialog.setCloseType(CLOSE_TYPE_SDK);

                                    if (mJumpImageDialog != null && detailBean.getJump_type() != JumpType.NO_JUMP.jumpType) {
                                        mJumpImageDialog.dismiss();
                                    }

                                    dispatchJumpAction(confKey, functionType, detailBean, listenerWrapper);
                                }
                            })
                            .setProxyDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (dialog instanceof GameJumpImageDialog) {
                                        GameJumpImageDialog dialogCp = ((GameJumpImageDialog) dialog);
                                        // Every dismiss is reported with its close type, with the
                                        // repeat flag as 1 when the checkbox is selected and 2
                                        // otherwise.
                                        dialogDismissReport(confKey, functionType,
                                                dialogCp.getCloseType(), dialogCp.isRepeatCheck() ? 1 : 2);
                                    }
                                }
                            })
                            .setCheckListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stores the checkbox state under the same key canShow reads,
                                    // so a checked rule is skipped on later walks.
                                    QuickJumpModel.getInstance().saveNotShowKeyToSP(
                                            getJumpSPKey(confKey, detailBean.getJump_rule_name()), v.isSelected());
                                }
                            });

                    mJumpImageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                            // Cancelling the dialog reports -406 and moves on to the next rule.
                            if (listenerWrapper != null) {
                                listenerWrapper.result(ERROR_CODE_USER_CANCEL, MSG_JUMP_CANCEL);
                            }

                            showNextJumpDetailConfig(listenerWrapper);
                        }
                    });
                    mJumpImageDialog.show();

                    dialogShowReport(detailBean, confKey, functionType);
                } catch (Exception e) {
                    e.printStackTrace();
                    showNextJumpDetailConfig(listenerWrapper);
                }
            }
        });


    }


    /**
     * QuickJumpListener封装类
     */
    static class QuickJumpListenerWrapper implements QuickJumpListener {

        public QuickJumpListenerWrapper(QuickJumpListener listener, String key) {
            realListener = listener;
            this.key = key;
        }

        private QuickJumpListener realListener;
        private String key;

        @Override
        public void result(final int code, final String msg) {
            Map<String, String> reportParams = new HashMap<>();
            // Code 0 is reported as 1 in the result field and other codes are sent unchanged,
            // while the caller still receives the original code.
            int error_code = code;
            if (error_code == 0) {
                error_code = 1;
            }
            reportParams.put("error_msg", msg);
            reportParams.put("jumpkey", key);
            reportParams.put("result", error_code + "");
            SDKReport.report("allin_sdk_kwaijump_callback", reportParams);

            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    // A null real listener still gets the report, but no callback is made.
                    if (realListener != null) {
                        realListener.result(code, msg);
                    }
                }
            });
        }
    }
}
