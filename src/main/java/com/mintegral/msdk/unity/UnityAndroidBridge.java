/*
 * Exposes SDK setup and privacy settings to Unity: initialization, the privacy tips popup,
 * per-item authority switches and a consent flag. Every method re-reads Unity's current activity
 * into a static field and fetches the SDK object from the factory, so these fields are shared by
 * all instances and overwritten on each call. Setters and the popup run on the UI thread and
 * return at once. getAuthPrivateInfoStatus and getConsentStatusInfoType query on the calling
 * thread and return their value. printPrivateInfoStatus logs all authority statuses after reads
 * and changes.
 */
package com.mintegral.msdk.unity;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityInfoBean;
import com.mintegral.msdk.base.controller.authoritycontroller.CallBackForDeveloper;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.unity.utils.ChannelUtils;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class UnityAndroidBridge {

    private static final String TAG                        = "UnityAndroidBridge";

    /**
     * Static fields, so the last call from any instance decides their values. Each method
     * reassigns them before use.
     */
    private static MIntegralSDK sdk;
    private static Activity context;

    /**
     * The SDK builds its configuration map from appId and appKey, then initializes with the
     * application context. Both steps run on the UI thread after this method has returned.
     */
    public void initApplication(final String appId,final String appKey){
        context = MintegralUnityPluginUtils.getActivity();
        if (context == null){
            Log.e("UnityAndroidBridge"," mActivity is null");
            return;
        }
        final String fappId = appId;
        final String fappKey = appKey;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, String> map = sdk.getMTGConfigurationMap(fappId,fappKey);
                sdk.init(map, context.getApplicationContext());
                // This fixed channel value is applied after init on every call.
                ChannelUtils.setChannel("Y+H6DFttYrPQYcIe+F2F+F5/Hv==");

            }
        });

    }

    /**
     * Opens the SDK's privacy tips popup. Unity receives "YSE" when authority info comes back and
     * "NO" when the popup fails; the status is logged first in both cases.
     */
    public void showUserPrivateInfoTips(){
        context = MintegralUnityPluginUtils.getActivity();
        if (context == null){
            Log.e("UnityAndroidBridge"," mActivity is null");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk = MIntegralSDKFactory.getMIntegralSDK();
                sdk.showUserPrivateInfoTips(context, new CallBackForDeveloper() {
                    @Override
                    public void onAuthorityInfoBean(AuthorityInfoBean authorityInfoBean) {
                        printPrivateInfoStatus();
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onShowUserInfoTips","YSE");
                    }

                    @Override
                    public void onShowPopWindowStatusFaile(String result) {
                        printPrivateInfoStatus();
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onShowUserInfoTips","NO");
                    }

                    // The success callback sends nothing, so Unity hears only through the two
                    // callbacks above.
                    @Override
                    public void onShowPopWindowStatusSucessful() {

                    }
                });
            }
        });

    }

    /**
     * statusType must be exactly "ON" to switch the item on, because the comparison is
     * case-sensitive. Any other value, for example "on" or "OFF", sets 0.
     */
    public void setUserPrivateInfoType(final String statusKey ,final String statusType){
        context = MintegralUnityPluginUtils.getActivity();
        if (context == null){
            Log.e("UnityAndroidBridge"," mActivity is null");
            return;
        }
        final String fstatusKey = statusKey;
        final String fstatusType = statusType;
        // The raw arguments are logged at error level before the change is posted.
        Log.e("statusKey: ",fstatusKey);
        Log.e("statusType: ",fstatusType);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk = MIntegralSDKFactory.getMIntegralSDK();
                if (fstatusType.equals("ON"))
                {
                    sdk.setUserPrivateInfoType(context,fstatusKey,1);
                }else{
                    sdk.setUserPrivateInfoType(context,fstatusKey,0);
                }
                printPrivateInfoStatus();

            }
        });
    }

    /**
     * These are the keys that getAuthPrivateInfoStatus matches. authority_all_info has no branch
     * there, so asking for it falls through and returns 0.
     */
    private static final String AUTHORITY_KEY_ALL_INFO       = "authority_all_info";
    private static final String AUTHORITY_KEY_GENERAL_DATA      = "authority_general_data";
    private static final String AUTHORITY_KEY_DEVICE_ID        = "authority_device_id";
    private static final String AUTHORITY_KEY_GPS          = "authority_gps";
    private static final String AUTHORITY_KEY_IMEI_MAC          = "authority_imei_mac";
    private static final String AUTHORITY_KEY_ANDROID_ID       = "authority_android_id";
    private static final String AUTHORITY_KEY_APP_LIST         = "authority_applist";
    private static final String AUTHORITY_KEY_APP_DOWNLOAD     = "authority_app_download";
    private static final String AUTHORITY_KEY_APP_PROGRESS     = "authority_app_progress";

    /**
     * Runs synchronously on the caller's thread. It returns 0 when there is no activity, when the
     * bean is null or when the key is unknown, so 0 also serves as the fallback and can't be told
     * apart from a real status of 0.
     */
    public int getAuthPrivateInfoStatus(final String statusKey){
        context = MintegralUnityPluginUtils.getActivity();
        if (context == null){
            Log.e("UnityAndroidBridge"," mActivity is null");
            return 0;
        }
        final String fstatusKey = statusKey;

        sdk = MIntegralSDKFactory.getMIntegralSDK();
        AuthorityInfoBean authorityInfoBean = sdk.userPrivateInfo(context);
        if (authorityInfoBean == null) {
            Log.e("UnityAndroidBridge"," authorityInfoBean is null");
            return 0;
        }else {
            // The status log is posted to the UI thread. When this method is called from another
            // thread, the log line appears after the value has been returned.
            printPrivateInfoStatus();
            if (fstatusKey.equals(AUTHORITY_KEY_GENERAL_DATA)){
                return authorityInfoBean.getAuthGenDataStatus();
            }else if(fstatusKey.equals(AUTHORITY_KEY_DEVICE_ID)){
                return authorityInfoBean.getAuthDeviceIdStatus();
            }else if(fstatusKey.equals(AUTHORITY_KEY_GPS)){
                return authorityInfoBean.getAuthGpsStatus();
            }else if(fstatusKey.equals(AUTHORITY_KEY_IMEI_MAC)){
                return authorityInfoBean.getAuthImeiAndMacStatus();
            }else if(fstatusKey.equals(AUTHORITY_KEY_ANDROID_ID)){
                return authorityInfoBean.getAuthAndroidIdStatus();
            }else if(fstatusKey.equals(AUTHORITY_KEY_APP_LIST)){
                return authorityInfoBean.getAuthAppListStatus();
            }else if(fstatusKey.equals(AUTHORITY_KEY_APP_DOWNLOAD)){
                return authorityInfoBean.getAuthAppDownloadStatus();
            }else if(fstatusKey.equals(AUTHORITY_KEY_APP_PROGRESS)){
                return authorityInfoBean.getAuthAppProgressStatus();
            }else{
                Log.e("UnityAndroidBridge"," fstatusKey is null");
                return 0;
            }
        }
    }

    /**
     * Logs all eight authority statuses in one line, for example "GenData:1 DeviceId:0 Gps:1 ...".
     * It logs at error level and does so on the UI thread.
     */
    private void printPrivateInfoStatus(){
        context = MintegralUnityPluginUtils.getActivity();
        if (context == null){
            Log.e("UnityAndroidBridge"," mActivity is null");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk = MIntegralSDKFactory.getMIntegralSDK();
                AuthorityInfoBean authorityInfoBean = sdk.userPrivateInfo(context);
                if (authorityInfoBean == null) {
                    Log.e("UnityAndroidBridge"," authorityInfoBean is null");
                    return;
                }
                String infos = "GenData:"+authorityInfoBean.getAuthGenDataStatus()+" DeviceId:"+authorityInfoBean.getAuthDeviceIdStatus()+" Gps:"
                        +authorityInfoBean.getAuthGpsStatus()+" ImeiAndMac:"+authorityInfoBean.getAuthImeiAndMacStatus()
                        +" AndroidId:"+authorityInfoBean.getAuthAndroidIdStatus()+" AppList:"+authorityInfoBean.getAuthAppListStatus()
                        +" AppDownload:"+authorityInfoBean.getAuthAppDownloadStatus()+" AppProgress:"+authorityInfoBean.getAuthAppProgressStatus();
                Log.e("getAuthPrivateInfoStatus",infos);
            }
        });
    }

    /**
     * Only 1 is passed through as consent. Any other value, such as 2 or -1, is sent to the SDK as
     * 0.
     */
    public void setConsentStatusInfoType(final int statusType){
        context = MintegralUnityPluginUtils.getActivity();
        if (context == null){
            Log.e("UnityAndroidBridge"," mActivity is null");
            return;
        }

        final int fstatusType = statusType;
        Log.e("setConsentStatus statusType: ",fstatusType+"");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk = MIntegralSDKFactory.getMIntegralSDK();
                if (fstatusType == 1){
                    sdk.setConsentStatus(context, 1);
                }else {
                    sdk.setConsentStatus(context, 0);
                }
            }
        });
    }

    /**
     * Runs synchronously. The status is queried twice, once for the log and once for the returned
     * value.
     */
    public boolean getConsentStatusInfoType(){
        context = MintegralUnityPluginUtils.getActivity();
        if (context == null){
            Log.e("UnityAndroidBridge"," mActivity is null");
            return false;
        }

        sdk = MIntegralSDKFactory.getMIntegralSDK();
        Log.e("getConsentStatus: ",sdk.getConsentStatus(context)+"");
        return sdk.getConsentStatus(context);
    }
}
