/*
 * Coordinates the privacy consent dialogs and runtime permission prompts as a process-wide
 * singleton. The domestic path waits for both the remote privacy setting (setPrivacyRemind) and
 * SDK init (setSdkIsInit), then shows a consent dialog; agreeing stores a flag, requests
 * phone-state permission and notifies the registered listeners and TaskDespatchManager. The
 * oversea path (showOverseaPrivacyDialog, setOverseaPrivacyState) keeps a separate "isAgree"
 * preference and runs the same listener chain. Separately, permission hint dialogs are kept in a
 * map keyed by the concatenated permission names, shown after a 500 ms delay and dismissed from
 * onRequestPermissionsResult when the matching result arrives.
 */
package com.kwai.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.dialog.RemindDialog;
import com.kwai.common.internal.AllInImeiPermissionRequestActivity;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.mock.permission.MockOverseaPrivacyDialog;
import com.kwai.common.mock.permission.MockRemindDialog;
import com.kwai.common.permission.bean.PermissionBean;
import com.kwai.common.permission.model.PermissionModel;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.SharedPreferencesUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.PrivacyDialog;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * PermissionRemindDialog管理类，负责对权限提醒框的显示规则，调用时机判断
 */
public class PermissionRemindManager {
    private static final String TAG = PermissionRemindManager.class.getSimpleName();

    /**
     * Activity captured by showPermissionRemindDialog; its inner click handlers pass it on to
     * showConfirmDialog.
     */
    private Activity mainActivity;

    /**
     * Listener notified only by the oversea agree paths (the dialog's positive click and
     * setOverseaPrivacyState).
     */
    private PermissionAgreeClickListener permissionAgreeClickListener;
    /**
     * Only appended on the UI thread (see setPrivacyAgreeListener); the domestic agree click also
     * iterates it on the UI thread.
     */
    private List<PermissionAgreeClickListener> listenerList = new ArrayList<>();
    /**
     * Keys are the permission names of one request concatenated in array order, e.g. CAMERA then
     * RECORD_AUDIO gives "android.permission.CAMERAandroid.permission.RECORD_AUDIO"; the same key
     * must be rebuilt in onRequestPermissionsResult to find the dialog.
     */
    private HashMap<String, PermissionHintDialog> permissionDialogs = new HashMap<>();

    private boolean sdkIsInit;
    private boolean privacyRemind;
    private PermissionAgreeClickListener allinPrivacyListener;
    /**
     * Defaults to true (domestic flow); when false, setPrivacyRemind is ignored and
     * setAllinPrivacyAgreeListener checks the oversea agreement instead.
     */
    private boolean showPrivacyDialog = true;
    //入参是否回调
    private boolean isConfigCallback;

    /**
     * Preference keys read and written through DataUtil; values are stored as the strings
     * "true"/"false".
     */
    private static final String PRIVACY_AGREE = "all_in_privacy_agree";
    private static final String REQUEST_PHONE_PERMISSION = "all_in_request_phone_permission";


    private RemindDialog dialog;

    private PrivacyDialog privacyDialog;

    /**
     * Set only by enableOverseaPrivacy and never cleared here.
     */
    private boolean enableOverseaPrivacyDialog = false;

    private boolean delayRequestPhoneStatePermission;

    private PermissionRemindManager(){

    }
    /**
     * The holder class is loaded on the first call, so the single instance is created lazily and
     * exactly once by the JVM's class initialisation.
     */
    public static final PermissionRemindManager getInstance(){
        return PermissionRemindManagerHolder.INSTANCE;
    }

    private static class PermissionRemindManagerHolder{
        private static PermissionRemindManager INSTANCE= new PermissionRemindManager();
    }

    /**
     * 是否显示过隐私
     */
    public static boolean isPrivacyEnable() {
        // 初始化配置是否成功
        String grantValue = DataUtil.getGlobalConfig();
        // An empty global config means initialisation has not succeeded yet, so privacy is treated
        // as not shown.
        if (TextUtils.isEmpty(grantValue)) {
            return false;
        }
        // 云控是否控制
        if (!ConfigTask.isShowPrivacyDialog()) {
            // When the remote config turns the dialog off, privacy counts as settled without any
            // stored agreement.
            return true;
        }
        // 是否点击过同意
        boolean data = getInstance().getPrivacyAgreeState();

        boolean overseaData = getInstance().getOverseaPrivacyState(GlobalData.getContext());

        // Either agreement source is enough: the domestic "all_in_privacy_agree" preference or the
        // oversea "isAgree" boolean.
        return (data || overseaData) ;
    }

    /**
     * 处理权限申请结果，关闭对应的权限提示弹框
     */
    public void onRequestPermissionsResult(final Activity mainActivity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (permissions == null) {
            return;
        }
        try {
            // Rebuilds the same concatenated key that showPermissionHintDialog used, so the arrays
            // must list permissions in the same order.
            StringBuilder key = new StringBuilder();
            for (String permission : permissions) {
                key.append(permission);
            }

            // Records that phone-state was requested at least once; requestPhoneStatePermission
            // uses this to avoid re-asking after a permanent denial.
            if (key.toString().contains(Manifest.permission.READ_PHONE_STATE) && !"true".equalsIgnoreCase(DataUtil.getSPValue(REQUEST_PHONE_PERMISSION))) {
                DataUtil.saveSPValue(REQUEST_PHONE_PERMISSION, "true");
            }

            if (permissionDialogs.containsKey(key.toString())) {
                // Removing the entry also stops a pending delayed show: the 500 ms runnable only
                // shows the dialog while its key is still in the map.
                PermissionHintDialog dialog = permissionDialogs.remove(key.toString());
                dialog.dismiss();
            }
            Flog.e(TAG, "onRequestPermissionsResult: " + key.toString());


            // An empty result array yields the empty key; every remaining hint dialog is then
            // dismissed except one keyed exactly by READ_PHONE_STATE alone.
            if (permissions.length == 0) {
                Iterator<String> iterator = permissionDialogs.keySet().iterator();
                while (iterator.hasNext()) {
                    String key2 = iterator.next();
                    if (Manifest.permission.READ_PHONE_STATE.equals(key2)) {
                        continue;
                    }
                    permissionDialogs.get(key2).dismiss();
                    // Removal goes through the iterator so the map is not modified mid-iteration.
                    iterator.remove();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 针对一个功能需申请多个权限时，用此接口申请
     */
    public void requestPermissions(final Activity activity, String[] permissions, final PermissionUtil.PermissionType requestPermission){
        // The PermissionType argument is not used; only the hint dialog is shown, and the system
        // request is left to the caller.
        showPermissionHintDialog(activity, permissions);
    }

    /**
     * 获取权限提示信息
     */
    public void requestPermissionsInfo(String url, PermissionModel.PermissionInfoListener permissionInfoListener){
        PermissionModel.getInstance().requestPermissionsInfo(url,permissionInfoListener);
    }

    /**
     * 请求申请phonestate权限
     */
    public void requestPhoneStatePermission(){
        // Does nothing when the permission is already granted or the main activity is missing or
        // finishing.
        if (!PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            final Activity mainActivity = GlobalData.getMainActivity();
            Flog.e(TAG, "requestPhoneStatePermission:" + mainActivity);
            if(mainActivity!=null&&!mainActivity.isFinishing()){
                boolean requestPhonePermission = "true".equalsIgnoreCase(DataUtil.getSPValue(REQUEST_PHONE_PERMISSION));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    boolean shouldShowRequest = mainActivity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                    Flog.e(TAG, "requestPhoneStatePermission: hasRequestPhonePermission: " + requestPhonePermission+" shouldShowRequest:"+shouldShowRequest);
                    // Asks when the system would show a rationale (denied once) or it was never
                    // asked; after a "don't ask again" denial both are false, so no request is
                    // made. On API levels below M nothing is requested.
                    if(shouldShowRequest||!requestPhonePermission){
                        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(mainActivity, new String[]{Manifest.permission.READ_PHONE_STATE},
                                PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode());
                    }
                }
            }
        }
    }

    /**
     * 设置到权限弹窗同意点击事件监听
     */
    public void setPrivacyListener(PermissionAgreeClickListener listener){
        this.permissionAgreeClickListener = listener;
    }


    private void allinAgreeCallback(final PermissionAgreeClickListener listener){
        // Fires only when no reminder is required or the user already agreed; otherwise the
        // listener waits for the dialog's positive click.
        if(!privacyRemind||getPrivacyAgreeState()) {
            if(listener!=null){
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        Flog.d(TAG, "allinAgreeCallback");
                        listener.onAgree();
                    }
                });
            }
       }
    }
    /**
     * 设置到权限弹窗同意点击事件监听
     */
    public void setAllinPrivacyAgreeListener(final PermissionAgreeClickListener listener){
        // Domestic flow: calls back immediately only if setPrivacyRemind has already run; either
        // way the listener is stored so setPrivacyRemind or a later agree click can call it.
        if(showPrivacyDialog){
            if(isConfigCallback) {
                allinAgreeCallback(listener);
            }
            allinPrivacyListener = listener;
        }else {
            // Oversea flow: calls back at once only if oversea agreement is already stored, then
            // keeps the listener for the oversea agree paths.
            if(getOverseaPrivacyState(GlobalData.getContext())){
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        if(listener!=null){
                            listener.onAgree();
                        }
                    }
                });
               }
           allinPrivacyListener = listener;
        }
    }

    /**
     * 设置到权限弹窗同意点击事件监听
     */
    public void setPrivacyAgreeListener(final PermissionAgreeClickListener listener){
      // Posted to the UI thread so additions happen on the same thread that iterates the list
      // after the domestic agree click.
      ThreadUtil.executeUI(new Runnable() {
          @Override
          public void run() {
              listenerList.add(listener);
          }
      });
    }

    /**
     * 判断当前隐私权限弹窗是否同意
     */
    public boolean getPrivacyAgreeState(){
        String state = DataUtil.getSPValue(PRIVACY_AGREE);
        return "true".equals(state);
    }

    /**
     * 设置隐私权限弹窗是否同意
     */
    public void setPrivacyAgreeState(boolean agree){
        Flog.d(TAG, "setPrivacyAgreeState: " + agree);
        DataUtil.saveSPValue(PRIVACY_AGREE, String.valueOf(agree));
    }

    /**
     * 显示隐私权限提醒弹窗
     */
    public void showPermissionRemindDialog() {
        // Re-read on every call so the dialog attaches to the current main activity, e.g. when
        // re-shown from the confirm dialog.
        mainActivity = GlobalData.getMainActivity();
        Flog.e(TAG, "showPermissionRemindDialog: "+mainActivity );
        if (mainActivity == null || mainActivity.isFinishing()) {
            Flog.e(TAG,"activity is illegal...");
            return;
        }
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {

                if (AllInSDKClient.isMock) {
                    dialog = new MockRemindDialog(mainActivity);
                } else {
                    dialog = new RemindDialog(mainActivity);
                }

                String privacyContent = ConfigTask.getPrivacyRemindContent();

                if(AllInSDKClient.isMock){
                    privacyContent = "mock 亲爱的用户，感谢您一直以来的支持！为了更好地保护您的权益，同时遵守相关监管要求，请您充分阅读并理解隐私权保护政策，具体隐私详情请分包后进行验证查看";
                }
                // Without remote content, the resource template is used: its blank lines become
                // <br> and the slot receives three links built from getPermissionPrivacyHOST
                // ("/policy", "/privacy") and getPermissionPrivacyChild.
                privacyContent = TextUtils.isEmpty(privacyContent) ?
                        String.format(ResourceManager.getString(mainActivity, "kwai_permission_remind").replaceAll("\n\n", "<br>"), "请您充分阅读并理解<a href=\""+PermissionRemindManager.getPermissionPrivacyHOST()+"/policy\">《用户协议》</a>、<a href=\""+ PermissionRemindManager.getPermissionPrivacyHOST() + "/privacy\">《隐私政策》</a>和<a href=\""+ PermissionRemindManager.getPermissionPrivacyChild() + "\">《儿童隐私保护指引》</a>")
                        : privacyContent;

                dialog.setTitleText("温馨提示")
                        .setPositiveText("同意")
                        .setNegativeText("不同意")
                        .dialogNotCancelable()
                        .setDescText(Html.fromHtml(privacyContent))
                        .setTextScrollable(true)
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is saved before the callbacks run, so
                                // allinAgreeCallback below passes its getPrivacyAgreeState check
                                // even when reminders are required.
                                DataUtil.saveSPValue(PRIVACY_AGREE, "true");
                                Statics.privacyDialogEvent("allin_sdk_privacy_policy_agree", null);
                                requestPhoneStatePermission();
                                ThreadUtil.executeUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 主动触发一次业务对隐私点击同意的回调
                                        allinAgreeCallback(allinPrivacyListener);
                                        if(listenerList.size()>0){
                                            for(PermissionAgreeClickListener listener : listenerList){
                                                listener.onAgree();
                                            }
                                        }
                                        TaskDespatchManager.onPrivacyAgree();
                                    }
                                });
                            }
                        }).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statics.privacyDialogEvent("allin_sdk_privacy_policy_disagree",null);
                        // Declining does not store anything; the confirm dialog either reopens
                        // this dialog or exits the app.
                        showConfirmDialog(mainActivity);
                    }
                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Statics.privacyDialogEvent("allin_sdk_privacy_policy_show",null);
                    }
                });
                dialog.show();
            }
        });
    }

    public boolean isPrivacyRemind() {
        return privacyRemind;
    }

    public void setPrivacyRemind(boolean privacyRemind) {
        // Ignored in the oversea flow, so isConfigCallback stays false there.
        if(!showPrivacyDialog)
            return;
        this.privacyRemind = privacyRemind;
        // Order matters: the config listener is told first, isConfigCallback is set so later
        // setAllinPrivacyAgreeListener calls respond at once, then an already stored listener is
        // called back.
        if(configResultListener!=null)
            configResultListener.onCallBack();
        isConfigCallback = true;
        //回调业务告知是否展示隐私弹窗
        allinAgreeCallback(allinPrivacyListener);
        //需要提醒且未同意时展示隐私弹窗，否则按延迟设置申请phone state权限
        if (privacyRemind && sdkIsInit && !getPrivacyAgreeState()) {
            showPermissionRemindDialog();
        } else {
            Flog.e(TAG, "setPrivacyRemind: delayRequestPhoneStatePermission:" + delayRequestPhoneStatePermission);
            // Phone-state is requested here only when no dialog is shown and a delay was
            // configured; otherwise the request comes after the user agrees.
            if (delayRequestPhoneStatePermission) {
                requestPhoneStatePermission();
            }
        }
    }

    public void setSdkIsInit(boolean sdkIsInit) {
        this.sdkIsInit = sdkIsInit;
        // Mirrors the check in setPrivacyRemind so the dialog appears no matter which of the two
        // setters is called last.
        if (privacyRemind && sdkIsInit && !getPrivacyAgreeState()) {
            showPermissionRemindDialog();
        }
    }

    public boolean isDelayAppCreate() {
        // Reads the "delay_app_create" property; any case of "true" enables it, and a missing
        // property gives false.
        return "true".equalsIgnoreCase(GlobalData.getProperties().getProperty("delay_app_create"));
    }

    /**
     * 是否展示隐私弹窗
     */
    public void setShowPrivacyDialog(boolean showPrivacyDialog) {
        this.showPrivacyDialog = showPrivacyDialog;
    }

    /**
     * 显示海外化后的隐私弹框
     */
    public void showOverseaPrivacyDialog(final Activity activity) {
        // The show event is reported before the dialog is built, not from an OnShowListener as in
        // the domestic dialog.
        Log.d(TAG,"showOverseaPrivacyDialog");
        Statics.privacyDialogEvent("allin_sdk_privacy_policy_show", null);
        if (AllInSDKClient.isMock) {
            privacyDialog = new MockOverseaPrivacyDialog(activity);
        } else {
            privacyDialog = new PrivacyDialog(activity);
        }
        privacyDialog.setPrivacyClickListener(new PrivacyDialog.PrivacyClickListener() {
            @Override
            public void onPositiveClick() {
                try {
                    Log.d(TAG,"agree: ");
                    Statics.privacyDialogEvent("allin_sdk_privacy_policy_agree", null);
                    // Stored under "isAgree", the same key read by getOverseaPrivacyState and
                    // isPrivacyEnable.
                    SharedPreferencesUtil.setBoolean(activity, "isAgree", true);

                    privacyDialog.dismiss();
                    // All three listener sources are notified in turn; because one try block wraps
                    // them, an exception from one listener skips the rest and
                    // TaskDespatchManager.onPrivacyAgree.
                    if (listenerList.size() > 0) {
                        for (PermissionAgreeClickListener listener : listenerList) {
                            listener.onAgree();
                        }
                    }

                    // 业务方通过setPrivacyListener注册的监听
                    if(permissionAgreeClickListener != null){
                        permissionAgreeClickListener.onAgree();
                    }

                    // 业务方通过setAllinPrivacyAgreeListener注册监听
                    if (allinPrivacyListener!=null){
                        allinPrivacyListener.onAgree();
                    }

                    TaskDespatchManager.onPrivacyAgree();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                Log.d(TAG,"onCancel: ");
                Statics.privacyDialogEvent("allin_sdk_privacy_policy_disagree", null);
                privacyDialog.dismiss();
                // Refusing ends the app: the activity is finished and the process is killed, with
                // no second confirmation as in the domestic flow.
                activity.finish();

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).show();
    }

    public boolean getOverseaPrivacyState(Context context){
        return SharedPreferencesUtil.getBoolean(context,"isAgree",false);
    }

    public void setOverseaPrivacyState(Context context,boolean agree){
        // The flag is always stored; listeners and reports run only when agreeing, and storing
        // false notifies nobody.
        SharedPreferencesUtil.setBoolean(context,"isAgree", agree);
        if(agree){
            try {
                //回调业务同意隐私
                if (listenerList.size() > 0) {
                    for (PermissionAgreeClickListener listener : listenerList) {
                        listener.onAgree();
                    }

                }

                // 业务方通过setPrivacyListener注册的监听
                if(permissionAgreeClickListener != null){
                    permissionAgreeClickListener.onAgree();
                }

                // 业务方通过setAllinPrivacyAgreeListener注册监听
                if (allinPrivacyListener!=null){
                    allinPrivacyListener.onAgree();
                }

                //执行接口初始化后的task
                TaskDespatchManager.onPrivacyAgree();
            }catch (Exception e){
                e.printStackTrace();
            }
            //ua打点上报
            Statics.privacyDialogEvent("allin_sdk_privacy_policy_unused",null);
            // Unlike the dialog path, this runs on the caller's thread and also reports a separate
            // sync event.
            Statics.privacyDialogEvent("allin_sdk_privacy_policy_agree_sync", null);
        }
    }

    public interface PermissionAgreeClickListener{
        void onAgree();
    }

    public static String getPermissionPrivacyHOST(){
        // The test flag switches between a development host and the production host; callers
        // append "/policy" or "/privacy".
        return KwaiGameConstant.isUserTest ? "https://dev.game-portal.example/gamewebsite/game" : "https://www.game-portal.example";
    }
    public static String getPermissionPrivacyChild(){
        return "https://policy.game-portal.example/privacy_child";
    }


    /**
     * Second-chance dialog after "不同意": "去同意" rebuilds the main consent dialog, "暂不" exits through
     * ActivityLifeCycleManager.
     */
    private void showConfirmDialog(Activity mainActivity) {

        RemindDialog dialog;
        if (AllInSDKClient.isMock) {
            dialog = new MockRemindDialog(mainActivity);
        } else {
            dialog = new RemindDialog(mainActivity);
        }

        dialog.setTitleText("提示")
                .setPositiveText("去同意")
                .setNegativeText("暂不")
                .setDescText("您需要同意《隐私权限政策》才能继续使用我们的服务哦")
                .setTextScrollable(false)
                .dialogNotCancelable()
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statics.privacyDialogEvent("allin_sdk_privacy_policy_reconfirmation_agree",null);
                        showPermissionRemindDialog();
                    }
                }).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statics.privacyDialogEvent("allin_sdk_privacy_policy_reconfirmation_disagree",null);
                        ActivityLifeCycleManager.getInstance().exitApp();
                    }
                });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Statics.privacyDialogEvent("allin_sdk_privacy_policy_reconfirmation",null);
            }
        });
        dialog.show();
    }

    /**
     * 展示多权限提示弹框
     */
    public void showPermissionHintDialog(final Activity activity, final String[] permissons) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // Empty or null input shows nothing and records nothing, so a later result for it
                // finds no dialog.
                if (permissons == null || permissons.length <= 0) {
                    return;
                }
                //判断权限列表中是否有写存储或精确定位权限，因提示内容相同，拼合展示时需去除对应的读存储或粗略定位权限；
                boolean hasRead = false;
                boolean hasWrite = false;
                for (int i = 0; i < permissons.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissons[i])) {
                        hasWrite = true;
                        // The scan stops at the first write-storage entry; hasRead only reflects
                        // fine-location entries seen before that point.
                        break;
                    }
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissons[i])) {
                        hasRead = true;
                    }
                }
                StringBuilder descStringBuilder = new StringBuilder();
                StringBuilder keySB = new StringBuilder();
                for (int i = 0; i < permissons.length; i++) {
                    String permission = permissons[i];
                    // The key still includes skipped permissions so it matches the full array
                    // rebuilt in onRequestPermissionsResult.
                    keySB.append(permission);
                    if ((Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && hasWrite)
                            || (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) && hasRead)) {
                        continue;
                    }
                    PermissionBean.PermissionsBean permissionBean = PermissionModel.getInstance().findPermissionHint(permission);
                    if (permissionBean != null) {
                        descStringBuilder.append(permissionBean.getDesc());
                        // A newline is added unless this is the last array index; if the last
                        // permission is skipped or has no hint, the text ends with "\n", which is
                        // trimmed below.
                        if (i != permissons.length - 1) {
                            descStringBuilder.append("\n");
                        }

                    }
                }
                final String descContent = descStringBuilder.toString();
                Flog.e(TAG, "showPermissionHintDialog: " + descContent + activity);
                if (TextUtils.isEmpty(descContent)) {
                    return;
                }

                if (AllInSDKClient.isMock) {
                    // In mock mode no hint dialog is created or stored, so
                    // onRequestPermissionsResult finds nothing to dismiss.
                    return;
                }

                String show = descContent;
                if (show.endsWith("\n")) {
                    // Example: hints for [CAMERA, X] where X has no hint give "camera-desc\n";
                    // trimming yields "camera-desc".
                    show = show.substring(0, show.lastIndexOf("\n"));
                }
                final PermissionHintDialog dialog = new PermissionHintDialog(activity).setDescText(show);
                ThreadUtil.executeUIDelay(new Runnable() {
                    @Override
                    public void run() {
                        // If the permission result arrived within 500 ms the key is gone and the
                        // dialog is never shown; a finishing activity also suppresses it.
                        if (permissionDialogs.containsKey(keySB.toString())) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 500);
                // Stored after posting the delayed runnable but within the same UI-thread task, so
                // the entry exists before the runnable can run.
                permissionDialogs.put(keySB.toString(), dialog);
            }
        });

    }

    public boolean getEnableOverseaPrivacy() {
        return enableOverseaPrivacyDialog;
    }

    public void dismissOverseaPrivacyDialog(){
        // Only a visible dialog is dismissed and released; a hidden one keeps its reference.
        if(privacyDialog != null && privacyDialog.isShowing()){
            privacyDialog.dismiss();
            privacyDialog=null;
        }
    }

    public void enableOverseaPrivacy() {
        this.enableOverseaPrivacyDialog = true;
    }

    //申请入参监听
    private ConfigResultListener configResultListener;
    public void setConfigResultCallBackListener(ConfigResultListener listener){
        configResultListener = listener;
    }
    public interface ConfigResultListener{
        void onCallBack();
    }

    /**
     * Read only by setPrivacyRemind, when it decides not to show the consent dialog.
     */
    public void setDelayRequestPhoneStatePermission(boolean delay) {
        delayRequestPhoneStatePermission = delay;
    }

    /**
     * 打开隐私政策页面
     * */
    public void showPrivacyPolicy(Context context){
        if(context == null){
            return;
        }
        // A missing or empty resource falls back to the built-in privacy page; showUserAgreement
        // below does the same with its own resource and fallback.
        String url = ResourceManager.getString(context,"url_product_privacy");
        //默认链接
        if(TextUtils.isEmpty(url)){
            url = "http://www.global-games.example/privacy";
        }
        // Opens the page with the generic VIEW action, leaving the choice of handling app to the
        // system.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        context.startActivity(intent);
    }
    /**
     * 打开用户协议页面
     * */
    public void showUserAgreement(Context context){
        if(context == null){
            return;
        }
        String url = ResourceManager.getString(context,"url_user_info");
        //默认链接
        if(TextUtils.isEmpty(url)){
            url = "http://www.global-games.example/terms";
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        context.startActivity(intent);
    }
}
